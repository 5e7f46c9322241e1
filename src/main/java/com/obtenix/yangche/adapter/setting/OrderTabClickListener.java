/*
 * Opens the detail screen for a tapped order row, choosing the activity from the adapter's
 * orderType, the index of the page the list belongs to. The unused, unpaid and uncommented pages
 * each map straight to one screen. The all-orders page decides from the order's own state fields.
 * Every branch passes the orderId, and only the expired-or-cancelled screen also receives display
 * values.
 */
package com.obtenix.yangche.adapter.setting;

import android.content.Intent;
import android.view.View;

import com.obtenix.yangche.activity.OrderAvailableActivity;
import com.obtenix.yangche.activity.OrderUnCommentDetailsActivity;
import com.obtenix.yangche.activity.OrderUnPayActivity;
import com.obtenix.yangche.activity.OrderUnUseActivity;
import com.obtenix.yangche.domain.entity.SettingOrderInfoEntity;

class OrderTabClickListener implements android.view.View.OnClickListener {
	final Setting_Order_Adapter adapter;
	private final SettingOrderInfoEntity entity;

	OrderTabClickListener(Setting_Order_Adapter orderAdapter, SettingOrderInfoEntity order) {
		super();
		adapter = orderAdapter;
		entity = order;
	}

	@Override
	public void onClick(View v) {

		Intent detailsIntent;
		// orderType is set by Setting_Order_Adapter.updateOrdericList. A value outside the four
		// ORDER_PAGE constants matches no case, and nothing opens.
		switch (adapter.orderType){
			case Setting_ViewPager_Adapter.ORDER_PAGE_ALL:
				// Checks run in priority order: unpaid first, then unused, then awaiting comment.
				// A paid order with neither flag also goes to OrderUnUseActivity. An order whose
				// paymentState is "0" goes to the payment page even if its other flags are "true".
				if (entity.getIsAvailable().equals("true")){//判断订单有效否
					if(entity.getPaymentState().equals("0")){//根据paymentState值判断是否付款，0：未付款
						detailsIntent = new Intent(adapter.context, OrderUnPayActivity.class); //待付款详情页
						detailsIntent.putExtra("orderId", entity.getOrderId());
						adapter.context.startActivity(detailsIntent);
					}else if(entity.getIsUnUse().equals("true")){
						detailsIntent = new Intent(adapter.context, OrderUnUseActivity.class);//订单详情
						detailsIntent.putExtra("orderId", entity.getOrderId());
						adapter.context.startActivity(detailsIntent);
					}else if(entity.getIsUnCommen().equals("true")){
						detailsIntent = new Intent(adapter.context, OrderUnCommentDetailsActivity.class); //待评价详情页
						detailsIntent.putExtra("orderId", entity.getOrderId());
						detailsIntent.putExtra("PAGE", "0");
						adapter.context.startActivity(detailsIntent);
					}else {
						detailsIntent = new Intent(adapter.context, OrderUnUseActivity.class);//订单详情
						detailsIntent.putExtra("orderId", entity.getOrderId());
						adapter.context.startActivity(detailsIntent);
					}
				}else {
					// Besides orderId, this screen receives the service name, amount and order
					// time. It also receives the image URL, built as the host followed by the file
					// name.
					detailsIntent = new Intent(adapter.context, OrderAvailableActivity.class);//订单过期或取消
					detailsIntent.putExtra("orderContent", entity.getServiceName());
					detailsIntent.putExtra("money", entity.getRMBAmount());
					detailsIntent.putExtra("orderId", entity.getOrderId());
					detailsIntent.putExtra("goodsTIME", entity.getOrderTime());
					detailsIntent.putExtra("goodsimge", entity.getImgNameHost()+entity.getImgName());
					adapter.context.startActivity(detailsIntent);
				}
				break;
			case Setting_ViewPager_Adapter.ORDER_PAGE_UNUSED:
				detailsIntent = new Intent(adapter.context, OrderUnUseActivity.class);//已付款
				detailsIntent.putExtra("orderId", entity.getOrderId());
				adapter.context.startActivity(detailsIntent);
				break;

			case Setting_ViewPager_Adapter.ORDER_PAGE_UNPAID:
				detailsIntent = new Intent(adapter.context, OrderUnPayActivity.class); //待付款详情页
				detailsIntent.putExtra("orderId", entity.getOrderId());
				adapter.context.startActivity(detailsIntent);
				break;
			case Setting_ViewPager_Adapter.ORDER_PAGE_UNCOMMENTED:
				detailsIntent = new Intent(adapter.context, OrderUnCommentDetailsActivity.class); //待评价详情页
				detailsIntent.putExtra("orderId", entity.getOrderId());
				// PAGE "3" equals ORDER_PAGE_UNCOMMENTED, just as "0" on the all-orders branch
				// equals ORDER_PAGE_ALL. The detail screen therefore gets the index of the page it
				// was opened from.
				detailsIntent.putExtra("PAGE", "3");
				adapter.context.startActivity(detailsIntent);
				break;
		}

	}
}
