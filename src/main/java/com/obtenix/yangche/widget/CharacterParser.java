package com.obtenix.yangche.widget;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音
 */
public class CharacterParser {

	private static CharacterParser characterParser;

	public static synchronized CharacterParser getInstance() {
		if (characterParser == null) {
			characterParser = new CharacterParser();
		}
		return characterParser;
	}

	/**
	 * 汉字转成拼音(不带声调), 其余字符不变, 例如"宝马"为"baoma"
	 */
	public String getSpelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(chs.charAt(i));
			if (pinyin != null && pinyin.length > 0) {
				buffer.append(pinyin[0].replaceAll("[0-9]", ""));
			} else {
				buffer.append(chs.charAt(i));
			}
		}
		return buffer.toString();
	}
}
