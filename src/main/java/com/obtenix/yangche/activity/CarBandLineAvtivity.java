/*
 * Shows the car lines for one brand, whose id, name and path arrive as intent extras. onCreate
 * reads the extras, builds the list and adapter, registers a connectivity receiver, requests the
 * lines for bandId when a network is available, and titles the screen with the brand name.
 * getCarLineDate shows the progress bar and sends the request, and the parsed CarBandInfoEntity
 * goes to CarLinesRequestCallback. The disconnected flag limits the no-network toast to one per
 * outage, and onResume and onPause report the page to Umeng analytics.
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

public class CarBandLineAvtivity extends BaseActivity {

    private ListView listView;
    private ImageView backButton;
    private TextView titleName;

    /**
     * Set from intent extras in onCreate. A missing extra stays null, and a null bandId is
     * concatenated into the request URL as the text "null".
     */
    String bandId,bandName, bandPath;
    CarLinesAdapter adapter;
    ArrayList<CarBandItemEntity> lineItems;
    CarBandInfoEntity bandInfo;


    BihuProgressDialog progressDialog;
    ConnectionChangeReceiver connectionReceiver;
    /**
     * Built during field initialisation, before the extras are read, with this activity handed to
     * CarLineHandler.
     */
    public Handler mHandler = new CarLineHandler(this);

    ProgressBar progressBar;

    // 断网提示是否已显示
    boolean disconnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_carband_lines_activity);
        bandId = getIntent().getStringExtra("bandId");
        bandName = getIntent().getStringExtra("bandName");
        bandPath = getIntent().getStringExtra("bandPath");
        Log.d("listviewonitem", "bandId="+bandId);
        InitView();
        // The receiver is registered before InitDate sends the request, so a drop during loading
        // hides the bar and shows the toast.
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
    public void InitView() {

        progressDialog = new BihuProgressDialog(this);
        lineItems = new ArrayList<>();
        listView = (ListView) findViewById(R.id.country_lvcountry);

        // Created with true, while the type screen builds the same adapter class with false.
        adapter = new CarLinesAdapter(this, lineItems,true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CarLineItemClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
    }

    @Override
    public void InitDate() {
        // Without a network the request is skipped and the bar is never shown.
        if (NetInfo.isNetworkAvailable(this))
        {
            getCarLineDate(this, bandId);
        } else
        {
            BiHuToast.showNoWiftToast(this);

        }
    }

    @Override
    public void InitTitleBar() {
        backButton = (ImageView) findViewById(R.id.title_back_iv);
        titleName = (TextView) findViewById(R.id.title_name);
        backButton.setOnClickListener(new CarLineBackClickListener(this));
        // A null bandName extra passes null to setText.
        titleName.setText(bandName);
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
     * brandId is appended unencoded to the query string. For example, "12" gives
     * .../GetLines?brandId=12.
     */
    public void getCarLineDate(Context context, String brandId) {
        showProgress();
        GalHttpRequest.requestWithURL(this, "http://gc.carservice.example/api/Car/GetLines?brandId=" + brandId, false, null)
                .startAsynRequestObject(CarBandInfoEntity.class, new CarLinesRequestCallback(CarBandLineAvtivity.this,this));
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

            // The screen counts as offline only when both mobile and Wi-Fi are null or not
            // connected. If either one is connected, the flag is cleared in the else branch.
            if ((mobNetInfo == null || !mobNetInfo.isConnected())
                    && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                // Down, down, up, down gives: bar hidden plus toast, nothing, flag cleared, then
                // bar hidden plus toast again.
                if (disconnected) {
                    disconnected = true;
                }else{
                    hideProgress();
                    BiHuToast.showNoWiftToast(CarBandLineAvtivity.this);
                    disconnected = true;
                }
            } else {
                disconnected = false;
            }
        }
    }

    /**
     * 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so Umeng can pair the
        // start and end of the visit.
        MobclickAgent.onPageStart("选择车系页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择车系页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        // Back finishes the activity, and the key is still passed on to the base class.
        return super.onKeyDown(keyCode, event);
    }
}
