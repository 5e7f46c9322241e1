/*
 * Hosts the app's four main pages as activities inside a TabHost and switches between them with a
 * RadioGroup, which also swaps the button artwork. The activity adds itself to
 * MainService.allActivity when created and removes itself in finish() and onDestroy(). While
 * resumed it requests AMap network location updates and copies each good fix into the static
 * AMapLocalParam. The proxy is created in onResume and destroyed in onPause. Pressing Back shows
 * an exit confirmation dialog instead of closing the activity.
 */
package com.obtenix.yangche;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.obtenix.yangche.activity.fragment.HomePageFragment;
import com.obtenix.yangche.activity.fragment.NearPageFragment;
import com.obtenix.yangche.activity.fragment.PersonalPageFragment;
import com.obtenix.yangche.activity.fragment.TopicPageFragment;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends TabActivity implements
		TabHost.OnTabChangeListener, View.OnClickListener, AMapLocationListener {
	/**
	 * These are assigned only at the end of onCreate, after the checked-change listener has been
	 * registered.
	 */
	private RadioButton RL_Home;
	private RadioButton RL_Near;
	private RadioButton RL_Topic;
	private RadioButton RL_Personal;
	private TabHost mTabHost;
	private RadioGroup mainGroup;
	/**
	 * Request code used by toChooseCity and matched again in onActivityResult.
	 */
	public static final int requestCode = 101;
	private LocationManagerProxy mLocationManagerProxy;

	protected Resources mRes;
	private AlertDialog exit_dialog;

	@Override
	public void finish() {
		super.finish();
		try {
			MainService.allActivity.remove(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		MainService.allActivity.add(this);

		mRes = getResources();
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setOnTabChangedListener(this);// 当改变的
		// Each tag given here must match the tag used in the RadioGroup listener, or
		// setCurrentTabByTag will not find the tab.
		mTabHost.addTab(mTabHost.newTabSpec("RADIO_INDEX")
				.setIndicator("radio_index")// 设置第一栏的名称
				.setContent(new Intent(this, HomePageFragment.class)));
		mTabHost.addTab(mTabHost.newTabSpec("RADIO_MALL")
				.setIndicator("radio_mall")
				.setContent(new Intent(this, NearPageFragment.class)));
		mTabHost.addTab(mTabHost.newTabSpec("RADIO_LOVE")
				.setIndicator("radio_love")
				.setContent(new Intent(this, TopicPageFragment.class)));
		mTabHost.addTab(mTabHost.newTabSpec("RADIO_USER")
				.setIndicator("radio_user")
				.setContent(new Intent(this, PersonalPageFragment.class)));
		mainGroup = (RadioGroup) findViewById(R.id.main_radio);
		// The initial check runs before the listener is attached, so it never reaches the listener
		// while the RL_ fields are still null. The starting backgrounds therefore come from the
		// layout.
		mainGroup.check(R.id.radio_index);

		mainGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup r, int rid) {
				// Each case shows one tab, gives its button the selected drawable and resets the
				// other three to their normal drawables.
				switch (rid) {
				case R.id.radio_index:
					mTabHost.setCurrentTabByTag("RADIO_INDEX");
					RL_Home.setBackgroundResource(R.drawable.home_selected);
					RL_Near.setBackgroundResource(R.drawable.nearby_normal);
					RL_Topic.setBackgroundResource(R.drawable.subject_normal);
					RL_Personal.setBackgroundResource(R.drawable.user_normal);
					// 设置当前选项卡为第一选项卡
					break;
				case R.id.radio_mall:
					mTabHost.setCurrentTabByTag("RADIO_MALL");// 设置当前选项卡为第二选项卡
					RL_Home.setBackgroundResource(R.drawable.home_normal);
					RL_Near.setBackgroundResource(R.drawable.nearby_selected);
					RL_Topic.setBackgroundResource(R.drawable.subject_normal);
					RL_Personal.setBackgroundResource(R.drawable.user_normal);
					break;
				case R.id.radio_love:
					mTabHost.setCurrentTabByTag("RADIO_LOVE");// 设置当前选项卡为第三选项卡
					RL_Home.setBackgroundResource(R.drawable.home_normal);
					RL_Near.setBackgroundResource(R.drawable.nearby_normal);
					RL_Topic.setBackgroundResource(R.drawable.subject_selected);
					RL_Personal
							.setBackgroundResource(R.drawable.user_normal);
					break;
				case R.id.radio_user:
					mTabHost.setCurrentTabByTag("RADIO_USER");// 设置当前选项卡为第四选项卡
					RL_Home.setBackgroundResource(R.drawable.home_normal);
					RL_Near.setBackgroundResource(R.drawable.nearby_normal);
					RL_Topic.setBackgroundResource(R.drawable.subject_normal);
					RL_Personal
							.setBackgroundResource(R.drawable.user_selected);
					break;
				}
			}
		});
		// These lookups must stay before any user interaction, because the listener dereferences
		// them on every later change.
		RL_Home = (RadioButton) findViewById(R.id.radio_index);
		RL_Near = (RadioButton) findViewById(R.id.radio_mall);
		RL_Topic = (RadioButton) findViewById(R.id.radio_love);
		RL_Personal = (RadioButton) findViewById(R.id.radio_user);
	}

	/**
	 * GPS is turned off and updates use the "lbs" network provider, arriving at most every 60 *
	 * 1000 = 60000 ms or after a 15 m move. Every update is delivered to this activity.
	 */
	private void init() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);

		// 第一个参数是定位provider，第二个参数是时间间隔(毫秒)，第三个参数距离间隔单位是米，第四个参数是定位监听者
		mLocationManagerProxy.setGpsEnable(false);
		mLocationManagerProxy.requestLocationData("lbs", 60*1000, 15, this);
	}

	/**
	 * When TabChanged
	 */
	@Override
	public void onTabChanged(String tabId) {
		// The embedded activity for the tab is fetched by the same tag. It is told it has focus,
		// since a tab switch does not focus it on its own.
		Activity activity = getLocalActivityManager().getActivity(tabId);
		if (activity != null) {
			activity.onWindowFocusChanged(true);
		}
		mTabHost.setCurrentTabByTag(tabId);
	}

	@Override
	protected void onStart() {
		Utils.logd(getClass().getSimpleName() + " onStart");
		super.onStart();
	}

	@Override
	protected void onResume() {
		Utils.logd(getClass().getSimpleName() + " onResume");
		super.onResume();
		// The proxy is recreated on every resume; onPause relies on this running first.
		init();
	}

	@Override
	protected void onPause() {
		Utils.logd(getClass().getSimpleName() + " onStart");
		// The proxy is destroyed here and made again in onResume, so location follows the user
		// only while the activity is shown.
		mLocationManagerProxy.removeUpdates(this);
		// Updates are removed before destroy() so this listener is detached before the proxy is
		// torn down.
		mLocationManagerProxy.destroy();
		super.onPause();
	}

	@Override
	protected void onStop() {
		Utils.logd(getClass().getSimpleName() + " onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Utils.logd(getClass().getSimpleName() + " onDestroy");
		super.onDestroy();
		// also when the system destroys it without finish()
		MainService.allActivity.remove(this);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * The city chooser opens with CITY_GZ as its "city" extra; its reply arrives in
	 * onActivityResult under requestCode 101.
	 */
	private void toChooseCity() {
		Intent intent = new Intent(getApplicationContext(),
				ChooseCityActivity.class);
		intent.putExtra("city", MainService.CITY_GZ);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply for requestCode 101 is handled; a missing "city" extra yields 0.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case MainActivity.requestCode:
				if (data != null) {
					int city_code = data.getIntExtra("city", 0);
				}
				break;
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 是否触发按键为back键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The dialog is built only on the first key-down with no repeats, so holding Back does
			// not stack dialogs.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				// The dialog cannot be cancelled by Back or by touching outside it, so the user
				// has to pick one of the two buttons.
				exit_dialog = new AlertDialog.Builder(this)
						.setCancelable(false)
						.setTitle("确定要退出?")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// The application-wide exit is called first, then this
										// activity finishes; the negative button just dismisses
										// the dialog.
										BiHuApplication.getInstance()
												.exitDouApplication();
										MainActivity.this.finish();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create();

				exit_dialog.setCanceledOnTouchOutside(false);
				exit_dialog.show();
			}
			// Every Back event, key-up included, is consumed here, so the default Back handling
			// never finishes the activity.
			return true;
		} else {
			// 转发
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * The plain android.location callbacks do nothing; fixes arrive through the AMapLocation
	 * overload.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Only a fix with AMap error code 0 is copied into AMapLocalParam, replacing the fix any
		// other screen stored there.
		if (amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {
			// 获取位置信息
			AMapLocalParam.mLocationLat = (float) amapLocation.getLatitude();// 获取纬度
			AMapLocalParam.mLocationlng = (float) amapLocation.getLongitude();// 获取经度
			AMapLocalParam.mLocationAccurancy = String.valueOf(amapLocation
					.getAccuracy());
			AMapLocalParam.mLocationMethod = amapLocation.getProvider();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date date = new Date(amapLocation.getTime());
			AMapLocalParam.mLocationTime = sdf.format(date);// 定位时间
			AMapLocalParam.mLocationDes = amapLocation.getAddress();// 获取地址描述
			AMapLocalParam.mLocationCountry = amapLocation.getCountry();// 国家
			// A missing province becomes the literal text "null", not a real null.
			if (amapLocation.getProvince() == null)
				AMapLocalParam.mLocationProvince = "null";
			else
				AMapLocalParam.mLocationProvince = amapLocation.getProvince();// 省
			AMapLocalParam.mLocationCity = amapLocation.getCity(); // 市
			AMapLocalParam.mLocationCounty = amapLocation.getDistrict(); // 地区
			AMapLocalParam.mLocationRoad = amapLocation.getRoad(); // 街道
			AMapLocalParam.mLocationPOI = amapLocation.getPoiName(); // 获取定位源POI
			// 获取城市编码
			AMapLocalParam.mLocationCityCode = amapLocation.getCityCode(); // 城市编码
			AMapLocalParam.mLocationAreaCode = amapLocation.getAdCode(); // 地区或区县编码

			Utils.logd("AMapLocalParam:" + AMapLocalParam.ToString());

		} else {
			// Logs "null" for a missing result, or the AMap error code otherwise.
			Log.e("AmapErr",
					"Location ERR:"
							+ (amapLocation == null ? "null"
									: amapLocation.getAMapException().getErrorCode()));
		}
	}

}
