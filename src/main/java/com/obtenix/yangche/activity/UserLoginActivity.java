/*
 * Logs in with a phone number and an SMS code. InitDate wires a length watcher that colours the
 * buttons, a code button that starts a 60-second countdown and calls requestVerifyCode, and a
 * login button that calls loginWithPhone. A successful login stores the user in the database and
 * in SharedPerUtils. It may open the privileged topic page, then sets RESULT_OK and finishes.
 * countdownSeconds is shared by the watcher and the countdown, and onDestroy stops the countdown.
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.UserEnity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.LogicHttpRequestListener;
import com.obtenix.yangche.net.network.Result;
import com.obtenix.yangche.tools.AppUtils;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.j256.ormlite.dao.Dao;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpStatus;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * 手机号+验证码登录。Extras: "to_login" ("to_normal", or "to_tequan" with "order_url" and
 * "topic_name", which open TopicTeQuanWebActivity after the login). Callers read the result from
 * SharedPerUtils.
 */
public class UserLoginActivity extends BaseActivity {

	private ImageView titleBackView;
	private TextView titleNameView;

	EditText phoneEditText;
	EditText verificationEditText;
	Button verificationButton;
	Button loginButton;

	/**
	 * Extras read once in onCreate; orderUrl and topicName are only forwarded when toLogin is
	 * "to_tequan".
	 */
	String toLogin;
	String orderUrl;
	String topicName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_login_activity);

		toLogin = getIntent().getStringExtra("to_login");
		orderUrl = getIntent().getStringExtra("order_url");
		topicName = getIntent().getStringExtra("topic_name");

		InitTitleBar();
		InitView();
		InitDate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登录页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending tick keeps the countdown from touching the button after the page is
		// gone.
		timehandler.removeCallbacks(countdownRunnable);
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

		titleNameView.setText("登录");
	}

	@Override
	public void InitView() {
		phoneEditText = (EditText) findViewById(R.id.phone_number_et);
		verificationEditText = (EditText) findViewById(R.id.verification_num);
		verificationButton = (Button) findViewById(R.id.get_verification);
		loginButton = (Button) findViewById(R.id.submint_btn);
	}

	@Override
	public void InitDate() {
		// The buttons turn red once the number (and the code) have their full length; a click
		// before that is refused with a message.
		TextWatcher lengthWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A number is ready only at exactly 11 trimmed characters.
				boolean phoneReady = phoneEditText.getText().toString().trim().length() == 11;
				// countdownSeconds is 60 only when no countdown runs. During a countdown, for
				// example at 45, typing leaves the code button grey.
				if (countdownSeconds == 60) {
					verificationButton.setBackgroundColor(getResources().getColor(phoneReady ? R.color.login_red : R.color.login_gray));
				}
				// The login button turns red only when the number is ready and the code has
				// exactly 4 characters.
				boolean codeReady = verificationEditText.getText().toString().trim().length() == 4;
				loginButton.setBackgroundColor(getResources().getColor(phoneReady && codeReady ? R.color.login_red : R.color.login_gray));
			}
		};
		// One watcher serves both fields, so a change in either one recolours both buttons.
		phoneEditText.addTextChangedListener(lengthWatcher);
		verificationEditText.addTextChangedListener(lengthWatcher);

		verificationButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String phoneNumber = phoneEditText.getText().toString().trim();
				if (phoneNumber.length() != 11) {
					Toast.makeText(UserLoginActivity.this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!NetInfo.isNetworkAvailable(UserLoginActivity.this)) {
					BiHuToast.showNoWiftToast(UserLoginActivity.this);
					return;
				}
				// The button is disabled and greyed before the request, and the countdown runs
				// whether or not the code request succeeds.
				verificationButton.setEnabled(false);
				verificationButton.setBackgroundColor(getResources().getColor(R.color.login_gray));
				// The first tick comes after one second; each tick schedules the next one.
				timehandler.postDelayed(countdownRunnable, 1000);
				requestVerifyCode(phoneNumber);
			}
		});

		loginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String phoneNumber = phoneEditText.getText().toString().trim();
				String veriCode = verificationEditText.getText().toString().trim();
				if (phoneNumber.length() != 11) {
					Toast.makeText(UserLoginActivity.this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
				} else if (veriCode.length() != 4) {
					Toast.makeText(UserLoginActivity.this, "请输入4位验证码", Toast.LENGTH_SHORT).show();
				} else if (!NetInfo.isNetworkAvailable(UserLoginActivity.this)) {
					BiHuToast.showNoWiftToast(UserLoginActivity.this);
				} else {
					loginWithPhone(phoneNumber, veriCode, "0");
				}
			}
		});
	}

	/**
	 * 60 means idle; values from 1 to 59 mean a countdown is running.
	 */
	int countdownSeconds = 60;
	public Handler timehandler = new Handler();
	Runnable countdownRunnable = new Runnable() {

		@Override
		public void run() {
			// Ticks go 60 to 59, showing 59, down to 1. The tick that reaches 0 restores the
			// label, re-enables the button and resets the count to 60, so the wait is about 60
			// seconds.
			countdownSeconds = countdownSeconds - 1;
			if (countdownSeconds > 0) {
				verificationButton.setText(countdownSeconds + "秒再获取");
				timehandler.postDelayed(countdownRunnable, 1000);
			} else {
				verificationButton.setText("重新获取验证码");
				verificationButton.setEnabled(true);
				verificationButton.setBackgroundColor(getResources().getColor(R.color.login_red));
				countdownSeconds = 60;
			}
		}
	};

	final void requestVerifyCode(String phoneNumber) {
		// The phone number is passed as the mobile query parameter of a GET-style address.
		GalHttpRequest.requestWithURL(this, "http://uc.carcare.example/api/Account/GetVerifyCode?mobile=" + phoneNumber, false, null)
				.startAsynRequestObject(Object.class, new LogicHttpRequestListener<Object>(this) {
					@Override
					public void onSuccess(Object result) {
						Toast.makeText(UserLoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(Result result) {
						// A 406 answer gets the server's rate-limit message; every other error
						// code gets a generic server-error toast.
						switch (result.getCode()) {
							case HttpStatus.SC_NOT_ACCEPTABLE:
								Toast.makeText(UserLoginActivity.this, "验证码在六十秒内只能发送一次\n\r10分钟内验证码3次有效", Toast.LENGTH_SHORT).show();
								break;

							default:
								Toast.makeText(UserLoginActivity.this, "验证服务器异常", Toast.LENGTH_SHORT).show();
								break;
						}
					}
				});
	}

	/**
	 * recommand is sent as Code; the login button always passes "0".
	 */
	final void loginWithPhone(final String phoneNumber, String veriCode, String recommand) {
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
						// Any body code other than 200 is reported as a wrong verification code,
						// and the page stays open.
						if (result.getCode() != HttpStatus.SC_OK) {
							Toast.makeText(UserLoginActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
							return;
						}
						try {
							Dao<UserEnity, Integer> mDao = BiHuApplication.UserEnityDao;
							// Every stored user is deleted before saving, so the table holds only
							// the user who just logged in. A SQLException is only logged, and the
							// login still completes.
							mDao.deleteBuilder().delete();
							mDao.createOrUpdate(result);
						} catch (SQLException e) {
							e.printStackTrace();
						}
						// These preferences are what callers read to learn the login state, the
						// phone number and the current user id.
						SharedPerUtils.getInstanse(UserLoginActivity.this).setUserLoginState(true);
						SharedPerUtils.getInstanse(UserLoginActivity.this).setUserPhoneNumber(phoneNumber);
						SharedPerUtils.getInstanse(UserLoginActivity.this).setCurrentUserId(result.getUserResponse().getUserId());
						Toast.makeText(UserLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

						// With "to_tequan", the privileged topic page is opened with the forwarded
						// extras before this page finishes.
						if ("to_tequan".equals(toLogin)) {
							Intent intent = new Intent(UserLoginActivity.this, TopicTeQuanWebActivity.class);
							intent.putExtra("order_url", orderUrl);
							intent.putExtra("topic_name", topicName);
							intent.putExtra("to_tequan", "to_tequan");
							startActivity(intent);
						}
						// RESULT_OK is set on every successful login, so a caller that started
						// this page for a result can react.
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onError(Result result) {
						// A request failure shows the error code and leaves the page open for
						// another try.
						Toast.makeText(UserLoginActivity.this, "服务器异常" + result.getCode(), Toast.LENGTH_SHORT).show();
					}
				});
	}
}
