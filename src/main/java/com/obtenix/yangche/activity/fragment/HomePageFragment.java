/*
 * Builds and refreshes the app's home screen: weather and traffic-limit text, a paged category
 * flow, a featured-topic block with up to three slots, a hot-topic grid and a hot-goods list.
 * onCreate wires the views and adapters and starts AMap location updates, which store the latest
 * fix in the static fields of AMapLocalParam. Each onResume with a network connection then sends
 * three asynchronous requests (weather, hot topics, hot goods). These carry those coordinates and
 * the car line and type of the first stored car record. Callback objects receive this activity and
 * push results back, for example into InitHotTopicData. A connectivity receiver and the
 * MainService.allActivity registration are set up in onCreate and undone in onDestroy and finish.
 */
package com.obtenix.yangche.activity.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.activity.BaseActivity;
import com.obtenix.yangche.activity.GoodsDetailsWebActivity;
import com.obtenix.yangche.adapter.GoodsTypeAdapter;
import com.obtenix.yangche.adapter.HotGoodsAdapter;
import com.obtenix.yangche.adapter.HotTopicAdapter;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.Goods;
import com.obtenix.yangche.domain.Menu;
import com.obtenix.yangche.domain.PostSearchShop;
import com.obtenix.yangche.domain.entity.HotGoodsEntity;
import com.obtenix.yangche.domain.entity.HotTopicEntity;
import com.obtenix.yangche.domain.entity.HotTopicInfoEntity;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.domain.entity.WeaTherEntity;
import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.tools.AppUtils;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.tools.PhoneUtils;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.tools.Utils;
import com.obtenix.yangche.widget.CircleFlowIndicator;
import com.obtenix.yangche.widget.ExScrollView;
import com.obtenix.yangche.widget.ViewFlow;
import com.obtenix.yangche.widget.scrollview.RefreshableView;
import com.obtenix.yangche.widget.xlistview.DGridViewForScrollView;
import com.obtenix.yangche.widget.xlistview.DListViewForScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Turns off lint's NewApi check for the whole class, which covers calls such as View.setBackground
 * in addFootView that need a newer API level than the project minimum.
 */
@SuppressLint("NewApi")
public class HomePageFragment extends BaseActivity implements AdapterView.OnItemClickListener, AMapLocationListener,RefreshableView.RefreshListener {

	/**
	 * Footer row for the hot-goods list, built by addFootView. initAdapters attaches it, so
	 * addFootView must have run before initAdapters.
	 */
	private LinearLayout footViewLayout;

	private LinearLayout carTypeLayout;
	private LinearLayout researchLayout;
	private EditText researchEditText;

	private ImageView leftExplosionImage;
	private ImageView rightExplosionImage01;
	private ImageView rightExplosionImage02;
	private TextView leftMainNameView;
	private TextView rightMainNameView01;
	private TextView rightMainNameView02;
	private TextView leftSubNameView;
	private TextView rightSubNameView01;
	private TextView rightSubNameView02;

	/**
	 * Of the loading placeholder and the content block, only one is visible at a time. initViews
	 * starts with the placeholder shown and InitHotTopicData swaps them once data arrives.
	 */
	private LinearLayout explosionLoadingLayout;
	private LinearLayout explosionContentLayout;
	private LinearLayout leftAreaExplosionLayout;
	private LinearLayout rightTopContentLayout;
	private LinearLayout rightBottomContentLayout;
	private RelativeLayout explosionRelativeLayout;

	private LocationManagerProxy locationManager;

	ExScrollView secondScrollView;


	ConnectionChangeReceiver connectionChangeReceiver;
	private ExScrollView homeScrollView;
	private LinearLayout contentLayout;
	private DListViewForScrollView hotGoodsListView;
	/**
	 * onItemClick indexes this with the tapped row position, so it must hold the goods in the same
	 * order the list displays them.
	 */
	List<Goods> currentGoodsList;
	HotGoodsAdapter hotGoodsAdapter;


	GoodsTypeAdapter goodsTypeAdapter;
	private DGridViewForScrollView hotTopicGridView;
	private ViewFlow topicViewFlow;
	private ScrollView mainScrollView;

	private HotTopicAdapter hotTopicAdapter;
	ArrayList<ArrayList<Menu>> menuGroups;

