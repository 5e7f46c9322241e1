/*
 * Shows the result screen after an order payment. It reads the order id, price, title and goods
 * type from the launching intent, takes the current user from the saved login state, and wires the
 * code list, the submit button and the back button. When the network is up, it shows a blocking
 * progress dialog and schedules one OrderPollTask to run 5000 ms later. When the network is down,
 * it only shows a toast. A connectivity receiver, registered in onCreate and removed in onDestroy,
 * hides that dialog and warns once for each loss of connection.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.adapter.OrderCodeAdapter;
import com.obtenix.yangche.domain.entity.OrderTicketEntity;
import com.obtenix.yangche.domain.entity.PayOrderEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.widget.BiHuDialogView;
import com.obtenix.yangche.widget.BihuProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 
 * @说明：功能：支付结果类
 */

public class OrderResultInfoActivity extends BaseActivity {
	/**
	 * 获取订单
	 */
	public static final int MESSAGE_REQUST_DATA = 257;
	/**
	 * 更新订单
	 */
	public static final int MESSAGE_UPDATE_ORDER = 258;
	/**
	 * Order id from the "orderId" intent extra. It is null when the extra is absent, and then
	 * loadOrder appends the text null to its URL.
	 */
	String orderId;
	private String tag = "OrderResultInfoActivity";
	private ImageView backImage;
	private TextView titleText;

	TextView totalQuantityText;
	private TextView countText;
	String orderCode;
	String goodsName;
	TextView payCountText;
	private ListView orderCodeListView;
	public String currentUserId;
	public String currentUserPhone;
	private boolean LOGIN = false;
	private Button submitButton;
	OrderCodeAdapter orderCodeAdapter;
	/**
	 * Backing list passed to orderCodeAdapter in InitView. It starts empty, so the list view shows
	 * no rows until entries are added.
	 */
	private ArrayList<OrderTicketEntity> orderTickets = new ArrayList<OrderTicketEntity>();
	String totalPrice;
	public Handler mHandler = new OrderResultHandler(this);
	int goodsType;
	BihuProgressDialog progressDialog;
	/**
	 * True once the current loss of connectivity has been reported, so repeated disconnect
	 * broadcasts do not stack toasts. Any broadcast that finds a connection resets it to false.
	 */
	boolean noNetworkNotified = false;
	/**
	 * Stays null when the network was down in onCreate, which is why onDestroy checks it before
	 * cancelling.
	 */
	private Timer pollTimer;

	/**
	 * Shows the shared progress dialog with an empty title. progressDialog must already exist, so
	 * this only works after onCreate has built it.
	 */
	public void setOrderWaiter(String message) {
		progressDialog.showDialog("", message, true);
	}

	public void hideOrderWaiter() {
		progressDialog.dismisssDialog();
	}

