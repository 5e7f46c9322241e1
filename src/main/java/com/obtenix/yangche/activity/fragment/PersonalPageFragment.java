/*
 * Activity behind the personal (我的) tab that switches between a logged-out and a logged-in layout.
 * It routes taps to login, the order lists, the car page, settings or a customer-service dialog.
 * Login state is read from SharedPerUtils in onResume and again after a login result, and
 * updateLoginLayout redraws the page from it. While logged in it requests the order counts
 * asynchronously, and the callback and PersonalPageOrderHandler receive this activity to fill the
 * count views. The order rows redirect to login while logged out.
 */
package com.obtenix.yangche.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.activity.BaseActivity;
import com.obtenix.yangche.activity.PersonalAllOrderActivity;
import com.obtenix.yangche.activity.PersonalMyCarActivity;
import com.obtenix.yangche.activity.PersonalSettingActivity;
import com.obtenix.yangche.activity.UserLoginActivity;
import com.obtenix.yangche.domain.entity.UserOrderEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.PhoneUtils;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.widget.BiHuDialogView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

@SuppressLint("NewApi")
public class PersonalPageFragment extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Request code for every login started here; onActivityResult redraws the layout only for this
	 * code.
	 */
	private static final int REQUEST_LOGIN = 10;
	/**
	 * Cached login flag that gates the order rows in onClick; InitDate and onActivityResult
	 * refresh it.
	 */
	private boolean isLoggedIn = false ;    //当前为未登录状态
	
	private LinearLayout  noLoginLayout;     //未登录时布局
	private LinearLayout  loginLayout;       //登录时布局
	private Button loginButton;              //点击登录
	private ImageView photoView;
	private TextView nameView;
	private LinearLayout  noUseLayout;         //未使用
	private LinearLayout  waitPayLayout;       //待付款
	private LinearLayout  waitPingLayout;      //待评论
	/**
	 * The count views are package-visible, unlike most views here, and are shown only while logged
	 * in.
	 */
	TextView noUseCountView;
	TextView waitPayCountView;
	TextView waitPingCountView;
	private RelativeLayout  allOrderLayout;      //全部订单
	private RelativeLayout  myCarLayout;       //我的爱车
	private RelativeLayout  settingsLayout;     //设置
	private RelativeLayout  settingsPhoneLayout;      //客服电话
	private ImageView titleBackIcon;
	private TextView  titleNameView;
	private int spareIntOne = 0;
	private int spareIntTwo = 0 ;
	private int spareIntThree = 0 ;
	BiHuDialogView serviceDialog;
	//处理订单条数
	public Handler  orderHandler=new PersonalPageOrderHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取各个组件
		setContentView(R.layout.layout_personal_center_activity);
		// InitView must run right after setContentView, because the later steps, including
		// updateLoginLayout from onResume, use the views it looks up.
		InitView();			
		// The title bar is looked up from the decor view through the one-argument overload; the
		// no-argument override stays empty.
		InitTitleBar(getWindow().getDecorView());
	}
	@Override
	public void InitView() {
		//初始化控件
		noLoginLayout=(LinearLayout) findViewById(R.id.ll_pcenter_nologin);
		loginLayout=(LinearLayout) findViewById(R.id.ll_pcenter_userlogin);
		loginButton = (Button)findViewById(R.id.ib_pcenter_nologint);
		photoView = (ImageView)findViewById(R.id.img_pcenter_photo);
		nameView = (TextView)findViewById(R.id.tv_pcenter_name);
		noUseLayout = (LinearLayout)findViewById(R.id.ll_pcenter_nouse);
		waitPayLayout = (LinearLayout)findViewById(R.id.ll_pcenter_waitpay);
		waitPingLayout = (LinearLayout)findViewById(R.id.ll_pcenter_waitping);
		noUseCountView = (TextView)findViewById(R.id.tv_pcenter_nouse_count);
		waitPayCountView = (TextView)findViewById(R.id.tv_pcenter_waitpay_count);
		waitPingCountView = (TextView)findViewById(R.id.tv_pcenter_waitping_count);
		allOrderLayout = (RelativeLayout)findViewById(R.id.ll_pcenter_all_ding);
		myCarLayout = (RelativeLayout)findViewById(R.id.ll_pcenter_my_car);
		settingsLayout = (RelativeLayout)findViewById(R.id.ll_pcenter_seetings);
		//客服电话
		settingsPhoneLayout = (RelativeLayout)findViewById(R.id.personal_settings_phone);
		// Every clickable row goes to this activity's onClick, which tells the rows apart by view
		// id.
		settingsPhoneLayout.setOnClickListener(this);
		//添加监听
		loginButton.setOnClickListener(this);
		noUseLayout.setOnClickListener(this);
		waitPayLayout.setOnClickListener(this);
		waitPingLayout.setOnClickListener(this);
		allOrderLayout.setOnClickListener(this);
		myCarLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		
	}
	@Override
	public void InitDate() {
		//判断是否为登录状态
		isLoggedIn = SharedPerUtils.getInstanse(this).getUserLoginState();
		// This runs from onResume, so the layout follows login changes made on other screens each
		// time the page comes back.
		updateLoginLayout(isLoggedIn);  //更新登录状态
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		//登录
		case R.id.ib_pcenter_nologint:
			Intent loginIntent = new Intent(this,UserLoginActivity.class);
			// to_normal marks a plain login from this page, unlike the to_tequan value the topic
			// page sends.
			loginIntent.putExtra("to_login", "to_normal");
			startActivityForResult(loginIntent, REQUEST_LOGIN); //带回执登录
			break;
		//未使用
		case R.id.ll_pcenter_nouse:
			if(!isLoggedIn){
				//没有登录，先去登录
				Intent nouseIntent = new Intent(this,UserLoginActivity.class);
				nouseIntent.putExtra("to_login", "to_normal");
				startActivityForResult(nouseIntent, REQUEST_LOGIN); //带回执登录
			}else{
				Intent nouseOrdersIntent = new Intent(this,PersonalAllOrderActivity.class);
				// currentIndex chooses the list PersonalAllOrderActivity opens with: 0 for all
				// orders, 1 for unused, 2 for awaiting payment and 3 for awaiting review, matching
				// the rows.
				nouseOrdersIntent.putExtra("currentIndex", 1);
				startActivity(nouseOrdersIntent);
			}
			break;
		//待付款  
		case R.id.ll_pcenter_waitpay:
			if(!isLoggedIn){
				//没有登录，先去登录
				Intent waitpayIntent = new Intent(this,UserLoginActivity.class);
				waitpayIntent.putExtra("to_login", "to_normal");
				startActivityForResult(waitpayIntent, REQUEST_LOGIN); //带回执登录
			}else{
				Intent waitpayOrdersIntent = new Intent(this,PersonalAllOrderActivity.class);
				waitpayOrdersIntent.putExtra("currentIndex", 2);
				startActivity(waitpayOrdersIntent);
			}
			break;
		//待评论
		case R.id.ll_pcenter_waitping:
			if(!isLoggedIn){
				//没有登录，先去登录
				Intent waitpingIntent = new Intent(this,UserLoginActivity.class);
				waitpingIntent.putExtra("to_login", "to_normal");
				startActivityForResult(waitpingIntent, REQUEST_LOGIN); //带回执登录
			}else{
				Intent waitpingOrdersIntent = new Intent(this,PersonalAllOrderActivity.class);
				waitpingOrdersIntent.putExtra("currentIndex", 3);
				startActivity(waitpingOrdersIntent);
			}
			break;
		//全部订单
		case R.id.ll_pcenter_all_ding:
			if(!isLoggedIn){
				//没有登录，先去登录
				Intent allorderIntent = new Intent(this,UserLoginActivity.class);
				allorderIntent.putExtra("to_login", "to_normal");
				startActivityForResult(allorderIntent, REQUEST_LOGIN); //带回执登录
			}else{
				Intent allorderOrdersIntent = new Intent(this,PersonalAllOrderActivity.class);
				allorderOrdersIntent.putExtra("currentIndex", 0);
				startActivity(allorderOrdersIntent);
			}
           break;
		//我的爱车  
		case R.id.ll_pcenter_my_car:
			// As on the home tab: back from my car returns here, not to a service page.
			SharedPerUtils.getInstanse(this).setfromchoosecar("homecar");
			Intent myCarIntent = new Intent(this,PersonalMyCarActivity.class);
			startActivity(myCarIntent);
			break;
		//设置
		case R.id.ll_pcenter_seetings:
			//进入设置界面
		    Intent settingsIntent = new Intent(this,PersonalSettingActivity.class);
		    startActivity(settingsIntent);
			break;
		//客服电话
		case R.id.personal_settings_phone:
			//出现客服呼叫
			serviceDialog = new BiHuDialogView.Builder(this)
			.setCancelable(false)
			.setTsingTitle("在线客服")
			.setTsingDescrition("客服电话:400-000-0000")
			.setPositiveButton("确定",new PersonalPageCallClickListener(this))
			.setNegativeButton("取消", new PersonalPageCancelClickListener(this))
			.create();
			// The dialog is modal: the cancelable flag is off and outside touches are disabled,
			// which leaves its two buttons, handled by the call and cancel listeners, as the way
			// out.
			serviceDialog.show();
			serviceDialog.setCanceledOnTouchOutside(false);
			
			break;
		default:
			break;
		}
	}
	/**
	 * 请求登录
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login state comes from SharedPerUtils, not from resultCode or data, so it is re-read for
		// every result before the switch.
		isLoggedIn = SharedPerUtils.getInstanse(this).getUserLoginState();
		Log.d("onActivityResult","requestCode="+requestCode+"resultCode"+resultCode);
		switch(requestCode){
		//登录
		case REQUEST_LOGIN:
			updateLoginLayout(isLoggedIn);
			break;
		default:
			break;
		}
	}
	/** 
	 * 更新登录状态
	 */
	public void updateLoginLayout(boolean isloggedIn){
		//登录
		if(isloggedIn){
			// Exactly one of the two layouts is visible at a time, and the three count views show
			// only while logged in. This branch also formats the stored phone number through
			// PhoneUtils for the name view. It then starts an order-count request, so each call
			// with true costs one network request.
			noLoginLayout.setVisibility(View.GONE);  //隐藏
			loginLayout.setVisibility(View.VISIBLE);  //显示
		    String userPhone = SharedPerUtils.getInstanse(this).getUserPhoneNumber();
			nameView.setText(PhoneUtils.PhoneCuttingToString(userPhone));
			noUseCountView.setVisibility(View.VISIBLE); //显示
			waitPayCountView.setVisibility(View.VISIBLE);//显示
			waitPingCountView.setVisibility(View.VISIBLE);//显示
			//网络获取订单个数
			getOrderCount();
			
		}else{
			//显示未登录状态
			noLoginLayout.setVisibility(View.VISIBLE);  //显示
			loginLayout.setVisibility(View.GONE);  //隐藏
			noUseCountView.setVisibility(View.GONE); //隐藏
			waitPayCountView.setVisibility(View.GONE);//隐藏
			waitPingCountView.setVisibility(View.GONE);//隐藏
		}
	}
	/**
	 * One-argument overload used by onCreate; it hides the back icon and sets the title.
	 */
	public void InitTitleBar(View view) {
		// 获取各个控件
		titleBackIcon = (ImageView) view.findViewById(R.id.title_back_iv);
		titleNameView = (TextView) view.findViewById(R.id.title_name);
		titleBackIcon.setVisibility(View.GONE);
		titleNameView.setText("我的");
	}
	@Override
	public void InitTitleBar() {
		
	}
	/********************************统计*********************/
	@Override
	public void onResume() {
		super.onResume();
		// InitDate runs on every resume, including the first one after onCreate, so the login
		// layout is current whenever the page is shown.
		InitDate();
		// onPageStart here pairs with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("我的模块页面"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的模块页面"); // 统计页面结束
		MobclickAgent.onPause(this);
	}
	//订单
	public void getOrderCount(){
		//获取该URL
		String messageUrl = "http://oc.carcare.example/api/Personal/GetOrdersCount";
		// The request carries an empty parameter map. The reply is parsed into UserOrderEntity and
		// handed to the callback, which receives this activity twice.
		HashMap<String, String> requestParams = new HashMap<String, String>();
		// 拼接请求参数
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, messageUrl,	requestParams, true);
		//发起请求
		request.startAsynRequestObject(UserOrderEntity.class, new PersonalPageOrderCountCallback(this,this));
	}

}
