package com.obtenix.yangche.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * XListView for use inside a ScrollView: it measures as tall as all its rows, so the ScrollView
 * scrolls them together with the rest of the page.
 */
public class XListViewForScrollView extends XListView {

	public XListViewForScrollView(Context context) {
		super(context);
	}

	public XListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
