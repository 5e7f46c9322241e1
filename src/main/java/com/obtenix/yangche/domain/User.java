/*
 * Holds an account's Id, Token, AccountName and Password as strings with plain getters and
 * setters.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

/**
 * An account of the XML "IUser" API, as Register and Login return it.
 */
public class User implements Serializable {

	private String Id;
	/**
	 * Token is stored and returned unchanged; this class only holds it.
	 */
	private String Token;
	private String AccountName;
	private String Password;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getAccountName() {
		return AccountName;
	}

	public void setAccountName(String accountName) {
		AccountName = accountName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}
}
