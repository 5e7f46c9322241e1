/*
 * Shows the details of one order. onCreate reads the order id and page source, builds the views
 * and registers a connectivity receiver. If the network is up, it also shows a progress dialog and
 * requests the order, passing the parsed PayOrderEntity to DetailsOrderCallback. The code list
 * section starts hidden, and its adapter is bound to an initially empty ticket list. Clicks on the
 * order item, the car-types row and the back image each go to their own listener class, which
 * receives this activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.adapter.OrderCodeAdapter;
import com.obtenix.yangche.domain.entity.OrderTicketEntity;
import com.obtenix.yangche.domain.entity.PayOrderEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.widget.BihuProgressDialog;
import com.obtenix.yangche.widget.RemoteImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class OrderUnCommentDetailsActivity extends BaseActivity {

	private ImageView backImage;
	TextView itemContentText;
	TextView codeTypesText;
	private TextView carNameText;
	TextView itemPriceText;
	TextView timeText;
	RemoteImageView carImage;
	BihuProgressDialog progressDialog;
	String orderId;
	private ListView orderCodeListView;
	private RelativeLayout orderItemLayout;
	/**
	 * Backing list handed to orderCodeAdapter in InitView; it is empty at start.
	 */
	private ArrayList<OrderTicketEntity> orderTickets = new ArrayList<OrderTicketEntity>();
	OrderCodeAdapter orderCodeAdapter;
	/**
	 * Not assigned within this class, so it is null until set from elsewhere in the package.
	 */
	PayOrderEntity orderEntity;
	Handler handler = new DetailsHandler(this);
	/**
	 * Limits the offline toast to one per outage; it is cleared by any broadcast that finds a
	 * connection.
	 */
	boolean noNetworkNotified = false;
	private RelativeLayout carTypesLayout;
	LinearLayout listLayout;
	String pageSource;

	/**
	 * Depends on progressDialog, which InitView creates, so it is valid only after InitView has
	 * run.
	 */
	public void setOrderWaiter(String message) {
		progressDialog.showDialog("", message, true);
	}

	public void hideOrderWaiter() {
		progressDialog.dismisssDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_uncomment_detail_info);
		orderId = getIntent().getStringExtra("orderId");
		pageSource = getIntent().getStringExtra("PAGE");
		InitView();
		InitTitleBar();
		InitDate();
		registerNetworkReceiver();
		if (NetInfo.isNetworkAvailable(this)) {
			setOrderWaiter("获取订单信息");
			loadOrder(this);
		} else {
			BiHuToast.showNoWiftToast(this);
		}

	}

	@Override
	public void InitView() {
		// 加载进度框
		progressDialog = new BihuProgressDialog(this);
		itemContentText = (TextView) findViewById(R.id.tv_order_uncomment_item_content);
		itemPriceText = (TextView) findViewById(R.id.tv_order_uncomment_item_price);
		carImage = (RemoteImageView) findViewById(R.id.order_uncomment_left_imgview1);
		codeTypesText = (TextView) findViewById(R.id.tv_order_uncoment_types_code);
		timeText = (TextView) findViewById(R.id.tv_order_uncoment_time);
		carNameText = (TextView) findViewById(R.id.tv_car_pingjia_name);
		listLayout = (LinearLayout) findViewById(R.id.ll_listview);
		// The ticket list section begins hidden; nothing in this class makes it visible again.
		listLayout.setVisibility(View.GONE);
		orderCodeListView = (ListView) findViewById(R.id.order_code_uncomment_listview);
		orderCodeAdapter = new OrderCodeAdapter(this, orderTickets, true);
		orderCodeListView.setAdapter(orderCodeAdapter);
		orderItemLayout = (RelativeLayout) findViewById(R.id.ll_order_item);
		orderItemLayout
				.setOnClickListener(new DetailsItemClickListener(this));
		carTypesLayout = (RelativeLayout) findViewById(R.id.rl_car_types);
		carTypesLayout.setOnClickListener(new DetailsCommentClickListener(this));

	}

	ConnectionChangeReceiver connectionReceiver;

	// ---------------初始化数据-------------------
	@Override
	public void InitDate() {

	}

	@Override
	public void InitTitleBar() {
		// Only the back image is wired here; this screen sets no title text.
		backImage = (ImageView) findViewById(R.id.title_back_iv);
		backImage.setOnClickListener(new DetailsBackClickListener(this));
	}

	private void loadOrder(Context context) {
		// The order id is concatenated without encoding, and a null id produces a URL ending in
		// the text null.
		String url = "http://orders.example/api/Orders/Get?orderId=" + orderId;
		GalHttpRequest
				.requestWithURL(OrderUnCommentDetailsActivity.this, url,
						false, null)
				.startAsynRequestObject(PayOrderEntity.class,
						new DetailsOrderCallback(this, this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Same page name as onPageEnd in onPause, so the analytics calls pair up.
		MobclickAgent.onPageStart("未评论详情页");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("未评论详情页");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered unconditionally in onCreate.
		unregisterNetworkReceiver();
	}

	private void registerNetworkReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		connectionReceiver = new ConnectionChangeReceiver();
		registerReceiver(connectionReceiver, intentFilter);

	}

	private void unregisterNetworkReceiver() {
		unregisterReceiver(connectionReceiver);

	}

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
				// Runs only when neither mobile nor WiFi is connected. The first such broadcast
				// hides the dialog and shows the toast, and later ones do nothing until a
				// connected broadcast resets the flag.
				if (noNetworkNotified) {

					noNetworkNotified = true;
				} else {
					hideOrderWaiter();
					BiHuToast
							.showNoWiftToast(OrderUnCommentDetailsActivity.this);
					noNetworkNotified = true;
				}
			} else {
				noNetworkNotified = false;
			}

		}

	}
}
