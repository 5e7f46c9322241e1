/*
 * An ImageView whose only addition is setDefaultImage, which shows a drawable resource through
 * setImageResource.
 */
package com.obtenix.yangche.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 网络图片的 ImageView，图片未到时显示默认图
 */
public class RemoteImageView extends ImageView {

	public RemoteImageView(Context context) {
		super(context);
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultImage(int resId) {
		setImageResource(resId);
	}
}
