/*
 * Runs on the looper of the thread that created it. It fills the details screen with the order
 * that DetailsOrderCallback posts as MESSAGE_UPDATE_ORDER.
 */
package com.obtenix.yangche.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtenix.yangche.domain.entity.PayOrderEntity;
import com.obtenix.yangche.domain.entity.PayOrderInfoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 待评价订单详情：显示订单和券码
 */
class DetailsHandler extends Handler {
	static final int MESSAGE_UPDATE_ORDER = 1;
	final OrderUnCommentDetailsActivity activity;

	DetailsHandler(OrderUnCommentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what is ignored and leaves the waiter showing.
		if (msg.what != MESSAGE_UPDATE_ORDER) {
			return;
		}
		activity.hideOrderWaiter();
		// The loaded order is kept on the activity and replaces any order loaded earlier.
		activity.orderEntity = (PayOrderEntity) msg.obj;
		PayOrderInfoEntity order = activity.orderEntity.getOrderCompositeInfo();
		activity.itemContentText.setText(order.getServiceName());
		// The amount is added to the label as it is: an amount of 99 shows as 总价:99元.
		activity.itemPriceText.setText("总价:" + order.getRMBAmount() + "元");
		// The image URL is the host and the file name joined with no separator in between.
		ImageLoader.getInstance().displayImage(order.getImgNameHost() + order.getImgName(), activity.carImage);
		activity.codeTypesText.setText(order.getServiceTypeName());
		activity.timeText.setText(order.getStartVerifyTime() + " 至 " + order.getEndVerifyTime());
		activity.orderCodeAdapter.updateData(order.getOrderCodeList());
		// The list layout is made visible only after the codes are bound to the adapter.
		activity.listLayout.setVisibility(View.VISIBLE);
	}
}
