package com.obtenix.yangche.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The older pull list: a list whose footer row asks its listener for more; the newer one is
 * widget.xlistview.XListView.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private TextView footer;
	private boolean mPullRefreshing;
	private boolean mPullLoading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		footer = new TextView(context);
		footer.setText("查看更多");
		footer.setPadding(0, 20, 0, 20);
		footer.setGravity(android.view.Gravity.CENTER);
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null && !mPullLoading) {
					mPullLoading = true;
					footer.setText("加载中...");
					listener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public boolean ismPullRefreshing() {
		return mPullRefreshing;
	}

	public void stopRefresh() {
		mPullRefreshing = false;
	}

	public void stopLoadMore() {
		mPullLoading = false;
		footer.setText("查看更多");
	}

	public void setRefreshTime(String time) {
	}
}
