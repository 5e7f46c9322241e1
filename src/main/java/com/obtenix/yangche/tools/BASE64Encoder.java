package com.obtenix.yangche.tools;

import android.util.Base64;

/**
 * Base64 编码（无换行）
 */
public class BASE64Encoder {

	public String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
