package com.obtenix.yangche.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obtenix.yangche.widget.xlistview.DListViewForScrollView;
import com.obtenix.yangche.widget.xlistview.PullHeader;

/**
 * The older pages' list inside a ScrollView: measured as tall as all its rows, like
 * DListViewForScrollView (so layout_frist serves both home pages), with XListView's listener,
 * whose onLoadMore a "查看更多" footer calls once pull-load is enabled. Given a listener, it gets
 * the newer list's pull-down header as row 0, and a pull calls onRefresh.
 */
public class XListViewForScrollView extends DListViewForScrollView {

	private XListView.IXListViewListener listener;
	private TextView footer;
	private PullHeader header;

	public XListViewForScrollView(Context context) {
		super(context);
	}

	public XListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXListViewListener(XListView.IXListViewListener listener) {
		this.listener = listener;
		if (header == null) {
			header = new PullHeader(this) {
				@Override
				protected void onRefresh() {
					XListViewForScrollView.this.listener.onRefresh();
					// the older listener never stops a refresh: the header closes at once
					stopRefresh();
				}
			};
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return header != null && header.onTouchEvent(ev) || super.onTouchEvent(ev);
	}

	public void setPullLoadEnable(boolean enable) {
		if (footer == null) {
			footer = new TextView(getContext());
			footer.setText("查看更多");
			footer.setPadding(0, 20, 0, 20);
			footer.setGravity(Gravity.CENTER);
			footer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onLoadMore();
				}
			});
			addFooterView(footer, null, false);
		}
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}
}
