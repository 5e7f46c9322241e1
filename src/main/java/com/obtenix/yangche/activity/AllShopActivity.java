/*
 * Shows a pull-to-refresh, paged list of shops near the device, filtered by goods category, area
 * and sort order. onCreate registers a connectivity receiver, reads the filter menus from cached
 * JSON (or starts a loader thread when no cache is stored), wires the views and sends the first
 * search. Each filter tab opens a popup built from menuInfo, and the chosen rows are kept in the
 * index fields that prepareRequest copies into shopGoodsRequest. postAllSellerList adds the
 * location and the first saved car to that request and posts it asynchronously, with the result
 * going to AllShopListCallback. Pull gestures post refresh and load-more tasks to the handler, and
 * onDestroy unregisters the receiver that onCreate registered.
 */
package com.obtenix.yangche.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.adapter.CategoryListAdapter;
import com.obtenix.yangche.adapter.NearShopAdapter;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.PostShopGoods;
import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.domain.entity.ShopGoodsListEntity;
import com.obtenix.yangche.jsonparser.JsonParserFactory;
import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.net.network.GalHttpRequest;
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

/**
 * Suppresses lint's NewApi check for every method in the class.
 */
@SuppressLint("NewApi")
public class AllShopActivity extends BaseActivity implements XListView.IXListViewListener {
	CategoryListAdapter rootAdapter;
	CategoryListAdapter childAdapter;
	LinearLayout popupView;
	LinearLayout childLayout;
	LinearLayout nearLayout;
	PopupWindow popupWindow;
	NearShopAdapter shopAdapter;
	/**
	 * Car type and line IDs sent with the last search; onResume compares the current saved car
	 * against them to decide whether to search again.
	 */
	String lastCarTypeId;
	String lastCarLineId;

