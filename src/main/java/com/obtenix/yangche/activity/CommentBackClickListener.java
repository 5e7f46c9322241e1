/*
 * Closes OrderUnCommentActivity when its back view is tapped, returning to the screen below it.
 */
package com.obtenix.yangche.activity;

import android.view.View;

class CommentBackClickListener implements View.OnClickListener {
	final OrderUnCommentActivity activity;

	CommentBackClickListener(OrderUnCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
