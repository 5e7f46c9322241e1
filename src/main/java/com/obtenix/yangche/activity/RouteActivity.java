/*
 * Plans a driving route on a map, from the position stored in AMapLocalParam to a point passed in
 * the "lat" and "lon" intent extras. onCreate hands its bundle to the MapView, obtains the AMap
 * and a RouteSearch with this activity as listener, and converts the passed point with a fixed
 * formula. It then starts an asynchronous drive search whose result arrives in
 * onDriveRouteSearched, which draws the first returned path and zooms to it. The lifecycle
 * overrides pass each event on to the MapView, and the progress dialog opened before the search is
 * closed in that callback. The remaining handlers choose a route type, start or end options and
 * text lookups that lead to searchRouteResult through startSearchResult and endSearchResult.
 */
package com.obtenix.yangche.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.umeng.analytics.MobclickAgent;

//高德路线规划
public class RouteActivity extends Activity implements AMap.InfoWindowAdapter,
		RouteSearch.OnRouteSearchListener, View.OnClickListener, PoiSearch.OnPoiSearchListener,
		AMap.OnInfoWindowClickListener, AMap.OnMapClickListener,
		AMap.OnMarkerClickListener{
	public ArrayAdapter<String> aAdapter;
	
	String latString;
	String lonString;

	private ImageView backImage;
	private TextView titleName;

	/**
	 * Scale used inside the sine and cosine correction terms of the conversion in onCreate.
	 */
	double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

	public void bd_decrypt(double bd_lng, double bd_lat) {

	}

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_activity);
		mapView = (MapView) findViewById(R.id.map);
		// Must run before setupRouteSearch, which calls mapView.getMap().
		mapView.onCreate(savedInstanceState);// 此方法必须重写实现
		setupRouteSearch();
		// Overrides the field default of 1, so the search started at the end of onCreate is a
		// drive search.
		routeType = 2;
		latString = getIntent().getStringExtra("lat");

		lonString = getIntent().getStringExtra("lon");

		// Parses the raw extras; a missing extra throws NullPointerException and a non-numeric one
		// throws NumberFormatException.
		double bd_lon = Double.valueOf(lonString);//传来的经度
		double bd_lat = Double.valueOf(latString);//传来的纬度


		
		// 百度坐标转换为高德坐标
        double x = bd_lon - 0.0065;
		double y = bd_lat - 0.006;
		// After the fixed offsets are subtracted, the point becomes radius z and angle theta, each
		// nudged by a small term scaled by x_pi, and is then turned back into gg_lng and gg_lat.
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		double gg_lng = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);

		// LatLonPoint takes latitude first, so both points are built as latitude, longitude.
		startPoint = new LatLonPoint(AMapLocalParam.mLocationLat, AMapLocalParam.mLocationlng);
		endPoint = new LatLonPoint(gg_lat, gg_lng);
		searchRouteResult(startPoint, endPoint);


		backImage = (ImageView)findViewById(R.id.title_back_iv);
		backImage.setOnClickListener(new RouteBackClickListener(this));
		titleName = (TextView)findViewById(R.id.title_name);
		titleName.setText("导航");
	}

	/**
	 * 初始化AMap对象
	 */
	private void setupRouteSearch() {
		// aMap is null on the first call, so the map is fetched and listeners are bound only once,
		// whereas the RouteSearch is recreated on every call.
		if (aMap == null) {
			aMap = mapView.getMap();
			bindMapListeners();
		}
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this); //设定监听
	}


	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		MobclickAgent.onPageStart("地图详情页");
		MobclickAgent.onResume(RouteActivity.this);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPageEnd("地图详情页");
		MobclickAgent.onPause(RouteActivity.this);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 公交路线搜索回调
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {

	}

	/**
	 * 驾车路线搜索达到后的回调函数
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		hideProgress();
		// Only rCode 0 counts as success; any other code, or an empty path list, leaves the map
		// unchanged, though the dialog has already been closed above.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;
				DrivePath drivePath = driveRouteResult.getPaths().get(0);
				// Removing every overlay keeps earlier routes from piling up; the new overlay then
				// draws only the first path with its start and end and zooms to fit them.
				aMap.clear();// 清理地图上的所有覆盖物
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
						this, aMap, drivePath,
						driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
			}
		}


	}

	/**
	 * 步行路线搜索达到后的回调函数
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

	}

	/**
	 * POI详情查询回调方法
	 */
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {

	}


	/**
	 * Passed into the route queries; the mode setters change them, and they are read only when
	 * searchRouteResult builds a query.
	 */
	private int busMode = 0;// 公交查询模式
	private int driveMode = 0;// 驾车模式
	private int walkMode = 0;// 步行模式

	private AMap aMap;
	private MapView mapView;
	private RouteSearch routeSearch;
	private Marker startMarker;// 起点图标
	private Marker endMarker;// 终点图标
	private Button transitButton;
	private Button drivingButton;
	private Button walkButton;
	private ImageButton startOptionButton;
	private ImageButton endOptionButton;
	private ImageButton searchButton;
	private EditText startEdit;
	private EditText endEdit;

	private BusRouteResult busRouteResult;// 公交路线规划结果类
	private DriveRouteResult driveRouteResult;// 驾车路线规划结果类
	private WalkRouteResult walkRouteResult;// 步行路线规划结果类
	private String startName;//设定起点
	private String endName;//设定终点

	// *****************************************进度条*************************//
	private ProgressDialog progressDialog = null;// 搜索时进度条

	private PoiSearch.Query startquery;//搜索起点
	private PoiSearch.Query endquery;//搜索终点

	/**
	 * Read by searchRouteResult; a value outside 1 to 3 builds no query.
	 */
	private int routeType = 1;	//1表示公交模式，2表示驾车模式，3表示步行模式
	/**
	 * These defaults are replaced in onCreate before the first search.
	 */
	private LatLonPoint startPoint = new LatLonPoint(39.9871, 116.4789);
	private LatLonPoint endPoint = new LatLonPoint(39.9879, 116.4777);
	private LatLng startLatLng = new LatLng(39.9871, 116.4789);
	private LatLng endLatLng = new LatLng(39.9879, 116.4777);
	/**
	 * Each of setStartOption and setEndOption sets one flag and clears the other.
	 */
	private boolean isSettingStart = false;
	private boolean isSettingEnd = false;
	@Override
	public void onClick(View v) {


		// The mode setters only record a choice; of these cases, only the search button starts a
		// lookup.
		switch (v.getId()) {
			case R.id.imagebtn_roadsearch_startoption:
				setStartOption();
				break;
			case R.id.imagebtn_roadsearch_endoption:
				setEndOption();
				break;
			case R.id.imagebtn_roadsearch_tab_transit:
				setBusMode();
				break;
			case R.id.imagebtn_roadsearch_tab_driving:
				setDriveMode();
				break;
			case R.id.imagebtn_roadsearch_tab_walk:
				setWalkMode();
				break;
			case R.id.imagebtn_roadsearch_search:
				searchRoute();
				break;
			default:
				break;
		}
	}

	private void setBusMode() {

		routeType = 1;
		busMode = 0;
	}

	private void setDriveMode() {

		routeType = 2;
	}


	private void setWalkMode() {

		routeType = 3;
		walkMode = 1;
	}

	private void setStartOption() {
		isSettingStart = true;
		isSettingEnd = false;
		bindMapListeners();
	}

	private void setEndOption() {
		isSettingEnd = true;
		isSettingStart = false;
		bindMapListeners();
	}

	/**
	 * Both trimmed names must be non-empty and different; whitespace-only input counts as empty,
	 * and equal names start nothing.
	 */
	public void searchRoute() {
		startName = startEdit.getText().toString().trim();
		endName = endEdit.getText().toString().trim();
		if (startName != null && startName.length() != 0) {
			if (endName != null && endName.length() != 0) {
				if (!startName.equals(endName)) {
					startSearchResult();
				}
			}
		}

	}
	@Override
	public void onInfoWindowClick(Marker marker) {

	}
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}
	@Override
	public View getInfoContents(Marker nmarker) {
		return null;
	}
	@Override
	public void onMapClick(LatLng latng) {

	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Toggles the info window. Returning true consumes the click, so the map's default
		// handling does not show the window again.
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else {
			marker.showInfoWindow();
		}
		return true;
	}

	/**
	 * 绑定地图监听
	 */
	private void bindMapListeners() {
		// Registers this activity for map clicks, marker clicks, info-window clicks and as
		// info-window adapter; a repeat call registers the same object again.
		aMap.setOnMapClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	/**
	 * 显示进度框
	 */
	private void showProgress() {
		// Created once and reused; it can be cancelled by the user, which does not stop the
		// running search.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//样式
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在搜索");
		progressDialog.show();
	}

	/**
	 * 隐藏搜索中的进度框
	 */
	private void hideProgress() {
		// Does nothing when no search has shown the dialog yet.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * 起点输入后搜索
	 */
	public void startSearchResult() {
		startName = startEdit.getText().toString().trim();
		// When the field holds the literal "地图上的起点" and startPoint is set, the stored point is
		// kept and control goes straight to resolving the end.
		if (startPoint != null && startName.equals("地图上的起点")) {
			endSearchResult();
		} else {
			showProgress();
			// Text lookup for the start name with city code "010", first page of up to 20 results,
			// delivered asynchronously to onPoiSearched.
			startquery = new PoiSearch.Query(startName, "", "010");//操作起点
			startquery.setPageNum(0);
			startquery.setPageSize(20);//记录

			PoiSearch poiSearch = new PoiSearch(this, startquery);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();

		}
	}

	/**
	 * 终点输入后搜索
	 */
	public void endSearchResult() {
		endName = endEdit.getText().toString().trim();
		// Same rule for the end: the literal "地图上的终点" with a set endPoint goes straight to route
		// planning with the stored points.
		if (endPoint != null && endName.equals("地图上的终点")) {
			searchRouteResult(startPoint, endPoint);
		} else {
			showProgress();
			endquery = new PoiSearch.Query(endName, "", "010");
			endquery.setPageNum(0);
			endquery.setPageSize(20);
			PoiSearch poiSearch = new PoiSearch(this, endquery);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
		}
	}

	/**
	 * 开始搜索路径规划方案
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		// The parameters shadow the startPoint and endPoint fields, so the points passed in are
		// the ones searched; the answer returns through the matching route callback of the
		// listener set in setupRouteSearch.
		showProgress();
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				startPoint, endPoint);
		if (routeType == 1) {// 公交路径规划
			RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo,
					busMode, "北京", 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
			routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
		} else if (routeType == 2) {// 驾车路径规划
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
					driveMode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		} else if (routeType == 3) {// 步行路径规划
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo,
					walkMode);
			routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
		}
	}


}