	LinearLayout errorLayout;
	private TextView errorText;
	private LinearLayout addressLayout;
	private LinearLayout sortLayout;
	private LinearLayout serviceLayout;
	XListView listView;
	private LinearLayout rightLayout;
	private LinearLayout leftLayout;
	private TextView titleText;
	private LinearLayout titleLeftLayout;
	private LinearLayout titleRightLayout;
	/**
	 * Request state reused across searches: filter fields persist between calls and only location
	 * and car fields are refreshed per request.
	 */
	PostShopGoods shopGoodsRequest = new PostShopGoods();
	/**
	 * One-based page number sent as "pageIndex"; onLoadMore advances it before posting its task.
	 */
	int pageIndex = 1;
	/** 排序选项 */
	String[] sortOptions = { "智能排序", "离我最近", "评价最高" };
	/**
	 * Selected row indexes of the three filter popups, also sent stringified as the filter IDs; 0
	 * is the default for each.
	 */
	int categoryIndex = 0;
	int subCategoryIndex = 0;
	int areaIndex = 0;
	int partAreaIndex = 0;
	int sequenceIndex = 0;
	private int selectedIndex = 0;
	private int pendingIndex = -1;
	private String keyword;
	private String priceSortName;
	private ArrayList<HashMap<String, Object>> categoryData;
	private String regionName;
	private String brandName;
	private String seriesName;
	private ListView rootListView;
	/**
	 * Page size used by updateLoadMore: fewer entries than this means there is no further page.
	 */
	int pageSize = 10;
	public boolean misRefresh = false;
	/**
	 * Receives the refresh and load-more tasks posted from the XListView callbacks.
	 */
	Handler handler = new AllShopHandler(this);
	LinearLayout noDataLayout;
	LoveCarInfoDao loveCarInfo = new LoveCarInfoDao();
	ConnectionChangeReceiver myReceiver;
	/**
	 * True while both mobile and Wi-Fi are down, so the offline toast appears once per outage
	 * instead of on every broadcast.
	 */
	boolean networkDown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_near);
		// Registered here and unregistered in onDestroy; the two calls must stay paired or
		// unregisterReceiver throws.
		registerConnectionReceiver();
		InitTitleBar();
		pageIndex = 1;
		// With no cached menu JSON the menus are loaded only when the network is up; otherwise the
		// cached JSON is parsed synchronously, and a parse failure is logged, leaving menuInfo
		// unset.
		if (SharedPerUtils.getInstanse(this).getMemuInfo().equals("")) {
			if (NetInfo.isNetworkAvailable(this)) {
				loadMenu();
			}
		} else {
			try {
				String memuInfo = SharedPerUtils.getInstanse(this).getMemuInfo();
				if (!TextUtils.isEmpty(memuInfo)) {
					menuInfo = new ListMenuInfo();
					menuInfo = JsonParserFactory.getInstances(this)
							.ParserJsonMenuItems(memuInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Must run after the menu step because it immediately issues the first shop search.
		InitView();
	}

	@Override
	public void InitTitleBar() {
		titleLeftLayout = (LinearLayout) findViewById(R.id.ll_left);
		titleText = (TextView) findViewById(R.id.item_title);
		titleText.setText("商家");
		titleRightLayout = (LinearLayout) findViewById(R.id.ll_right);
		titleLeftLayout.setVisibility(View.VISIBLE);
		titleRightLayout.setVisibility(View.GONE);
		// 添加返回按钮的点击事件
		titleLeftLayout.setOnClickListener(new AllShopBackClickListener(this));
	}

	void loadMenu() {
		new AllShopMenuLoadThread(this).start();
	}

	@Override
	public void InitView() {
		shopAdapter = new NearShopAdapter(this);
		shopGoodsInfo = new ListShopGoodsInfo();
		listView = (XListView) findViewById(R.id.xlv_viewpager_all_order);
		listView.setOnItemClickListener(new AllShopItemClickListener(this));
		listView.setPullLoadEnable(true);
		listView.setAdapter(shopAdapter);
		// Starts the "last refreshed" label at the moment the screen is built.
		lastRefreshTime = System.currentTimeMillis(); // 上次更新时间值
		listView.setRefreshTime(TimeUtil.parserTime(lastRefreshTime));
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
		addressLayout = (LinearLayout) findViewById(R.id.ll_address);
		sortLayout = (LinearLayout) findViewById(R.id.ll_paixu);
		errorLayout = (LinearLayout) findViewById(R.id.ly_error);
		errorLayout.setVisibility(View.GONE);
		errorText = (TextView) findViewById(R.id.erro);
		initTabViews();
		// contentLayout and noDataLayout must be assigned before prepareRequest, since both the
		// request path and its offline branch change their visibility.
		contentLayout = (LinearLayout) findViewById(R.id.ly_content);
		refreshProgress = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
		MainService.allActivity.add(this);
		leftLayout = (LinearLayout) findViewById(R.id.ll_left);
		leftLayout.setVisibility(View.VISIBLE);
		rightLayout = (LinearLayout) findViewById(R.id.ll_right);
		rightLayout.setOnClickListener(new AllShopSearchClickListener(this));
		noDataLayout = (LinearLayout) findViewById(R.id.ll_nodate_all_order);
		noDataLayout.setVisibility(View.GONE);
		prepareRequest();
	}

	/**
	 * Hides the content, copies location and each filter index as strings into the request, then
	 * searches; e.g. categoryIndex 2 and sequenceIndex 1 become CategroyId "2" and sequenceType
	 * "1".
	 */
	private void prepareRequest() {
		contentLayout.setVisibility(View.GONE);
		shopGoodsRequest.latitude = AMapLocalParam.mLocationLat + "";
		shopGoodsRequest.longitude = AMapLocalParam.mLocationlng + "";
		shopGoodsRequest.CategroyId = categoryIndex + "";
		shopGoodsRequest.SubCategoryId = subCategoryIndex + "";
		shopGoodsRequest.AreaId = areaIndex + "";
		shopGoodsRequest.partareaid = partAreaIndex + "";
		shopGoodsRequest.sequenceType = sequenceIndex + "";
		requestShopList();
	}

	private void initTabViews() {
		tabText1 = (TextView) findViewById(R.id.text1);
		tabText2 = (TextView) findViewById(R.id.text2);
		tabText3 = (TextView) findViewById(R.id.text3);

		tabIcon1 = (ImageView) findViewById(R.id.item_icon_1);
		tabIcon2 = (ImageView) findViewById(R.id.item_icon_2);
		tabIcon3 = (ImageView) findViewById(R.id.item_icon_3);
		nearLayout = (LinearLayout) findViewById(R.id.layout_near);

		serviceLayout.setOnClickListener(new AllShopServiceClickListener(this));
		addressLayout.setOnClickListener(new AllShopAddressClickListener(this));
		sortLayout.setOnClickListener(new AllShopSortClickListener(this));
	}

	@Override
	public void refreshTime() {

	}

	/**
	 * Sets the whole window's alpha: 1f is fully opaque and smaller values make it more
	 * transparent.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	@Override
	public void pageImgLoad(int width, int height) {

	}

	/**
	 * Builds the category popup: one root row per goods menu item with its name and count, and
	 * child rows only for the item at categoryIndex. If that index is out of range the child list
	 * is left empty. Returns after a toast when the goods menu is missing.
	 */
	final void showCategoryPopup(final int width, int height) {
		if (menuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(AllShopActivity.this, "获取数据失败，请检查网络");
			return;
		}
		categoryData = new ArrayList<HashMap<String, Object>>();
		popupView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_category, null);
		popupBackground = (LinearLayout) popupView
				.findViewById(R.id.beijing_ll);
		popupBackground.setOnClickListener(new AllShopCategoryBackgroundClickListener(
				this));
		rootListView = (ListView) popupView.findViewById(R.id.rootcategory);
		for (int i = 0; i < menuInfo.getGoodsMenuListItems().size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("name", menuInfo.getGoodsMenuListItems().get(i)
					.getMenuName());
			item.put("count", menuInfo.getGoodsMenuListItems().get(i)
					.getGoodsCount());
			categoryData.add(item);
		}
		rootAdapter = new CategoryListAdapter(AllShopActivity.this,
				categoryData, categoryIndex);
		rootAdapter.SetDisplayArrow(true);
		rootListView.setAdapter(rootAdapter);
		childLayout = (LinearLayout) popupView.findViewById(R.id.child_lay);
		childListView = (ListView) popupView.findViewById(R.id.childcategory);
		ArrayList<HashMap<String, Object>> subCategoryData = new ArrayList<HashMap<String, Object>>();
		// Bounds check keeps a stale index from failing when the menu list is shorter than the
		// remembered selection.
		if (categoryIndex >= 0
				&& categoryIndex < menuInfo.getGoodsMenuListItems().size()) {
			for (int j = 0; j < menuInfo.getGoodsMenuListItems()
					.get(categoryIndex).getItems().size(); j++) {
				HashMap<String, Object> subItem = new HashMap<String, Object>();
				subItem.put("name", menuInfo.getGoodsMenuListItems()
						.get(categoryIndex).getItems().get(j).getMenuName());
				subItem.put("count", menuInfo.getGoodsMenuListItems()
						.get(categoryIndex).getItems().get(j).getGoodsCount());
				subCategoryData.add(subItem);
			}
		}
		childAdapter = new CategoryListAdapter(AllShopActivity.this,
				subCategoryData, subCategoryIndex);
		childListView.setAdapter(childAdapter);
		childAdapter.notifyDataSetChanged();
		LinearLayout view = (LinearLayout) popupView.findViewById(R.id.ssss);
		// Focusable, full-height popup; the non-null background drawable is what lets touches
		// outside dismiss it together with setOutsideTouchable.
		popupWindow = new PopupWindow(popupView, width,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Anchored below the first tab text with a 5px horizontal and 1px vertical offset; the
		// area and sort popups use the same anchor.
		popupWindow.showAsDropDown(tabText1, 5, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setOnDismissListener(new AllShopCategoryDismissListener(this));
		rootListView.setOnItemClickListener(new AllShopCategoryRootItemClickListener(
				this));
		childListView.setOnItemClickListener(new AllShopCategoryChildItemClickListener(
				this));

	}

	/**
	 * Same structure as the category popup, but fed from the area menu, with areaIndex marking the
	 * root row and partAreaIndex the child row.
	 */
	final void showAreaPopup(int width, int height) {
		if (menuInfo.getAreaMenuListItems() == null) {
			BiHuToast.showCenter(AllShopActivity.this, "获取数据失败，请检查网络");
			return;
		}
		categoryData = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> subCategoryData = new ArrayList<HashMap<String, Object>>();
		popupView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_area_category, null);
		rootListView = (ListView) popupView.findViewById(R.id.rootcategory);
		popupBackground = (LinearLayout) popupView
				.findViewById(R.id.beijing_ll);
		popupBackground.setOnClickListener(new AllShopAreaBackgroundClickListener(
				this));
		for (int i = 0; i < menuInfo.getAreaMenuListItems().size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("name", menuInfo.getAreaMenuListItems().get(i)
					.getMenuName());
			item.put("count", menuInfo.getAreaMenuListItems().get(i)
					.getGoodsCount());
			categoryData.add(item);
		}
		rootAdapter = new CategoryListAdapter(AllShopActivity.this,
				categoryData, areaIndex);
		rootAdapter.SetDisplayArrow(true);
		rootListView.setAdapter(rootAdapter);

		childLayout = (LinearLayout) popupView.findViewById(R.id.child_lay);
		childListView = (ListView) popupView.findViewById(R.id.childcategory);
		if (areaIndex >= 0
				&& areaIndex < menuInfo.getAreaMenuListItems().size()) {
			for (int j = 0; j < menuInfo.getAreaMenuListItems().get(areaIndex)
					.getItems().size(); j++) {
				HashMap<String, Object> subItem = new HashMap<String, Object>();
				subItem.put("name", menuInfo.getAreaMenuListItems()
						.get(areaIndex).getItems().get(j).getMenuName());
				subItem.put("count", menuInfo.getAreaMenuListItems()
						.get(areaIndex).getItems().get(j).getGoodsCount());
				subCategoryData.add(subItem);
			}
		}
		childAdapter = new CategoryListAdapter(AllShopActivity.this,
				subCategoryData, partAreaIndex);
		childListView.setAdapter(childAdapter);
		childAdapter.notifyDataSetChanged();
		popupWindow = new PopupWindow(popupView, width,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(tabText1, 5, 1);
		popupWindow.update();
		popupWindow.setOnDismissListener(new AllShopAreaDismissListener(this));
		rootListView.setOnItemClickListener(new AllShopAreaRootItemClickListener(
				this));
		childListView.setOnItemClickListener(new AllShopAreaChildItemClickListener(
				this));
	}

	/**
	 * Sort popup has a single list built from sortOptions, where each row's "count" is simply its
	 * index (0, 1, 2), and the child panel is hidden.
	 */
	final void showSortPopup(int width, int height) {
		if (menuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(AllShopActivity.this, "获取数据失败，请检查网络");
		}
		categoryData = new ArrayList<HashMap<String, Object>>();
		popupView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_pai_category, null);
		popupBackground = (LinearLayout) popupView
				.findViewById(R.id.beijing_ll);
		popupBackground.setOnClickListener(new AllShopSortBackgroundClickListener(
				this));
		rootListView = (ListView) popupView.findViewById(R.id.rootcategory);
		for (int i = 0; i < sortOptions.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("name", sortOptions[i]);
			item.put("count", i);
			categoryData.add(item);
		}
		rootAdapter = new CategoryListAdapter(AllShopActivity.this,
				categoryData, sequenceIndex);
		rootListView.setAdapter(rootAdapter);
		childLayout = (LinearLayout) popupView.findViewById(R.id.child_lay);
		popupWindow = new PopupWindow(popupView, width,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(tabText1, 5, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		childLayout.setVisibility(View.GONE);
		popupWindow.setOnDismissListener(new AllShopSortDismissListener(this));
		rootListView
				.setOnItemClickListener(new AllShopSortItemClickListener(this));

	}

	/**
	 * Offline, no request is sent and both the content and no-data panels are hidden.
	 */
	void requestShopList() {
		if (NetInfo.isNetworkAvailable(AllShopActivity.this)) {
			postAllSellerList(AllShopActivity.this,
					"http://api.carshop.example/api/Shop/PostSearchShopList");
		} else {
			contentLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
		}

	}

	ListShopGoodsInfo shopGoodsInfo;
	ListView childListView;
	ImageView tabIcon1;
	ImageView tabIcon2;
	ImageView tabIcon3;
	TextView tabText1;
	TextView tabText2;
	TextView tabText3;
	LinearLayout popupBackground;
	LinearLayout contentLayout;
	ProgressBar refreshProgress;
	ListMenuInfo menuInfo;
	private long lastRefreshTime;

	@Override
	public void onResume() {
		super.onResume();
		Log.d("fragment", "onResume");
		try {
			// Only the first saved car is used; a SQLException leaves loveCarInfo as it was and is
			// just logged.
			loveCarInfo = BiHuApplication.MyLoveCarDao.queryBuilder()
					.queryForFirst();
			if (loveCarInfo != null) {
				loveCarInfo.getCarLineID();
				loveCarInfo.getCarTypeID();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		String carTypeId = loveCarInfo != null ? loveCarInfo.getCarTypeID() : null;
		// A search runs only when the current car type ID matches neither remembered ID. After
		// onCreate's first search has already stored the car's IDs, the first resume finds them
		// equal and skips a duplicate request; with no saved car both sides are null and nothing
		// is sent.
		if (TextUtils.equals(lastCarTypeId, carTypeId)) {

		} else if (TextUtils.equals(lastCarLineId, carTypeId)) {

		} else {
			if (NetInfo.isNetworkAvailable(AllShopActivity.this)) {
				refreshProgress.setVisibility(View.VISIBLE);
				requestShopList();
			} else {
				refreshProgress.setVisibility(View.GONE);
				BiHuToast.showNoWiftToast(AllShopActivity.this);
			}
		}
		MobclickAgent.onPageStart("查看全部页面");
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("fragment", "onPause");
		MobclickAgent.onPageEnd("查看全部页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterConnectionReceiver();
	}

	@Override
	public void InitDate() {

	}

	/**
	 * Rebuilds the search form from the current location, the first saved car and the filter
	 * fields, and sends it asynchronously. The remembered car IDs are updated here, before the
	 * response arrives, so onResume sees them at once. source and productbrandid are always sent
	 * as "3" and "0".
	 */
	public void postAllSellerList(Context context, String url) {
		shopGoodsRequest.latitude = AMapLocalParam.mLocationLat + "";
		shopGoodsRequest.longitude = AMapLocalParam.mLocationlng + "";
		try {
			LoveCarInfoDao carInfo = BiHuApplication.MyLoveCarDao
					.queryBuilder().queryForFirst();
			// With no saved car, carlineid and cartypeid keep whatever values an earlier request
			// set.
			if (carInfo != null) {
				shopGoodsRequest.carlineid = carInfo.getCarLineID();
				shopGoodsRequest.cartypeid = carInfo.getCarTypeID();
				lastCarTypeId = carInfo.getCarTypeID();
				lastCarLineId = carInfo.getCarLineID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("latitude", shopGoodsRequest.latitude);
		params.put("longitude", shopGoodsRequest.longitude);
		params.put("carlineid", shopGoodsRequest.carlineid);
		params.put("cartypeid", shopGoodsRequest.cartypeid);
		params.put("CategoryId", shopGoodsRequest.CategroyId);
		params.put("SubCategoryId", shopGoodsRequest.SubCategoryId);
		params.put("AreaId", shopGoodsRequest.AreaId);
		params.put("partareaid", shopGoodsRequest.partareaid);
		params.put("pageIndex", pageIndex + "");
		params.put("sequenceType", shopGoodsRequest.sequenceType);
		params.put("source", "3");
		params.put("productbrandid", "0");
		GalHttpRequest.requestWithURL(this, url, params, false)
				.startAsynRequestObject(ShopGoodsListEntity.class,
						new AllShopListCallback(this, this));
	}

	/**
	 * Shows the load-more footer only when the list held by shopGoodsInfo has at least pageSize
	 * entries; e.g. 7 shops hides it, while 10 shows it.
	 */
	final void updateLoadMore() {
		if (shopGoodsInfo.getShopGoodsList().size() < pageSize) {
			listView.hideMore();
		} else {
			listView.showMore();
		}
	}

	/**
	 * Ends both pull-down and pull-up indicators, so it is safe whichever gesture started the
	 * work.
	 */
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Offline, the indicators are stopped at once so the list does not stay in the refreshing
	 * state.
	 */
	@Override
	public void onRefresh() {
		if (NetInfo.isNetworkAvailable(AllShopActivity.this)) {
			handler.post(new AllShopRefreshTask(this));
		} else {
			stopRefreshing();
			BiHuToast.showNoWiftToast(AllShopActivity.this);
		}
	}

	/**
	 * The page is advanced only when a request can be made, so an offline attempt retries the same
	 * page next time.
	 */
	@Override
	public void onLoadMore() {
		if (NetInfo.isNetworkAvailable(AllShopActivity.this)) {
			pageIndex++;
			handler.post(new AllShopLoadMoreTask(this));
		} else {
			stopRefreshing();
			BiHuToast.showNoWiftToast(AllShopActivity.this);
		}
	}

	private void registerConnectionReceiver() {
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver = new ConnectionChangeReceiver();
		registerReceiver(myReceiver, filter);
	}

	/**
	 * Treats the device as offline when neither mobile nor Wi-Fi is connected, including when
	 * either NetworkInfo is null. It shows the toast and hides the progress bar only on the
	 * transition into that state, and clears the flag on any connectivity.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = manager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = manager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if ((mobNetInfo == null || !mobNetInfo.isConnected())
					&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				if (networkDown) {
					networkDown = true;
				} else {
					refreshProgress.setVisibility(View.GONE);
					BiHuToast.showNoWiftToast(AllShopActivity.this);
					networkDown = true;
				}
			} else {
				networkDown = false;
			}
		}
	}

	private void unregisterConnectionReceiver() {
		unregisterReceiver(myReceiver);
	}

}
