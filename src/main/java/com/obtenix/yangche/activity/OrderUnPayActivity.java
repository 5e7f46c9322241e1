package com.obtenix.yangche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.PayOrderEntity;
import com.obtenix.yangche.domain.entity.PayOrderInfoEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.LogicHttpRequestListener;
import com.obtenix.yangche.net.network.Result;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.tools.PhoneUtils;
import com.obtenix.yangche.widget.BihuProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 待付款订单详情，去付款打开支付页
 */
public class OrderUnPayActivity extends BaseActivity {

	private String orderId;
	private TextView contentText;
	private TextView priceText;
	private ImageView leftImage;
	private TextView phoneText;
	private TextView carTypeText;
	private TextView countText;
	private TextView totalText;
	private Button payButton;
	private BihuProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_unpay_detail);
		orderId = getIntent().getStringExtra("orderId");
		InitTitleBar();
		InitView();
		InitDate();
	}

	@Override
	public void InitTitleBar() {
		((TextView) findViewById(R.id.title_name)).setText("订单详情");
		findViewById(R.id.title_back_iv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void InitView() {
		progressDialog = new BihuProgressDialog(this);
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
				startActivity(payIntent);
			}
		});
	}

	@Override
	public void InitDate() {
		if (!NetInfo.isNetworkAvailable(this)) {
			BiHuToast.showNoWiftToast(this);
			return;
		}
		progressDialog.showDialog("", "获取订单信息", true);
		GalHttpRequest.requestWithURL(this, "http://orders.example/api/Orders/Get?orderId=" + orderId, false, null)
				.startAsynRequestObject(PayOrderEntity.class, new LogicHttpRequestListener<PayOrderEntity>(this) {
					@Override
					public void onSuccess(PayOrderEntity result) {
						progressDialog.dismisssDialog();
						updateView(result.getOrderCompositeInfo());
					}

					@Override
					public void onError(Result result) {
						progressDialog.dismisssDialog();
						BiHuToast.showRequestErroToast(OrderUnPayActivity.this, result);
					}
				});
	}

	private void updateView(PayOrderInfoEntity order) {
		contentText.setText(order.getServiceName());
		priceText.setText(order.getRMBPrice() + "元");
		ImageLoader.getInstance().displayImage(order.getImgNameHost() + order.getImgName(), leftImage);
		phoneText.setText(PhoneUtils.PhoneCuttingToString(order.getUserMobile()));
		carTypeText.setText(order.getCar_brand_name() + " " + order.getCar_CarLine_name() + " " + order.getCar_type_name());
		countText.setText(order.getNumber());
		totalText.setText(order.getRMBAmount() + "元");
		payButton.setEnabled("true".equals(order.getIsAvailable()) && "0".equals(order.getPaymentState()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("待付款订单页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("待付款订单页面");
		MobclickAgent.onPause(this);
	}
}
