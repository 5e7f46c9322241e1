/*
 * Fills the order screen on the handler's thread from one of two sources: the fetched
 * PayOrderEntity under MSG_ORDER_DETAIL, or the activity's own fields under MSG_ORDER_STATUS. Both
 * branches hide the waiter first and set the same five views, so the screen has the same layout
 * whichever way the request ended.
 */
package com.obtenix.yangche.activity;

import android.os.Handler;
import android.os.Message;

import com.obtenix.yangche.domain.entity.PayOrderEntity;
import com.obtenix.yangche.domain.entity.PayOrderInfoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 失效订单：显示加载到的订单
 */
class OrderAvailableHandler extends Handler {
	final OrderAvailableActivity activity;

	OrderAvailableHandler(OrderAvailableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message with any other what matches no case and has no effect.
		switch (msg.what) {
			case OrderAvailableActivity.MSG_ORDER_DETAIL:
				activity.hideOrderWaiter();
				// Kept on the activity, replacing any order loaded earlier.
				activity.orderEntity = (PayOrderEntity) msg.obj;
				PayOrderInfoEntity order = activity.orderEntity.getOrderCompositeInfo();
				activity.contentText.setText(order.getServiceName());
				activity.priceText.setText("总价:" + order.getRMBAmount() + "元");
				// The image URL is the host and the file name joined with nothing in between.
				ImageLoader.getInstance().displayImage(order.getImgNameHost() + order.getImgName(), activity.leftImageView);
				activity.orderIdText.setText(order.getOrderId());
				activity.downTimeText.setText(order.getOrderTime());
				break;
			case OrderAvailableActivity.MSG_ORDER_STATUS:
				// 未取到订单时显示列表带来的内容
				activity.hideOrderWaiter();
				activity.contentText.setText(activity.orderContent);
				activity.priceText.setText("总价:" + activity.money + "元");
				// Here goodsImage is used as the whole image URL, not split into host and name.
				ImageLoader.getInstance().displayImage(activity.goodsImage, activity.leftImageView);
				activity.orderIdText.setText(activity.orderId);
				activity.downTimeText.setText(activity.goodsTime);
				break;
		}
	}
}
