/*
 * Updates the comment page on the main thread for the load and send messages.
 */
package com.obtenix.yangche.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obtenix.yangche.domain.entity.PayOrderEntity;
import com.obtenix.yangche.domain.entity.PayOrderInfoEntity;
import com.obtenix.yangche.domain.entity.ResponseInfoEnity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 评价页：514 显示订单及能否评价，513 评价提交的结果
 */
class UncommentHandler extends Handler {
	final OrderUnCommentActivity activity;

	UncommentHandler(OrderUnCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The waiting indicator is hidden for every message, including codes neither case handles.
		activity.hideOrderWaiter();
		switch (msg.what) {
			case OrderUnCommentActivity.MESSAGE_LOAD_ORDER:
				// The loaded order is kept on the page, with the user id and phone, for later use
				// by the page.
				activity.orderEntity = (PayOrderEntity) msg.obj;
				PayOrderInfoEntity order = activity.orderEntity.getOrderCompositeInfo();
				activity.topItemTitleText.setText(order.getShopName());
				activity.itemContentText.setText(order.getServiceName());
				activity.itemOrderCountText.setText("数量:" + order.getNumber());
				activity.itemPriceText.setText("总价:" + order.getRMBAmount() + "元");
				// The image address is the host and the file name joined with no separator.
				ImageLoader.getInstance().displayImage(order.getImgNameHost() + order.getImgName(), activity.carImage);
				activity.userId = order.getUserId();
				activity.userPhone = order.getUserMobile();
				// The order's comment flag, as text, decides how updateView sets up the page.
				activity.updateView(order.getIsUnComment());
				break;
			case OrderUnCommentActivity.MESSAGE_SEND_COMMENT:
				ResponseInfoEnity response = (ResponseInfoEnity) msg.obj;
				// Only the error code "0" counts as success. Any other code shows the server's own
				// message.
				if ("0".equals(response.getErrCode())) {
					Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT).show();
					// Passing "false" after a successful comment tells updateView the order can no
					// longer be commented.
					activity.updateView("false");
				} else {
					Toast.makeText(activity, response.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