	WeaTherEntity weatherEntity;
	TextView weatherTempView,washCarView,limitLabelView,limitInfoView,weatherInfoView;
	/**
	 * Shared request parameters. loadHotGoods and loadHotTopics overwrite the car line and type
	 * ids from the database before each request. If no car row exists or the query throws, the
	 * values from the previous call stay in place.
	 */
	PostSearchShop searchShop = new PostSearchShop();

	ArrayList<HotTopicInfoEntity> hotTopicList = new ArrayList<HotTopicInfoEntity>();
	ArrayList<HotTopicInfoEntity> leftTopicList = new ArrayList<HotTopicInfoEntity>();
	ArrayList<HotTopicInfoEntity> rightTopicList = new ArrayList<HotTopicInfoEntity>();
	private List<Goods> goodsList;

	private int pageIndex = 1 ;

	private LoveCarInfoDao loveCarInfoDao = new LoveCarInfoDao();

	Handler dataHandler = new HomePageDataHandler(HomePageFragment.this);
	
	/**
	 * Time in milliseconds of the last accepted list tap. Starting at 0 means the first tap always
	 * passes the two-second check in onItemClick.
	 */
	long lastItemClickTime = 0L;

	private static final int REQUEST_LOCATION_INTERVAL = 1025;

	/**
	 * True while the receiver has seen neither mobile nor Wi-Fi connected. This lets the
	 * no-network toast appear once per outage instead of on every broadcast.
	 */
	boolean networkUnavailable = false;

	Handler uiHandler = new HomePageUiHandler(this);

	/**
	 * Order matters here: goodsTypeAdapter must exist before initViews hands it to the view flow.
	 * initViews builds the footer that initAdapters attaches. The receiver is registered before
	 * any request starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_frist);
		menuGroups = new ArrayList<ArrayList<Menu>>();
		goodsTypeAdapter = new GoodsTypeAdapter(this);
		int screenWidth = PhoneUtils.getScreenWidth(this);
		registerConnectionReceiver();
		SharedPerUtils.getInstanse(this).setScreenInfoWidth(screenWidth);
		initViews();
		initAdapters();
		MainService.allActivity.add(this);
	}


	/**
	 * Starts periodic location updates with GPS turned off, so fixes come from the "lbs" provider.
	 * Each fix arrives in onLocationChanged(AMapLocation). The updates are stopped in onDestroy by
	 * removeUpdates.
	 */
	private void initLocation() {
		// 添加定位请求
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.setGpsEnable(false);
		// Arguments follow the usual provider, minimum time in ms, minimum distance, listener
		// order: at most one update per 60 000 ms and per 15 units of movement.
		locationManager.requestLocationData("lbs",
				60 * 1000, 15, this);

	}

