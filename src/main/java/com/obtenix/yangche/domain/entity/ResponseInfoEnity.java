/*
 * Holds the fields every reply shares, ErrCode, ErrMsg, Code and Status, with getters and setters;
 * the @DatabaseField marks let ORMLite store them, with id generated on insert.
 */
package com.obtenix.yangche.domain.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 接口返回的公共部分：错误码、错误信息、状态码
 */
public class ResponseInfoEnity {

	/** 本地保存时的行号（登录用户） */
	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField
	String ErrCode;
	@DatabaseField
	String ErrMsg;
	/**
	 * Code and Status are ints, so a value that was never set reads as 0.
	 */
	@DatabaseField
	int Code;
	@DatabaseField
	int Status;

	public String getErrCode() {
		return ErrCode;
	}

	public void setErrCode(String errCode) {
		ErrCode = errCode;
	}

	public String getErrMsg() {
		return ErrMsg;
	}

	public void setErrMsg(String errMsg) {
		ErrMsg = errMsg;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}
}
