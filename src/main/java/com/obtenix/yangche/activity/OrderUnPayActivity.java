/*
 * Detail screen for an unpaid order. InitView finds the views and wires the pay button, the base
 * class fetches the order, and showOrder fills the name, price, image, phone (formatted by
 * PhoneUtils), car and totals. The pay button opens the cashier for the same order id, and the
 * cashier fetches the order again itself.
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.PayOrderInfoEntity;
import com.obtenix.yangche.tools.PhoneUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 待付款订单详情，去付款打开支付页
 */
public class OrderUnPayActivity extends OrderInfoActivity {

	private TextView contentText;
	private TextView priceText;
	private ImageView leftImage;
	private TextView phoneText;
	private TextView carTypeText;
	private TextView countText;
	private TextView totalText;
	private Button payButton;

	public OrderUnPayActivity() {
		super(R.layout.layout_order_unpay_detail, "订单详情", "待付款订单页面");
	}

	@Override
	public void InitView() {
		contentText = (TextView) findViewById(R.id.tv_order_unpay_item_content);
		priceText = (TextView) findViewById(R.id.tv_order_unpay_item_price);
		leftImage = (ImageView) findViewById(R.id.order_left_imgview);
		phoneText = (TextView) findViewById(R.id.tv_orderr_uppay_phone_content);
		carTypeText = (TextView) findViewById(R.id.tv_order_uppay_cartype_content);
		countText = (TextView) findViewById(R.id.tv_order_unpay_count_content);
		totalText = (TextView) findViewById(R.id.tv_order_unpay_total_money);
		payButton = (Button) findViewById(R.id.submit_order_unpay_btn);
		payButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent payIntent = new Intent(OrderUnPayActivity.this, OrderPayActivity.class);
				payIntent.putExtra("orderId", orderId);
				// This screen is not finished here, so Back from the cashier returns to it; the
				// cashier finishes itself after a successful payment.
				startActivity(payIntent);
			}
		});
	}

	@Override
	protected void showOrder(PayOrderInfoEntity order) {
		contentText.setText(order.getServiceName());
		priceText.setText(order.getRMBPrice() + "元");
		// The image address is the host followed by the file name, concatenated as is.
		ImageLoader.getInstance().displayImage(order.getImgNameHost() + order.getImgName(), leftImage);
		phoneText.setText(PhoneUtils.PhoneCuttingToString(order.getUserMobile()));
		carTypeText.setText(order.getCar_brand_name() + " " + order.getCar_CarLine_name() + " " + order.getCar_type_name());
		countText.setText(order.getNumber());
		totalText.setText(order.getRMBAmount() + "元");
		// Same rule as the cashier: only an order marked "true" for availability with payment
		// state "0" can be paid. Until the order arrives, the button keeps its layout's enabled
		// state.
		payButton.setEnabled("true".equals(order.getIsAvailable()) && "0".equals(order.getPaymentState()));
	}
}
