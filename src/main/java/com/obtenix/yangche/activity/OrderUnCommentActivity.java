/*
 * Shows one order so the user can rate and comment on it. onCreate reads the order id and page
 * source, builds the views and registers a connectivity receiver. If the network is up, it also
 * shows a progress dialog and requests the order, and the result goes to UncommentOrderCallback.
 * updateView switches the screen between the comment input and an already-rated label according to
 * a status string. sendComment posts the order id, star rating, text, a fixed source code and the
 * app version, and hands the parsed ResponseInfoEnity to CommentResponseCallback.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.PayOrderEntity;
import com.obtenix.yangche.domain.entity.ResponseInfoEnity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.tools.AppUtils;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.widget.BihuProgressDialog;
import com.obtenix.yangche.widget.RemoteImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class OrderUnCommentActivity extends BaseActivity {

	private String tag = "OrderUnCommentActivity";
	static final int MESSAGE_SEND_COMMENT = 513;
	static final int MESSAGE_LOAD_ORDER = 514;
	private ImageView backImage;
	private TextView titleText;
	TextView topItemTitleText;
	TextView itemContentText;
	TextView itemOrderCountText;
	TextView itemPriceText;
	RemoteImageView carImage;
	EditText commentEdit;
	RatingBar commentRatingBar;
	/* 分享 */
	private TextView shareText;
	private LinearLayout editLayout;
	private TextView carCommentText;
	/**
	 * Not assigned within this class, so it is null until something else in the package sets it.
	 */
	PayOrderEntity orderEntity;
	private RelativeLayout orderItemLayout;
	String orderId;
	BihuProgressDialog progressDialog;
	private String commentTime;
	private String commentStatus;
	private String commentContent;
	String userId;
	String userPhone;
	private TextView commentHintText;
	private String pageSource;
	/**
	 * True while a loss of connectivity has already been reported. Only a broadcast that finds a
	 * connection clears it, so each outage produces one toast.
	 */
	boolean noNetworkNotified = false;

	/**
	 * progressDialog is created in InitView, so calling this before InitView throws a
	 * NullPointerException.
	 */
	public void setOrderWaiter(String message) {
		progressDialog.showDialog("", message, true);
	}

	public void hideOrderWaiter() {
		progressDialog.dismisssDialog();
	}

	Handler handler = new UncommentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_uncomment_detail);
		orderId = getIntent().getStringExtra("orderId");
		// Kept in pageSource, which is null when the launching intent does not supply "PAGE".
		pageSource = getIntent().getStringExtra("PAGE");
		InitView();
		InitTitleBar();
		// Empty in this class; the order is fetched directly further down in onCreate instead.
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
		topItemTitleText = (TextView) findViewById(R.id.tv_order_uncomment_top_item_title);
		itemContentText = (TextView) findViewById(R.id.tv_order_uncomment_item_content);
		itemOrderCountText = (TextView) findViewById(R.id.tv_order_uncomment_item_order_count);
		itemPriceText = (TextView) findViewById(R.id.tv_order_uncomment_item_price);
		carImage = (RemoteImageView) findViewById(R.id.order_uncomment_left_imgview1);
		commentRatingBar = (RatingBar) findViewById(R.id.rb_near_detail_comment);
		/* 分享 */
		shareText = (TextView) this.findViewById(R.id.title_share_iv);
		editLayout = (LinearLayout) findViewById(R.id.ll_edit);
		// The comment editor starts hidden; only updateView with status "true" reveals it.
		editLayout.setVisibility(View.GONE);
		carCommentText = (TextView) this.findViewById(R.id.tv_car_comment);
		orderItemLayout = (RelativeLayout) findViewById(R.id.ll_order_item);
		orderItemLayout.setOnClickListener(new UncommentItemClickListener(this));
		commentEdit = (EditText) this.findViewById(R.id.edit_content);
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
		// The title-bar share view gets CommentSubmitClickListener, and updateView shows that view
		// only together with the comment input.
		shareText.setOnClickListener(new CommentSubmitClickListener(this));
		commentRatingBar
				.setOnRatingBarChangeListener(new RatingChangeListener(this));

	}

	ConnectionChangeReceiver connectionReceiver;

	// ---------------初始化数据-------------------
	@Override
	public void InitDate() {

	}

	@Override
	public void InitTitleBar() {
		backImage = (ImageView) findViewById(R.id.title_back_iv);
		titleText = (TextView) findViewById(R.id.title_name);
		backImage.setOnClickListener(new CommentBackClickListener(this));
		titleText.setText("订单详情");

	}

	/**
	 * 根据评论状态更新视图："true" 时显示评论输入，否则显示已评价。
	 * 
	 * @param comentStatus
	 */
	public void updateView(String comentStatus) {
		// A null status leaves every view as it was, so the initial layout, with the editor
		// hidden, stays in place.
		if (comentStatus != null) {
			// Exact, case-sensitive match. "True", "TRUE" or "false" all fall into the
			// already-rated branch, which hides the input and shows the label.
			if (comentStatus.equals("true")) {
				editLayout.setVisibility(View.VISIBLE);
				commentRatingBar.setVisibility(View.VISIBLE);
				shareText.setVisibility(View.VISIBLE);
				carCommentText.setVisibility(View.GONE);

			} else {
				editLayout.setVisibility(View.GONE);
				commentRatingBar.setVisibility(View.GONE);
				carCommentText.setVisibility(View.VISIBLE);
				carCommentText.setText("已评价");
				shareText.setVisibility(View.GONE);
			}
		}
	}

	private void loadOrder(Context context) {
		// Appends orderId without encoding. The response is parsed into a PayOrderEntity and
		// passed to UncommentOrderCallback with this activity.
		String url = "http://orders.example/api/Orders/Get?orderId=" + orderId;
		GalHttpRequest
				.requestWithURL(OrderUnCommentActivity.this, url,

						false, null).startAsynRequestObject(
						PayOrderEntity.class,
						new UncommentOrderCallback(this,
								OrderUnCommentActivity.this));

	}

	/**
	 * 
	 * @param orderNo
	 *            订单编号
	 * @param star
	 *            评分
	 * @param content
	 *            评论内容
	 */
	public void sendComment(final String orderNo, final String star,
			final String content) {
		// Every value is sent as a string. A null orderNo, star or content goes into the map as a
		// null value, because HashMap accepts nulls.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("OrderId", orderNo);
		params.put("Star", star);
		params.put("Comment", content);
		// Source is always the constant "3", and Version is the app's version name taken from
		// AppUtils.
		params.put("Source", String.valueOf(3));
		params.put("Version",
				String.valueOf(AppUtils.getVersionName(getApplicationContext())));
		// The reply is parsed into a ResponseInfoEnity and given to CommentResponseCallback
		// together with this activity.
		GalHttpRequest
				.requestWithURL(OrderUnCommentActivity.this,
						"http://comments.example/api/Comment/PostAppOrderComment", params, true)
				.startAsynRequestObject(ResponseInfoEnity.class,
						new CommentResponseCallback(this,
								OrderUnCommentActivity.this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name goes to onPageStart here and to onPageEnd in onPause, so the two
		// calls pair up.
		MobclickAgent.onPageStart("评论页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("评论页面");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the unconditional registration in onCreate.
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
				// Treated as offline only when neither mobile nor WiFi is connected. Only the
				// first such broadcast after a connected one hides the dialog and shows the
				// failure toast.
				if (noNetworkNotified) {

					noNetworkNotified = true;
				} else {
					hideOrderWaiter();
					BiHuToast.showCustomToast(context, "网络连接失败，请检查网络", 2000);
					noNetworkNotified = true;
				}
			} else {
				noNetworkNotified = false;
			}

		}

	}

}
