/*
 * Only the ListView's height measurement changes; everything else is the platform's.
 */
package com.obtenix.yangche.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView里的ListView：按全部行的高度测量，由外层ScrollView滚动；不加头部行
 */
public class DListViewForScrollView extends ListView {

	public DListViewForScrollView(Context context) {
		super(context);
	}

	public DListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the size within the bits a MeasureSpec stores, and AT_MOST with so large
		// a bound lets the list report the height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
