/*
 * Shows an order confirmation screen for one service item: three query values are read from the
 * "order_url" extra and sent with the stored car's line to a cart endpoint, whose reply fills the
 * name, unit price, quantity switcher and total. A signed-in user submits the order directly,
 * while a guest types an 11-character phone and a 4-character code, asks for a code under a
 * 60-second resend countdown, logs in, has the returned user and login state stored, and then the
 * same order is placed. onCreate must run InitTitleBar, InitHttpData, InitView and InitDate in
 * that order, because InitHttpData fills the ids that postCart sends at the end of InitDate, and
 * InitDate attaches listeners to views that InitView looks up. A connectivity receiver registered
 * in onCreate and removed in onDestroy reports lost network once per outage.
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
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.domain.entity.OrderDetailsEntity;
import com.obtenix.yangche.domain.entity.OrderStateEntity;
import com.obtenix.yangche.domain.entity.UserEnity;
import com.obtenix.yangche.domain.entity.UserInfoDao;
import com.obtenix.yangche.net.HttpUtils;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.LogicHttpRequestListener;
import com.obtenix.yangche.net.network.Result;
import com.obtenix.yangche.tools.AppUtils;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.tools.PhoneUtils;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.widget.BihuProgressDialog;
import com.obtenix.yangche.widget.X_PageSwitcher;
import com.obtenix.yangche.widget.X_PageSwitcher.ButtonNumberListener;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpStatus;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * Screen state is the three ids parsed from the URL, the cart reply, the stored car row and the
 * login flag that decides which button flow runs.
 */
public class OrderDetailsActivity extends BaseActivity {

	private ImageView titleBackView;
	private TextView titleNameView;

	/**
	 * Set only in postCart's success callback and null until then, so updateData may only run
	 * after that assignment.
	 */
	OrderDetailsEntity orderDetails;

	BihuProgressDialog progressDialog;

	/**
	 * Quantity picker; the value it reports is kept in currentPage and sent as the order's Number.
	 */
	private X_PageSwitcher countSwitcher;
	public TextView order_name_view;
	public TextView order_price_view;

	public TextView order_total_number_view;
	public TextView order_carlines_view;
	public TextView order_phone_view;
	public RelativeLayout user_phone_rl_view;

	public LinearLayout login_phone_view;
	public LinearLayout login_vif_view;
	public LinearLayout layout_xieyi;
	public Button order_btn;

	/**
	 * Phone and code inputs, visible only while the user is not logged in.
	 */
	EditText phoneEditText;
	EditText verificationEditText;

	Button verificationButton;
	String orderNumber;
	String orderId;
	TextView sendVerifyTextView;

	String logTag = "OrderDetailsActivity";


	private String orderUrl;
	/**
	 * Query part split on '&'; InitHttpData reads it by position, so index 0 is the service, 1 the
	 * goods type and 2 the car line, whatever the keys are called.
	 */
	private String[] urlParams;

	/**
	 * Guests carry "-1" and an empty phone, and both go into the cart request.
	 */
	public String currentUserId;
	public String currentUserPhone;
	private UserInfoDao userInfo;

	private String serviceId; //服务
	private String goodsType; //商品
	private String carLineId; //车型号

	/**
	 * First row of the car table; its brand, line and type names and ids feed the car label, the
	 * cart request and the order request.
	 */
	LoveCarInfoDao loveCarInfo;

	/**
	 * currentPage is the chosen quantity and starts at 1; maxPage is replaced by the server's
	 * maximum in updateData; orderPrice is the unit price used for the total.
	 */
	int currentPage = 1;
	int maxPage = 10;
	double orderPrice;

