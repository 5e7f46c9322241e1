/*
 * Drags move the horizontal scroll offset directly. On release, snapToScreen starts a Scroller
 * animation toward a page. computeScroll advances that animation each frame and, once it ends,
 * commits mNextScreen as the current page, moves the window of loaded children and calls switched.
 * Adapter data changes go through mDataObserver to resetViews, which rebuilds every child.
 */
package com.obtenix.yangche.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.obtenix.yangche.R;

/**
 * 横向翻页控件：适配器的每一项是一页，左右滑动翻页（首页分类菜单）。
 * Page p lies at x = p * width; only the current page and sidebuffer pages on each side are
 * kept as children. A FlowIndicator follows the scroll and each page switch.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Fling speed in pixels per second, matching computeCurrentVelocity(1000); above it a release
	 * moves one page in the fling's direction however short the drag.
	 */
	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;

	private Adapter mAdapter;
	private FlowIndicator mIndicator;
	private int mSideBuffer = 2;
	private int mCurrentScreen = 0;
	/**
	 * Target of a running snap, or INVALID_SCREEN when none is pending, which lets computeScroll
	 * tell a finished snap from an ordinary redraw.
	 */
	private int mNextScreen = INVALID_SCREEN;
	/**
	 * Loaded pages keyed by adapter position; onLayout also uses the keys as horizontal slots.
	 */
	private final SparseArray<View> mLoadedViews = new SparseArray<View>();
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private float mLastMotionX, mLastMotionY;
	private boolean mDragging;
	/**
	 * Width at the previous layout, so the offset is realigned to the current page only when the
	 * width changes.
	 */
	private int mLastWidth;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetViews();
		}

		@Override
		public void onInvalidated() {
			resetViews();
		}
	};

	public ViewFlow(Context context) {
		super(context);
		init(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// sidebuffer falls back to 2 when the attribute is absent.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		mSideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, 2);
		a.recycle();
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Detaches the observer so the old adapter's changes no longer reset this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// A new adapter always opens on its first page.
		mCurrentScreen = 0;
		resetViews();
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		// The indicator must be non-null; it learns of this view before any scroll or switch
		// callback.
		mIndicator.setViewFlow(this);
	}

	/**
	 * Number of pages, the adapter's count.
	 */
	public int getViewsCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	@Override
	public View getSelectedView() {
		return mLoadedViews.get(mCurrentScreen);
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrentScreen;
	}

	@Override
	public void setSelection(int position) {
		mScroller.forceFinished(true);
		mNextScreen = INVALID_SCREEN;
		// Clamped to 0..count-1. With an empty adapter the upper bound is -1 and max turns it into
		// 0.
		mCurrentScreen = Math.max(0, Math.min(position, getViewsCount() - 1));
		loadViews();
		// Jumps without animation. The running snap was dropped first so computeScroll cannot
		// overwrite the new page.
		scrollTo(mCurrentScreen * getWidth(), 0);
		switched();
	}

	private void resetViews() {
		mScroller.forceFinished(true);
		mNextScreen = INVALID_SCREEN;
		// All children are dropped before loadViews, so nothing is recycled and every page is
		// fetched again.
		removeAllViewsInLayout();
		mLoadedViews.clear();
		mCurrentScreen = Math.max(0, Math.min(mCurrentScreen, getViewsCount() - 1));
		loadViews();
		scrollTo(mCurrentScreen * getWidth(), 0);
		switched();
	}

	/**
	 * Keeps the pages within sidebuffer of the current one as children, reusing dropped views.
	 */
	private void loadViews() {
		// Window of positions to keep. Current 5, buffer 2 and 10 items give 3..7; near an end it
		// is cut short, so current 0 gives 0..2.
		int first = Math.max(0, mCurrentScreen - mSideBuffer);
		int last = Math.min(getViewsCount() - 1, mCurrentScreen + mSideBuffer);
		View recycled = null;
		// Walks backward so removeAt does not shift entries still to be visited. Only the last
		// removed view stays in recycled.
		for (int i = mLoadedViews.size() - 1; i >= 0; i--) {
			int position = mLoadedViews.keyAt(i);
			if (position < first || position > last) {
				recycled = mLoadedViews.valueAt(i);
				removeViewInLayout(recycled);
				mLoadedViews.removeAt(i);
			}
		}
		for (int position = first; position <= last; position++) {
			if (mLoadedViews.get(position) == null) {
				// With no adapter, getViewsCount is 0 and last is -1, so this loop never runs and
				// mAdapter is non-null here. The recycled view goes only to the first missing
				// position and is then cleared.
				View child = mAdapter.getView(position, recycled, this);
				recycled = null;
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				// addViewInLayout avoids a layout request per child; the single requestLayout
				// below covers the batch.
				addViewInLayout(child, -1, params, true);
				mLoadedViews.put(position, child);
			}
		}
		requestLayout();
		invalidate();
	}

	private void switched() {
		if (mIndicator != null) {
			mIndicator.onSwitched(getSelectedView(), mCurrentScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every child gets exactly the container width, so one page fills the viewport.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		// An exact height is passed on to children. Otherwise they measure unbounded, and the
		// tallest sets this view's height.
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < mLoadedViews.size(); i++) {
			View child = mLoadedViews.valueAt(i);
			// With width 480, the child at key 3 spans 1440..1920; only the scroll offset decides
			// which one shows.
			int left = mLoadedViews.keyAt(i) * width;
			child.layout(left, 0, left + width, child.getMeasuredHeight());
		}
		if (width != mLastWidth) {
			mLastWidth = width;
			// Keeps the current page in view after a resize, since offsets were multiples of the
			// old width.
			scrollTo(mCurrentScreen * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mLastMotionY = ev.getY();
			// A touch during a running snap counts as a drag at once, so the finger catches the
			// moving page.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mLastMotionX);
			// Only a mostly horizontal move past the touch slop claims the gesture; vertical moves
			// stay with children or parents.
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mLastMotionY)) {
				mDragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			// Up, cancel and other actions release the claim, so the next down starts fresh.
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getViewsCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			mLastMotionX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (mLastMotionX - ev.getX());
			mLastMotionX = ev.getX();
			int max = (getViewsCount() - 1) * getWidth();
			// Clamped to the first and last page: 5 pages of width 480 keep the offset in 0..1920.
			scrollTo(Math.max(0, Math.min(max, getScrollX() + delta)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			// Positive velocity means the finger moved right, which reveals the previous page.
			if (velocityX > SNAP_VELOCITY && mCurrentScreen > 0) {
				snapToScreen(mCurrentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurrentScreen < getViewsCount() - 1) {
				snapToScreen(mCurrentScreen + 1);
			} else {
				// Otherwise rounds to the nearest page: offset 700 with width 480 gives
				// (700+240)/480 = 1. Math.max avoids division by zero before the first layout.
				snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			break;
		}
		return true;
	}

	private void snapToScreen(int whichScreen) {
		mNextScreen = Math.max(0, Math.min(whichScreen, getViewsCount() - 1));
		int dx = mNextScreen * getWidth() - getScrollX();
		// Duration is twice the distance in milliseconds, so 240 pixels take 480 ms.
		mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		} else if (mNextScreen != INVALID_SCREEN) {
			// The page is committed and the child window moved only after the animation ends,
			// never mid-animation.
			mCurrentScreen = mNextScreen;
			mNextScreen = INVALID_SCREEN;
			loadViews();
			switched();
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			// Forwards every offset change, from drags and animations alike, so the indicator can
			// track positions between pages.
			mIndicator.onScrolled(h, v, oldh, oldv);
		}
	}
}
