/*
 * Pulling the header calls the listener's onRefresh, or closes the header at once when no listener
 * is set. Clicking the footer calls onLoadMore unless loading is disabled, a load is running or no
 * listener is set. Owners end each request with stopRefresh or stopLoadMore. showMore, hideMore,
 * showAllData or showLoadError set the footer's state.
 */
package com.obtenix.yangche.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenix.yangche.R;

/**
 * 可下拉刷新、点击底部加载更多的 ListView；头部占第 0 行
 */
public class XListView extends ListView {

	private IXListViewListener listener;
	private PullHeader header;
	private View footerView;
	private TextView footerHint;
	private View footerProgress;
	/**
	 * True from a footer click until stopLoadMore, so repeated clicks send no second request.
	 */
	private boolean loading;
	/**
	 * Starts true, but setPullLoadEnable(false) is the usual first call from owners.
	 */
	private boolean pullLoadEnable = true;
	private boolean footerAdded;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = new PullHeader(this) {
			@Override
			protected void onRefresh() {
				if (listener != null) {
					listener.onRefresh();
				} else {
					// With no listener nothing would ever stop the refresh, so the header closes
					// immediately.
					stopRefresh();
				}
			}
		};

		footerView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added before the adapter is set, and only once, however many times
		// setAdapter runs.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	/** 是否显示底部的“查看更多” */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? VISIBLE : GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
		// A hidden footer also stops taking clicks.
		footerView.setClickable(enable);
	}

	public boolean ismPullRefreshing() {
		return header.isRefreshing();
	}

	public void setRefreshTime(String time) {
		header.setRefreshTime(time);
	}

	public void stopRefresh() {
		header.stopRefresh();
	}

	public void stopLoadMore() {
		loading = false;
		footerProgress.setVisibility(GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	/** 还有下一页：显示“查看更多” */
	public void showMore() {
		setPullLoadEnable(true);
	}

	/** 没有下一页：隐藏底部 */
	public void hideMore() {
		setPullLoadEnable(false);
	}

	/** 已加载全部数据 */
	public void showAllData() {
		footerView.setVisibility(VISIBLE);
		footerProgress.setVisibility(GONE);
		footerHint.setText("已加载全部");
		footerView.setClickable(false);
		// Clears pullLoadEnable so startLoadMore refuses even if the footer becomes clickable
		// again.
		pullLoadEnable = false;
	}

	/** 加载失败，点击重试 */
	public void showLoadError() {
		footerView.setVisibility(VISIBLE);
		footerProgress.setVisibility(GONE);
		footerHint.setText("加载失败啦，点击重试");
		footerView.setClickable(true);
		// Re-enables loading so a click on the error text retries through startLoadMore.
		pullLoadEnable = true;
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loading || listener == null) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(VISIBLE);
		// The footer reuses the header's loading text.
		footerHint.setText(R.string.xlistview_header_hint_loading);
		listener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The header sees each event first and swallows pull moves.
		return header.onTouchEvent(ev) || super.onTouchEvent(ev);
	}

	/** 下拉刷新与加载更多的监听 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();

		void pageImgLoad(int start, int end);

		void refreshTime();
	}
}
