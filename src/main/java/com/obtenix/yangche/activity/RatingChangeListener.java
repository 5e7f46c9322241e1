/*
 * Comment rating listener that snaps any rating below 1, such as 0 or 0.5, back to 1.
 */
package com.obtenix.yangche.activity;

import android.widget.RatingBar;

/**
 * 评分至少一星
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	final OrderUnCommentActivity activity;

	RatingChangeListener(OrderUnCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (rating < 1) {
			// Setting 1 fires this listener again with 1, which fails the check, so the reset does
			// not repeat.
			activity.commentRatingBar.setRating(1);
		}
	}
}
