/*
 * Supplies ItemsContentHandler with the item element name, a fresh Comment for each item and the
 * mapping from child element names to Comment setters.
 */
package com.obtenix.yangche.xmlparser;

import com.obtenix.yangche.domain.Comment;

/**
 * Collects Comment entries from UserPost elements inside Items: Id, UserId, NickName, TargetId, TargetType, TargetTitle, PostContent, PostTime.
 */
public class CommentContentHandler extends ItemsContentHandler<Comment> {

		public CommentContentHandler() {
			// Element name that the base class treats as one item.
			super("UserPost");
		}

		@Override
		Comment newItem() {
			return new Comment();
		}

		@Override
		void setField(Comment current, String localName, String value) {
			// Names are matched exactly and case-sensitively; any other element leaves the Comment
			// unchanged.
			if (localName.equals("Id")) {
				current.setId(value);
			} else if (localName.equals("UserId")) {
				current.setUserId(value);
			} else if (localName.equals("NickName")) {
				current.setNickName(value);
			} else if (localName.equals("TargetId")) {
				current.setTargetId(value);
			} else if (localName.equals("TargetType")) {
				current.setTargetType(value);
			} else if (localName.equals("TargetTitle")) {
				current.setTargetTitle(value);
			} else if (localName.equals("PostContent")) {
				current.setPostContent(value);
			} else if (localName.equals("PostTime")) {
				current.setPostTime(value);
			}
		}
}
