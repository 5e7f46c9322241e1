package com.obtenix.yangche.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of page dots; the dot of the focused page is drawn white, the others grey.
 */
public class PageIndicaterView extends View {
	private static final int RADIUS = 6;
	private static final int GAP = 12;
	private final int count;
	private int focusedIndex = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PageIndicaterView(Context context, int count) {
		super(context);
		this.count = count;
	}

	public void setFocusedIndex(int index) {
		focusedIndex = index;
		invalidate();
	}

	public int getFocusedIndex() {
		return focusedIndex;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(count * 2 * RADIUS + Math.max(0, count - 1) * GAP, 2 * RADIUS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < count; i++) {
			paint.setColor(i == focusedIndex ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(RADIUS + i * (2 * RADIUS + GAP), RADIUS, RADIUS, paint);
		}
	}
}