	BiHuDialogView dialogView;
	String title;
	TextView errorRightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_results_activity);

		orderId = getIntent().getStringExtra("orderId");
		totalPrice = getIntent().getStringExtra("total_price");
		title = getIntent().getStringExtra("title");
		// A missing "goodstype" extra falls back to 1.
		goodsType = getIntent().getIntExtra("goodstype", 1);

		// 默认的是未登录状态
		LOGIN = SharedPerUtils.getInstanse(this).getUserLoginState();
		// Created before InitView and before registerNetworkReceiver, because both
		// showOrderLoading and the receiver's hideOrderWaiter dereference it.
		progressDialog = new BihuProgressDialog(this);
		if (LOGIN) {
			currentUserId = SharedPerUtils.getInstanse(this).getCurrentUserId();
			currentUserPhone = SharedPerUtils.getInstanse(this)
					.getUserPhoneNumber();

		} else {
			// Guest values used when the saved login state is false. The phone number is left
			// empty rather than null.
			currentUserId = "-1";
			currentUserPhone = "";
		}
		MobclickAgent.onEvent(this, "bihu_PaySucess");

		InitView();
		InitDate();

		InitTitleBar();

		registerNetworkReceiver();
		if (NetInfo.isNetworkAvailable(this)) {
			showOrderLoading();
			pollTimer = new Timer();
			// Timer.schedule with only a delay runs the task once, 5000 ms from now, on the
			// timer's own background thread rather than the UI thread.
			pollTimer.schedule(new OrderPollTask(this), 5000);
		} else {
			BiHuToast.showNoWiftToast(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("支付成功页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("支付成功页面");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pollTimer != null) {
			// Cancelling discards the pending task if it has not yet run, so it cannot fire after
			// the activity is destroyed.
			pollTimer.cancel();
		}
		// Matches the unconditional registration in onCreate, so there is always a receiver to
		// remove.
		unregisterNetworkReceiver();
	}

	private void showOrderLoading() {
		setOrderWaiter("获取订单信息");
	}

	@Override
	public void InitView() {
		payCountText = (TextView) findViewById(R.id.tv_order_pay_count_name);
		totalQuantityText = (TextView) findViewById(R.id.tv_order_result_total_quan);
		orderCodeListView = (ListView) findViewById(R.id.order_code_listview);
		orderCodeAdapter = new OrderCodeAdapter(this, orderTickets, false);
		orderCodeListView.setAdapter(orderCodeAdapter);
		submitButton = (Button) findViewById(R.id.submit_order_pay_btn);
		submitButton.setOnClickListener(new ResultPhoneClickListener(this));
		errorRightText = (TextView) this.findViewById(R.id.tv_order_erro_right);
		// 隐藏右上角文字
		errorRightText.setVisibility(View.GONE);
	}

	@Override
	public void InitDate() {
		initDialog();
	}

	public void initDialog() {
		// Built once from InitDate and kept in dialogView. Back and touches outside cannot dismiss
		// it, so only its positive or negative listener closes it.
		dialogView = new BiHuDialogView.Builder(this)
				.setCancelable(false)
				.setTsingDescrition("客服电话:4000-000-000")
				.setPositiveButton("确定", new ResultPhoneDialogPositiveListener(this))
				.setNegativeButton("取消", new ResultPhoneDialogNegativeListener(this))
				.create();
		dialogView.setCanceledOnTouchOutside(false);

	}

	/**
	 * 加载订单信息
	 * @param context
	 */
	final void loadOrder(Context context) {
		// The order id is concatenated without encoding. The response is parsed into a
		// PayOrderEntity and handed to OrderResultCallback along with this activity.
		String url = "http://orders.example/api/Orders/Get?orderId=" + orderId;
		GalHttpRequest
				.requestWithURL(OrderResultInfoActivity.this, url, false, null)
				.startAsynRequestObject(PayOrderEntity.class,
						new OrderResultCallback(this, OrderResultInfoActivity.this));
	}

	@Override
	public void InitTitleBar() {
		backImage = (ImageView) findViewById(R.id.title_back_iv);
		titleText = (TextView) findViewById(R.id.title_name);
		backImage.setOnClickListener(new ResultBackClickListener(this));
		titleText.setText("支付结果");

	}

	
	
	//---------------网络广播-----------------------------

	private void registerNetworkReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		connectionReceiver = new ConnectionChangeReceiver();
		registerReceiver(connectionReceiver, intentFilter);

	}

	private void unregisterNetworkReceiver() {
		unregisterReceiver(connectionReceiver);

	}

	ConnectionChangeReceiver connectionReceiver;

	public class ConnectionChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// 设备可能没有移动网络或 WiFi，此时对应信息为 null
			if ((mobNetInfo == null || !mobNetInfo.isConnected())
					&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				// Reached only when neither mobile nor WiFi reports connected. For the sequence
				// offline, offline, online, offline, the toast appears on the first and fourth
				// broadcasts only: the flag blocks the second, and the online broadcast clears it.
				if (noNetworkNotified) {

					noNetworkNotified = true;
				} else {
					// Dismisses the loading dialog so the user is not left behind a spinner while
					// offline.
					hideOrderWaiter();
					BiHuToast.showNoWiftToast(OrderResultInfoActivity.this);
					noNetworkNotified = true;
				}
			} else {
				noNetworkNotified = false;
			}

		}

	}
}