	private void initViews() {
		initLocation();
		addFootView();
		homeScrollView = (ExScrollView) findViewById(R.id.home_scroolview);
		contentLayout = (LinearLayout)findViewById(R.id.ly_content);
		weatherTempView = (TextView)findViewById(R.id.tv_weather_temp_info);
		washCarView = (TextView)findViewById(R.id.tv_washcar_info);
		limitLabelView = (TextView)findViewById(R.id.tv_limit_label);
		limitInfoView = (TextView)findViewById(R.id.tv_limit_info);
		weatherInfoView = (TextView)findViewById(R.id.tv_weather_info);
		
		hotGoodsListView = (DListViewForScrollView) findViewById(R.id.xlv_frist_recommend_list);
		hotGoodsListView.setOnItemClickListener(this);

		hotTopicGridView = (DGridViewForScrollView) findViewById(R.id.gv_hotpic);

		float dimension = getResources().getDimension(R.dimen.nav_item_width);

		RelativeLayout.LayoutParams navIndicLp = new RelativeLayout.LayoutParams(
				(int) dimension, LayoutParams.WRAP_CONTENT);
		navIndicLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		topicViewFlow = (ViewFlow) findViewById(R.id.viewflow);

		topicViewFlow.setAdapter(goodsTypeAdapter);

		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		topicViewFlow.setFlowIndicator(indic);
		
		carTypeLayout = (LinearLayout)findViewById(R.id.ll_cartype);
		carTypeLayout.setOnClickListener(new HomePageCarClickListener(this));
		researchLayout = (LinearLayout)findViewById(R.id.ll_research);
		researchEditText = (EditText)findViewById(R.id.cet_research);
		researchEditText.setOnClickListener(new HomePageNearSearchClickListener(this));

		explosionRelativeLayout = (RelativeLayout)findViewById(R.id.rl_exploeion);
		explosionRelativeLayout.setVisibility(View.VISIBLE);
		
		leftExplosionImage = (ImageView)findViewById(R.id.left_explosion_image);
		rightExplosionImage01 = (ImageView)findViewById(R.id.right_explosion_image01);
		rightExplosionImage02 = (ImageView)findViewById(R.id.right_explosion_image02);
		leftMainNameView = (TextView)findViewById(R.id.left_main_name01);
		rightMainNameView01 = (TextView)findViewById(R.id.right_main_name01);
		rightMainNameView02 = (TextView)findViewById(R.id.right_main_name02);
		leftSubNameView = (TextView)findViewById(R.id.left_fu_name01);
		rightSubNameView01 = (TextView)findViewById(R.id.right_fu_name01);
		rightSubNameView02 = (TextView)findViewById(R.id.right_fu_name02);
		
		explosionLoadingLayout = (LinearLayout)findViewById(R.id.explosion_loading);
		explosionContentLayout = (LinearLayout)findViewById(R.id.explosion_area_content); 
		// The featured-topic block shows its loading placeholder until InitHotTopicData decides
		// between content and hiding.
		explosionLoadingLayout.setVisibility(View.VISIBLE);
		explosionContentLayout.setVisibility(View.GONE);
		
		leftAreaExplosionLayout = (LinearLayout)findViewById(R.id.left_area_explosion);
		rightTopContentLayout = (LinearLayout)findViewById(R.id.right_top_contnet);
		rightBottomContentLayout = (LinearLayout)findViewById(R.id.right_bottom_contnet);
		// One click listener for each of the three featured slots: left, right-top and
		// right-bottom. InitHotTopicData controls which of them are visible.
		leftAreaExplosionLayout.setOnClickListener(new HomePageExplosionLeftClickListener(this));
		rightTopContentLayout.setOnClickListener(new HomePageExplosionRight01ClickListener(this));
		rightBottomContentLayout.setOnClickListener(new HomePageExplosionRight02ClickListener(this));
	}
	
