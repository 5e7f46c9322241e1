package com.obtenix.yangche.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obtenix.yangche.widget.xlistview.DListViewForScrollView;

/**
 * The older pages' list inside a ScrollView: measured as tall as all its rows, like
 * DListViewForScrollView (so layout_frist serves both home pages), with XListView's listener,
 * whose onLoadMore a "查看更多" footer calls once pull-load is enabled.
 */
public class XListViewForScrollView extends DListViewForScrollView {

	private XListView.IXListViewListener listener;
	private TextView footer;

	public XListViewForScrollView(Context context) {
		super(context);
	}

	public XListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXListViewListener(XListView.IXListViewListener listener) {
		this.listener = listener;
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
