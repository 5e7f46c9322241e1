/*
 * Activity for the hot-topic (热门) tab that loads a paged topic list for the saved default car and
 * the current location. It opens each topic as a web page, behind login when the topic asks for
 * it. postTopicList reads the first saved car, posts the request and hands the reply to
 * TopicPageLoadCallback. Refresh and load-more post their tasks on a Handler created on the main
 * thread. onResume reloads from page 1 when the saved car differs from the one last requested, and
 * a connectivity receiver hides the progress bar on disconnect.
 */
package com.obtenix.yangche.activity.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.activity.BaseActivity;
import com.obtenix.yangche.activity.TopicTeQuanWebActivity;
import com.obtenix.yangche.activity.TopicWebDetailsActivity;
import com.obtenix.yangche.activity.UserLoginActivity;
import com.obtenix.yangche.adapter.topicadapter.Topic_Adapter;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.domain.entity.TopicFEntity;
import com.obtenix.yangche.domain.entity.TopicInfoEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.tools.AppUtils;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.tools.TimeUtil;
import com.obtenix.yangche.widget.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class TopicPageFragment extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
	/**
	 * pageIndex starts at 1 and, in this class, only onLoadMore and onResume change it. pageSize
	 * is never sent; it only sets the threshold for the load-more footer.
	 */
	int pageIndex = 1, pageSize = 5; // pageIndex 第几页，pageSize第一页几个
	XListView topicListView;
	Topic_Adapter topicAdapter;
	/**
	 * topic_List is static and is created again in InitView, and the adapter is bound to that same
	 * list object, so code that fills it must add to this list rather than assign a new one.
	 */
	public static TopicFEntity infoEntity;
	public static ArrayList<TopicInfoEntity> topic_List;
	public static final int MESSAGE_TOPIC_UPDATE_VIEW = 0;
	/**
	 * The current pair holds the saved car read most recently, and the last pair holds the car of
	 * the last request; onResume reloads when they differ. With no saved car all four stay empty
	 * and never differ.
	 */
	private String carLineId = "", carTypeId = "";
	private String lastCarLineId = "", lastCarTypeId = "";
	LinearLayout emptyLayout;
	private ImageView titleBackIcon;
	private TextView titleNameView;
	private Handler handler;
	private long lastUpdateTime;
	private int spareCounter;
	ProgressBar progressBar;
	public static String CARLINEID = "CarLineId";
	public static String CARTYPEID = "CarTypeId";
	public static String SOURCE = "Source";
	public static String PAGEINDEX = "PageIndex";
    //服务监听请求的句柄
	public Handler dataHandler=new TopicPageHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局
		setContentView(R.layout.layout_subject_avtivity);
		// InitView comes first because showProgress in InitDate uses the progress bar that
		// InitView looks up.
		InitView();
		registerNetworkReceiver();
		InitTitleBar();
		InitDate();

	}

	@Override
	public void onResume() {

		super.onResume();
		try {
			LoveCarInfoDao carInfo = BiHuApplication.MyLoveCarDao
					.queryBuilder().queryForFirst();
			if (carInfo != null) {
				carLineId = carInfo.getCarLineID();
				carTypeId = carInfo.getCarTypeID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reloads from the first page when the line id or the type id differs from the last request.
		if (!lastCarLineId.equals(carLineId)
				|| !lastCarTypeId.equals(carTypeId)) {
			// Example: a request made for line A leaves lastCarLineId at A. Switching the saved
			// car to line B makes the ids differ, so paging restarts at 1 and InitDate requests
			// again, which also copies B into the last ids.
			pageIndex = 1;
			InitDate();
		}
		
		MobclickAgent.onPageStart("热门模块页面"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("热门模块页面"); // 统计页面结束
		MobclickAgent.onPause(this);
	}

	@Override
	public void InitView() {
		topicListView = (XListView) findViewById(R.id.xlv_topic_list);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_nodate_all_order);

		progressBar = (ProgressBar) findViewById(R.id.progressbar_autorefresh);

		topic_List = new ArrayList<TopicInfoEntity>();
		topicAdapter = new Topic_Adapter(this, topic_List);

		topicListView.setAdapter(topicAdapter);
		topicListView.setOnItemClickListener(this);
		topicListView.setPullLoadEnable(true);
		topicListView.setXListViewListener(this);
		topicListView.hideMore();

		lastUpdateTime = System.currentTimeMillis();
		topicListView.setRefreshTime(TimeUtil.parserTime(lastUpdateTime));

		handler = new Handler();

	}
	
	//第一次加载的数据
	@Override
	public void InitDate() {
		showProgress();
		// Offline, the spinner shown just above is hidden again and only a toast appears; no
		// request is made.
		if (NetInfo.isNetworkAvailable(this) == true) {
			postTopicList(this);
		} else {
			HideWait();
			BiHuToast.showNoWiftToast(this);
		}
	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void HideWait() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 *列表
	 */
	public void postTopicList(Context context) {

		// The car ids are read again here so every request, not only the first, uses the current
		// saved car. The last ids are updated only when a car is found.
		try {
			// 获取默认车型的carLineId
			LoveCarInfoDao carInfo = BiHuApplication.MyLoveCarDao
					.queryBuilder().queryForFirst();
			if (carInfo != null) {
				carLineId = carInfo.getCarLineID();
				carTypeId = carInfo.getCarTypeID();
				lastCarTypeId = carInfo.getCarTypeID();
				lastCarLineId = carInfo.getCarLineID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		String url = new String();
		List<String> strList = new ArrayList<String>();
		HashMap<String,String> map = new HashMap<String,String>();
		map.put(CARLINEID, carLineId);
		map.put(CARTYPEID, carTypeId);
		map.put(PAGEINDEX, String.valueOf(pageIndex));

		map.put("Latitude", String.valueOf(AMapLocalParam.mLocationLat));
		map.put("Longitude", String.valueOf(AMapLocalParam.mLocationlng));
		//来源固定为3
		map.put("Source", String.valueOf(3));
		map.put("Version",String.valueOf(AppUtils.getVersionName(this.getApplicationContext())));


		url = "http://gc.carcare.example/api/Topic/PostTopicList";

		// The reply is parsed into TopicFEntity and delivered to TopicPageLoadCallback, which
		// receives this activity twice.
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, url, map,
				false);

		request.startAsynRequestObject(TopicFEntity.class, new TopicPageLoadCallback(this, this));
	}

	@Override
	public void onRefresh() {
		if (NetInfo.isNetworkAvailable(this) == true) {
			// The refresh work is posted to the handler instead of running inline, and pageIndex
			// is not changed here.
			handler.post(new TopicPageRefreshTask(this));
		} else {
			stopRefreshing();
			BiHuToast.showNoWiftToast(this);
		}

	}

	@Override
	public void onLoadMore() {
		if (NetInfo.isNetworkAvailable(this) == true) {
			// pageIndex advances before the task is posted, so the task requests the next page:
			// from page 1 it asks for page 2. Offline, the index stays where it is and both
			// loading states stop.
			++pageIndex;
			handler.post(new TopicPageLoadTask(this));
		} else {
			stopRefreshing();
			BiHuToast.showNoWiftToast(this);
		}
	}

	/**
	 * This compares the size of the whole list, not the last page, with pageSize: 3 topics with
	 * pageSize 5 hide the footer, and 5 or more show it.
	 */
	final void updateMoreButton() {

		if (topic_List.size() < pageSize) {
			topicListView.hideMore();

		} else {
			topicListView.showMore();
		}
	}

	final void stopRefreshing() {
		topicListView.stopRefresh();
		topicListView.stopLoadMore();
	}

	@Override
	public void pageImgLoad(int arg0, int arg1) {

	}

	@Override
	public void refreshTime() {

	}

	/**
	 * Row 0 is skipped and the adapter is read at position minus one. IsLogin "0" opens the
	 * details page directly. "1" opens the privilege page when logged in, and otherwise opens
	 * login with the topic's URL, its name and the to_tequan marker. Any other IsLogin value does
	 * nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	     TopicInfoEntity infoEntity = new TopicInfoEntity();
	     Log.d("itemclick", "当前选中"+position);
	     if(position != 0){
	    	 infoEntity = topicAdapter.getItem(position-1);
	    	if(infoEntity != null){
				Integer.valueOf(infoEntity.getTopicType()).intValue();
	             if(infoEntity.getIsLogin().equals("0")){
	         	    Intent intent = new Intent(this, TopicWebDetailsActivity.class);
				     intent.putExtra("order_url", infoEntity.getHrefUrl());
				     intent.putExtra("topic_name", infoEntity.getTopicName());
				     
				     intent.putExtra("to_tequan", "to_normal");
				     startActivity(intent);
	             }else if(infoEntity.getIsLogin().equals("1")){
	         	    boolean loginState = SharedPerUtils.getInstanse(this).getUserLoginState();
	         	    if(loginState){
	         	    	Intent intent = new Intent(this, TopicTeQuanWebActivity.class);
				        
					     intent.putExtra("order_url", infoEntity.getHrefUrl());
					     intent.putExtra("topic_name", infoEntity.getTopicName());
					     
					     intent.putExtra("to_tequan", "to_tequan");
					     startActivity(intent);
	         	    }else{
	         	    	//未登录，先去登录
			        	Intent login = new Intent(this, UserLoginActivity.class);
			        	
			        		login.putExtra("order_url", infoEntity.getHrefUrl());
			        		login.putExtra("topic_name", infoEntity.getTopicName());
			        		login.putExtra("to_login", "to_tequan");
			        		
			        		startActivity(login);
	         	    }
	             }

	         }
	     }

	}
	@Override
	public void InitTitleBar() {
		// 获取各个控件
		titleBackIcon = (ImageView) findViewById(R.id.title_back_iv);
		titleNameView = (TextView) findViewById(R.id.title_name);
		titleBackIcon.setVisibility(View.GONE);
		titleNameView.setText("热门");
	}
	/*****************************************注册网络监听********************/
	ConnectionChangeReceiver internetBroadcast; // 创建一个全局变量实例
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so one receiver lives for the
	 * activity's lifetime.
	 */
	private void registerNetworkReceiver() { // 创建一个方法,放到oncreat里面
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		internetBroadcast = new ConnectionChangeReceiver();
		registerReceiver(internetBroadcast, intentFilter);
	}

	private void unregisterNetworkReceiver() { // 创建一个方法，然后在这个Activity的ondestory上面调用
		unregisterReceiver(internetBroadcast);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterNetworkReceiver();
	}

	/**
	 * 网络断开时隐藏进度条并只提示一次
	 */

	boolean networkDisconnected = false;

	/**
	 * The network counts as down only when both the mobile and the Wi-Fi entries are missing or
	 * not connected; other network types are not checked.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// networkDisconnected makes the toast show once per outage: later disconnect
			// broadcasts change nothing, and any connected broadcast resets the flag so the next
			// outage shows the toast again.
			if ((mobNetInfo == null || !mobNetInfo.isConnected())
					&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				// network disconnected

				if (networkDisconnected) {
					networkDisconnected = true;
				} else {
					HideWait();
					BiHuToast.showCustomToast(context, "网络连接失败，请检查网络",
							2000);
					networkDisconnected = true;
				}
			} else {
				networkDisconnected = false;
			}
		}
	}

}
