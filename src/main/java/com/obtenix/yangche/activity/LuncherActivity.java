/*
 * Shows a full-screen splash image and starts a timer whose task first fires after 1.5 s and then
 * every 1.5 s. The task and its handler are bound to this activity. The package-private setup
 * steps do not return results: device info, registration or login, and the province list go into
 * static fields of MainService or into stored settings, and callers read them from there. AMap
 * location fixes are copied into the static fields of AMapLocalParam, which other screens read.
 * The four Android Location callbacks are left empty, so only AMap fixes are recorded.
 */
package com.obtenix.yangche.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.Province;
import com.obtenix.yangche.domain.User;
import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.tools.DataFactory;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.Utils;
import com.obtenix.yangche.xmlparser.BiHuServicePaser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class LuncherActivity extends Activity implements AMapLocationListener {

	public static final int MSG_TO_MAINACTIVITY = 100;
	public static final int MSG_TO_WELCOMEActivity = 200;
	public static final int MSG_TO_CARBAND = 300;
	/**
	 * A LauncherHandler tied to this activity; it is the handler for the MSG_TO_* codes above.
	 */
	Handler handler = new LauncherHandler(this);


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is built in code from one ImageView rather than a layout file; FIT_XY
		// stretches the drawable to fill the screen whatever its aspect ratio.
		ImageView view = new  ImageView(getApplicationContext());
		view.setBackgroundResource(R.drawable.lunch_page);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(view);
		startTimer();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private void startTimer() {
		// The Timer is not kept in a field, so nothing here can cancel it. Its task runs on the
		// timer's own thread, not the UI thread.
		Timer timer = new Timer();
		SplashTimerTask timerTask = new SplashTimerTask(this);
		timer.schedule(timerTask, 1500, 1500);
	}

	public static void cleanDatabases(Context ctx) {
		// The path is built from the package name, so it only points at the app's databases folder
		// under the default data directory.
		deleteFiles(new File("/data/data/" + ctx.getPackageName()
				+ "/databases"));
	}
	private static void deleteFiles(File file) {
		if (file != null && file.exists() && file.isDirectory()) {
			// Only direct children are removed. File.delete fails on a non-empty subfolder, and
			// every delete result is ignored.
			for (File item : file.listFiles()) {
				item.delete();
			}
		}
	}

	void startBackgroundInit() {
		InitThread initThread = new InitThread(this);
		initThread.start();
	}

	/**
	 * Fills MainService.deviceId, deviceVersion and userAgent. The count of installed applications
	 * becomes part of the user agent string.
	 */
	void setDeviceInfo() {
		String version = "";
		String deviceId = "";
		String deviceName = "";
		String androidVer = "";
		int apps;
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		try {
			PackageInfo info = getApplicationContext().getPackageManager()
					.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
			deviceId = getDeviceId(tm);
			deviceName = Build.MODEL;
			androidVer = Build.VERSION.RELEASE;

			List<ApplicationInfo> packages = getApplicationContext()
					.getPackageManager().getInstalledApplications(0);
			apps = packages.size();
			// All three fields are assigned only after every value is gathered, so an exception
			// anywhere above leaves all of them as they were.
			MainService.deviceId = deviceId;
			MainService.deviceVersion = version;
			// For Android 13 on model "A B" with 42 apps, this gives "app 13 A_B 42 , ,". Spaces
			// in the model become underscores so the fields stay space-separated.
			MainService.userAgent = "app " + androidVer + " "
					+ deviceName.replace(" ", "_") + " " + apps + " " + ","
					+ " " + "," + "";
		} catch (Exception ex) {
			// leave the values in MainService unchanged
		}
	}

	
	/**
	 * getDeviceId needs READ_PHONE_STATE and throws from API 29 on; the Android id, else the
	 * default in MainService, stands in then.
	 */
	String getDeviceId(TelephonyManager tm) {
		try {
			return tm.getDeviceId();
		} catch (SecurityException e) {
			String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			return TextUtils.isEmpty(androidId) ? MainService.deviceId : androidId;
		}
	}

	/**
	 * Reads four stored settings, each defaulting to "". When all four are empty, it registers a
	 * new user keyed by the device id. Otherwise it logs in only if both name and password exist;
	 * a stored token or id without credentials leads to no network call.
	 */
	void initUser() {
		String userTokenNo = Utils.getSettingByString(
				getApplicationContext(), "token", "");
		String userId = Utils.getSettingByString(
				getApplicationContext(), "userid", "");
		String accountName = Utils.getSettingByString(
				getApplicationContext(), "accountName", "");
		String accountPass = Utils.getSettingByString(
				getApplicationContext(), "accountPass", "");
		if (TextUtils.isEmpty(userTokenNo) && TextUtils.isEmpty(userId)
				&& TextUtils.isEmpty(accountName)
				&& TextUtils.isEmpty(accountPass)) {
			TelephonyManager tm = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = getDeviceId(tm);
			User user = null;
			user = DataFactory.RegUser(this.getApplicationContext(),
					deviceId);
			// On registration, only non-empty reply fields are written, so settings the reply
			// leaves empty stay unset.
			if (user != null) {
				if(!TextUtils.isEmpty(user.getToken()))
					Utils.setSettingByString(getApplicationContext(), "token",
						user.getToken());
				if(!TextUtils.isEmpty(user.getId()))
					Utils.setSettingByString(getApplicationContext(), "userid",
						user.getId());
				if(!TextUtils.isEmpty(user.getAccountName()))
					Utils.setSettingByString(getApplicationContext(),
						"accountName", user.getAccountName());
				if(!TextUtils.isEmpty(user.getPassword()))
					Utils.setSettingByString(getApplicationContext(),
						"accountPass", user.getPassword());
			}
		} else {
			if (!TextUtils.isEmpty(accountName)
					&& !TextUtils.isEmpty(accountPass)) {
				User user;
				user = DataFactory.UserLogin(
						this.getApplicationContext(), accountName,
						accountPass);
				// Unlike registration, a successful login overwrites all four settings as
				// returned, including empty or null values.
				if (user != null) {
					Utils.setSettingByString(
							getApplicationContext(), "token",
							user.getToken());
					Utils.setSettingByString(
							getApplicationContext(), "userid",
							user.getId());
					Utils.setSettingByString(
							getApplicationContext(), "accountName",
							user.getAccountName());
					Utils.setSettingByString(
							getApplicationContext(), "accountPass",
							user.getPassword());

				}
			}
		}
	}

	void loadCitys() {
		try {
			// Clearing first keeps repeated calls from duplicating provinces. If parsing throws
			// after this, citys stays empty.
			MainService.citys.clear();
			List<Province> list = new BiHuServicePaser()
					.ParserXmlProvince(getApplicationContext());
			if (list != null) {
				MainService.citys.addAll(list);
				try {
					// The first four provinces in parse order supply the four city codes. With
					// only three entries, get(3) throws, the first three codes are already set,
					// and CITY_SZ keeps its old value.
					MainService.CITY_BJ = Integer.valueOf(list.get(0)
							.getPcode());
					MainService.CITY_SH = Integer.valueOf(list.get(1)
							.getPcode());
					MainService.CITY_GZ = Integer.valueOf(list.get(2)
							.getPcode());
					MainService.CITY_SZ = Integer.valueOf(list.get(3)
							.getPcode());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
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


    @Override
    public void onLocationChanged(Location location) {
        
    }

    @Override
    public void onProviderDisabled(String provider) {
        
    }

    @Override
    public void onProviderEnabled(String provider) {
        
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        
    }

    /**
     * Overwrites every AMapLocalParam field on each successful fix, so readers always see the
     * latest fix. Latitude and longitude are narrowed to float, which keeps roughly seven
     * significant digits.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if(location != null) {
            Double geoLat = location.getLatitude();
            Double geoLng = location.getLongitude();
            // An error code of 0 means success. Any other code is only logged, and the previous
            // fix stays in AMapLocalParam.
            if (location.getAMapException().getErrorCode() == 0) {
                AMapLocalParam.mLocationLat = geoLat.floatValue();
                AMapLocalParam.mLocationlng = geoLng.floatValue();
                AMapLocalParam.mLocationAccurancy = String.valueOf(location.getAccuracy());
                AMapLocalParam.mLocationMethod = location.getProvider();
                // Formatted in the device's default time zone, with a new SimpleDateFormat on each
                // call.
                AMapLocalParam.mLocationTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime()));
                AMapLocalParam.mLocationDes = location.getAddress();
                AMapLocalParam.mLocationCountry = location.getCountry();
            	// A missing province is stored as the text "null", while city, district and the
            	// later fields are copied as returned and may be null.
            	if (location.getProvince() == null) {
            		AMapLocalParam.mLocationProvince = "null";
            	} else {
            		AMapLocalParam.mLocationProvince = location.getProvince();
            	}
                AMapLocalParam.mLocationCity = location.getCity();
                AMapLocalParam.mLocationCounty = location.getDistrict();
                AMapLocalParam.mLocationRoad = location.getRoad();
                AMapLocalParam.mLocationPOI = location.getPoiName();
                AMapLocalParam.mLocationCityCode = location.getCityCode();
                AMapLocalParam.mLocationAreaCode = location.getAdCode();
                Utils.logd("AMapLocalParam:" + AMapLocalParam.ToString());
            } else {
                Log.e("AmapErr","Location ERR:" + location.getAMapException().getErrorCode());
            }
        }
    }

}