	/**
	 * Read from preferences in onCreate and again on each onResume; the order button's click
	 * handler branches on it.
	 */
	boolean isLoggedIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_orderdetails_activity);

		orderUrl = getIntent().getStringExtra("order_url");
		Log.d("ORDER_URL", "订单地址=" + orderUrl);

		isLoggedIn = SharedPerUtils.getInstanse(this).getUserLoginState();
		if (isLoggedIn) {
			currentUserId = SharedPerUtils.getInstanse(this).getCurrentUserId();
			currentUserPhone = SharedPerUtils.getInstanse(this).getUserPhoneNumber();
			try {
				// queryForFirst gives the first row or null on an empty table; the guest flow
				// reuses this object when it writes the phone.
				userInfo = (UserInfoDao) BiHuApplication.UserInfoDao.queryBuilder().queryForFirst();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			currentUserId = "-1";
			currentUserPhone = "";
		}

		// Example: if the text after '?' is "ServiceId=12&GoodsType=1&CarLineId=9", split gives
		// three "key=value" strings.
		if (orderUrl != null && !orderUrl.equals("")) {
			String urlDecoration = HttpUtils.getStringAfterSeparator(orderUrl, "?");
			urlParams = urlDecoration.split("&");
		}

		try {
			loveCarInfo = (LoveCarInfoDao) BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Order matters: InitHttpData needs urlParams from above, and InitDate needs the views
		// InitView finds and starts the cart request that uses the parsed ids.
		InitTitleBar();
		InitHttpData();
		InitView();
		InitDate();

		// CONNECTIVITY_ACTION is a sticky broadcast, so registering here delivers the current
		// network state at once.
		registerConnectionReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen so a login made while this screen was in the
		// background switches the button and input rows.
		refreshLoginState();
		// Page tracking start here is paired with the end call in onPause.
		MobclickAgent.onPageStart("订单详情页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("订单详情页面");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once without confirming.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; the receiver is an inner class and would
		// otherwise outlive the screen.
		unregisterConnectionReceiver();
	}

	@Override
	public void InitView() {
		progressDialog = new BihuProgressDialog(this);

		countSwitcher = (X_PageSwitcher) findViewById(R.id.tv_order_count_switch);
		countSwitcher.setButtonEnable();
		order_name_view = (TextView) findViewById(R.id.tv_order_name);
		order_price_view = (TextView) findViewById(R.id.tv_order_price);
		order_total_number_view = (TextView) findViewById(R.id.tv_order_total_money);
		order_carlines_view = (TextView) findViewById(R.id.tv_order_carlines);
		order_phone_view = (TextView) findViewById(R.id.tv_order_user_phone);
		user_phone_rl_view = (RelativeLayout) findViewById(R.id.rl_order_user);

		login_phone_view = (LinearLayout) findViewById(R.id.layout_phone);
		login_vif_view = (LinearLayout) findViewById(R.id.relativeLayout1_vif);
		layout_xieyi = (LinearLayout) findViewById(R.id.ll_xieyi);

		order_btn = (Button) findViewById(R.id.submit_order_btn);
		order_btn.setVisibility(View.VISIBLE);

		sendVerifyTextView = (TextView) findViewById(R.id.send_vif_text);
		sendVerifyTextView.setVisibility(View.GONE);

		phoneEditText = (EditText) findViewById(R.id.phone_number_et);
		verificationEditText = (EditText) findViewById(R.id.verification_num);
		verificationButton = (Button) findViewById(R.id.get_verification);
		// Declared near the bottom of the class but must be looked up here before its listener is
		// set.
		agreementView = (TextView) findViewById(R.id.xieyi);

		agreementView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(OrderDetailsActivity.this, ServiceAgreementActivity.class);
				startActivity(it);
			}
		});

		// The code button starts gray and disabled; the phone watcher in InitDate enables it once
		// 11 characters are typed.
		verificationButton.setBackgroundColor(getResources().getColor(R.color.login_gray));
		verificationButton.setClickable(false);
		verificationButton.setEnabled(false);

	}

	private void showLoadingDialog() {
		progressDialog.showNormalDialog();
	}

	private void dismissLoadingDialog() {
		progressDialog.dismissNormalDialog();
	}

	/**
	 * Message dialog shown around cart and order requests; hideOrderWaiter closes it from the
	 * callbacks and the network receiver.
	 */
	public void setOrderWaiter(String message) {
		progressDialog.showDialog("", message, true);
	}

	public void hideOrderWaiter() {
		progressDialog.dismisssDialog();
	}

	public void InitHttpData() {

		// Each value is the text after the first '='; "ServiceId=12" has '=' at 9, so substring
		// from 10 gives "12". With no '=', indexOf returns -1 and the whole string is kept.
		serviceId = urlParams[0].substring(urlParams[0].indexOf("=") + 1, urlParams[0].length()); //服务
		goodsType = urlParams[1].substring(urlParams[1].indexOf("=") + 1, urlParams[1].length()); //商品
		carLineId = urlParams[2].substring(urlParams[2].indexOf("=") + 1, urlParams[2].length()); //车型号
		Log.d(logTag, "ServiceId=" + serviceId + "GoodsType=" + goodsType + "CarLine=" + carLineId);
	}

	@Override
	public void InitTitleBar() {

		titleBackView = (ImageView) findViewById(R.id.title_back_iv);
		titleNameView = (TextView) findViewById(R.id.title_name);

		titleBackView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleNameView.setText("提交订单");
	}

	public void updateData() {

		// Fills the screen from the cart reply; the total starts as one unit's price and the
		// switcher listeners rewrite it when the count changes.
		countSwitcher.setNextButtonEnable(true);

		// The server's max number becomes the switcher's upper bound; Integer.valueOf throws if it
		// is not a whole number.
		maxPage = Integer.valueOf(orderDetails.getOrderInfo().getMaxNumber());

		countSwitcher.setCurrentAndSumPage(currentPage, Integer.valueOf(orderDetails.getOrderInfo().getMaxNumber()));
		order_name_view.setText(orderDetails.getOrderInfo().getServieDetailName());
		order_price_view.setText(orderDetails.getOrderInfo().getPrice() + "元");

		order_total_number_view.setText(orderDetails.getOrderInfo().getPrice() + "元");
		// Car label is brand, line and type joined by spaces.
		order_carlines_view.setText(loveCarInfo.getCarBand() + " " + loveCarInfo.getCarLine() + " " + loveCarInfo.getCarType());
		// Parsed from the same price text shown above so totals can be multiplied out.
		orderPrice = Double.valueOf(orderDetails.getOrderInfo().getPrice());


	}

	/**
	 * Switches between two layouts: logged in shows the masked phone row and an enabled red submit
	 * button; guest shows phone, code and agreement rows with a disabled gray button.
	 */
	final void refreshLoginState() {
		isLoggedIn = SharedPerUtils.getInstanse(this).getUserLoginState();
		if (isLoggedIn) {
			order_btn.setText("提交订单");
			order_btn.setEnabled(true);
			order_btn.setBackgroundColor(getResources().getColor(R.color.login_red));
			user_phone_rl_view.setVisibility(View.VISIBLE);
			// The stored phone is shown through PhoneUtils formatting, not as typed.
			order_phone_view.setText(PhoneUtils.PhoneCuttingToString(SharedPerUtils.getInstanse(this).getUserPhoneNumber()));
			login_phone_view.setVisibility(View.GONE);
			login_vif_view.setVisibility(View.GONE);
			layout_xieyi.setVisibility(View.GONE);

		} else {
			// The guest button stays disabled until the code watcher sees both fields complete.
			order_btn.setEnabled(false);
			order_btn.setBackgroundColor(getResources().getColor(R.color.login_gray));
			order_btn.setText("快捷下单");
			user_phone_rl_view.setVisibility(View.GONE);
			login_phone_view.setVisibility(View.VISIBLE);
			login_vif_view.setVisibility(View.VISIBLE);
			layout_xieyi.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void InitDate() {
		// Both directions report the new count, so next and previous listeners do the same work:
		// store the count and recompute the total.
		countSwitcher.setNextListener(new ButtonNumberListener() {

			@Override
			public void set(int i) {
				currentPage = i;
				// Example: unit price 35.5 and count 3 give 106.5, formatted as "106.50元".
				order_total_number_view.setText(String.format("%.2f", orderPrice * i) + "元");
			}
		});

		countSwitcher.setPreviousListener(new ButtonNumberListener() {

			@Override
			public void set(int i) {
				currentPage = i;
				order_total_number_view.setText(String.format("%.2f", orderPrice * i) + "元");
			}
		});

		phoneEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {


			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the trimmed length is checked; 11 characters of any kind enable the code
				// button.
				if (phoneEditText.getText().toString().trim().length() == 11) {
					verificationButton.setBackgroundColor(getResources().getColor(R.color.send_verify_code));
					verificationButton.setClickable(true);
					verificationButton.setEnabled(true);
				} else {
					verificationButton.setBackgroundColor(getResources().getColor(R.color.login_gray));
					verificationButton.setClickable(false);
					verificationButton.setEnabled(false);
				}
			}
		});

		verificationEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {


			}

			@Override
			public void afterTextChanged(Editable s) {
				// The guest button needs both an 11-character phone and a 4-character code;
				// editing either field below length turns it gray again.
				if (phoneEditText.getText().toString().trim().length() == 11 && verificationEditText.getText().toString().trim().length() == 4) {
					order_btn.setEnabled(true);
					order_btn.setBackgroundColor(getResources().getColor(R.color.login_red));
				} else {
					order_btn.setEnabled(false);
					order_btn.setBackgroundColor(getResources().getColor(R.color.login_gray));
				}
			}
		});

		verificationButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The countdown starts before the request and regardless of network, so the button
				// stays locked for the full period even when no request is sent.
				timehandler.postDelayed(countdownRunnable, 1000);
				verificationButton.setClickable(false);
				verificationButton.setEnabled(false);
				verificationButton.setBackgroundColor(getResources().getColor(R.color.login_gray));
				if (NetInfo.isNetworkAvailable(OrderDetailsActivity.this)) {
					requestVerifyCode(OrderDetailsActivity.this, phoneEditText.getText().toString());
				} else {
					BiHuToast.showNoWiftToast(OrderDetailsActivity.this);
				}

			}

		});




		order_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A logged-in user orders at once; a guest first gets the typed phone stored, then
				// logs in, and the login callback places the order.
				if (isLoggedIn == true) {
					setOrderWaiter("正在下单...");
					placeOrder();
				} else {
					try {

						// All user rows are deleted before one is written, so the table holds only
						// the guest's phone; userInfo is null here when onCreate found no row.
						Dao<UserInfoDao, Integer> mDao = BiHuApplication.UserInfoDao;
						DeleteBuilder<UserInfoDao, Integer> deleteBuilder = mDao.deleteBuilder();
						deleteBuilder.delete();

						if (userInfo == null) {
							userInfo = new UserInfoDao();
						}
						userInfo.setUserMobile(phoneEditText.getText().toString());
						mDao.createOrUpdate(userInfo);
						Log.d("UserInfoDao", userInfo.toString());

					} catch (SQLException e) {
						e.printStackTrace();
					}

					// "0" is sent as the login's Code field.
					loginWithPhone(OrderDetailsActivity.this, phoneEditText.getText().toString(), verificationEditText.getText().toString(), "0");
				}
			}
		});
		// Cart request runs last, after all listeners exist; the message dialog stays up until
		// postCart's callback or the network receiver hides it.
		if (NetInfo.isNetworkAvailable(this)) {
			setOrderWaiter("正在下单...");
			postCart(this);
		} else {
			BiHuToast.showNoWiftToast(this);
		}

	}

	/**
	 * Seconds left before a new code may be requested; reset to 60 when the countdown ends so the
	 * next click starts over.
	 */
	int countdownSeconds = 60;
	public Handler timehandler = new Handler();
	Runnable countdownRunnable = new Runnable() {

		@Override
		public void run() {
			// Each tick subtracts one and reposts itself after 1000 ms; from 60 the label shows 59
			// down to 0, about one minute, and at 0 the button is re-enabled and relabeled.
			countdownSeconds = countdownSeconds - 1;
			verificationButton.setText(countdownSeconds + "秒再获取");
			if (countdownSeconds > 0) {
				timehandler.postDelayed(countdownRunnable, 1000);
			} else {
				verificationButton.setBackgroundColor(getResources().getColor(R.color.send_verify_code));
				verificationButton.setText("重新获取验证码");
				verificationButton.setClickable(true);
				verificationButton.setEnabled(true);
				verificationButton.setBackgroundColor(getResources().getColor(R.color.send_verify_code));
				countdownSeconds = 60;
			}

		}
	};

	/**
	 * Goods types 1 and 3 use the regular cart endpoint and 2 and 4 the beauty cart endpoint;
	 * Integer.valueOf throws if goodsType is not a whole number.
	 */
	private void postCart(Context context){
		String url = "";
		int type = Integer.valueOf(goodsType);
		switch (type){
			case 1:
			case 3:
				url = "http://oc.carcare.example/api/Cart/PostCart";
				break;
            case 2:
			case 4:
				url = "http://oc.carcare.example/api/Cart/PostBeautyCart";
				break;
		}
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("ServiceId", serviceId);
		mHashMap.put("carLineId", carLineId);
		mHashMap.put("MerchantName", "3");
		mHashMap.put("UserId", currentUserId);
		mHashMap.put("Mobile", currentUserPhone);
		mHashMap.put("CarLineName", loveCarInfo.getCarLine());
		mHashMap.put("q", "7");
		// The false flag is passed through to GalHttpRequest unchanged.
		GalHttpRequest.requestWithURL(this, url, mHashMap, false)
				.startAsynRequestObject(
						OrderDetailsEntity.class,
						new LogicHttpRequestListener<OrderDetailsEntity>(this) {
							@Override
							public void onSuccess(OrderDetailsEntity result) {
								// Success depends on the status field inside the reply body, not
								// only on the transport result; on success the reply is stored
								// before updateData reads it.
								if (result.getStatus() == HttpStatus.SC_OK) {
									Log.d("orders-info", result.getOrderInfo().toString());
									orderDetails = result;
									updateData();
									hideOrderWaiter();
									updateData();
								} else {
									// A non-OK status shows the reply's code in a toast and closes
									// the dialog, leaving the screen unfilled.
									BiHuToast.showRequestErroToast(OrderDetailsActivity.this, result.getCode());
									hideOrderWaiter();
								}

							}

							@Override
							public void onError(Result errcode) {
								BiHuToast.showRequestErroToast(OrderDetailsActivity.this, errcode);
								hideOrderWaiter();
							}
						});
	}

	/**
	 * The phone is appended to the query string as typed; a successful reply needs no handling
	 * because the countdown already runs.
	 */
	final void requestVerifyCode(Context context, String phoneNumber) {
		GalHttpRequest.requestWithURL(this, "http://uc.carcare.example/api/Account/GetVerifyCode?mobile=" + phoneNumber, false, null)
				.startAsynRequestObject(Object.class, new LogicHttpRequestListener<Object>(this) {
					@Override
					public void onSuccess(Object result) {

					}

					@Override
					public void onError(Result result) {
						// HTTP 406 gets the rate-limit message; any other failure code gets the
						// general server error toast.
						switch (result.getCode()) {
							case HttpStatus.SC_NOT_ACCEPTABLE:
								Toast.makeText(OrderDetailsActivity.this, "验证码在六十秒内只能发送一次\n\r10分钟内验证码3次有效", Toast.LENGTH_SHORT).show();
								break;

							default:
								Toast.makeText(OrderDetailsActivity.this, "验证服务器异常", Toast.LENGTH_SHORT).show();
								break;
						}

					}
				});
	}

	/**
	 * 登录成功直接提交订单
	 */
	final void loginWithPhone(final Context context, final String phoneNumber, String veriCode, String recommand) {
		// Source "3" matches the value placePlace and submitOrder send, and Version is the app's
		// version name.
		Log.d("result", "phone=" + phoneNumber + "midentity" + veriCode + "code" + recommand);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Mobile", phoneNumber);
		params.put("Midentity", veriCode);
		params.put("Code", recommand);
		params.put("Source", String.valueOf(3));
		params.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));

		GalHttpRequest.requestWithURL(this, "http://uc.carcare.example/api/Account/PostAndroidLogin", params, false).startAsynRequestObject(UserEnity.class,
				new LogicHttpRequestListener<UserEnity>(this) {
					@Override
					public void onSuccess(UserEnity result) {
						// Only code 200 counts as a login; the stored user rows are replaced by
						// the result, then the login flag, phone and id are saved to preferences.
						if (result.getCode() == HttpStatus.SC_OK) {
							try {
								Dao<UserEnity, Integer> mDao = BiHuApplication.UserEnityDao;
								DeleteBuilder<UserEnity, Integer> deleteBuilder = mDao.deleteBuilder();
								deleteBuilder.delete();
								mDao.createOrUpdate(result);
								Log.d("result", "MaintenanceOrderActivitySuc:" + result.toString());
							} catch (SQLException e) {
								e.printStackTrace();
							}
							SharedPerUtils.getInstanse(OrderDetailsActivity.this).setUserLoginState(true);
							SharedPerUtils.getInstanse(OrderDetailsActivity.this).setUserPhoneNumber(phoneNumber);
							SharedPerUtils.getInstanse(OrderDetailsActivity.this).setCurrentUserId(result.getUserId());


							order_phone_view.setText(PhoneUtils.PhoneCuttingToString(SharedPerUtils.getInstanse(OrderDetailsActivity.this).getUserPhoneNumber()));
							order_btn.setBackgroundColor(getResources().getColor(R.color.login_red));
							order_btn.setText("提交订单");

							user_phone_rl_view.setVisibility(View.VISIBLE);
							user_phone_rl_view.setVisibility(View.VISIBLE);
							order_phone_view.setVisibility(View.VISIBLE);
							login_phone_view.setVisibility(View.GONE);
							login_vif_view.setVisibility(View.GONE);
							layout_xieyi.setVisibility(View.GONE);
							// The ids are read back from preferences after they are written, and
							// placeOrder also reads the phone from there, so these writes must
							// come first.
							currentUserId = SharedPerUtils.getInstanse(OrderDetailsActivity.this).getCurrentUserId();
							currentUserPhone = SharedPerUtils.getInstanse(OrderDetailsActivity.this).getUserPhoneNumber();
							placeOrder();
						} else {
							// Any non-200 code is reported as a wrong verification code.
							Toast.makeText(OrderDetailsActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onError(Result result) {
						Toast.makeText(OrderDetailsActivity.this, "服务器异常" + result.getCode(), Toast.LENGTH_SHORT).show();
					}
				});
	}

	final void placeOrder() {
		// Quantity is currentPage, platform is "3", and serviceId is passed both as the order's
		// ServiceId and as its ServiceTypeId.
		submitOrder(OrderDetailsActivity.this, serviceId, String.valueOf(currentPage), String.valueOf(3), carLineId, loveCarInfo.getCarBandID(), loveCarInfo.getCarBand(), loveCarInfo.getCarTypeID(), loveCarInfo.getCarType(), loveCarInfo.getCarLine(), SharedPerUtils.getInstanse(OrderDetailsActivity.this).getUserPhoneNumber(), serviceId, goodsType);
	}

	public void submitOrder(final Context context, String oId, String number, String orderPlatform, String carlineId, String carBrandId, String carBrandName, String carTypeId, String carTypeName, String carLineName, String mobile, String serviceId, String goodsType) {
		Log.d("submint", "submitOrder");

		// Each argument maps to one form field; the car fields come from the stored car row
		// through placeOrder.
		HashMap<String, String> orderParams = new HashMap<String, String>();
		orderParams.put("ServiceId", oId);
		orderParams.put("Number", number);
		orderParams.put("OrderPlatform", orderPlatform);
		orderParams.put("CarLineId", carlineId);
		orderParams.put("Carbrandid", carBrandId);
		orderParams.put("Carbrandname", carBrandName);
		orderParams.put("CarTypeId", carTypeId);
		orderParams.put("Cartypename", carTypeName);
		orderParams.put("CarCarLinename", carLineName);
		orderParams.put("Mobile", mobile);
		orderParams.put("ServiceTypeId", serviceId);
		orderParams.put("GoodsType", goodsType);
		orderParams.put("Source", String.valueOf(3));
		orderParams.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));
		// The true flag is passed through to GalHttpRequest unchanged.
		GalHttpRequest.requestWithURL(this, "http://oc.carcare.example/api/Orders/Post", orderParams, true)
				.startAsynRequestObject(OrderStateEntity.class,
						new LogicHttpRequestListener<OrderStateEntity>(this) {
							@Override
							public void onSuccess(OrderStateEntity one) {
								// The dialog closes on every reply; only code 200 closes the
								// screen, other codes stay with a toast showing the code.
								hideOrderWaiter();
								if (one.getCode() == HttpStatus.SC_OK) {
									Toast.makeText(OrderDetailsActivity.this, "下单成功", Toast.LENGTH_SHORT).show();
									finish();
								} else {
									Toast.makeText(OrderDetailsActivity.this, "下单失败" + one.getCode(), Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onError(Result result) {
								hideOrderWaiter();
								BiHuToast.showRequestErroToast(OrderDetailsActivity.this, result);
							}
						});
	}


	private TextView agreementView;


	/**
	 * Message codes for mHandler; only MESSAGE_UPDATE_LOGIN_SUCSESS triggers work, a code request
	 * for currentUserPhone.
	 */
	public static final int MESSAGE_UPDATE_VERIFY = 0X101;
	public static final int MESSAGE_UPDATE_ORDER = 0X102;
	public static final int MESSAGE_UPDATE_LOGIN_SUCSESS = 0X103;
	public static final int MESSAGE_UPDATE_ORDER_SUCSESS = 0X104;
	public static final int MESSAGE_UPDATE_LOGIN_FAIL = 0X105;
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_UPDATE_LOGIN_SUCSESS:
					requestVerifyCode(OrderDetailsActivity.this, currentUserPhone);
					break;

				case MESSAGE_UPDATE_VERIFY:
					break;

			}
		}
	};

	/**
	 * True once an outage has been reported, so repeated broadcasts while offline do not repeat
	 * the toast; reset when either network connects.
	 */
	boolean networkLost = false;

	private void registerConnectionReceiver() {
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		connectionReceiver = new ConnectionChangeReceiver();
		registerReceiver(connectionReceiver, filter);

	}

	private void unregisterConnectionReceiver() {
		unregisterReceiver(connectionReceiver);
	}

	ConnectionChangeReceiver connectionReceiver;

	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// a device without a mobile or wifi radio reports no info for that type
			if ((activeNetInfo == null || !activeNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				// Only the first broadcast of an outage hides the dialog and shows the no-network
				// toast; later ones just keep the flag set.
				if (networkLost) {
					networkLost = true;
				} else {
					hideOrderWaiter();
					BiHuToast.showNoWiftToast(OrderDetailsActivity.this);
					networkLost = true;
				}
			} else {
				// Either mobile or Wi-Fi connected ends the outage, so the next loss is reported
				// again.
				networkLost = false;
			}
		}
	}
}
