/*
 * Keeps the comment field at MAX_LENGTH characters or fewer by cutting off the excess after each
 * edit.
 */
package com.obtenix.yangche.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 评价内容最多200字
 */
class CommentTextWatcher implements TextWatcher {
	static final int MAX_LENGTH = 200;
	final OrderUnCommentActivity activity;

	CommentTextWatcher(OrderUnCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// If 250 characters are pasted, characters 200 to 250 are deleted and the cursor goes to
		// the end. The delete runs afterTextChanged again, which now sees 200 characters and
		// stops.
		if (s.length() > MAX_LENGTH) {
			s.delete(MAX_LENGTH, s.length());
			activity.commentEdit.setSelection(MAX_LENGTH);
		}
	}
}
