/*
 * Order detail screen for an order that is no longer valid. Creation reads the order id and
 * display fields from intent extras and binds the views. It also registers a connectivity
 * receiver, then, if the network is up, shows a progress dialog and requests the order. The reply
 * is parsed into PayOrderEntity and passed to OrderAvailableCallback. The receiver is registered
 * in onCreate and removed in onDestroy. While it is active, losing the network hides the dialog
 * and shows one toast per outage.
 */
package com.obtenix.yangche.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.PayOrderEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.widget.BihuProgressDialog;
import com.obtenix.yangche.widget.RemoteImageView;
import com.umeng.analytics.MobclickAgent;

public class OrderAvailableActivity extends BaseActivity {
	/**
	 * Message codes 0x0201 (513) and 0x0202 (514) for the order status and order detail messages.
	 */
	static final int MSG_ORDER_STATUS = 0x0201;
	static final int MSG_ORDER_DETAIL = 0x0202;
	private String tag = "OrderUnCommentActivity";
	private TextView topItemTitle;
	private ImageView backIcon;
	private TextView titleText;
	private RatingBar ratingBar;
	private EditText commentEdit;
	private TextView commentStatusText;
	private RelativeLayout itemLayout;
	TextView contentText;
	private TextView orderCountText;
	TextView priceText;
	RemoteImageView leftImageView;
	TextView orderIdText;
	TextView downTimeText;
	BihuProgressDialog progressDialog;
	PayOrderEntity orderEntity;
	ConnectionChangeReceiver connectionReceiver;
	Handler handler = new OrderAvailableHandler(this);
	String orderId;
	/**
	 * Filled from extras at creation; the keys "goodsTIME" and "goodsimge" are case-sensitive and
	 * must match what the sender puts.
	 */
	String orderContent,goodsTime,money,goodsImage;
	/**
	 * Starts false, so the first lost connection triggers the toast.
	 */
	boolean networkDown = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_available_detail);
		orderId = getIntent().getStringExtra("orderId");// 通过上一个界面接受到的order的id来获取数据
		orderContent = getIntent().getStringExtra("orderContent");
		goodsTime = getIntent().getStringExtra("goodsTIME");
		money = getIntent().getStringExtra("money");
		goodsImage = getIntent().getStringExtra("goodsimge");
		// InitView must run before the receiver is registered, because a connectivity broadcast
		// calls hideOrderWaiter, which needs progressDialog.
		InitView();
		registerConnectionReceiver();
		InitTitleBar();
		InitDate();
		if (NetInfo.isNetworkAvailable(this)) {
			setOrderWaiter("获取订单信息");
			loadOrder(this);
		} else {
			// When offline, nothing is requested, and the receiver only tracks the flag, so the
			// order is not loaded later when the network returns.
			BiHuToast.showNoWiftToast(this);
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("失效订单页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("失效订单页面");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; both happen once per instance.
		unregisterConnectionReceiver();
	}
	@Override
	public void InitView() {

		progressDialog = new BihuProgressDialog(this);
		topItemTitle = (TextView) findViewById(R.id.tv_order_uncomment_top_item_title);
		contentText = (TextView) findViewById(R.id.tv_order_uncomment_item_content);
		orderCountText = ((TextView) findViewById(R.id.tv_order_uncomment_item_order_count));
		priceText = ((TextView) findViewById(R.id.tv_order_uncomment_item_price));
		leftImageView = (RemoteImageView) findViewById(R.id.order_uncomment_left_imgview);
		orderIdText = (TextView) findViewById(R.id.tv_order_unpay_orderid);
		downTimeText = (TextView) findViewById(R.id.tv_order_downtime);
		itemLayout = (RelativeLayout) findViewById(R.id.ll_order_item);
		itemLayout.setOnClickListener(new OrderAvailableItemClickListener(this));

		topItemTitle.setVisibility(View.GONE);
		orderCountText.setVisibility(View.GONE);
	}

	@Override
	public void InitDate() {
	}
	@Override
	public void InitTitleBar() {
		backIcon = (ImageView) findViewById(R.id.title_back_iv);
		titleText = (TextView) findViewById(R.id.title_name);
		backIcon.setOnClickListener(new OrderAvailableBackClickListener(this));
		titleText.setText("订单详情");
	}

	public void setOrderWaiter(String s) {
		progressDialog.showDialog("", s, true);
	}


	public void hideOrderWaiter() {
		progressDialog.dismisssDialog();
	}

	private void loadOrder(Context context) {
		// orderId is appended as is; a missing extra leaves it null and gives "?orderId=null".
		String URL = "http://oc.carservice.example/api/Orders/Get" + "?orderId="
				+ orderId;
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, URL,
				false, null);
		OrderAvailableCallback cb = new OrderAvailableCallback(this, this);
		request.startAsynRequestObject(PayOrderEntity.class, cb);
	}

	private void registerConnectionReceiver() {
		IntentFilter connectionFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		connectionReceiver = new ConnectionChangeReceiver();
		registerReceiver(connectionReceiver, connectionFilter);
	}

	private void unregisterConnectionReceiver() {
		unregisterReceiver(connectionReceiver);
	}

	public class ConnectionChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only mobile and Wi-Fi are checked, so a device on any other network type is treated
			// as disconnected.
			ConnectivityManager connectiivtyManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectiivtyManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectiivtyManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if ((mobNetInfo != null && mobNetInfo.isConnected())
					|| (wifiNetInfo != null && wifiNetInfo.isConnected())) {
				networkDown = false;
			} else {
				// Any connected broadcast resets the flag. The first disconnect after that hides
				// the dialog, shows the toast and sets the flag, and later disconnect broadcasts
				// do nothing until the connection comes back.
				if (networkDown) {
					networkDown = true;
				} else {
					hideOrderWaiter();
					BiHuToast.showNoWiftToast(OrderAvailableActivity.this);
					networkDown = true;
				}
			}
		}
	}
}
