package com.obtenix.yangche.widget;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音
 */
public class CharacterParser {

	private static CharacterParser characterParser;
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized CharacterParser getInstance() {
		if (characterParser == null) {
			characterParser = new CharacterParser();
		}
		return characterParser;
	}

	/**
	 * 汉字转成拼音, 其余字符不变, 例如"宝马"为"bao ma"
	 */
	public String getSelling(String chs) {
		return transliterator.transliterate(chs);
	}
}
