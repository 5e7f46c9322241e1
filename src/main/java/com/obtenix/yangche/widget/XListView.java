package com.obtenix.yangche.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older pull list: widget.xlistview.XListView (pull down to refresh, "查看更多" footer), whose
 * listener it takes in the older form, without pageImgLoad and refreshTime; the footer stays hidden
 * until setPullLoadEnable(true).
 */
public class XListView extends com.obtenix.yangche.widget.xlistview.XListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
		setPullLoadEnable(false);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPullLoadEnable(false);
	}

	public void setXListViewListener(final IXListViewListener listener) {
		super.setXListViewListener(new com.obtenix.yangche.widget.xlistview.XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}

			@Override
			public void onLoadMore() {
				listener.onLoadMore();
			}

			@Override
			public void pageImgLoad(int start, int end) {
			}

			@Override
			public void refreshTime() {
			}
		});
	}
}
