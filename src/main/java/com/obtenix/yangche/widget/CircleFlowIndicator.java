package com.obtenix.yangche.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obtenix.yangche.R;

/**
 * ViewFlow的圆点页面指示器：每页一个圆点，当前页的圆点跟随滚动。
 * Attributes (R.styleable.CircleFlowIndicator): activeColor, inactiveColor, radius, activeRadius,
 * circleSeparation, centered, activeType/inactiveType (stroke 0, fill 1) and fadeOut (ms after
 * the last move until the dots fade; 0 keeps them).
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;

	private float radius;
	private float activeRadius;
	private float circleSeparation;
	private boolean centered;
	private int fadeOutTime;
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;
	private int currentScroll = 0;

	private final Runnable fader = new Runnable() {
		@Override
		public void run() {
			animate().alpha(0f).setDuration(500);
		}
	};

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		setPaint(activePaint, a.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL),
				a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
		setPaint(inactivePaint, a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_STROKE),
				a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF));
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * density);
		activeRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, radius);
		circleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation,
				2 * radius + 4 * density);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		fadeOutTime = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
		a.recycle();
	}

	private static void setPaint(Paint paint, int type, int color) {
		paint.setStyle(type == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setColor(color);
	}

	private int getCount() {
		return viewFlow != null ? viewFlow.getViewsCount() : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float left = getPaddingLeft() + Math.max(radius, activeRadius);
		if (centered) {
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - count * circleSeparation) / 2;
		}
		float y = getPaddingTop() + Math.max(radius, activeRadius);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * circleSeparation, y, radius, inactivePaint);
		}
		float offset = 0;
		if (viewFlow.getWidth() > 0) {
			offset = currentScroll * circleSeparation / viewFlow.getWidth();
		}
		canvas.drawCircle(left + offset, y, activeRadius, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * circleSeparation
				+ 2 * Math.max(radius, activeRadius));
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * Math.max(radius, activeRadius) + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		requestLayout();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		currentScroll = h;
		if (fadeOutTime > 0) {
			animate().cancel();
			setAlpha(1f);
			removeCallbacks(fader);
			postDelayed(fader, fadeOutTime);
		}
		invalidate();
	}
}
