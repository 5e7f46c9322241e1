/*
 * Runs the main screen as a TabActivity whose four tabs each host a child activity started from an
 * Intent and are switched by tag from four custom bottom layouts. onCreate inflates the layout and
 * builds the tabs, registers a receiver for a push-related broadcast action, and registers with
 * the Tencent push service. It then installs a custom notification layout and starts network-only
 * location updates. Each successful fix is copied into static fields of AMapLocalParam. A second
 * back press within two seconds clears the image caches, asks the application to exit and
 * finishes.
 */
package com.obtenix.yangche.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.activity.fragment.HomePageFragment;
import com.obtenix.yangche.activity.fragment.NearPageFragment;
import com.obtenix.yangche.activity.fragment.PersonalPageFragment;
import com.obtenix.yangche.activity.fragment.TopicPageFragment;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.qqxg.common.NotificationService;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.tools.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * 洋车主页面
 */
public class BiHuMainActivity extends TabActivity implements TabHost.OnTabChangeListener, AMapLocationListener {
    public static final int requestCode = 101;

    private RadioGroup tabRadioGroup;
    TabHost tabHost;// Tab导航页
    String tabTag;// 页面标签

    protected Resources resources;
    private NotificationService notificationService;// 推送服务
    private MsgReceiver msgReceiver;// 腾讯信鸽推送跳转
    private double latitude = 0.0;
    private double longitude = 0.0;
    private AlertDialog exitDialog;
    Object lock = new Object();
    SharedPreferences.Editor prefsEditor;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * hint.
     */
    private long lastBackPressTime;

    private RelativeLayout radioLayout0, radioLayout1, radioLayout2, radioLayout3;// tabLayout
    private HomePageFragment homeFragment;
    private NearPageFragment nearFragment;
    private TopicPageFragment topicFragment;
    private PersonalPageFragment personalFragment;

    TextView tabTitle0, tabTitle1, tabTitle2, tabTitle3;// tabChild
    ImageView tabIcon0, tabIcon1, tabIcon2, tabIcon3;
    ImageLoader imageLoader = ImageLoader.getInstance();

    public SharedPreferences sp;
    SharedPreferences prefs;
    public Timer timer;

    private LocationManagerProxy locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before InitView, whose findViewById calls look in this layout.
        setContentView(R.layout.layou_main_bihutab);// 加载布局文件资源

        InitView();// 初始化控件

