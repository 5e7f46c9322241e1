package com.obtenix.yangche.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页的整页滚动容器（layout_frist的home_scroolview）
 */
public class ExScrollView extends ScrollView {

	public ExScrollView(Context context) {
		super(context);
	}

	public ExScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
