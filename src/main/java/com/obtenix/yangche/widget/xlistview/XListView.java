package com.obtenix.yangche.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.yangche.R;

/**
 * 可下拉刷新、点击底部加载更多的 ListView；头部占第 0 行
 */
public class XListView extends ListView {

	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener listener;
	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private View headerArrow;
	private View headerProgress;
	private View footerView;
	private TextView footerHint;
	private View footerProgress;
	private int headerHeight;
	private float lastY = -1;
	private boolean refreshing;
	private boolean loading;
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
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		setHeaderHeight(0);
		addHeaderView(header);

		footerView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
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
		footerView.setClickable(enable);
	}

	public boolean ismPullRefreshing() {
		return refreshing;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerProgress.setVisibility(INVISIBLE);
		headerArrow.setVisibility(VISIBLE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		setHeaderHeight(0);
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
		pullLoadEnable = false;
	}

	/** 加载失败，点击重试 */
	public void showLoadError() {
		footerView.setVisibility(VISIBLE);
		footerProgress.setVisibility(GONE);
		footerHint.setText("加载失败啦，点击重试");
		footerView.setClickable(true);
		pullLoadEnable = true;
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loading || listener == null) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(VISIBLE);
		footerHint.setText(R.string.xlistview_header_hint_loading);
		listener.onLoadMore();
	}

	private void setHeaderHeight(int height) {
		android.view.ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float delta = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (!refreshing && getFirstVisiblePosition() == 0 && (delta > 0 || headerContent.getHeight() > 0)) {
				setHeaderHeight((int) (headerContent.getHeight() + delta / PULL_RATIO));
				headerHint.setText(headerContent.getHeight() > headerHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				return true;
			}
			break;
		default:
			lastY = -1;
			if (!refreshing && headerContent.getHeight() > headerHeight && listener != null) {
				refreshing = true;
				setHeaderHeight(headerHeight);
				headerArrow.setVisibility(INVISIBLE);
				headerProgress.setVisibility(VISIBLE);
				headerHint.setText(R.string.xlistview_header_hint_loading);
				listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 下拉刷新与加载更多的监听 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();

		void pageImgLoad(int start, int end);

		void refreshTime();
	}
}
