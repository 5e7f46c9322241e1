/*
 * Cashier screen. Once the base class delivers the order, showOrder fills the summary and decides
 * whether the pay button works. The two payment rows act as a radio pair. Paying runs Cashier.pay,
 * which returns the outcome, on a new thread, then comes back to the UI thread to close the dialog
 * and either open the result page or show a toast.
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.stub.pay.Cashier;
import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.PayOrderInfoEntity;

/**
 * 收银台：支付宝或微信支付一个订单，支付成功后打开支付结果页
 */
public class OrderPayActivity extends OrderInfoActivity {

	/**
	 * Set only by showOrder, and read by pay(), which is why the pay button stays disabled until
	 * the order arrives.
	 */
	private PayOrderInfoEntity order;
	private TextView nameText;
	private TextView priceText;
	private TextView countText;
	private TextView totalText;
	private TextView carTypeText;
	private CheckBox alipayCheck;
	private CheckBox wxpayCheck;
	private Button payButton;

	public OrderPayActivity() {
		super(R.layout.layout_orderpay_activity, "订单支付", "订单支付页面");
	}

	@Override
	public void InitView() {
		nameText = (TextView) findViewById(R.id.tv_order_pay_name);
		priceText = (TextView) findViewById(R.id.tv_order_pay_price);
		countText = (TextView) findViewById(R.id.tv_order_pay_count);
		totalText = (TextView) findViewById(R.id.tv_order_pay_total_money);
		carTypeText = (TextView) findViewById(R.id.tv_pay_car_types_name);
		alipayCheck = (CheckBox) findViewById(R.id.ckb_cashier_pay_check);
		wxpayCheck = (CheckBox) findViewById(R.id.ckb_cashier__wxpay_check);
		// Tapping either row checks its own box and unchecks the other.
		findViewById(R.id.layout_cashier_pay_item).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alipayCheck.setChecked(true);
				wxpayCheck.setChecked(false);
			}
		});
		findViewById(R.id.layout_cashier_wxpay_item).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alipayCheck.setChecked(false);
				wxpayCheck.setChecked(true);
			}
		});
		payButton = (Button) findViewById(R.id.submit_order_pay_btn);
		// Disabled until showOrder runs, so pay() never sees a null order.
		payButton.setEnabled(false);
		payButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses WXPAY only when the WeChat box is checked; otherwise, including when
				// neither box is checked, Alipay is used.
				pay(wxpayCheck.isChecked() ? Cashier.WXPAY : Cashier.ALIPAY);
			}
		});
	}

	@Override
	protected void showOrder(PayOrderInfoEntity order) {
		this.order = order;
		nameText.setText(order.getServiceName());
		priceText.setText(order.getRMBPrice() + "元");
		countText.setText(order.getNumber());
		totalText.setText(order.getRMBAmount() + "元");
		carTypeText.setText(order.getCar_brand_name() + " " + order.getCar_CarLine_name() + " " + order.getCar_type_name());
		// Enabled only when availability is the string "true" and payment state is "0"; any other
		// value, or null, keeps it off.
		payButton.setEnabled("true".equals(order.getIsAvailable()) && "0".equals(order.getPaymentState()));
	}

	private void pay(final String channel) {
		progressDialog.showDialog("", "正在支付...", true);
		new Thread() {
			@Override
			public void run() {
				// Runs off the UI thread, and its result is handed back through runOnUiThread
				// because the dialog and the activity must be touched on the main thread.
				final boolean paid = Cashier.pay(channel, orderId, order.getRMBAmount());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismisssDialog();
						if (paid) {
							Intent resultIntent = new Intent(OrderPayActivity.this, OrderResultInfoActivity.class);
							resultIntent.putExtra("orderId", orderId);
							resultIntent.putExtra("total_price", order.getRMBAmount());
							resultIntent.putExtra("title", order.getServiceName());
							resultIntent.putExtra("goodstype", Integer.valueOf(order.getGoodsType()));
							startActivity(resultIntent);
							// Finishing removes the cashier from the back stack, so Back from the
							// result page does not return here.
							finish();
						} else {
							Toast.makeText(OrderPayActivity.this, "支付未完成，订单仍为待付款", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}
}
