/*
 * Shows a list of car brands fetched from a server, with an A–Z side bar for jumping through the
 * list. onCreate builds the views, registers a connectivity receiver, sends the brand request only
 * when a network is available, then sets up the title bar. The receiver is unregistered in
 * onDestroy. The request passes the parsed CarBandEntity to a CarBandRequestCallback that is given
 * this activity. The progress bar is shown when the request starts and hidden through the
 * package-visible hideProgress.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.adapter.cardapter.CarBandAdapter;
import com.obtenix.yangche.domain.entity.CarBandEntity;
import com.obtenix.yangche.domain.entity.CarBandItemEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.widget.BihuProgressDialog;
import com.obtenix.yangche.widget.CharacterParser;
import com.obtenix.yangche.widget.PinyinComparator;
import com.obtenix.yangche.widget.SideBar;

import java.util.ArrayList;

/**
 * 车品牌的处理
 */
public class CarBandActivity extends BaseActivity {
    ListView listView;
    private ImageView backButton;
    private TextView titleName;
    private SideBar sideBar;
    private TextView dialogText;
    CarBandAdapter adapter;

    /**
     * Created empty in InitView and passed to CarBandAdapter there.
     */
    ArrayList<CarBandItemEntity> bandItems;
    CarBandEntity carBandEntity;
    CharacterParser characterParser;
    PinyinComparator pinyinComparator;

    BihuProgressDialog progressDialog;
    ConnectionChangeReceiver connectionReceiver;

    /**
     * Built during field initialisation, before onCreate runs, with this activity handed to
     * CarBandHandler.
     */
    public Handler mHandler = new CarBandHandler(this);

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_carband_activity);
        // InitView must run first, because InitDate uses sideBar, dialogText and listView, and
        // requestBands uses progressBar, all of which InitView looks up.
        InitView();
        // The receiver is registered before the request is sent, so a network drop while the
        // request is pending hides the bar and shows the toast.
        registerConnectionReceiver();
        InitDate();
        InitTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registerReceiver call made in onCreate.
        unregisterConnectionReceiver();
    }

    @Override
    public void InitView() {
        characterParser = CharacterParser.getInstance();
        bandItems = new ArrayList<>();
        listView = (ListView) findViewById(R.id.country_lvcountry);
        pinyinComparator = new PinyinComparator();
        adapter = new CarBandAdapter(this, bandItems);
        listView.setAdapter(adapter);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
    }

    @Override
    public void InitDate() {
        carBandEntity = new CarBandEntity();
        progressDialog = new BihuProgressDialog(this);

        //设置右侧导航栏的字母提示框
        sideBar.setTextView(dialogText);
        //设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(CarBandActivity.this));

        listView.setOnItemClickListener(new CarBandItemClickListener(this));

        // With no network, the request is never sent and showProgress is not called, so only the
        // toast appears.
        if(NetInfo.isNetworkAvailable(this)){
            requestBands(this);
        }else {
            BiHuToast.showNoWiftToast(this);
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
    public void InitTitleBar() {
        backButton = (ImageView) findViewById(R.id.title_back_iv);
        titleName = (TextView) findViewById(R.id.title_name);
        backButton.setOnClickListener(new CarBandBackClickListener(this));
        // The back button stays visible only when the stored car-info flag from SharedPerUtils is
        // true.
        if(!SharedPerUtils.getInstanse(this).getIsChooseCarInfo()){
            backButton.setVisibility(View.GONE);
        }
        titleName.setText("选择我的车型");
    }

    /**
     * 进度条 显示与隐藏
     */
    private void showProgress(){
        progressBar.setVisibility(View.VISIBLE);
    }
    final void hideProgress(){
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 获取车品牌网络数据并完成解析
     */
    private void requestBands(Context context) {
        showProgress();
        // The URL is fixed, and the false and null arguments are passed as they stand. The
        // response is parsed into CarBandEntity and given to CarBandRequestCallback together with
        // this activity.
        GalHttpRequest.requestWithURL(this, "http://gc.carservice.example/api/Car/GetBrand", false, null)
                .startAsynRequestObject(CarBandEntity.class, new CarBandRequestCallback(CarBandActivity.this,this));
    }

    /**
     * 注册网络监听广播
     */
    private void registerConnectionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionReceiver, filter);
    }

    /**
     * 注销网络监听广播
     */
    private void unregisterConnectionReceiver() {
        unregisterReceiver(connectionReceiver);
    }

    /**
     * 网络连接变化监听
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobNetInfo = conMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = conMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // A network counts as down when getNetworkInfo returns null or it is not connected.
            // For example, Wi-Fi null and mobile disconnected hides the bar and shows the toast.
            // No flag is kept here, so every such broadcast shows the toast again.
            if ((mobNetInfo == null || !mobNetInfo.isConnected())
                    && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                hideProgress();
                BiHuToast.showNoWiftToast(CarBandActivity.this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity, and the method then returns false for every key code.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

}