	/**
	 * Builds the footer in code: a centred text row, a divider image and a coloured bottom strip
	 * stacked vertically. All of it is wrapped in footViewLayout so that one click target covers
	 * the whole footer.
	 */
	public void addFootView() {

		LinearLayout.LayoutParams matchWrap = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// LinearLayout.LayoutParams sizes are raw pixels, so the 110 and 40 heights do not scale
		// with screen density.
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 110);
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 40);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		

		LinearLayout layout = new LinearLayout(this);
		LinearLayout bottomLayout = new LinearLayout(this);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setBackgroundColor((getResources()
				.getColor(R.color.subject_background)));
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView textview = new TextView(this);
		textview.setText("查看全部");
		textview.setGravity(Gravity.CENTER);
		textview.setTextColor(getResources().getColor(R.color.login_red));
		textview.setTextSize(16);
		layout.addView(textview, textParams);
		ImageView lineView = new ImageView(this);
		lineView.setBackground(getResources().getDrawable(R.drawable.line));
		layout.addView(lineView, lineParams);
		layout.setGravity(Gravity.CENTER);
		layout.addView(bottomLayout, bottomParams);
		footViewLayout = new LinearLayout(this);
		
		footViewLayout.addView(layout, matchWrap);
		footViewLayout.setGravity(Gravity.CENTER);

		// Tapping anywhere on the footer goes to HomePageAllShopClickListener.
		footViewLayout.setOnClickListener(new HomePageAllShopClickListener(this));

	}


	
	/**
	 * Each call starts a new HomePageExplosionThread. Nothing here stops a second thread from
	 * starting while one is still running.
	 */
	void startExplosionThread(){
		new HomePageExplosionThread(this).start();
	}
	
	/**
	 * Attaches adapters to the list and grid, then starts the menu data thread once per onCreate.
	 */
	private void initAdapters() {
		hotGoodsAdapter = new HotGoodsAdapter(this);
		footViewLayout.setVisibility(View.GONE);
		// The footer is added before setAdapter because older ListView versions only accept
		// footers added before an adapter is set.
		hotGoodsListView.addFooterView(footViewLayout);
		hotGoodsListView.setAdapter(hotGoodsAdapter);
		footViewLayout.setVisibility(View.VISIBLE);
		hotTopicAdapter = new HotTopicAdapter(this);
		hotTopicGridView.setAdapter(hotTopicAdapter);
		hotTopicGridView.setOnItemClickListener(new HomePageHotTopicItemClickListener(this));
		goodsList = new ArrayList<Goods>();
		startDataThread();
	}

	
	/**
	 * Fills the hot-topic grid with topics and lays out the featured block from explosions. One
	 * entry fills the left slot, two add right-top, three add right-bottom, and each unused slot
	 * is hidden. With more than three entries no branch matches, so the slots keep their earlier
	 * text and visibility while the block is still shown. An empty list hides the whole block.
	 */
	public void InitHotTopicData(ArrayList<HotTopicInfoEntity>explosions ,ArrayList<HotTopicInfoEntity>topics){
		hotTopicAdapter.setListPageItems(topics);
		
		if(explosions.size() > 0){
			
			// Images are cached on disk but not in memory. They decode as RGB_565, which takes 2
			// bytes per pixel instead of 4, and are subsampled by whole-number factors to limit
			// memory use.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
			
			final ImageLoader imageLoader = ImageLoader.getInstance();
			
			if(explosions.size() == 1){
				imageLoader.displayImage(explosions.get(0).getLogoImg(), leftExplosionImage,options);
				leftMainNameView.setText(explosions.get(0).getTopicTitle());
				leftSubNameView.setText(explosions.get(0).getTopicName());
				
				leftAreaExplosionLayout.setVisibility(View.VISIBLE);
				rightTopContentLayout.setVisibility(View.GONE);
				rightBottomContentLayout.setVisibility(View.GONE);
			} else if(explosions.size() == 2){
				imageLoader.displayImage(explosions.get(0).getLogoImg(), leftExplosionImage,options);
				leftMainNameView.setText(explosions.get(0).getTopicTitle());
				leftSubNameView.setText(explosions.get(0).getTopicName());
				
				imageLoader.displayImage(explosions.get(1).getLogoImg(), rightExplosionImage01,options);
				rightMainNameView01.setText(explosions.get(1).getTopicTitle());
				rightSubNameView01.setText(explosions.get(1).getTopicName());
				
				leftAreaExplosionLayout.setVisibility(View.VISIBLE);
				rightTopContentLayout.setVisibility(View.VISIBLE);
				rightBottomContentLayout.setVisibility(View.GONE);
			} else if(explosions.size() == 3){
				imageLoader.displayImage(explosions.get(0).getLogoImg(), leftExplosionImage,options);
				leftMainNameView.setText(explosions.get(0).getTopicTitle());
				leftSubNameView.setText(explosions.get(0).getTopicName());
				
				imageLoader.displayImage(explosions.get(1).getLogoImg(), rightExplosionImage01,options);
				imageLoader.displayImage(explosions.get(2).getLogoImg(), rightExplosionImage02,options);
				rightMainNameView01.setText(explosions.get(1).getTopicTitle());
				rightMainNameView02.setText(explosions.get(2).getTopicTitle());
				rightSubNameView01.setText(explosions.get(1).getTopicName());
				rightSubNameView02.setText(explosions.get(2).getTopicName());
				
				leftAreaExplosionLayout.setVisibility(View.VISIBLE);
				rightTopContentLayout.setVisibility(View.VISIBLE);
				rightBottomContentLayout.setVisibility(View.VISIBLE);
			
			}
			
			explosionRelativeLayout.setVisibility(View.VISIBLE);
			explosionLoadingLayout.setVisibility(View.GONE);
			explosionContentLayout.setVisibility(View.VISIBLE);
		} else {
			explosionRelativeLayout.setVisibility(View.GONE);
			explosionLoadingLayout.setVisibility(View.GONE);
			explosionContentLayout.setVisibility(View.GONE);
		}
		
	}
	
	
	/**
	 * Asks for weather at the stored coordinates, passed as query parameters together with
	 * Source=3. If no fix has arrived yet, the request carries whatever AMapLocalParam currently
	 * holds. The parsed WeaTherEntity goes to HomePageWeatherCallback.
	 */
	public void localWeatherInfo() {
		
		
		GalHttpRequest.requestWithURL(HomePageFragment.this,
				 "http://api.example/api/Home/GetWeatherInfo" +"?Source="+3+"&Latitude="
		        +AMapLocalParam.mLocationLat+"&Longitude="+AMapLocalParam.mLocationlng, false, null)
				.startAsynRequestObject(WeaTherEntity.class,
						new HomePageWeatherCallback(HomePageFragment.this, this));
	}

	
	/**
	 * Loads the hot-goods list. It refreshes the car ids from the first stored car record, copies
	 * them into searchShop and into carLineId and carTypeId, then sends them with version and
	 * coordinates as request headers. The result arrives in HomePageHotGoodsCallback.
	 */
	void loadHotGoods() {

		try {
			// queryForFirst reads only one row, so with several saved cars the first one decides
			// what is recommended.
			LoveCarInfoDao loveCarInfo = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
			if (loveCarInfo != null) {
				searchShop.carlineid = loveCarInfo.getCarLineID();
				searchShop.cartypeid = loveCarInfo.getCarTypeID();
				carLineId = loveCarInfo.getCarLineID();
				carTypeId = loveCarInfo.getCarTypeID();
			} 
		} catch (SQLException e) {
			e.printStackTrace();
			Log.d("exception", "db_异常");
		}
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("Source", String.valueOf(3));
		header.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));
		header.put("CarLineId", searchShop.carlineid);
		header.put("CarTypeId", searchShop.cartypeid);
		header.put("Latitude", String.valueOf(AMapLocalParam.mLocationLat));
		header.put("Longitude", String.valueOf(AMapLocalParam.mLocationlng));
		// pageIndex is always sent as the fixed string "20". The pageIndex field is not used for
		// it.
		header.put("pageIndex", "20");
		GalHttpRequest.requestWithURL(this,
				"http://api.example/api/home/PostHotGoodsList",header, false)
				.startAsynRequestObject(HotGoodsEntity.class,
						new HomePageHotGoodsCallback(HomePageFragment.this, this));
	}



	void startDataThread(){
		new HomePageMenuThread(this).start();
	}
	
	/**
	 * Sends the same car and location headers as loadHotGoods, without pageIndex, and delivers the
	 * HotTopicEntity result to HomePageHotTopicCallback. Unlike loadHotGoods, it leaves carLineId
	 * and carTypeId unchanged.
	 */
	void loadHotTopics() {
		try {
			LoveCarInfoDao loveCarInfo = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
			if (loveCarInfo != null) {
				searchShop.carlineid = loveCarInfo.getCarLineID();
				searchShop.cartypeid = loveCarInfo.getCarTypeID();
				
			} 
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("Source", String.valueOf(3));
		header.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));
		header.put("CarLineId", searchShop.carlineid);
		header.put("CarTypeId", searchShop.cartypeid);
		header.put("Latitude", String.valueOf(AMapLocalParam.mLocationLat));
		header.put("Longitude", String.valueOf(AMapLocalParam.mLocationlng));
		
		GalHttpRequest.requestWithURL(this,
				"http://api.example/api/Home/PostHotTopic",header, false)
				.startAsynRequestObject(HotTopicEntity.class,
						new HomePageHotTopicCallback(HomePageFragment.this, this));
	}

	/**
	 * Undoes the registration done in onCreate. Any exception from the removal is swallowed so
	 * that finishing cannot fail here.
	 */
	@Override
	public void finish() {
		super.finish();
		try{
			MainService.allActivity.remove(this);
		}catch(Exception e){
			
		}
	}

	/**
	 * Pull-to-refresh has no effect. Data reloads only through onResume.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		
	}



	/**
	 * Opens the tapped product's page in GoodsDetailsWebActivity, passing its URL and name. Taps
	 * closer than 2000 ms to the last accepted one are ignored. For example, with a tap accepted
	 * at t=10 000, a tap at 11 500 is dropped and one at 12 001 opens the page.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		long itemClickTime = System.currentTimeMillis();
		if((itemClickTime - lastItemClickTime) > 2*1000){
			lastItemClickTime = System.currentTimeMillis();
			Goods goods = currentGoodsList.get(position);
			Intent intent = new Intent(this,GoodsDetailsWebActivity.class);
			intent.putExtra("order_url", goods.getGoodsUrl());
			intent.putExtra("title", goods.getName());
			this.startActivity(intent);
		}
	}



	/**
	 * Set only by loadHotGoods, from the first stored car record.
	 */
	String carTypeId = "";
	String carLineId = "";

	/**
	 * Reloads all three data sets on every resume, including returning from a detail page, but
	 * only when the network is reachable. Otherwise it shows the no-network toast. Exceptions from
	 * starting the requests are logged and the analytics calls still run.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.d("circle", "onResume");

		try {
			
			if (NetInfo.isNetworkAvailable(this)) {
				localWeatherInfo();
				loadHotTopics();
				loadHotGoods();
			} else {
				BiHuToast.showNoWiftToast(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		MobclickAgent.onPageStart("首页模块页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("circle", "onPause");
		MobclickAgent.onPageEnd("首页模块页面");
		MobclickAgent.onPause(this);
		

	}

	/**
	 * These four plain LocationListener callbacks are required by the interface but do nothing.
	 * Only the AMapLocation variant is used.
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
	 * On a fix with error code 0, copies coordinates, accuracy, provider, formatted time and
	 * address parts into the static AMapLocalParam fields. The next requests read the coordinates
	 * from there. Latitude and longitude are narrowed from double to float. A failed fix only logs
	 * its error code and keeps the previous values.
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		Log.d("amplocaion", "onLocationChanged");
		if (aMapLocation != null
				&& aMapLocation.getAMapException().getErrorCode() == 0) {
			// 定位成功回调信息，设置相关消息
			AMapLocalParam.mLocationLat = (float) aMapLocation.getLatitude();
			AMapLocalParam.mLocationlng = (float) aMapLocation.getLongitude();
			AMapLocalParam.mLocationAccurancy = String.valueOf(aMapLocation
					.getAccuracy());
			AMapLocalParam.mLocationMethod = aMapLocation.getProvider();
			AMapLocalParam.mLocationTime = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(new Date(aMapLocation
					.getTime()));
			AMapLocalParam.mLocationDes = aMapLocation.getAddress();
			AMapLocalParam.mLocationCountry = aMapLocation.getCountry();

			// A missing province is stored as the literal text "null", so later string use of it
			// never meets a Java null.
			if (aMapLocation.getProvince() == null) {
				AMapLocalParam.mLocationProvince = "null";
			} else {
				AMapLocalParam.mLocationProvince = aMapLocation.getProvince();
			}

			AMapLocalParam.mLocationCity = aMapLocation.getCity();
			AMapLocalParam.mLocationCounty = aMapLocation.getDistrict();
			AMapLocalParam.mLocationRoad = aMapLocation.getRoad();
			AMapLocalParam.mLocationPOI = aMapLocation.getPoiName();
			AMapLocalParam.mLocationCityCode = aMapLocation.getCityCode();
			AMapLocalParam.mLocationAreaCode = aMapLocation.getAdCode();
			Utils.logd("AMapLocalParam:"
					+ AMapLocalParam.ToString());
		} else if (aMapLocation != null) {
			Log.e("AmapErr", "Location ERR:"
					+ aMapLocation.getAMapException().getErrorCode());
		}
	}

	/**
	 * Listens for connectivity changes for the whole life of the activity. The matching unregister
	 * happens in onDestroy.
	 */
	private void registerConnectionReceiver() {

		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

		connectionChangeReceiver = new ConnectionChangeReceiver();

		this.registerReceiver(connectionChangeReceiver, filter);

	}

	private void unregisterConnectionReceiver() {
		this.unregisterReceiver(connectionChangeReceiver);
	}

	/**
	 * Stops the location updates and the connectivity receiver started in onCreate, so neither
	 * keeps calling back into a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationManager.removeUpdates(this);
		unregisterConnectionReceiver();
	}

	/**
	 * Inner, non-static receiver so it can read and write networkUnavailable on the enclosing
	 * activity.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo gprs = manager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = manager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Only mobile and Wi-Fi networks are checked. Any other connection type counts as
			// disconnected here.
			if ((gprs == null || !gprs.isConnected()) && (wifi == null || !wifi.isConnected())) {
				// Show the no-network toast only once until a connection returns
				if (networkUnavailable) {
					networkUnavailable = true;
				} else {
					BiHuToast.showNoWiftToast(context);
					networkUnavailable = true;
				}

			} else {
				networkUnavailable = false;
			}
		}

	}

	/**
	 * These BaseActivity hooks are empty. View and data setup happen in onCreate through initViews
	 * and initAdapters.
	 */
	@Override
	public void InitView() {
		
	}

	@Override
	public void InitDate() {
		
	}

	@Override
	public void InitTitleBar() {
		
	}

}
