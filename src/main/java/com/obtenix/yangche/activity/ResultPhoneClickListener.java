/*
 * Only shows the result page's dialogView, which must already be built when the button is tapped.
 */
package com.obtenix.yangche.activity;

import android.view.View;

/**
 * 支付结果页底部按钮：询问是否拨打客服电话
 */
class ResultPhoneClickListener implements View.OnClickListener {
	final OrderResultInfoActivity activity;

	ResultPhoneClickListener(OrderResultInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogView.show();
	}
}
