/*
 * A plain LinearLayout that only declares RefreshListener, whose callback receives the view being
 * refreshed.
 */
package com.obtenix.yangche.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器；刷新时回调RefreshListener（HomePageFragment实现了它，但未注册）
 */
public class RefreshableView extends LinearLayout {

	public RefreshableView(Context context) {
		super(context);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}
}
