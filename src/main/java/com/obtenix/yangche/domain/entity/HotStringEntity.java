/*
 * Adds to ResponseInfoEnity a single list of keyword strings, which stays null until
 * setKeyWordList is called.
 */
package com.obtenix.yangche.domain.entity;

import java.util.ArrayList;

public class HotStringEntity extends ResponseInfoEnity {
	ArrayList<String> KeyWordList;

	public ArrayList<String> getKeyWordList() {
		return KeyWordList;
	}

	public void setKeyWordList(ArrayList<String> keyWordList) {
		KeyWordList = keyWordList;
	}

}
