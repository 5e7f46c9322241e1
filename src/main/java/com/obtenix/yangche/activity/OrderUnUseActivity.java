/*
 * Detail screen for a paid order. showOrder fills the shop, service, total, count, consumption
 * state, image, service type and validity period, and passes the order's codes to the list
 * adapter.
 */
package com.obtenix.yangche.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.adapter.OrderCodeAdapter;
import com.obtenix.yangche.domain.entity.OrderTicketEntity;
import com.obtenix.yangche.domain.entity.PayOrderInfoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 已付款订单详情：券码及其有效期和消费状态
 */
public class OrderUnUseActivity extends OrderInfoActivity {

	private TextView shopText;
	private TextView contentText;
	private TextView priceText;
	private TextView countText;
	private TextView stateText;
	private ImageView leftImage;
	private TextView codeTypesText;
	private TextView timeText;
	private OrderCodeAdapter orderCodeAdapter;

	public OrderUnUseActivity() {
		super(R.layout.layout_order_unuse_detail, "订单详情", "未消费订单页面");
	}

	@Override
	public void InitView() {
		shopText = (TextView) findViewById(R.id.tv_order_unuse_top_item_title);
		contentText = (TextView) findViewById(R.id.tv_order_unuse_item_content);
		priceText = (TextView) findViewById(R.id.tv_order_unuse_item_price);
		countText = (TextView) findViewById(R.id.tv_order_unuse_item_order_count);
		stateText = (TextView) findViewById(R.id.tv_order_item_order_state_text);
		leftImage = (ImageView) findViewById(R.id.order_unuse_left_imgview);
		codeTypesText = (TextView) findViewById(R.id.tv_order_unuse_types_code);
		timeText = (TextView) findViewById(R.id.tv_order_unuse_time);
		// The adapter starts with an empty list, so the list view is bound before the fetch
		// completes.
		orderCodeAdapter = new OrderCodeAdapter(this, new ArrayList<OrderTicketEntity>(), true);
		((ListView) findViewById(R.id.order_code_listview)).setAdapter(orderCodeAdapter);
	}

	@Override
	protected void showOrder(PayOrderInfoEntity order) {
		shopText.setText(order.getShopName());
		contentText.setText(order.getServiceName());
		// Shows the order amount, not the unit price, under the total label.
		priceText.setText("总价:" + order.getRMBAmount() + "元");
		countText.setText("数量:" + order.getNumber());
		// Only the exact string "true" reads as not yet consumed; any other value, including null,
		// reads as consumed.
		stateText.setText("true".equals(order.getIsUnUse()) ? "未消费" : "已消费");
		ImageLoader.getInstance().displayImage(order.getImgNameHost() + order.getImgName(), leftImage);
		codeTypesText.setText(order.getServiceTypeName());
		// For example, start A and end B show as "A 至 B"; a null end shows as the text null.
		timeText.setText(order.getStartVerifyTime() + " 至 " + order.getEndVerifyTime());
		// Replaces the adapter's items with this order's codes.
		orderCodeAdapter.updateData(order.getOrderCodeList());
	}
}
