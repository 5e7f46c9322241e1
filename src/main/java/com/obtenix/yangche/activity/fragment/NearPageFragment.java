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
	private TextView errorxt;
	LinearLayout backgroundLayout;
	PostShopGoods goods = new PostShopGoods();
	Handler handler = new ShopGoodsHandler(this);
	CategoryListAdapter adapter1;
	CategoryListAdapter adapter2;
	private long refreshTime;
	LinearLayout popuplayout;
	LinearLayout contentlayout, childlayout, nodatelayout,nearLayout;
	LinearLayout errorlayout;
	ProgressBar progress;
	ConnectionChangeReceiver conchangeReceiver;
	TextView text1,text2,text3;
	ImageView icon1,icon2,icon3;
	private ListView rootcategory;
	private ArrayList<HashMap<String, Object>> categorys;
	ListView childcatListView;
	/**
	 * These hold positions in the menu lists; each is both the highlighted row in its popup and
	 * the id sent with the shop search.
	 */
	int areaid = 0, partID = 0;
	int index = 0, subindex = 0;
	private int screen;
	int page = 1;
	String paixustr[] = new String[] { "智能排序", "离我最近", "评价最高" };
	private int cacheindex = -1;
	int pagesize = 10;
	int paixuIndex = 0;
	String cachecartypeid = "";
	String cacheLlineid = "";
	boolean NetisBreak = false;
	LoveCarInfoDao loveCarInfo = new LoveCarInfoDao();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_near);
		registerConnectionReceiver();
		page = 1;
		String menu = SharedPerUtils.getInstanse(NearPageFragment.this)
				.getMemuInfo();
		// The menu JSON is cached in shared preferences; without it the menu is loaded on a
		// thread, and only when online, so offline with no cache leaves menuInfo unset.
		if (menu.equals("")) {
			if (NetInfo.isNetworkAvailable(this)) {
				startMenuLoad();
			}
		} else {
			try {
				String jsonStr = SharedPerUtils.getInstanse(
						NearPageFragment.this).getMemuInfo();
				if (!TextUtils.isEmpty(jsonStr)) {
					menuInfo = new ListMenuInfo();
					menuInfo = JsonParserFactory.getInstances(
							NearPageFragment.this).ParserJsonMenuItems(jsonStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The view and the first shop request are set up whatever happened to the menu load.
		InitView();
	}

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
		// The pull-to-refresh header shows this time as the last refresh.
		refreshTime = System.currentTimeMillis();
		listView.setRefreshTime(TimeUtil.parserTime(refreshTime));
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
		addressLayout = (LinearLayout) findViewById(R.id.ll_address);
		sortLayout = (LinearLayout) findViewById(R.id.ll_paixu);
		errorlayout = (LinearLayout) findViewById(R.id.ly_error);
		errorlayout.setVisibility(View.GONE);
		errorxt = (TextView) findViewById(R.id.erro);
		initFilterBar();
		contentlayout = (LinearLayout) findViewById(R.id.ly_content);
		progress = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
		MainService.allActivity.add(this);
		leftLayout = (LinearLayout) findViewById(R.id.ll_left);
		leftLayout.setVisibility(View.GONE);
		rightLayout = (LinearLayout) findViewById(R.id.ll_right);
		rightLayout.setOnClickListener(new NearPageSearchClickListener(this));
		nodatelayout = (LinearLayout) findViewById(R.id.ll_nodate_all_order);
		nodatelayout.setVisibility(View.GONE);
		updateRequestParams();
	}

	/**
	 * The list is hidden and the spinner shown while the search request runs.
	 */
	private void updateRequestParams() {
		contentlayout.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
		goods.latitude = new StringBuilder(String
				.valueOf(AMapLocalParam.mLocationLat)).toString();
		goods.longitude = new StringBuilder(String
				.valueOf(AMapLocalParam.mLocationlng)).toString();
		// Filter positions are sent as strings, so index 2 becomes "2"; all filters start at "0".
		goods.CategroyId = new StringBuilder(String.valueOf(index)).toString();
		goods.SubCategoryId = new StringBuilder(String.valueOf(subindex))
				.toString();
		goods.AreaId = new StringBuilder(String.valueOf(areaid)).toString();
		goods.partareaid = new StringBuilder(String.valueOf(partID)).toString();
		goods.sequenceType = new StringBuilder(String.valueOf(paixuIndex))
				.toString();
		requestSellerList();
	}

	private void initFilterBar() {
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		icon1 = (ImageView) findViewById(R.id.item_icon_1);
		icon2 = (ImageView) findViewById(R.id.item_icon_2);
		icon3 = (ImageView) findViewById(R.id.item_icon_3);
		nearLayout=(LinearLayout)findViewById(R.id.layout_near);
		serviceLayout.setOnClickListener(new NearPageArrowClickListener(this));
		addressLayout
				.setOnClickListener(new NearPageLeftArrowListener(this));
		sortLayout.setOnClickListener(new NearPageRightArrowListener(this));
	}

	/**
	 * An alpha of 1 leaves the window opaque; smaller values dim it behind a popup.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.alpha = bgAlpha;
		getWindow().setAttributes(layout);
	}

	/**
	 * Builds a two-level category popup; the child list comes from the category at index.
	 */
	final void showCategoryPopup(int title_b, int diff) {
		if (menuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(this, "获取数据失败，请检查网络");
		}
		categorys = new ArrayList<HashMap<String, Object>>();
		LayoutInflater inflater = LayoutInflater.from(this);
		popuplayout = (LinearLayout) inflater.inflate(
				R.layout.popup_category, null);
		backgroundLayout = (LinearLayout) popuplayout
				.findViewById(R.id.beijing_ll);
		backgroundLayout
				.setOnClickListener(new NearPageDismissClickListener(this));
		rootcategory = (ListView) popuplayout.findViewById(R.id.rootcategory);
		for (int i = 0; i < menuInfo.getGoodsMenuListItems()
				.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", menuInfo.getGoodsMenuListItems()
					.get(i).getMenuName());
			map.put("count", menuInfo.getGoodsMenuListItems()
					.get(i).getGoodsCount());
			categorys.add(map);
		}
		adapter1 = new CategoryListAdapter(this, categorys, index);

		adapter1.SetDisplayArrow(true);
		rootcategory.setAdapter(adapter1);
		childlayout = (LinearLayout) popuplayout
				.findViewById(R.id.child_lay);
		childcatListView = (ListView) popuplayout
				.findViewById(R.id.childcategory);
		ArrayList<HashMap<String, Object>> childcategorys = new ArrayList<HashMap<String, Object>>();
		// An index outside the category list leaves the child list empty instead of reading past
		// the end.
		if (index >= 0
				&& index < menuInfo.getGoodsMenuListItems().size()) {
			List<MenuItem> menuItems = menuInfo
					.getGoodsMenuListItems().get(index).getItems();
			for (int k = 0; k < menuItems.size(); k++) {
				HashMap<String, Object> childmap = new HashMap<String, Object>();
				childmap.put("name", menuItems.get(k).getMenuName());
				childmap.put("count", menuItems.get(k).getGoodsCount());
				childcategorys.add(childmap);
			}
		}
		adapter2 = new CategoryListAdapter(
				this, childcategorys, subindex);
		childcatListView.setAdapter(adapter2);
		adapter2.notifyDataSetChanged();

		LinearLayout ssslayout = (LinearLayout) popuplayout
				.findViewById(R.id.ssss);
		// A height of -1 is MATCH_PARENT, and the popup is focusable so it takes touches and the
		// back key.
		popupWindow = new PopupWindow(popuplayout, title_b, -1, true);
		// PopupWindow needs a background drawable to dismiss on an outside touch or the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(text1, 5, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow
				.setOnDismissListener(new NearPagePopupDismissListener(
						this));
		rootcategory.setOnItemClickListener(new GoodsCategoryClickListener(
				this));
		childcatListView
				.setOnItemClickListener(new GoodsSubCategoryClickListener(
						this));
	}

	/**
	 * Same layout as the category popup, filled from the area menu, with areaid and partID as the
	 * selected rows.
	 */
	final void showAreaPopup(int w, int title_b) {
		if (menuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(this, "获取数据失败，请检查网络");
		}
		categorys = new ArrayList<HashMap<String, Object>>();
		LayoutInflater inflater = LayoutInflater.from(this);
		popuplayout = (LinearLayout) inflater.inflate(
				R.layout.popup_area_category, null);
		rootcategory = (ListView) popuplayout.findViewById(R.id.rootcategory);
		backgroundLayout = (LinearLayout) popuplayout
				.findViewById(R.id.beijing_ll);
		backgroundLayout
				.setOnClickListener(new CategoryPopupCancelListener(this));
		for (int i = 0; i < menuInfo.getAreaMenuListItems()
				.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", menuInfo.getAreaMenuListItems().get(i)
					.getMenuName());
			map.put("count", menuInfo.getAreaMenuListItems().get(i)
					.getGoodsCount());
			categorys.add(map);
		}
		adapter1 = new CategoryListAdapter(this, categorys, areaid);

		adapter1.SetDisplayArrow(true);
		rootcategory.setAdapter(adapter1);
		childlayout = (LinearLayout) popuplayout
				.findViewById(R.id.child_lay);
		childcatListView = (ListView) popuplayout
				.findViewById(R.id.childcategory);

		ArrayList<HashMap<String, Object>> childcategorys = new ArrayList<HashMap<String, Object>>();

		if (areaid >= 0
				&& areaid < menuInfo.getAreaMenuListItems().size()) {
			List<MenuItem> menuItems = menuInfo
					.getAreaMenuListItems().get(areaid).getItems();
			for (int k = 0; k < menuItems.size(); k++) {
				HashMap<String, Object> childmap = new HashMap<String, Object>();
				childmap.put("name", menuItems.get(k).getMenuName());
				childmap.put("count", menuItems.get(k).getGoodsCount());
				childcategorys.add(childmap);
				
			}
		}
		adapter2 = new CategoryListAdapter(
				this, childcategorys, partID);
		
		childcatListView.setAdapter(adapter2);
		adapter2.notifyDataSetChanged();
		popupWindow = new PopupWindow(popuplayout, w, -1, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(text1, 5, 1);
		popupWindow.update();
		popupWindow
				.setOnDismissListener(new CategoryPopupDismissListener(
						this));
		rootcategory.setOnItemClickListener(new AreaClickListener(this));
		childcatListView
				.setOnItemClickListener(new AreaSubClickListener(this));
	}

	/**
	 * Sort popup built from paixustr; the selected position becomes sequenceType, so 0 is smart
	 * sort, 1 nearest and 2 highest rated.
	 */
	final void showSortPopup(int w, int title_b) {
		if (menuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(this, "获取数据失败，请检查网络");
		}
		categorys = new ArrayList<HashMap<String, Object>>();
		LayoutInflater inflater = LayoutInflater.from(this);
		popuplayout = (LinearLayout) inflater.inflate(R.layout.popup_pai_category,
				null);
		backgroundLayout = (LinearLayout) popuplayout
				.findViewById(R.id.beijing_ll);
		backgroundLayout
				.setOnClickListener(new AreaPopupCancelListener(this));
		rootcategory = (ListView) popuplayout.findViewById(R.id.rootcategory);
		for (int i = 0; i < paixustr.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", paixustr[i]);
			// The count column holds the option's position, not a goods count.
			map.put("count", i);
			categorys.add(map);
		}
		adapter1 = new CategoryListAdapter(this, categorys, paixuIndex);
		rootcategory.setAdapter(adapter1);
		childlayout = (LinearLayout) popuplayout
				.findViewById(R.id.child_lay);

		popupWindow = new PopupWindow(popuplayout, w, -1, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(text1, 5, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// Sorting has one level, so the child pane is hidden.
		childlayout.setVisibility(View.GONE);
		popupWindow
				.setOnDismissListener(new SortPopupDismissListener(
						this));
		rootcategory.setOnItemClickListener(new SortItemClickListener(this));
	}

	void requestSellerList() {
		if (NetInfo.isNetworkAvailable(this)) {
			postAllSellerList(this,"http://api.carcare.example/api/Shop/PostSearchShopList");
		} else {
			progress.setVisibility(View.GONE);
			contentlayout.setVisibility(View.GONE);
			nodatelayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("fragment", "onResume");
		try {
			loveCarInfo = (LoveCarInfoDao) BiHuApplication.MyLoveCarDao
					.queryBuilder().queryForFirst();
			if (loveCarInfo != null) {
				loveCarInfo.getCarLineID();
				loveCarInfo.getCarTypeID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The list is fetched again on resume only when a car record exists and its ids differ
		// from those cached by the last request.
		if (loveCarInfo != null
				&& !cachecartypeid.equals(loveCarInfo.getCarTypeID())
				&& !cacheLlineid.equals(loveCarInfo.getCarTypeID())) {
			if (NetInfo.isNetworkAvailable(this)) {
				progress.setVisibility(View.VISIBLE);
				requestSellerList();
			} else {
				progress.setVisibility(View.GONE);
				BiHuToast.showNoWiftToast(NearPageFragment.this);
			}

		}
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
		super.onDestroy();
		unregisterConnectionReceiver();
	}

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
	 * Location and car ids are read again on every request, so a moved position or a changed car
	 * takes effect on the next page or refresh.
	 */
	public void postAllSellerList(Context context, String URL) {
		goods.latitude = new StringBuilder(String
				.valueOf(AMapLocalParam.mLocationLat)).toString();
		goods.longitude = new StringBuilder(String
				.valueOf(AMapLocalParam.mLocationlng)).toString();
		try {
			LoveCarInfoDao carInfo = (LoveCarInfoDao) BiHuApplication.MyLoveCarDao
					.queryBuilder().queryForFirst();
			// With no car record stored, the car ids keep whatever values goods already held.
			if (carInfo != null) {
				goods.carlineid = carInfo.getCarLineID();
				goods.cartypeid = carInfo.getCarTypeID();
				// The car ids sent with this request are remembered so onResume can tell whether
				// the stored car changed since the last search.
				cachecartypeid = carInfo.getCarTypeID();
				cacheLlineid = carInfo.getCarLineID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("latitude", goods.latitude);
		params.put("longitude", goods.longitude);
		params.put("carlineid", goods.carlineid);
		params.put("cartypeid", goods.cartypeid);
		params.put("CategoryId", goods.CategroyId);
		params.put("SubCategoryId", goods.SubCategoryId);
		params.put("AreaId", goods.AreaId);
		params.put("partareaid", goods.partareaid);
		// page starts at 1 and is reset to 1 in onCreate.
		params.put("pageIndex", new StringBuilder(String.valueOf(page))
				.toString());
		params.put("sequenceType", goods.sequenceType);
		params.put("Source",String.valueOf(3));
		params.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));
        params.put("productbrandid", "0");
		GalHttpRequest request = GalHttpRequest.requestWithURL(
				NearPageFragment.this, URL, params, false);
		request.startAsynRequestObject(ShopGoodsListEntity.class,
				new ShopGoodsLoadCallback(this,NearPageFragment.this));
	}

	/**
	 * Shows or hides the load-more footer depending on how many entries the list holds.
	 */
	final void updateLoadMoreState() {
		// A list shorter than one page means nothing more to fetch: with pagesize 10, 7 entries
		// hide the load-more footer and 10 show it.
		if (shopGoodsInfo.getShopGoodsList().size() < pagesize) {
			listView.hideMore();
		} else {
			listView.showMore();
		}
	}

	/**
	 * Both spinners are stopped because either gesture may be in progress.
	 */
	final void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	//下啦刷新
	@Override
	public void onRefresh() {
		if (NetInfo.isNetworkAvailable(this)) {
			// The refresh runs through the handler so the request starts on the main thread.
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
			// The page number is advanced before the reload task runs, so the request sends
			// pageIndex 2 after the first page, then 3, and so on.
			page++;
			handler.post(new NearPageReloadTask(this));
		} else {
			stopLoading();
			BiHuToast.showNoWiftToast(this);
		}
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregistering a receiver that was never registered throws.
	 */
	private void registerConnectionReceiver() {
		IntentFilter mFilter = new IntentFilter(
				android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		conchangeReceiver = new ConnectionChangeReceiver();
		registerReceiver(conchangeReceiver, mFilter);
	}

	/**
	 * Non-static so it can reach the spinner and NetisBreak of this activity.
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
			// a device without a mobile or wifi radio reports no info for it
			if ((mobNetInfo == null || !mobNetInfo.isConnected())
					&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {

				// The flag makes the offline toast appear once per outage; later broadcasts while
				// still offline leave it set and stay silent.
				if (NetisBreak) {
					NetisBreak = true;
				} else {
					progress.setVisibility(View.GONE);
					BiHuToast.showNoWiftToast(NearPageFragment.this);
					NetisBreak = true;
				}
			} else {
				// Any connected mobile or wifi network clears the flag, so the next loss of
				// connection shows the toast again.
				NetisBreak = false;
			}
		}
	}

	private void unregisterConnectionReceiver() {
		unregisterReceiver(conchangeReceiver);
	}

}
