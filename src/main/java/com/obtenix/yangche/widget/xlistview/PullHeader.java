/*
 * While the list and every scrollable ancestor are at their top, downward moves grow the header by
 * the drag divided by PULL_RATIO. A release beyond headerHeight switches to the loading state and
 * calls onRefresh; any shorter release collapses the header. refreshing blocks new pulls until the
 * owner calls stopRefresh.
 */
package com.obtenix.yangche.widget.xlistview;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenix.yangche.R;

/**
 * 列表第 0 行的下拉刷新头部：列表和外层滚动容器都在顶部时下拉拉开，拉过头部高度松手即 onRefresh
 */
public abstract class PullHeader {

	/**
	 * A 180-pixel drag opens the header by 100 pixels.
	 */
	private static final float PULL_RATIO = 1.8f;

	private final ListView list;
	private final View headerContent;
	private final TextView headerHint;
	private final TextView headerTime;
	private final View headerArrow;
	private final View headerProgress;
	/**
	 * 60 dp in pixels: the open height a release must pass to refresh, and the height held while
	 * refreshing.
	 */
	private final int headerHeight;
	/**
	 * -1 means no gesture is being tracked; every action other than down and move resets it.
	 */
	private float lastY = -1;
	private boolean pulled;
	private boolean refreshing;

	public PullHeader(ListView list) {
		this.list = list;
		View header = LayoutInflater.from(list.getContext()).inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		headerHeight = (int) (60 * list.getResources().getDisplayMetrics().density);
		// Starts collapsed, so the header takes no space until pulled.
		setHeaderHeight(0);
		list.addHeaderView(header);
	}

	/** 松手开始刷新；刷新完调用 stopRefresh */
	protected abstract void onRefresh();

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerProgress.setVisibility(View.INVISIBLE);
		headerArrow.setVisibility(View.VISIBLE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		android.view.ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Negative heights from upward drags are clamped to 0, which closes the header.
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
	}

	private boolean atTop() {
		if (list.getFirstVisiblePosition() != 0) {
			return false;
		}
		// Checks every ancestor View, so a ScrollView that is scrolled down keeps the gesture
		// instead of the header opening.
		for (ViewParent p = list.getParent(); p instanceof View; p = p.getParent()) {
			if (((View) p).canScrollVertically(-1)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 列表的 onTouchEvent 先交给这里：返回 true 时这一下是拉动，不交给 ListView；拉动后的松手改作取消再交给
	 * ListView，免得算作点了手指下的行
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float delta = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// While the header is partly open, upward moves still resize it so the user can push
			// it closed. Once it is closed, an upward move falls through to the list.
			if (!refreshing && atTop() && (delta > 0 || headerContent.getHeight() > 0)) {
				pulled = true;
				// 外层 ScrollView 不再拦下这次拉动
				list.getParent().requestDisallowInterceptTouchEvent(true);
				// Grows from the header's last laid-out height: 50 px open plus a 36 px move gives
				// 50 + 36/1.8 = 70.
				setHeaderHeight((int) (headerContent.getHeight() + delta / PULL_RATIO));
				headerHint.setText(headerContent.getHeight() > headerHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				return true;
			}
			break;
		default:
			lastY = -1;
			// At density 2 the threshold is 120 px, so a release at 130 starts a refresh and one
			// at 100 collapses.
			if (!refreshing && headerContent.getHeight() > headerHeight) {
				refreshing = true;
				setHeaderHeight(headerHeight);
				headerArrow.setVisibility(View.INVISIBLE);
				headerProgress.setVisibility(View.VISIBLE);
				headerHint.setText(R.string.xlistview_header_hint_loading);
				onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			if (pulled) {
				pulled = false;
				// The event is rewritten in place, so the ListView it goes on to sees a cancel and
				// clicks no row under the finger.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		// Anything that is not a pull move, the release included, continues to the list.
		return false;
	}
}
