/*
 * Shows a paged list of nearby shops that can be narrowed by goods category, area and sort order,
 * each chosen in a drop-down popup anchored under the filter bar. onCreate registers a
 * connectivity receiver and either parses the menu JSON cached in shared preferences or, when
 * online and nothing is cached, starts a background menu load. InitView then wires the list and
 * filter tabs, and updateRequestParams copies the location and the selected indexes into postGoods
 * before requestSellerList posts them asynchronously with a ShopGoodsLoadCallback. Pull-to-refresh
 * and load-more post tasks to the handler. onResume requests the list again when the stored car
 * differs from the ids cached by the last request.
 */
package com.obtenix.yangche.activity.fragment;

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
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.activity.BaseActivity;
import com.obtenix.yangche.adapter.CategoryListAdapter;
import com.obtenix.yangche.adapter.NearShopAdapter;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.MenuItem;
import com.obtenix.yangche.domain.PostShopGoods;
import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.domain.entity.ShopGoodsListEntity;
import com.obtenix.yangche.jsonparser.JsonParserFactory;
import com.obtenix.yangche.logic.MainService;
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
public class NearPageFragment extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Holds the goods and area menus that the category and area popups read; set in onCreate from
	 * the cached JSON.
	 */
	ListMenuInfo menuInfo;
	ListShopGoodsInfo shopGoodsInfo;
	XListView listView;
	NearShopAdapter nearShopAdapter;
	private String cacheTwo;
	private String cacheFive;
	private String cacheThree;
	private String cacheOne;
	private String cacheFour;
	private LinearLayout serviceLayout;
	private LinearLayout addressLayout;
	private LinearLayout sortLayout;
	private LinearLayout rightLayout;
	private LinearLayout leftLayout;
	PopupWindow popupWindow;
	public boolean misRefresh = false;
	private TextView errorText;
	LinearLayout backgroundLayout;
	/**
	 * Request fields, all kept as strings; updateRequestParams and postAllSellerList fill them,
	 * and postAllSellerList copies them into the posted parameter map.
	 */
	PostShopGoods postGoods = new PostShopGoods();
	/**
	 * The refresh and load-more tasks are posted to this handler, which is built around this
	 * activity.
	 */
	Handler handler = new ShopGoodsHandler(this);
	CategoryListAdapter rootAdapter;
	CategoryListAdapter childAdapter;
	private long refreshTime;
	LinearLayout popupView;
	LinearLayout contentLayout, childLayout, noDataLayout,nearLayout;
	LinearLayout errorLayout;
	ProgressBar refreshProgress;
	ConnectionChangeReceiver conchangeReceiver;
	TextView tabText1,tabText2,tabText3;
	ImageView tabIcon1,tabIcon2,tabIcon3;
	private ListView rootcategory;
	private ArrayList<HashMap<String, Object>> categorys;
	ListView childListView;
	/**
	 * Row positions picked in the area popup, sent as AreaId and partareaid; 0 until the user
	 * picks a row.
	 */
	int areaIndex = 0, partAreaIndex = 0;
	/**
	 * Row positions picked in the category popup, sent as CategoryId and SubCategoryId in the same
	 * decimal form.
	 */
	int categoryIndex = 0, subCategoryIndex = 0;
	private int screen;
	/**
	 * One-based page number sent with every request; reset to 1 when the car changes and advanced
	 * by onLoadMore.
	 */
	int pageIndex = 1;
	String sortOptions[] = new String[] { "智能排序", "离我最近", "评价最高" };
	private int cacheindex = -1;
	/**
	 * Not sent to the server; only compared with the returned list length to decide whether the
	 * load-more footer shows.
	 */
	int pageSize = 10;
	int sequenceIndex = 0;
	/**
	 * Empty until postAllSellerList finds a car record; onResume compares these with the stored
	 * car to decide on a reload.
	 */
	String cachedCarTypeId = "";
	String cachedCarLineId = "";
	/**
	 * Remembers that the last connectivity broadcast found no connection, so the offline toast
	 * appears once per loss.
	 */
	boolean networkUnavailable = false;
	LoveCarInfoDao loveCarInfo = new LoveCarInfoDao();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_near);
		// Registered before anything else and unregistered in onDestroy, so each created activity
		// holds exactly one receiver.
		registerConnectionReceiver();
		pageIndex = 1;
		String menu = SharedPerUtils.getInstanse(NearPageFragment.this)
				.getMemuInfo();
		// With no cached menu a background load starts, but only when a network is available;
		// otherwise the cached JSON is parsed below.
		if (menu.equals("")) {
			if (NetInfo.isNetworkAvailable(this)) {
				startMenuLoad();
			}
		} else {
			try {
				String jsonStr = SharedPerUtils.getInstanse(
						NearPageFragment.this).getMemuInfo();
				if (!TextUtils.isEmpty(jsonStr)) {
					// If parsing throws, menuInfo keeps this empty instance instead of staying
					// null.
					menuInfo = new ListMenuInfo();
					menuInfo = JsonParserFactory.getInstances(
							NearPageFragment.this).ParserJsonMenuItems(jsonStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// InitView runs last and ends by issuing the first shop list request.
		InitView();
	}

	/**
	 * Loads the menus off the main thread; the thread receives this activity.
	 */
	void startMenuLoad() {
		ListMenuLoadThread thread = new ListMenuLoadThread(this);
		thread.start();
	}

	@Override
	public void InitView() {
		nearShopAdapter = new NearShopAdapter(this);
		shopGoodsInfo = new ListShopGoodsInfo();
		listView = (XListView) findViewById(R.id.xlv_viewpager_all_order);
		OnItemClickListener listener = new NearPageItemClickListener(this);
		listView.setOnItemClickListener(listener);
		listView.setPullLoadEnable(true);
		listView.setAdapter(nearShopAdapter);
		// The moment of setup is shown as the last refresh time in the list header.
		refreshTime = System.currentTimeMillis();
		listView.setRefreshTime(TimeUtil.parserTime(refreshTime));
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
		addressLayout = (LinearLayout) findViewById(R.id.ll_address);
		sortLayout = (LinearLayout) findViewById(R.id.ll_paixu);
		errorLayout = (LinearLayout) findViewById(R.id.ly_error);
		errorLayout.setVisibility(View.GONE);
		errorText = (TextView) findViewById(R.id.erro);
		// initFilterBar attaches listeners to serviceLayout, addressLayout and sortLayout, so it
		// must run after they are looked up on the lines above.
		initFilterBar();
		contentLayout = (LinearLayout) findViewById(R.id.ly_content);
		refreshProgress = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
		// Adds this activity to the activity list kept by MainService.
		MainService.allActivity.add(this);
		leftLayout = (LinearLayout) findViewById(R.id.ll_left);
		leftLayout.setVisibility(View.GONE);
		rightLayout = (LinearLayout) findViewById(R.id.ll_right);
		rightLayout.setOnClickListener(new NearPageSearchClickListener(this));
		noDataLayout = (LinearLayout) findViewById(R.id.ll_nodate_all_order);
		noDataLayout.setVisibility(View.GONE);
		// Needs contentLayout and refreshProgress, both found above, because it hides one and
		// shows the other before requesting.
		updateRequestParams();
	}

	/**
	 * Hides the list and shows the spinner, then turns each stored index into its decimal string,
	 * so categoryIndex 3 is sent as CategoryId "3". pageIndex is left as it is.
	 */
	private void updateRequestParams() {
		contentLayout.setVisibility(View.GONE);
		refreshProgress.setVisibility(View.VISIBLE);
		postGoods.latitude = new StringBuilder(String
				.valueOf(AMapLocalParam.mLocationLat)).toString();
		postGoods.longitude = new StringBuilder(String
				.valueOf(AMapLocalParam.mLocationlng)).toString();
		postGoods.CategroyId = new StringBuilder(String.valueOf(categoryIndex)).toString();
		postGoods.SubCategoryId = new StringBuilder(String.valueOf(subCategoryIndex))
				.toString();
		postGoods.AreaId = new StringBuilder(String.valueOf(areaIndex)).toString();
		postGoods.partareaid = new StringBuilder(String.valueOf(partAreaIndex)).toString();
		postGoods.sequenceType = new StringBuilder(String.valueOf(sequenceIndex))
				.toString();
		requestSellerList();
	}

	/**
	 * Each tab listener is given this activity so it can open the matching popup.
	 */
	private void initFilterBar() {
		tabText1 = (TextView) findViewById(R.id.text1);
		tabText2 = (TextView) findViewById(R.id.text2);
		tabText3 = (TextView) findViewById(R.id.text3);
		tabIcon1 = (ImageView) findViewById(R.id.item_icon_1);
		tabIcon2 = (ImageView) findViewById(R.id.item_icon_2);
		tabIcon3 = (ImageView) findViewById(R.id.item_icon_3);
		nearLayout=(LinearLayout)findViewById(R.id.layout_near);
		serviceLayout.setOnClickListener(new CategoryTabClickListener(this));
		addressLayout
				.setOnClickListener(new AreaTabClickListener(this));
		sortLayout.setOnClickListener(new SortTabClickListener(this));
	}

	/**
	 * Sets the window alpha, where 1 is fully opaque and smaller values down to 0 make it more
	 * transparent.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.alpha = bgAlpha;
		getWindow().setAttributes(layout);
	}

	/**
	 * Builds a two-column popup: the left column lists every goods menu with its name and goods
	 * count, and the right column lists the items of the menu at categoryIndex. Each adapter is
	 * given the stored index as its selected row.
	 */
	final void showCategoryPopup(int width, int height) {
		// Without a goods menu the popup is not built and a toast asks the user to check the
		// network.
		if (menuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(this, "获取数据失败，请检查网络");
			return;
		}
		categorys = new ArrayList<HashMap<String, Object>>();
		LayoutInflater inflater = LayoutInflater.from(this);
		popupView = (LinearLayout) inflater.inflate(
				R.layout.popup_category, null);
		backgroundLayout = (LinearLayout) popupView
				.findViewById(R.id.beijing_ll);
		backgroundLayout
				.setOnClickListener(new CategoryPopupCancelListener(this));
		rootcategory = (ListView) popupView.findViewById(R.id.rootcategory);
		for (int i = 0; i < menuInfo.getGoodsMenuListItems()
				.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", menuInfo.getGoodsMenuListItems()
					.get(i).getMenuName());
			map.put("count", menuInfo.getGoodsMenuListItems()
					.get(i).getGoodsCount());
			categorys.add(map);
		}
		rootAdapter = new CategoryListAdapter(this, categorys, categoryIndex);

		rootAdapter.SetDisplayArrow(true);
		rootcategory.setAdapter(rootAdapter);
		childLayout = (LinearLayout) popupView
				.findViewById(R.id.child_lay);
		childListView = (ListView) popupView
				.findViewById(R.id.childcategory);
		ArrayList<HashMap<String, Object>> childcategorys = new ArrayList<HashMap<String, Object>>();
		// The bounds check keeps an index from an older, longer menu from failing; with
		// categoryIndex 5 and only three menus the child column stays empty.
		if (categoryIndex >= 0
				&& categoryIndex < menuInfo.getGoodsMenuListItems().size()) {
			List<MenuItem> menuItems = menuInfo
					.getGoodsMenuListItems().get(categoryIndex).getItems();
			for (int k = 0; k < menuItems.size(); k++) {
				HashMap<String, Object> childmap = new HashMap<String, Object>();
				childmap.put("name", menuItems.get(k).getMenuName());
				childmap.put("count", menuItems.get(k).getGoodsCount());
				childcategorys.add(childmap);
			}
		}
		childAdapter = new CategoryListAdapter(
				this, childcategorys, subCategoryIndex);
		childListView.setAdapter(childAdapter);
		childAdapter.notifyDataSetChanged();

		LinearLayout ssslayout = (LinearLayout) popupView
				.findViewById(R.id.ssss);
		// A height of -1 is MATCH_PARENT, and the final true makes the popup focusable.
		popupWindow = new PopupWindow(popupView, width, -1, true);
		// A background drawable is set so the popup can be dismissed by touching outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// All three popups are anchored to tabText1, offset 5 pixels right and 1 down, so they
		// open at the same spot whichever tab was pressed.
		popupWindow.showAsDropDown(tabText1, 5, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow
				.setOnDismissListener(new CategoryPopupDismissListener(
						this));
		rootcategory.setOnItemClickListener(new GoodsCategoryClickListener(
				this));
		childListView
				.setOnItemClickListener(new GoodsSubCategoryClickListener(
						this));
	}

	/**
	 * Same layout as the category popup, filled from the area menu, with areaIndex and partAreaIndex as the
	 * selected rows.
	 */
	final void showAreaPopup(int width, int height) {
		if (menuInfo.getAreaMenuListItems() == null) {
			BiHuToast.showCenter(this, "获取数据失败，请检查网络");
			return;
		}
		categorys = new ArrayList<HashMap<String, Object>>();
		LayoutInflater inflater = LayoutInflater.from(this);
		popupView = (LinearLayout) inflater.inflate(
				R.layout.popup_area_category, null);
		rootcategory = (ListView) popupView.findViewById(R.id.rootcategory);
		backgroundLayout = (LinearLayout) popupView
				.findViewById(R.id.beijing_ll);
		backgroundLayout
				.setOnClickListener(new AreaPopupCancelListener(this));
		for (int i = 0; i < menuInfo.getAreaMenuListItems()
				.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", menuInfo.getAreaMenuListItems().get(i)
					.getMenuName());
			map.put("count", menuInfo.getAreaMenuListItems().get(i)
					.getGoodsCount());
			categorys.add(map);
		}
		rootAdapter = new CategoryListAdapter(this, categorys, areaIndex);

		rootAdapter.SetDisplayArrow(true);
		rootcategory.setAdapter(rootAdapter);
		childLayout = (LinearLayout) popupView
				.findViewById(R.id.child_lay);
		childListView = (ListView) popupView
				.findViewById(R.id.childcategory);

		ArrayList<HashMap<String, Object>> childcategorys = new ArrayList<HashMap<String, Object>>();

		// Same bounds check as the category popup; an areaIndex outside the area menu leaves the
		// child column empty.
		if (areaIndex >= 0
				&& areaIndex < menuInfo.getAreaMenuListItems().size()) {
			List<MenuItem> menuItems = menuInfo
					.getAreaMenuListItems().get(areaIndex).getItems();
			for (int k = 0; k < menuItems.size(); k++) {
				HashMap<String, Object> childmap = new HashMap<String, Object>();
				childmap.put("name", menuItems.get(k).getMenuName());
				childmap.put("count", menuItems.get(k).getGoodsCount());
				childcategorys.add(childmap);
				
			}
		}
		childAdapter = new CategoryListAdapter(
				this, childcategorys, partAreaIndex);
		
		childListView.setAdapter(childAdapter);
		childAdapter.notifyDataSetChanged();
		// Built like the category popup: full height, the given width, focusable.
		popupWindow = new PopupWindow(popupView, width, -1, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(tabText1, 5, 1);
		popupWindow.update();
		popupWindow
				.setOnDismissListener(new AreaPopupDismissListener(
						this));
		rootcategory.setOnItemClickListener(new AreaClickListener(this));
		childListView
				.setOnItemClickListener(new AreaSubClickListener(this));
	}

	/**
	 * Sort popup built from sortOptions; the selected position becomes sequenceType, so 0 is smart
	 * sort, 1 nearest and 2 highest rated.
	 */
	final void showSortPopup(int width, int height) {
		if (menuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(this, "获取数据失败，请检查网络");
		}
		categorys = new ArrayList<HashMap<String, Object>>();
		LayoutInflater inflater = LayoutInflater.from(this);
		popupView = (LinearLayout) inflater.inflate(R.layout.popup_pai_category,
				null);
		backgroundLayout = (LinearLayout) popupView
				.findViewById(R.id.beijing_ll);
		backgroundLayout
				.setOnClickListener(new SortPopupCancelListener(this));
		rootcategory = (ListView) popupView.findViewById(R.id.rootcategory);
		for (int i = 0; i < sortOptions.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", sortOptions[i]);
			// For sort options "count" holds the row position rather than a goods count.
			map.put("count", i);
			categorys.add(map);
		}
		rootAdapter = new CategoryListAdapter(this, categorys, sequenceIndex);
		rootcategory.setAdapter(rootAdapter);
		childLayout = (LinearLayout) popupView
				.findViewById(R.id.child_lay);

		popupWindow = new PopupWindow(popupView, width, -1, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(tabText1, 5, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// Sorting has one level, so the child column of the shared layout is hidden.
		childLayout.setVisibility(View.GONE);
		popupWindow
				.setOnDismissListener(new SortPopupDismissListener(
						this));
		rootcategory.setOnItemClickListener(new SortItemClickListener(this));
	}

	/**
	 * Offline, the spinner, list and no-data view are all hidden and no request is sent.
	 */
	void requestSellerList() {
		if (NetInfo.isNetworkAvailable(this)) {
			postAllSellerList(this,"http://api.carcare.example/api/Shop/PostSearchShopList");
		} else {
			refreshProgress.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("fragment", "onResume");
		try {
			// Only the first stored car record is read; a query failure is printed and keeps the
			// previous loveCarInfo.
			loveCarInfo = BiHuApplication.MyLoveCarDao
					.queryBuilder().queryForFirst();
			if (loveCarInfo != null) {
				loveCarInfo.getCarLineID();
				loveCarInfo.getCarTypeID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The list is fetched again on resume only when a car record exists and its line id or
		// type id differs from those cached by the last request.
		if (loveCarInfo != null
				&& (!cachedCarTypeId.equals(loveCarInfo.getCarTypeID())
				|| !cachedCarLineId.equals(loveCarInfo.getCarLineID()))) {
			if (NetInfo.isNetworkAvailable(this)) {
				refreshProgress.setVisibility(View.VISIBLE);
				// The other car's list starts over at its first page.
				pageIndex = 1;
				requestSellerList();
			} else {
				refreshProgress.setVisibility(View.GONE);
				BiHuToast.showNoWiftToast(NearPageFragment.this);
			}

		}
		// Analytics page timing starts here and ends in onPause.
		MobclickAgent.onPageStart("商家模块页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("fragment", "onPause");
		MobclickAgent.onPageEnd("商家模块页面");
		MobclickAgent.onPause(this);
	}

	

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate so the activity does not keep receiving
		// broadcasts after it is destroyed.
		super.onDestroy();
		unregisterConnectionReceiver();
	}

	/**
	 * These BaseActivity hooks are left empty; setup happens in onCreate and InitView.
	 */
	@Override
	public void pageImgLoad(int page, int ttype) {

	}

	@Override
	public void refreshTime() {

	}

	@Override
	public void InitDate() {

	}

	@Override
	public void InitTitleBar() {

	}

	/**
	 * Refreshes the location and car ids, builds the form parameters and starts an asynchronous
	 * request parsed into ShopGoodsListEntity. The returned entity goes to a ShopGoodsLoadCallback
	 * that holds this activity, and the method returns before any response arrives.
	 */
	public void postAllSellerList(Context context, String URL) {
		postGoods.latitude = new StringBuilder(String
				.valueOf(AMapLocalParam.mLocationLat)).toString();
		postGoods.longitude = new StringBuilder(String
				.valueOf(AMapLocalParam.mLocationlng)).toString();
		try {
			LoveCarInfoDao carInfo = BiHuApplication.MyLoveCarDao
					.queryBuilder().queryForFirst();
			// Without a car record, carlineid and cartypeid keep whatever values they held before.
			if (carInfo != null) {
				postGoods.carlineid = carInfo.getCarLineID();
				postGoods.cartypeid = carInfo.getCarTypeID();
				// Caching the ids sent here is what lets onResume tell that the user switched cars
				// since the last request.
				cachedCarTypeId = carInfo.getCarTypeID();
				cachedCarLineId = carInfo.getCarLineID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("latitude", postGoods.latitude);
		params.put("longitude", postGoods.longitude);
		params.put("carlineid", postGoods.carlineid);
		params.put("cartypeid", postGoods.cartypeid);
		params.put("CategoryId", postGoods.CategroyId);
		params.put("SubCategoryId", postGoods.SubCategoryId);
		params.put("AreaId", postGoods.AreaId);
		params.put("partareaid", postGoods.partareaid);
		params.put("pageIndex", new StringBuilder(String.valueOf(pageIndex))
				.toString());
		params.put("sequenceType", postGoods.sequenceType);
		// Source and productbrandid are sent as fixed values on every request, and Version is the
		// app's version name.
		params.put("Source",String.valueOf(3));
		params.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));
        params.put("productbrandid", "0");
		GalHttpRequest request = GalHttpRequest.requestWithURL(
				NearPageFragment.this, URL, params, false);
		request.startAsynRequestObject(ShopGoodsListEntity.class,
				new ShopGoodsLoadCallback(this,NearPageFragment.this));
	}

	final void updateLoadMoreState() {
		// A list shorter than one page means nothing more to fetch: with pageSize 10, 7 entries
		// hide the load-more footer and 10 show it.
		if (shopGoodsInfo.getShopGoodsList().size() < pageSize) {
			listView.hideMore();
		} else {
			listView.showMore();
		}
	}

	/**
	 * Ends both the pull-to-refresh header and the load-more footer, whichever one is active.
	 */
	final void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	//下啦刷新
	@Override
	public void onRefresh() {
		// The first-page task is posted to the handler rather than run inline; pageIndex is not
		// changed here.
		if (NetInfo.isNetworkAvailable(this)) {
			handler.post(new NearPageFirstPageTask(this));
		} else {
			stopLoading();
			BiHuToast.showNoWiftToast(this);
		}

	}
	//加载更多
	@Override
	public void onLoadMore() {
		if (NetInfo.isNetworkAvailable(this)) {
			// The page number is advanced before the load-more task runs, so the request sends
			// pageIndex 2 after the first page, then 3, and so on.
			pageIndex++;
			handler.post(new NearPageLoadMoreTask(this));
		} else {
			// When offline, pageIndex is not advanced, so a later load-more asks for the same
			// page.
			stopLoading();
			BiHuToast.showNoWiftToast(this);
		}
	}

	/**
	 * Listens for system connectivity broadcasts so the activity can react when the connection is
	 * lost.
	 */
	private void registerConnectionReceiver() {
		IntentFilter mFilter = new IntentFilter(
				android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		conchangeReceiver = new ConnectionChangeReceiver();
		registerReceiver(conchangeReceiver, mFilter);
	}

	/**
	 * Non-static so it can reach the spinner and networkUnavailable of this activity.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks mobile and wifi separately; the device counts as offline only when neither is
			// connected.
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mobNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// a device without a mobile or wifi radio reports no info for it
			if ((mobNetInfo == null || !mobNetInfo.isConnected())
					&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {

				// Already offline means this broadcast repeats a known loss, so no toast is shown.
				// On the first loss the spinner is hidden and the toast shown once. For example,
				// wifi dropping with mobile off shows one toast, and later offline broadcasts stay
				// silent until a connection clears the flag.
				if (networkUnavailable) {
					networkUnavailable = true;
				} else {
					refreshProgress.setVisibility(View.GONE);
					BiHuToast.showNoWiftToast(NearPageFragment.this);
					networkUnavailable = true;
				}
			} else {
				networkUnavailable = false;
			}
		}
	}

	/**
	 * Must pair with the registration in onCreate; it runs from onDestroy.
	 */
	private void unregisterConnectionReceiver() {
		unregisterReceiver(conchangeReceiver);
	}

}
