package com.obtenix.yangche.tools;

import com.obtenix.yangche.BiHuApplication;

import java.io.File;

/**
 * 图片缓存目录（应用的缓存目录下）
 */
public class ChacheFile {

	public static String PIC_CACHE_PATH = "pic";

	public File checkPicFile() {
		File dir = new File(BiHuApplication.getInstance().getCacheDir(), PIC_CACHE_PATH);
		dir.mkdirs();
		return dir;
	}
}
