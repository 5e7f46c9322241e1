/*
 * Checks the typed comment and starts sending it; the response callback hides the waiter again if
 * the request errors or fails.
 */
package com.obtenix.yangche.activity;

import android.view.View;
import android.widget.Toast;

/**
 * 标题栏右侧的提交：发表评价，内容不能为空
 */
class CommentSubmitClickListener implements View.OnClickListener {
	final OrderUnCommentActivity activity;

	CommentSubmitClickListener(OrderUnCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The text is trimmed, so a comment of only spaces counts as empty and is rejected.
		String content = activity.commentEdit.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(activity, "请输入评价内容", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.setOrderWaiter("正在提交评价");
		// The rating is cast to int, which drops any half star: a rating of 3.5 is sent as "3".
		activity.sendComment(activity.orderId, String.valueOf((int) activity.commentRatingBar.getRating()), content);
	}
}
