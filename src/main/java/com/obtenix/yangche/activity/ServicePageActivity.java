/*
 * Lists a service's shops in pages. onCreate copies the category extras into the shared request
 * object postShopGoods, and InitDate adds the first stored car. requestShopList then fills in
 * location and page number before starting a ServicePageLoadThread. That thread posts its result
 * to ServicePageHandler, which fills the adapter and adjusts pageIndex and pull-to-load. Refresh
 * restarts at page 1, and load more asks for the next page.
 */
package com.obtenix.yangche.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.adapter.ServiceAdapter;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.PostShopGoods;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;

/**
 * The shops of one service (extras CategoryId, SubCategoryId, MenuName), each with its first goods.
 * Started without extras (back from the car choice), it lists every service.
 */
public class ServicePageActivity extends BaseActivity implements XListView.IXListViewListener {
	ServiceAdapter serviceAdapter;
	/**
	 * One request object for the page's lifetime: onCreate, InitDate and requestShopList write
	 * into it, the load thread sends it and the adapter's "more" reuses it.
	 */
	PostShopGoods postShopGoods = new PostShopGoods();
	XListView listView;
	ProgressBar progressBar;
	LinearLayout noDataLayout;
	TextView carText;
	/**
	 * Next page to ask for. It starts at 1, refresh resets it and load more raises it. The handler
	 * steps it back when a later page comes back empty.
	 */
	int pageIndex = 1;
	/**
	 * Only compared with the number of shops returned, to decide whether pull-to-load stays on.
	 */
	int pageSize = 10;
	Handler handler = new ServicePageHandler(this);
	private String menuName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_service);
		menuName = getIntent().getStringExtra("MenuName");
		// The category fields are overwritten only when the CategoryId extra is present; without
		// it they keep the request object's own values.
		if (getIntent().getStringExtra("CategoryId") != null) {
			postShopGoods.CategroyId = getIntent().getStringExtra("CategoryId");
			postShopGoods.SubCategoryId = getIntent().getStringExtra("SubCategoryId");
		}
		InitTitleBar();
		InitView();
		InitDate();
	}

	@Override
	public void InitTitleBar() {
		ImageView backImage = (ImageView) findViewById(R.id.title_back_iv);
		backImage.setOnClickListener(new ServicePageBackClickListener(this));
		TextView titleText = (TextView) findViewById(R.id.title_name);
		// The title falls back to a fixed label when no MenuName extra was given.
		titleText.setText(menuName != null ? menuName : "服务");
	}

	@Override
	public void InitView() {
		serviceAdapter = new ServiceAdapter(this);
		// "More" in a shop row sends this page's filters, not the request's defaults.
		serviceAdapter.setPostShopGoods(postShopGoods);
		listView = (XListView) findViewById(R.id.xlv_service_list);
		listView.setAdapter(serviceAdapter);
		listView.setXListViewListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_nodate_all_order);
		noDataLayout.setVisibility(View.GONE);
		carText = (TextView) findViewById(R.id.tv_my_car_info);
		findViewById(R.id.ll_my_car).setOnClickListener(new ServicePageCarClickListener(this));
	}

	@Override
	public void InitDate() {
		try {
			// Only the first stored car is used. With no car, the car fields and the car text stay
			// as they were.
			LoveCarInfoDao car = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
			if (car != null) {
				postShopGoods.carlineid = car.getCarLineID();
				postShopGoods.cartypeid = car.getCarTypeID();
				carText.setText(car.getCarLine() + " " + car.getCarType());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The request follows the car lookup so the first page already carries the car ids. It
		// runs even after a SQLException.
		requestShopList();
	}

	void requestShopList() {
		if (NetInfo.isNetworkAvailable(this)) {
			progressBar.setVisibility(View.VISIBLE);
			// Location is read at each request, so every page uses the latest known position,
			// turned into text by concatenation.
			postShopGoods.latitude = AMapLocalParam.mLocationLat + "";
			postShopGoods.longitude = AMapLocalParam.mLocationlng + "";
			postShopGoods.pageIndex = pageIndex + "";
			// The thread gets the current pageIndex value. It is returned as arg1, so the handler
			// knows which page it is showing.
			new ServicePageLoadThread(this, pageIndex).start();
		} else {
			// Both pull indicators are stopped so a refresh or load-more gesture does not keep
			// spinning without a request.
			listView.stopRefresh();
			listView.stopLoadMore();
			BiHuToast.showNoWiftToast(this);
		}
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		requestShopList();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		requestShopList();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("服务列表页");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("服务列表页");
		MobclickAgent.onPause(this);
	}
}
