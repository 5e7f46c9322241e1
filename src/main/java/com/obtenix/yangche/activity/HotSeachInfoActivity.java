/*
 * Shows search results for a keyword passed in the launching Intent as a pull-to-refresh list of
 * shops, with three drop-down filter popups (category, area, sort) above it. onCreate reads the
 * keyword, registers a connectivity receiver and builds the views. InitView loads the stored
 * filter menu into menuInfo, fills requestParams from the selection indices and the current
 * location, and, when online, sends the first search. postAllSellerList turns requestParams, the
 * first stored car and pageIndex into form fields and sends them asynchronously to a callback
 * object. Pull gestures post task objects through the Handler, and the popups share popupWindow,
 * the list views and the selection indices with helper objects that each receive this activity.
 */
package com.obtenix.yangche.activity;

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
import com.obtenix.yangche.domain.MenuItem;
import com.obtenix.yangche.domain.PostShopGoods;
import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.domain.entity.ShopGoodsListEntity;
import com.obtenix.yangche.jsonparser.JsonParserFactory;
import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.tools.TimeUtil;
import com.obtenix.yangche.widget.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotSeachInfoActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private String keyword;
	NearShopAdapter shopAdapter;
	ListShopGoodsInfo shopGoodsInfo;
	XListView listView;
	/**
	 * Filter state sent with every search; loadLocalMenu and postAllSellerList keep overwriting
	 * its fields, so it always reflects the latest selection and location.
	 */
	PostShopGoods requestParams = new PostShopGoods();
	/**
	 * Page number sent as pageIndex; it starts at 1, and onLoadMore raises it before posting its
	 * task.
	 */
	int pageIndex = 1;
	LinearLayout errorLayout, noDataLayout, popupBackgroundLayout,
			childLayout, contentLayout;
	private ListView rootListView;
	ListView childListView;
	private LinearLayout serviceLayout, sortLayout, addressLayout, leftLayout,
			rightLayout;
	ListMenuInfo menuInfo;
	private ArrayList<HashMap<String, Object>> categoryData;
	CategoryListAdapter rootCategoryAdapter, childCategoryAdapter;
	PopupWindow popupWindow;
	ImageView tabIcon1, tabIcon2, tabIcon3;
	LinearLayout popupView, nearLayout;
	/**
	 * Labels for the sort popup rows; each row's position in this array is also what gets stored
	 * in its "count" entry.
	 */
	String[] sortItems = { "智能排序", "离我最近", "评价最高" };
	/**
	 * Selected positions in the category, sub-category, area, sub-area and sort lists; they pick
	 * the highlighted row in each popup adapter and are copied as strings into requestParams.
	 */
	int categoryIndex = 0, subCategoryIndex = 0, areaIndex = 0,
			subAreaIndex = 0, sortIndex = 0;
	private int pendingIndex = 0, selectedIndex = -1;
	TextView tabText1, tabText2, tabText3;
	private TextView errorText;
	/**
	 * Page size used by updateLoadMoreState to decide whether more results can exist.
	 */
	int pageSize = 10;
	public boolean misRefresh = false;
	private String categoryLabelCache;
	private String areaLabelCache;
	private String sortLabelCache;
	private String cityNameCache;
	private String searchTitleCache;
	/**
	 * Refresh and load-more work is posted through this handler instead of being run directly
	 * inside the list callbacks.
	 */
	Handler handler = new HotSeachInfoHandler(this);
	private long lastRefreshTime;
	private TextView titleText;
	ConnectionChangeReceiver connectionReceiver;
	ProgressBar progressBar;
	// 已提示过断网时为 true，避免重复提示
	boolean isNetDisconnected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_near);
		// The keyword is read before InitView, which puts it in the title and needs it for every
		// request.
		keyword = getIntent().getStringExtra("keyword");
		// Registered here and unregistered in onDestroy so the receiver lives exactly as long as
		// the activity.
		registerConnectionReceiver();
		InitView();
	}

	@Override
	public void InitTitleBar() {
	}

	@Override
	public void InitView() {
		shopAdapter = new NearShopAdapter(this);
		shopGoodsInfo = new ListShopGoodsInfo();
		errorLayout = (LinearLayout) findViewById(R.id.ly_error); // 异常情况布局
		errorLayout.setVisibility(View.GONE);
		errorText = (TextView) findViewById(R.id.erro); // 异常文字提示
		listView = (XListView) findViewById(R.id.xlv_viewpager_all_order);

		listView.setOnItemClickListener(new HotSeachInfoItemClickListener(this));
		listView.setPullLoadEnable(true);
		// Pull-up loading is enabled twice in this method; the second call has the same effect as
		// this one.
		listView.setAdapter(shopAdapter);

		// The list header shows the time of creation as its last refresh time.
		lastRefreshTime = System.currentTimeMillis();
		listView.setRefreshTime(TimeUtil.parserTime(lastRefreshTime));
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
		addressLayout = (LinearLayout) findViewById(R.id.ll_address);
		titleText = (TextView) findViewById(R.id.item_title);
		titleText.setText("当前搜索:" + keyword);
		sortLayout = (LinearLayout) findViewById(R.id.ll_paixu);
		// Must run after serviceLayout and sortLayout are found above, because initTabViews
		// attaches click listeners to them; addressLayout is found earlier too for the same
		// reason.
		initTabViews();
		contentLayout = (LinearLayout) findViewById(R.id.ly_content);
		progressBar = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
		
		MainService.allActivity.add(this);

		leftLayout = (LinearLayout) findViewById(R.id.ll_left);
		leftLayout.setOnClickListener(new HotSeachInfoBackClickListener(this));
		rightLayout = (LinearLayout) findViewById(R.id.ll_right);
		rightLayout.setVisibility(View.GONE);
		rightLayout.setOnClickListener(new HotSeachInfoSearchClickListener(this));
		noDataLayout = (LinearLayout) findViewById(R.id.ll_nodate_all_order); // 暂无数据--布局

		noDataLayout.setVisibility(View.GONE);
		// Runs before the first request so requestParams already holds the location and the
		// default selection indices (all 0) when requestShopList sends it.
		loadLocalMenu();
		contentLayout.setVisibility(View.GONE);
		// When offline, the list stays empty and only a no-network toast is shown; a later
		// pull-down can retry.
		if (NetInfo.isNetworkAvailable(this)) {
			requestShopList();
		} else {
			BiHuToast.showNoWiftToast(this);
		}

	}

	/**
	 * Menu data is fetched on a separate thread so the UI thread is not blocked.
	 */
	void loadMenuInfo() {
		HotSeachInfoMenuLoadThread menuLoadThread = new HotSeachInfoMenuLoadThread(this);
		menuLoadThread.start();
	}

	private void initTabViews() {
		tabText1 = (TextView) findViewById(R.id.text1);
		tabText2 = (TextView) findViewById(R.id.text2);
		tabText3 = (TextView) findViewById(R.id.text3);
		tabIcon1 = (ImageView) findViewById(R.id.item_icon_1);
		tabIcon2 = (ImageView) findViewById(R.id.item_icon_2);
		tabIcon3 = (ImageView) findViewById(R.id.item_icon_3);
		nearLayout = (LinearLayout) findViewById(R.id.layout_near);
		serviceLayout.setOnClickListener(new HotSeachInfoServiceClickListener(this));
		addressLayout.setOnClickListener(new HotSeachInfoAddressClickListener(this));
		sortLayout.setOnClickListener(new HotSeachInfoSortClickListener(this));
	}

	/**
	 * Uses the menu text stored in SharedPreferences when there is one; if it is empty, a network
	 * fetch is started only when online, and menuInfo stays unset until that thread finishes.
	 */
	private void loadLocalMenu() {

		if (SharedPerUtils.getInstanse(this).getMemuInfo().equals("")) {
			if (NetInfo.isNetworkAvailable(this))
				loadMenuInfo();
		} else {
			try {
				String memuInfo = SharedPerUtils.getInstanse(this)
						.getMemuInfo();
				if (!TextUtils.isEmpty(memuInfo)) {
					// The new object is immediately replaced by the parser's result; a parse error
					// is only printed, leaving menuInfo unset.
					menuInfo = new ListMenuInfo();
					menuInfo = JsonParserFactory.getInstances(this)
							.ParserJsonMenuItems(memuInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		requestParams.latitude = String.valueOf(AMapLocalParam.mLocationLat);
		requestParams.longitude = String.valueOf(AMapLocalParam.mLocationlng);
		requestParams.CategroyId = String.valueOf(categoryIndex);
		requestParams.SubCategoryId = String.valueOf(subCategoryIndex);
		requestParams.AreaId = String.valueOf(areaIndex);
		requestParams.partareaid = String.valueOf(subAreaIndex);
		requestParams.sequenceType = String.valueOf(sortIndex);
	}

	/**
	 * Builds the two-level category popup: the left list shows every goods menu item with its
	 * count, and the right list shows the sub-items of the currently selected category.
	 * dialogWidth sets the popup width; the height always fills the parent.
	 */
	final void showCategoryPopup(int dialogWidth, int dialogHeight) {
		// With no goods menu there is nothing to list, so a toast is shown and no popup opens.
		if (menuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(this, "获取数据失败，请检查网络");
			return;
		}
		categoryData = new ArrayList<HashMap<String, Object>>();
		popupView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_category, null);
		popupBackgroundLayout = (LinearLayout) popupView
				.findViewById(R.id.beijing_ll);
		popupBackgroundLayout
				.setOnClickListener(new HotSeachInfoCategoryBackgroundClickListener(
						this));
		rootListView = (ListView) popupView.findViewById(R.id.rootcategory);
		for (int i = 0; i < menuInfo.getGoodsMenuListItems().size(); i++) {
			// Each row is a map with "name" and "count" keys, the shape CategoryListAdapter is
			// given here.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", menuInfo.getGoodsMenuListItems().get(i)
					.getMenuName());
			map.put("count", menuInfo.getGoodsMenuListItems().get(i)
					.getGoodsCount());
			categoryData.add(map);
		}
		rootCategoryAdapter = new CategoryListAdapter(this, categoryData,
				categoryIndex);
		rootCategoryAdapter.SetDisplayArrow(true);
		rootListView.setAdapter(rootCategoryAdapter);
		childLayout = (LinearLayout) popupView.findViewById(R.id.child_lay);
		childListView = (ListView) popupView.findViewById(R.id.childcategory);

		ArrayList<HashMap<String, Object>> childData = new ArrayList<HashMap<String, Object>>();
		// The child list starts from the saved categoryIndex, so reopening the popup shows the
		// sub-items of the last chosen category; with index 0 that is the first category's
		// sub-items.
		if (categoryIndex >= 0) {
			List<MenuItem> subCategoryItems = menuInfo.getGoodsMenuListItems()
					.get(categoryIndex).getItems();
			for (int i = 0; i < subCategoryItems.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", subCategoryItems.get(i).getMenuName());
				map.put("count", subCategoryItems.get(i).getGoodsCount());
				childData.add(map);
			}
		}

		childCategoryAdapter = new CategoryListAdapter(this, childData,
				subCategoryIndex);
		childListView.setAdapter(childCategoryAdapter);
		childCategoryAdapter.notifyDataSetChanged();

		popupWindow = new PopupWindow(popupView, dialogWidth,
				LayoutParams.FILL_PARENT, true);
		// A background drawable is set so that, together with setOutsideTouchable, a touch outside
		// the popup dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Anchored below the first tab text, shifted 5 pixels right and 1 down; the area and sort
		// popups use the same anchor.
		popupWindow.showAsDropDown(tabText1, 5, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		// Listeners are attached after showing; each helper receives the activity so it can read
		// and change the shared indices and popup fields.
		popupWindow.setOnDismissListener(new HotSeachInfoCategoryDismissListener(this));
		rootListView
				.setOnItemClickListener(new HotSeachInfoCategoryRootItemClickListener(this));
		childListView
				.setOnItemClickListener(new HotSeachInfoCategoryChildItemClickListener(this));
	}

	/**
	 * Same two-level layout as the category popup, but filled from the area menu, with areaIndex
	 * and subAreaIndex choosing the highlighted rows.
	 */
	final void showAreaPopup(int dialogWidth, int dialogHeight) {
		if (menuInfo.getAreaMenuListItems() == null) {
			BiHuToast.showCenter(this, "获取数据失败，请检查网络");
			return;
		}
		categoryData = new ArrayList<HashMap<String, Object>>();
		popupView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_area_category, null);
		popupBackgroundLayout = (LinearLayout) popupView
				.findViewById(R.id.beijing_ll);
		popupBackgroundLayout
				.setOnClickListener(new HotSeachInfoAreaBackgroundClickListener(this));
		rootListView = (ListView) popupView.findViewById(R.id.rootcategory);
		for (int i = 0; i < menuInfo.getAreaMenuListItems().size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", menuInfo.getAreaMenuListItems().get(i).getMenuName());
			map.put("count", menuInfo.getAreaMenuListItems().get(i)
					.getGoodsCount());
			categoryData.add(map);
		}
		rootCategoryAdapter = new CategoryListAdapter(this, categoryData,
				areaIndex);
		rootCategoryAdapter.SetDisplayArrow(true);
		rootListView.setAdapter(rootCategoryAdapter);
		childLayout = (LinearLayout) popupView.findViewById(R.id.child_lay);
		childListView = (ListView) popupView.findViewById(R.id.childcategory);

		ArrayList<HashMap<String, Object>> childData = new ArrayList<HashMap<String, Object>>();
		// The sub-area list is built from the area at areaIndex, e.g. index 2 lists the third
		// area's sub-items.
		if (areaIndex >= 0) {
			List<MenuItem> subCategoryItems = menuInfo.getAreaMenuListItems()
					.get(areaIndex).getItems();
			for (int i = 0; i < subCategoryItems.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", subCategoryItems.get(i).getMenuName());
				map.put("count", subCategoryItems.get(i).getGoodsCount());
				childData.add(map);
			}
		}
		childCategoryAdapter = new CategoryListAdapter(this, childData,
				subAreaIndex);
		childListView.setAdapter(childCategoryAdapter);
		childCategoryAdapter.notifyDataSetChanged();

		popupWindow = new PopupWindow(popupView, dialogWidth,
				LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(tabText1, 5, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		popupWindow
				.setOnDismissListener(new HotSeachInfoAreaDismissListener(this));
		rootListView
				.setOnItemClickListener(new HotSeachInfoAreaRootItemClickListener(this));
		childListView
				.setOnItemClickListener(new HotSeachInfoAreaChildItemClickListener(this));
	}

	/**
	 * Single-level popup listing the three sort options; sortIndex marks the highlighted row.
	 */
	final void showSortPopup(int dialogWidth, int dialogHeight) {
		if (menuInfo.getGoodsMenuListItems() == null)
			BiHuToast.showCenter(this, "获取数据失败，请检查网络");
		categoryData = new ArrayList<HashMap<String, Object>>();
		popupView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_pai_category, null);
		popupBackgroundLayout = (LinearLayout) popupView
				.findViewById(R.id.beijing_ll);
		popupBackgroundLayout
				.setOnClickListener(new HotSeachInfoSortBackgroundClickListener(this));
		rootListView = (ListView) popupView.findViewById(R.id.rootcategory);
		for (int i = 0; i < sortItems.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", sortItems[i]);
			// Here "count" holds the row position (0, 1 or 2) rather than a goods count.
			map.put("count", i);
			categoryData.add(map);
		}
		rootCategoryAdapter = new CategoryListAdapter(this, categoryData,
				sortIndex);
		rootListView.setAdapter(rootCategoryAdapter);
		childLayout = (LinearLayout) popupView.findViewById(R.id.child_lay);
		LinearLayout cc = (LinearLayout) popupView.findViewById(R.id.ssss);

		popupWindow = new PopupWindow(popupView, dialogWidth,
				LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(tabText1, 5, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		// The sort popup has no second level, so the child panel is hidden once the popup is
		// shown.
		childLayout.setVisibility(View.GONE);

		popupWindow.setOnDismissListener(new HotSeachInfoSortDismissListener(this));
		rootListView.setOnItemClickListener(new HotSeachInfoSortItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are reported in onResume and onPause as a pair so the analytics tool
		// can time the visit.
		MobclickAgent.onPageStart("热门搜索结果页");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("热门搜索结果页");
		MobclickAgent.onPause(this);
	}

	/**
	 * Location is copied again on every call, so paging and refreshing always use the latest
	 * stored position.
	 */
	public void postAllSellerList(Context context, String url) {

		requestParams.latitude = String.valueOf(AMapLocalParam.mLocationLat);
		requestParams.longitude = String.valueOf(AMapLocalParam.mLocationlng);

		LoveCarInfoDao carInfo = null;
		try {
			// Only the first stored car is used; if none exists or the query throws, carlineid and
			// cartypeid keep whatever values they already had.
			carInfo = BiHuApplication.MyLoveCarDao.queryBuilder()
					.queryForFirst();
			if (carInfo != null) {
				requestParams.carlineid = carInfo.getCarLineID();
				requestParams.cartypeid = carInfo.getCarTypeID();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		HashMap<String, String> stringParams = new HashMap<String, String>();
		stringParams.put("latitude", requestParams.latitude);
		stringParams.put("longitude", requestParams.longitude);
		stringParams.put("carlineid", requestParams.carlineid);
		stringParams.put("cartypeid", requestParams.cartypeid);
		stringParams.put("CategoryId", requestParams.CategroyId); // 服务类型
		stringParams.put("SubCategoryId", requestParams.SubCategoryId); // 服务的二级分类
		stringParams.put("AreaId", requestParams.AreaId); // 区
		stringParams.put("partareaid", requestParams.partareaid);
		// The current page comes from pageIndex, not from requestParams, so callers change pages
		// by setting that field before calling.
		stringParams.put("pageIndex", String.valueOf(this.pageIndex));
		stringParams.put("sequenceType", requestParams.sequenceType); // 排序方式
		// The source and brand id fields are always sent with the fixed values 3 and 0.
		stringParams.put("source", "3");
		stringParams.put("KeyWord", keyword);
		stringParams.put("productbrandid", "0"); // 品牌ID
		// 请求数据
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, url,
				stringParams, false);
		// The reply is parsed into ShopGoodsListEntity and passed to the callback object, which
		// receives this activity.
		request.startAsynRequestObject(ShopGoodsListEntity.class,
				new HotSeachInfoListCallback(this, this));
	}

	/**
	 * A page shorter than pageSize means the end was reached: with pageSize 10, 7 items hide the
	 * load-more footer and 10 items show it.
	 */
	final void updateLoadMoreState() {
		if (shopGoodsInfo.getShopGoodsList().size() < pageSize)
			listView.hideMore();
		else
			listView.showMore();
	}

	/**
	 * Ends both header and footer animations, whichever gesture started them.
	 */
	final void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Offline pulls are ended at once so the list does not keep spinning.
		if (NetInfo.isNetworkAvailable(this)) {
			handler.post(new HotSeachInfoRefreshTask(this));
		} else {
			stopLoading();
			BiHuToast.showNoWiftToast(this);
		}
	}

	@Override
	public void onLoadMore() {
		if (NetInfo.isNetworkAvailable(this)) {
			// Incremented before posting so the task works with the next page, e.g. from 1 to 2;
			// offline, the number is left unchanged.
			pageIndex++;
			handler.post(new HotSeachInfoLoadMoreTask(this));
		} else {
			stopLoading();
			BiHuToast.showNoWiftToast(this);
		}
	}

	void requestShopList() {
		// Shows the progress bar before sending; the offline branch of the receiver hides it.
		progressBar.setVisibility(View.VISIBLE);
		postAllSellerList(this, "http://api.carservice.example/api/Shop/PostSearchShopList");

	}

	@Override
	public void InitDate() {

	}

	/**
	 * Treats the device as offline only when both the mobile and the Wi-Fi network are missing or
	 * not connected.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if ((mobNetInfo == null || !mobNetInfo.isConnected())
					&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {

				// Only the first disconnect event of an outage shows a toast; e.g. two offline
				// broadcasts in a row give one toast, and any connected broadcast clears the flag
				// so the next outage is reported again.
				if (isNetDisconnected) {
					isNetDisconnected = true;
				} else {
				
					// Hides the spinner, since a request sent without a network would not finish
					// normally.
					progressBar.setVisibility(View.GONE);
					BiHuToast.showNoWiftToast(HotSeachInfoActivity.this);
					isNetDisconnected = true;
				}
			} else {
				isNetDisconnected = false;
			}
		}
	}

	@Override
	public void pageImgLoad(int start, int end) {

	}

	@Override
	public void refreshTime() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		unregisterConnectionReceiver();
	}

	private void registerConnectionReceiver() {

		// 注册广播
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// Kept in a field so the same instance can be passed to unregisterReceiver.
		connectionReceiver = new ConnectionChangeReceiver();
		registerReceiver(connectionReceiver, filter);

	}

	private void unregisterConnectionReceiver() {
		// 注销广播
		unregisterReceiver(connectionReceiver);
	}

}