        // 注册接收消息的BroadcastReceiver"com.qq.xgdemo.activity.UPDATE_LISTVIEW"
        msgReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
        // From API 33 a receiver for an app broadcast must say whether other apps may reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(msgReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(msgReceiver, filter);
        }

        // 注册信鸽推送
        XGPushManager.registerPush(getApplicationContext(),
                new XGIOperateCallback() {

                    // Both registration callbacks are empty; success or failure changes nothing in
                    // this activity.
                    @Override
                    public void onSuccess(Object data, int flag) {
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                    }
                });
        // 获取通知服务实例
        notificationService = NotificationService.getInstance(this);
        // Runs after push registration; the builder it sets becomes the default for notifications
        // the push library shows.
        setupPushNotification(this);
        startLocation();
    }

    /**
     * 推送通知的布局和样式设置说明
     *
     * @param context
     */
    private void setupPushNotification(Context context) {
        XGCustomPushNotificationBuilder build = new XGCustomPushNotificationBuilder();
        // Takes the alarm ringtone, not the notification tone, as the sound; this URI can be null
        // when no alarm sound is set.
        Uri soundUri = RingtoneManager.getActualDefaultRingtoneUri(
                getApplicationContext(), RingtoneManager.TYPE_ALARM);

        // 设置自定义的通知样式，具体内容可以查阅说明文档
        // 基本属性
        build.setSound(soundUri) // 设置声音
                .setDefaults(Notification.DEFAULT_VIBRATE) // 设置默认属性值
                .setFlags(Notification.FLAG_NO_CLEAR); // 设置通知不可清除
        build.setLayoutId(R.layout.notification);// 自定义DIY布局文件
        build.setLayoutTextId(R.id.content); // 内容框的Id
        build.setLayoutTitleId(R.id.title); // 标题框的Id
        build.setLayoutIconId(R.id.icon); // 图标的Id
        build.setLayoutIconDrawableId(R.drawable.bihu_icon); // 显示的图标图片
        build.setIcon(R.drawable.bihu_icon); // 设置系统的信鸽通知栏图标
        build.setLayoutTimeId(R.id.time); // 显示时间的Id
        XGPushManager.setDefaultNotificationBuilder(context, build);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time this screen returns to the front, storing "homepage" through setpaygoods.
        SharedPerUtils.getInstanse(this).setpaygoods("homepage");
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate and runs before super.onDestroy.
        unregisterReceiver(msgReceiver);

        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    public void InitView() {
        radioLayout0 = (RelativeLayout) findViewById(R.id.radio_button0_layout);
        radioLayout1 = (RelativeLayout) findViewById(R.id.radio_button1_layout);
        radioLayout2 = (RelativeLayout) findViewById(R.id.radio_button2_layout);
        radioLayout3 = (RelativeLayout) findViewById(R.id.radio_button3_layout);

        // 底部导航栏的icon和Title
        tabIcon0 = (ImageView) findViewById(R.id.icon0);
        tabIcon1 = (ImageView) findViewById(R.id.icon1);
        tabIcon2 = (ImageView) findViewById(R.id.icon2);
        tabIcon3 = (ImageView) findViewById(R.id.icon3);
        tabTitle0 = (TextView) findViewById(R.id.title0);
        tabTitle1 = (TextView) findViewById(R.id.title1);
        tabTitle2 = (TextView) findViewById(R.id.title2);
        tabTitle3 = (TextView) findViewById(R.id.title3);

        resources = this.getResources();
        // TabActivity needs a TabHost with the id android.R.id.tabhost in the layout; the change
        // listener is attached before any tab is added.
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        /** 监听Tab页的切换 */
        tabHost.setOnTabChangedListener(this);
        // Each tag is the key later used by setLayoutListener and onTabChanged; the content is an
        // Intent, so the named class runs as a child activity under the local activity manager.
        tabHost.addTab(tabHost.newTabSpec("RADIO_MAIN")
                .setIndicator("radio_main")
                .setContent(new Intent(this, HomePageFragment.class)));
        tabHost.addTab(tabHost.newTabSpec("RADIO_SHOP")
                .setIndicator("radio_shop")
                .setContent(new Intent(this, NearPageFragment.class)));
        tabHost.addTab(tabHost.newTabSpec("RADIO_HOT")
                .setIndicator("radio_hot")
                .setContent(new Intent(this, TopicPageFragment.class)));
        tabHost.addTab(tabHost.newTabSpec("RADIO_USER")
                .setIndicator("radio_user")
                .setContent(new Intent(this, PersonalPageFragment.class)));
        tabHost.setCurrentTabByTag("RADIO_MAIN");
        setLayoutListener();// 设置按钮监听
        // Checks for an app update every time this activity is created.
        UmengUpdateAgent.update(BiHuMainActivity.this);// 友盟提示更新安装包
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        locationManager = LocationManagerProxy.getInstance(this);
        /**
         * 设置为纯网络定位；requestLocationData的参数依次为定位provider、时间间隔(毫秒)、距离间隔(米)、定位监听者
         */
        locationManager.setGpsEnable(false);
        locationManager.requestLocationData("lbs",
                60000, 15, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent returns the newest one instead of the
        // one that first launched the activity.
        setIntent(intent);
    }

    /**
     * tab is the tag given in newTabSpec, which getActivity uses as the child id; when no child
     * exists for it, the focus call is skipped.
     */
    @Override
    public void onTabChanged(String tab) {
        // 更换tabhost.上面的tab.
        Activity activity = getLocalActivityManager().getActivity(tab);
        // 通知子Activity获得焦点
        if (activity != null) {
            activity.onWindowFocusChanged(true);
        }
        tabHost.setCurrentTabByTag(tab);
    }

    /**
     * 配置资源的加载方式
     */
    @Override
    public Resources getResources() {
        // The same default-configuration override as BaseActivity, repeated because this class
        // extends TabActivity instead; resources here also ignore the system font scale.
        Resources res = super.getResources();
        Configuration configuration = new Configuration();// 获取配置文件
        configuration.setToDefaults();// 设置默认系统配置文件
        /*
         * 更新资源配置文件 1.配置文件资源 2.配置文件对象
         */
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    /**
     * 控件监听设置
     */
    public void setLayoutListener() {
        // Each bottom layout selects one tag, and these four tags must match the ones added in
        // InitView.
        radioLayout0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTabByTag("RADIO_MAIN");
            }
        });
        radioLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTabByTag("RADIO_SHOP");
            }
        });
        radioLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTabByTag("RADIO_HOT");
            }
        });
        radioLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTabByTag("RADIO_USER");
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed for both down and up events, so the default back handling never runs;
        // only the first down event of a press, with repeat count 0, is timed.
        boolean consumed = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                // Example: with lastBackPressTime at 10000, a press at 11500 (1500 ms later)
                // exits, while a press at 12500 (2500 ms later) shows the hint again and restarts
                // the window.
                if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                    Toast.makeText(BiHuMainActivity.this, "再按一次退出程序",
                            Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // Both the memory and the disk image caches are emptied before exiting.
                    imageLoader.clearMemoryCache();
                    imageLoader.clearDiskCache();
                    BiHuApplication.getInstance().exitDouApplication();
                    finish();
                }
            }
        } else {
            consumed = super.dispatchKeyEvent(event);
        }
        return consumed;
    }

    /**
     * 重写Activity的finish方法，从Activity集合中移除自身.
     */
    public void finish() {
        // super.finish runs first; removal from MainService.allActivity follows, and any exception
        // from it is ignored.
        super.finish();
        try {
            MainService.allActivity.remove(this);
        } catch (Exception e) {

        }
    }

    /**
     * onReceive is empty, so broadcasts with the registered action are received but change
     * nothing.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * These four callbacks are required by the listener interface and do nothing; fixes arrive
     * through the AMapLocation overload.
     */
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
     * 高德地图信息
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 marks a usable fix; a fix with any other code, or a null argument, is only
        // logged.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            // 定位成功回调信息，设置相关消息
            AMapLocalParam.mLocationLat = (float) amapLocation.getLatitude();
            AMapLocalParam.mLocationlng = (float) amapLocation.getLongitude();
            // getAccuracy is a float stored as text, for example 25.0 becomes "25.0".
            AMapLocalParam.mLocationAccurancy = String.valueOf(amapLocation.getAccuracy());
            AMapLocalParam.mLocationMethod = amapLocation.getProvider();// 获取定位方式
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            // getTime is in epoch milliseconds and is formatted on a 24-hour clock in the device's
            // default time zone.
            AMapLocalParam.mLocationTime = df.format(new Date(amapLocation.getTime()));
            AMapLocalParam.mLocationDes = amapLocation.getAddress();
            AMapLocalParam.mLocationCountry = amapLocation.getCountry();
            // A missing province is stored as the four-letter string "null", while the other text
            // fields are stored as returned, null included.
            if (amapLocation.getProvince() == null) {
                AMapLocalParam.mLocationProvince = "null";
            } else {
                AMapLocalParam.mLocationProvince = amapLocation.getProvince();
            }
            AMapLocalParam.mLocationCity = amapLocation.getCity();
            AMapLocalParam.mLocationCounty = amapLocation.getDistrict();
            AMapLocalParam.mLocationRoad = amapLocation.getRoad();
            AMapLocalParam.mLocationPOI = amapLocation.getPoiName();
            AMapLocalParam.mLocationCityCode = amapLocation.getCityCode();
            AMapLocalParam.mLocationAreaCode = amapLocation.getAdCode();

            Utils.logd("AMapLocalParam:" + AMapLocalParam.ToString());
        } else if (amapLocation != null) {
            Log.e("AmapErr", "Location ERR:" + amapLocation.getAMapException().getErrorCode());
        } else {
            Log.e("AmapErr", "Location ERR: null location");
        }
    }
}
