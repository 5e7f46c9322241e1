/* Stand-in for the share SDK's Constants (com.fenrilin.core): the browser dialog's size in dp. */
package com.fenrilin.core;

public class Constants {
	public static final float[] DIMENSIONS_PORTRAIT = { 300, 440 };
	public static final float[] DIMENSIONS_LANDSCAPE = { 440, 300 };
}
