/*
 * Holds one comment as string fields with getters and setters. DataListDao keeps TargetType,
 * TargetId, NickName, TargetTitle, PostContent and PostTime in userCommentlist. Id and UserId are
 * not stored there, so comments read back from that table have both null.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

/**
 * A comment on a mall, subject or activity.
 */
public class Comment implements Serializable {

	private String Id;
	private String UserId;
	private String NickName;
	private String TargetId;
	private String TargetType;
	private String TargetTitle;
	/**
	 * PostContent is stored under the column postcomment, and the reader in DataListDao must use
	 * the same key.
	 */
	private String PostContent;
	private String PostTime;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getTargetId() {
		return TargetId;
	}

	public void setTargetId(String targetId) {
		TargetId = targetId;
	}

	public String getTargetType() {
		return TargetType;
	}

	public void setTargetType(String targetType) {
		TargetType = targetType;
	}

	public String getTargetTitle() {
		return TargetTitle;
	}

	public void setTargetTitle(String targetTitle) {
		TargetTitle = targetTitle;
	}

	public String getPostContent() {
		return PostContent;
	}

	public void setPostContent(String postContent) {
		PostContent = postContent;
	}

	public String getPostTime() {
		return PostTime;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}
}
