/*
 * Shows a full-screen splash image and, about 1.5 seconds later, sends the user to one of three
 * screens. The welcome screen is shown on first run, the car-binding screen if no car info has
 * been chosen, and the main screen otherwise. A Timer thread makes that choice and posts a message
 * code to mHandler, which starts the target activity and finishes the splash. Other helpers fill
 * static fields on MainService (user agent, device id, city list) and on AMapLocalParam (the
 * latest location fix), which other screens read.
 */
package com.obtenix.yangche;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.obtenix.yangche.activity.BiHuMainActivity;
import com.obtenix.yangche.activity.CarBandActivity;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.Province;
import com.obtenix.yangche.domain.User;
import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.tools.DataFactory;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.tools.Utils;
import com.obtenix.yangche.xmlparser.BiHuServicePaser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LuncherActivity extends Activity implements AMapLocationListener {

	/**
	 * Message codes understood by mHandler; each one maps to exactly one target activity, and any
	 * other code is ignored.
	 */
	public static final int MSG_TO_MAINACTIVITY = 100;
	public static final int MSG_TO_WELCOMEActivity = 200;
	public static final int MSG_TO_CARBAND = 300;

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread even though the messages come from the Timer thread. Calling finish() after
	 * startActivity drops the splash from the back stack, so Back never returns to it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TO_MAINACTIVITY:
				Intent mainIntent = new Intent(getApplicationContext(),
						BiHuMainActivity.class);
				startActivity(mainIntent);
				finish();
				break;
			case MSG_TO_WELCOMEActivity:
				Intent welcomeintent = new Intent(getApplicationContext(),
						WelcomeActivity.class);
				startActivity(welcomeintent);
				finish();
				break;
			case MSG_TO_CARBAND:
				Intent carIntent = new Intent(getApplicationContext(),
						CarBandActivity.class);
				startActivity(carIntent);
				finish();
				break;
			}
		}
	};
	/**
	 * Also published on BiHuApplication in onCreate so other screens can reuse the same Vibrator.
	 */
	private Vibrator mVibrator = null;// 震动

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content is a single ImageView built in code, with no layout resource; FIT_XY
		// stretches the image to fill the screen whatever its aspect ratio.
		ImageView img = new ImageView(getApplicationContext());
		img.setBackgroundResource(R.drawable.lunch_page);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(img);

		// This only schedules work; navigation happens on a timer thread 1500 ms later, after
		// onCreate has long returned.
		initData();

		mVibrator = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);
		((BiHuApplication) getApplication()).mVibrator = mVibrator;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs every time the activity becomes visible, so startService can be called more
		// than once. Android delivers repeat starts to the already running service rather than
		// creating a second one.
		Intent intent = new Intent(this, MainService.class);
		startService(intent);
	}

	private void initData() {
		// The delay and the period are both 1500 ms, but run() ends with cancel(), so the body
		// executes once.
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				// Menu data is fetched only when the device is online and nothing is cached yet.
				// It loads on its own thread, so the navigation decision below does not wait for
				// it.
				if (NetInfo.isNetworkAvailable(LuncherActivity.this)) {
					if (SharedPerUtils.getInstanse(LuncherActivity.this)
							.getMemuInfo().equals("")) {
						localMenuData();// 加载本地菜单数据
					}
				}
				// The stored flag defaults to true, so a fresh install with no saved setting goes
				// to the welcome screen.
				boolean isFristRun = Utils
						.getSettingByBoolean(getApplicationContext(),
								"fristRun", true);
				if (isFristRun) {
					mHandler.sendEmptyMessage(MSG_TO_WELCOMEActivity);
				} else {
					if (SharedPerUtils.getInstanse(LuncherActivity.this)
							.getIsChooseCarInfo())
						mHandler.sendEmptyMessage(MSG_TO_MAINACTIVITY);
					else
						mHandler.sendEmptyMessage(MSG_TO_CARBAND);
				}
				// Cancelling the task stops the 1500 ms period from firing again, so exactly one
				// navigation message is posted.
				cancel();
			}
		}, 1500, 1500);
	}

	/**
	 * 加载本地菜单数据
	 */
	void localMenuData() {
		// Runs on a plain thread so the timer task can post its navigation message without waiting
		// for DataFactory.
		new Thread() {
			public void run() {
				DataFactory.GetListMenu(LuncherActivity.this);
			};
		}.start();
	}

	/**
	 * Builds request metadata into MainService statics. For example, model "Pixel 4", release "10"
	 * and 120 installed apps give the user agent "app 10 Pixel_4 120 , ,". Any exception is
	 * swallowed; if it happens before deviceId is assigned, all three fields keep their old
	 * values.
	 */
	void setRequestParams() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
		try {
			PackageInfo package_info = getApplicationContext()
					.getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = package_info.versionName;
			// 当前设备deviceid
			String deviceId = tm.getDeviceId();
			// 手机型号
			String model = Build.MODEL;
			// 系统版本
			String releast_version = Build.VERSION.RELEASE; // android系统版本号

			List<ApplicationInfo> infos = getApplicationContext()
					.getPackageManager().getInstalledApplications(0);
			int appNum = infos.size();

			MainService.deviceId = deviceId;
			MainService.deviceVersion = versionName;

			// Spaces are replaced so the model stays a single space-separated token in the user
			// agent.
			model = model.replace(" ", "_");

			MainService.userAgent = "app " + releast_version + " " + model + " "
					+ appNum + " , ,";

		} catch (Exception e) {
		}

	}

	/**
	 * 注册用户
	 */
	private void regUser() {
		// Four stored settings decide the path. If all four are empty, the user is registered by
		// device id. If only a stored name and password exist, the user is logged in. If a token
		// or uid exists without credentials, nothing is sent.
		String token = Utils.getSettingByString(getApplicationContext(),
				"token", "");
		String uid = Utils.getSettingByString(getApplicationContext(), "userid",
				"");
		String accountName = Utils.getSettingByString(getApplicationContext(),
				"accountName", "");
		String accountPass = Utils.getSettingByString(getApplicationContext(),
				"accountPass", "");
		if (TextUtils.isEmpty(token) && TextUtils.isEmpty(uid)
				&& TextUtils.isEmpty(accountName)
				&& TextUtils.isEmpty(accountPass)) {
			TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			// After registration, only the non-empty fields returned in User overwrite the stored
			// settings.
			User user = DataFactory.RegUser(getApplicationContext(), deviceId);
			if (user != null) {
				if (!TextUtils.isEmpty(user.getToken())) {
					Utils.setSettingByString(getApplicationContext(), "token",
							user.getToken());
				}
				if (!TextUtils.isEmpty(user.getId()))
					Utils.setSettingByString(getApplicationContext(), "userid",
							user.getId());
				if (!TextUtils.isEmpty(user.getAccountName()))
					Utils.setSettingByString(getApplicationContext(),
							"accountName", user.getAccountName());
				if (!TextUtils.isEmpty(user.getPassword()))
					Utils.setSettingByString(getApplicationContext(),
							"accountPass", user.getPassword());
			}
		} else if (!TextUtils.isEmpty(accountName)
				&& !TextUtils.isEmpty(accountPass)) {
			// Unlike registration, a successful login writes all four settings unconditionally,
			// including any empty values the server returns.
			User user = DataFactory.UserLogin(getApplicationContext(),
					accountName, accountPass);
			if (user != null) {
				Utils.setSettingByString(getApplicationContext(), "token",
						user.getToken());
				Utils.setSettingByString(getApplicationContext(), "userid",
						user.getId());
				Utils.setSettingByString(getApplicationContext(), "accountName",
						user.getAccountName());
				Utils.setSettingByString(getApplicationContext(),
						"accountPass", user.getPassword());
			}
		}
	}

	/**
	 * 添加城市并且指定城市默认值
	 */
	private void setCityList() {
		// The city list is cleared first, so calling this again replaces the list instead of
		// appending duplicates. A null parse result leaves it empty.
		try {
			MainService.citys.clear();
			BiHuServicePaser biHuService = new BiHuServicePaser();
			List<Province> cityList = biHuService
					.ParserXmlProvince(getApplicationContext());
			if (cityList != null) {
				MainService.citys.addAll(cityList);
				// This depends on the first four provinces arriving in this fixed order. With
				// fewer than four entries or a non-numeric pcode, the catch stops at the failing
				// entry, so earlier codes are updated and later ones keep their previous values.
				try {
					// 指定四个一线城市的默认值
					MainService.CITY_BJ = Integer.valueOf(cityList.get(0)
							.getPcode());
					MainService.CITY_SH = Integer.valueOf(cityList.get(1)
							.getPcode());
					MainService.CITY_GZ = Integer.valueOf(cityList.get(2)
							.getPcode());
					MainService.CITY_SZ = Integer.valueOf(cityList.get(3)
							.getPcode());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The plain android.location callbacks do nothing; only the AMapLocation overload below does
	 * any work.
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

	/**
	 * 定位完成后从这更新定位参数
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A fix is accepted only when the AMap error code is 0. Its fields are then copied into
		// the static AMapLocalParam, overwriting the previous fix for every reader.
		if (aLocation != null
				&& aLocation.getAMapException().getErrorCode() == 0) {
			AMapLocalParam.mLocationLat = (float) aLocation.getLatitude();// 获取纬度
			AMapLocalParam.mLocationlng = (float) aLocation.getLongitude();// 获取经度
			AMapLocalParam.mLocationAccurancy = String.valueOf(aLocation
					.getAccuracy());
			AMapLocalParam.mLocationMethod = aLocation.getProvider();
			// The fix time, in milliseconds, is rendered in the device's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(aLocation.getTime());
			AMapLocalParam.mLocationTime = sdf.format(date);// 定位时间
			AMapLocalParam.mLocationDes = aLocation.getAddress();// 获取地址描述
			AMapLocalParam.mLocationCountry = aLocation.getCountry();// 国家
			// A missing province is stored as the literal text "null", while the other fields may
			// hold a real null.
			if (aLocation.getProvince() == null)
				AMapLocalParam.mLocationProvince = "null";
			else
				AMapLocalParam.mLocationProvince = aLocation.getProvince();// 省
			AMapLocalParam.mLocationCity = aLocation.getCity(); // 市
			AMapLocalParam.mLocationCounty = aLocation.getDistrict(); // 地区
			AMapLocalParam.mLocationRoad = aLocation.getRoad(); // 街道
			AMapLocalParam.mLocationPOI = aLocation.getPoiName(); // 获取定位源POI
			// 获取城市编码
			AMapLocalParam.mLocationCityCode = aLocation.getCityCode(); // 城市编码
			AMapLocalParam.mLocationAreaCode = aLocation.getAdCode(); // 地区或区县编码

			Utils.logd("AMapLocalParam:" + AMapLocalParam.ToString());

		} else {
			// Logs "null" for a missing result, or the numeric AMap error code otherwise.
			Log.e("AmapErr",
					"Location ERR:" + (aLocation == null ? "null"
							: aLocation.getAMapException().getErrorCode()));
		}
	}

}
