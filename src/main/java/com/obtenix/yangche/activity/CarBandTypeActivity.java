/*
 * Shows the car types for one car line. The line id and name, plus the brand id, name and path,
 * arrive as intent extras. onCreate reads the extras, builds the list with a CarLinesAdapter given
 * false, registers a connectivity receiver, requests the types for lineId when a network is
 * available, and titles the screen with the line name. The parsed CarBandInfoEntity goes to
 * CarTypesRequestCallback. The disconnected flag limits the no-network toast to one per outage,
 * and onResume and onPause report the page to Umeng analytics.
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
import com.obtenix.yangche.adapter.cardapter.CarLinesAdapter;
import com.obtenix.yangche.domain.entity.CarBandInfoEntity;
import com.obtenix.yangche.domain.entity.CarBandItemEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.widget.BihuProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CarBandTypeActivity extends BaseActivity {

     private ListView listView;
    private ImageView backButton;
    private TextView titleName;


    /**
     * Set from intent extras in onCreate. lineId selects the request and lineName becomes the
     * title.
     */
    String lineId,lineName, bandId, bandName, bandPath;
    CarBandInfoEntity typeInfo;
    ArrayList<CarBandItemEntity> typeItems;
    CarLinesAdapter adapter;

    BihuProgressDialog progressDialog;
    ConnectionChangeReceiver connectionReceiver;
    /**
     * Built during field initialisation, before the extras are read, with this activity handed to
     * CarTypeHandler.
     */
    public Handler mHandler = new CarTypeHandler(this);

    ProgressBar progressBar;

    // 断网提示是否已显示
    boolean disconnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_carband_types_activity);
        lineId = getIntent().getStringExtra("lineId");
        lineName = getIntent().getStringExtra("lineName");
        bandId = getIntent().getStringExtra("bandId");
        bandName = getIntent().getStringExtra("bandName");
        bandPath = getIntent().getStringExtra("bandPath");
        Log.d("listviewonitem", "lineId="+ lineId);
        InitView();
        // Registered before InitDate sends the request and unregistered in onDestroy, one
        // registration per onCreate.
        registerConnectionReceiver();
        InitDate();
        InitTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterConnectionReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause for Umeng to pair the visit.
        MobclickAgent.onPageStart("选择车型页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择车型页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void InitView() {
        progressDialog = new BihuProgressDialog(this);

        typeItems = new ArrayList<>();
        listView = (ListView) findViewById(R.id.country_lvcountry);

        // The false flag is the only constructor difference from the line screen, which passes
        // true.
        adapter = new CarLinesAdapter(this, typeItems,false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CarTypeItemClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
    }

    @Override
    public void InitDate() {
        // The bar is shown only when the request is sent; getCarLineDate does not show it itself.
        if (NetInfo.isNetworkAvailable(this))
        {
            showProgress();
            getCarLineDate(this, lineId);
        } else
        {
            BiHuToast.showNoWiftToast(this);

        }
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

    @Override
    public void InitTitleBar() {
        backButton = (ImageView) findViewById(R.id.title_back_iv);
        titleName = (TextView) findViewById(R.id.title_name);
        backButton.setOnClickListener(new CarTypeBackClickListener(this));
        // A null lineName extra passes null to setText.
        titleName.setText(lineName);
    }

    /**
     * The parameter shadows the lineId field, and InitDate passes that field, so both hold the
     * same value on that path. For example, lineId "7" requests .../GetTypes?lineId=7.
     */
    public void getCarLineDate(Context context, String lineId) {
        GalHttpRequest.requestWithURL(this, "http://gc.carservice.example/api/Car/GetTypes?lineId=" + lineId, false, null)
                .startAsynRequestObject(CarBandInfoEntity.class, new CarTypesRequestCallback(CarBandTypeActivity.this,this));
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

            // The screen is treated as offline only when both mobile and Wi-Fi are null or not
            // connected. A connected network on either clears the flag in the else branch.
            if ((mobNetInfo == null || !mobNetInfo.isConnected())
                    && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                // Down, down, up, down gives: toast, nothing, flag cleared, toast. This branch
                // does not touch the progress bar.
                if (disconnected) {
                    disconnected = true;
                }else{
                    BiHuToast.showNoWiftToast(CarBandTypeActivity.this);
                    disconnected = true;
                }
            } else {
                disconnected = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        // Back finishes the activity, then still hands the key to the base class.
        return super.onKeyDown(keyCode, event);
    }

}
