/*
 * Timer task that, on the timer's thread, only posts the request-data message to the result page's
 * handler, and that handler then loads the order.
 */
package com.obtenix.yangche.activity;

import java.util.TimerTask;

/**
 * 支付后稍候再取订单，好让券码已生成
 */
class OrderPollTask extends TimerTask {
	final OrderResultInfoActivity activity;

	OrderPollTask(OrderResultInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mHandler.sendEmptyMessage(OrderResultInfoActivity.MESSAGE_REQUST_DATA);
	}
}
