/*
 * Dispatcher for the result page. The request message starts loadOrder. The update message hides
 * the waiter and fills the goods name, the number of codes and the code list from the loaded
 * order.
 */
package com.obtenix.yangche.activity;

import android.os.Handler;
import android.os.Message;

import com.obtenix.yangche.domain.entity.PayOrderEntity;
import com.obtenix.yangche.domain.entity.PayOrderInfoEntity;

/**
 * 支付结果：257 加载订单，258 显示订单及其券码
 */
class OrderResultHandler extends Handler {
	final OrderResultInfoActivity activity;

	OrderResultHandler(OrderResultInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case OrderResultInfoActivity.MESSAGE_REQUST_DATA:
				activity.loadOrder(activity);
				break;
			case OrderResultInfoActivity.MESSAGE_UPDATE_ORDER:
				activity.hideOrderWaiter();
				PayOrderInfoEntity order = ((PayOrderEntity) msg.obj).getOrderCompositeInfo();
				activity.goodsName = order.getServiceName();
				activity.payCountText.setText(activity.goodsName);
				// The quantity shown is the size of the order's code list, not its number field;
				// with no codes it shows 0.
				activity.totalQuantityText.setText(String.valueOf(order.getOrderCodeList().size()));
				activity.orderCodeAdapter.updateData(order.getOrderCodeList());
				break;
		}
	}
}
