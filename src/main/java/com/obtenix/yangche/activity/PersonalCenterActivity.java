/*
 * Shows the personal-center screen, switching between a logged-out and a logged-in layout
 * according to the login state stored through SharedPerUtils, and sends taps on its rows to the
 * order, car, settings or login screens. InitView binds the views and this activity as their click
 * listener, then InitDate reads the login state and draws the layout through updateLoginLayout.
 * The order rows need a login: while isLogin is false they open UserLoginActivity for a result
 * instead of the order list. onActivityResult and onResume re-read the stored state, so a login
 * made on the other screen shows here on return.
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.PhoneUtils;
import com.obtenix.yangche.tools.SharedPerUtils;

public class PersonalCenterActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request code for the login screen; onActivityResult redraws the layout only when this code
	 * comes back.
	 */
	private final static int RESULT_TOLOGIN = 10;
	// 未登陆时候的界面
	private LinearLayout nologin_Layout;
	// 登陆后的界面
	private LinearLayout userlogin_Layout;
	// 点击登陆的按钮
	private Button login_Btn;
	// 头像的ImageView
	private ImageView photo_IV;
	// 用户名的TextView
	private TextView userName_TV;
	// 未消费 待支付 待点评的Layout
	private LinearLayout noUse_Layout, waitPay_Layout, waitPing_Layout;
	// 未消费 待支付 待点评订单数量 的TextView
	private TextView noUse_count_tv, waitPay_count_tv, waitPing_count_tv;
	// 所有订单 我的车辆 设置的Layout
	private RelativeLayout all_order_Layout, my_car_Layout, seetings_Layout;
	// 以上订单的数量
	private int count_nouse = 0, count_waitpay = 0, count_waitping = 0;
	// 是否登陆
	private boolean isLogin = false;

	// TitleBar
	private TextView title_name_tview;
	private ImageView back_iview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_personal_center_activity);
		InitTitleBar();
		// InitView must run after setContentView because it looks its views up in that layout.
		InitView();
	}

	@Override
	public void InitTitleBar() {

	}

	@Override
	public void InitView() {
		nologin_Layout = (LinearLayout) findViewById(R.id.ll_pcenter_nologin);
		userlogin_Layout = (LinearLayout) findViewById(R.id.ll_pcenter_userlogin);
		login_Btn = (Button) findViewById(R.id.ib_pcenter_nologint);
		photo_IV = (ImageView) findViewById(R.id.img_pcenter_photo);
		userName_TV = (TextView) findViewById(R.id.tv_pcenter_name);
		noUse_Layout = (LinearLayout) findViewById(R.id.ll_pcenter_nouse);
		waitPay_Layout = (LinearLayout) findViewById(R.id.ll_pcenter_waitpay);
		waitPing_Layout = (LinearLayout) findViewById(R.id.ll_pcenter_waitping);
		noUse_count_tv = (TextView) findViewById(R.id.tv_pcenter_nouse_count);
		waitPay_count_tv = (TextView) findViewById(R.id.tv_pcenter_waitpay_count);
		waitPing_count_tv = (TextView) findViewById(R.id.tv_pcenter_waitping_count);
		all_order_Layout = (RelativeLayout) findViewById(R.id.ll_pcenter_all_ding);
		my_car_Layout = (RelativeLayout) findViewById(R.id.ll_pcenter_my_car);
		seetings_Layout = (RelativeLayout) findViewById(R.id.ll_pcenter_seetings);

		// Every clickable row shares this activity's onClick, which tells them apart by view id.
		login_Btn.setOnClickListener(this);
		noUse_Layout.setOnClickListener(this);
		waitPay_Layout.setOnClickListener(this);
		waitPing_Layout.setOnClickListener(this);
		all_order_Layout.setOnClickListener(this);
		my_car_Layout.setOnClickListener(this);
		seetings_Layout.setOnClickListener(this);

		// Runs last because updateLoginLayout writes to the views bound above; calling it earlier
		// would use unset fields.
		InitDate();

	}

	@Override
	public void InitDate() {
		isLogin = SharedPerUtils.getInstanse(this).getUserLoginState();
		updateLoginLayout(isLogin);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 登陆
		case R.id.ib_pcenter_nologint:
			Intent toLogin = new Intent(PersonalCenterActivity.this,
					UserLoginActivity.class);
			startActivityForResult(toLogin,RESULT_TOLOGIN);
			break;
		// 未消费的
		case R.id.ll_pcenter_nouse:
			// Without a login the tap opens the login screen and returns before the order screen
			// is started.
			if (!isLogin) {
				Intent toLogin2 = new Intent(PersonalCenterActivity.this,
						UserLoginActivity.class);
				startActivityForResult(toLogin2,RESULT_TOLOGIN);
				return;
			}

			Intent nousetoMyOrder = new Intent(PersonalCenterActivity.this,
					PersonalAllOrderActivity.class);
			// The "currentIndex" extra picks the order tab: 0 all orders, 1 not consumed, 2
			// waiting for payment, 3 waiting for review, matching the row comments here.
			nousetoMyOrder.putExtra("currentIndex", 1);
			startActivity(nousetoMyOrder);
			break;
		// 待支付
		case R.id.ll_pcenter_waitpay:

			if (!isLogin) {
				Intent toLogin3 = new Intent(PersonalCenterActivity.this,
						UserLoginActivity.class);
				startActivityForResult(toLogin3,RESULT_TOLOGIN);
				return;
			}

			Intent waitpaytoMyOrder = new Intent(PersonalCenterActivity.this,
					PersonalAllOrderActivity.class);
			waitpaytoMyOrder.putExtra("currentIndex", 2);
			startActivity(waitpaytoMyOrder);
			break;
		// 待点评
		case R.id.ll_pcenter_waitping:
			if (!isLogin) {
				Intent toLogin4 = new Intent(PersonalCenterActivity.this,
						UserLoginActivity.class);
				startActivityForResult(toLogin4,RESULT_TOLOGIN);
				return;
			}

			Intent waitpingtoMyOrder = new Intent(PersonalCenterActivity.this,
					PersonalAllOrderActivity.class);
			waitpingtoMyOrder.putExtra("currentIndex", 3);
			startActivity(waitpingtoMyOrder);
			break;
		// 所有订单
		case R.id.ll_pcenter_all_ding:
			if (!isLogin) {
				Intent toLogin5 = new Intent(PersonalCenterActivity.this,
						UserLoginActivity.class);
				startActivityForResult(toLogin5,RESULT_TOLOGIN);
				return;
			}
			Intent alltoMyOrder = new Intent(PersonalCenterActivity.this,
					PersonalAllOrderActivity.class);
			alltoMyOrder.putExtra("currentIndex", 0);
			startActivity(alltoMyOrder);
			break;
		// 我的车辆
		case R.id.ll_pcenter_my_car:
			// Stores the "homecar" marker before opening the car screen; unlike the order rows
			// this row needs no login.
			SharedPerUtils.getInstanse(this).setfromchoosecar("homecar");
			Intent toMyCar = new Intent(PersonalCenterActivity.this,
					PersonalMyCarActivity.class);
			startActivity(toMyCar);
			break;
		// 设置
		case R.id.ll_pcenter_seetings:
			Intent toSeeting = new Intent(PersonalCenterActivity.this,
					PersonalSettingActivity.class);
			startActivity(toSeeting);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 由Activity返回的
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		
		super.onActivityResult(requestCode, resultCode, data);
		
		
		// The state is re-read for any returning request, but only RESULT_TOLOGIN triggers a
		// redraw.
		isLogin = SharedPerUtils.getInstanse(this).getUserLoginState();
		Log.d("onActivityResult", "requestCode="+requestCode+"resultCode"+resultCode);
		switch(requestCode)
		{
		case RESULT_TOLOGIN:
			updateLoginLayout(isLogin);
			break;
		}	
	}
	

	public void updateLoginLayout(boolean misLogin) {
		if (misLogin) {
			nologin_Layout.setVisibility(View.GONE);
			userlogin_Layout.setVisibility(View.VISIBLE);
			// The stored phone number is shown in the form returned by
			// PhoneUtils.PhoneCuttingToString, not raw.
			userName_TV.setText(PhoneUtils.PhoneCuttingToString(SharedPerUtils
					.getInstanse(PersonalCenterActivity.this)
					.getUserPhoneNumber()));
			Log.d("PhoneNumber",PhoneUtils.PhoneCuttingToString(SharedPerUtils
					.getInstanse(PersonalCenterActivity.this)
					.getUserPhoneNumber())+"======="+SharedPerUtils
					.getInstanse(PersonalCenterActivity.this)
					.getUserPhoneNumber());
			// The order counts are shown only in the logged-in layout and hidden otherwise.
			noUse_count_tv.setVisibility(View.VISIBLE);
			waitPay_count_tv.setVisibility(View.VISIBLE);
			waitPing_count_tv.setVisibility(View.VISIBLE);

		} else {
			nologin_Layout.setVisibility(View.VISIBLE);
			userlogin_Layout.setVisibility(View.GONE);
			noUse_count_tv.setVisibility(View.GONE);
			waitPay_count_tv.setVisibility(View.GONE);
			waitPing_count_tv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Android calls onActivityResult before onResume on return, so after a login the layout is
		// refreshed twice; this call also picks up state changed while another screen was on top.
		isLogin = SharedPerUtils.getInstanse(this).getUserLoginState();
		updateLoginLayout(isLogin);
	}
}
