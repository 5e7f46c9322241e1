package com.obtenix.yangche.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView whose background, when it is a frame animation, plays while the view is shown.
 */
public class AnimImageView extends ImageView {

	public AnimImageView(Context context) {
		super(context);
	}

	public AnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		Drawable background = getBackground();
		if (background instanceof AnimationDrawable) {
			if (isShown()) {
				((AnimationDrawable) background).start();
			} else {
				((AnimationDrawable) background).stop();
			}
		}
	}
}
