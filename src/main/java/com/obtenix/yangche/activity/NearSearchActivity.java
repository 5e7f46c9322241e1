/*
 * Search screen that opens with the edit box focused and a list of hot search words. The words are
 * fetched asynchronously from the hot-search API, sending the last stored location and the first
 * saved car. Tapping a word copies it into the edit box and opens HotSeachInfoActivity with it as
 * the "keyword" extra. Typing, the search icon and the back button are handled by listener objects
 * bound to this activity. Result and suggestion loading each run on a new thread, and page tracks
 * which result page is requested.
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.adapter.HotSeachAdapter;
import com.obtenix.yangche.adapter.NearShopAdapter;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.PostSearchShop;
import com.obtenix.yangche.domain.entity.HotStringEntity;
import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.tools.AppUtils;
import com.obtenix.yangche.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class NearSearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	Handler handler = new SearchHandler(this);
	private ListView listView;
	NearShopAdapter nearShopAdapter;
	LinearLayout contentLayout;
	ListShopGoodsInfo goodsInfo;
	ListMenuInfo menuInfo;
	PostSearchShop postSearchShop = new PostSearchShop();
	EditText searchEdit;
	private ImageView searchIcon;
	ArrayList<String> hotWords = new ArrayList<String>();
	HotSeachAdapter hotSearchAdapter;
	private Button backButton;
	/**
	 * Result page number, starting at 1: onRefresh resets it to 1, and onLoadMore raises it before
	 * each load (1 then 2, 3 and so on).
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_near_search);
		nearShopAdapter = new NearShopAdapter(
				getApplicationContext());
		hotSearchAdapter = new HotSeachAdapter(this, hotWords,false);
		contentLayout = (LinearLayout) findViewById(R.id.ly_content);
		// The content area stays hidden until results arrive; loadSearchResults hides it again
		// before each new load.
		contentLayout.setVisibility(View.GONE);
		goodsInfo = new ListShopGoodsInfo();
		listView = (ListView) this.findViewById(R.id.xlv_near_list);
		listView.setOnItemClickListener(this);
		// The list starts on the hot-word adapter, which is backed by hotWords; nearShopAdapter is
		// created but not attached here.
		listView.setAdapter(hotSearchAdapter);
		backButton = (Button) findViewById(R.id.btn_left);
		backButton.setOnClickListener(new NearSearchBackClickListener(this));
		searchEdit = (EditText) findViewById(R.id.cet_research);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		// A one-shot task, run once on the timer thread about 998 ms after creation.
		Timer timer = new Timer();
		FocusTimerTask timerTask = new FocusTimerTask(this);
		timer.schedule(timerTask, 998);
		searchIcon = (ImageView) findViewById(R.id.iv_search);
		searchIcon.setOnClickListener(new SearchClickListener(this));
		searchHotCi();
	}

	void loadSearchResults() {
		contentLayout.setVisibility(View.GONE);
		SearchResultsThread thread = new SearchResultsThread(this);
		thread.start();
	}

	void loadSearchSuggestions() {
		NearSearchMenuLoadThread thread = new NearSearchMenuLoadThread(this);
		thread.start();
	}

	/**
	 * Car ids come from the first saved car row, if any. With no row, or on a SQLException, the
	 * request is still sent with empty ids. Coordinates are whatever AMapLocalParam last held, and
	 * Source is always "3".
	 */
	public void searchHotCi() {
		String carLineID = "";
		String carTypeId = "";

		LoveCarInfoDao lovecar;
		try {
			lovecar = BiHuApplication.MyLoveCarDao.queryBuilder()
					.queryForFirst();
			if (lovecar != null) {
				carLineID = lovecar.getCarLineID();
				carTypeId = lovecar.getCarTypeID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Latitude",
				String.valueOf(AMapLocalParam.mLocationLat));
		map.put("Longitude",
				String.valueOf(AMapLocalParam.mLocationlng));

		map.put("CarLineId", carLineID);
		map.put("CarTypeId", carTypeId);
		map.put("Source", String.valueOf(3));
		map.put("Version",
				String.valueOf(AppUtils
						.getVersionName(getApplicationContext())));

		String url = "http://gc.carservice.example/api/shop/PostHotSearch";
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, url, map,
				false);
		// The response is parsed into HotStringEntity and handed to HotSearchCallback; this method
		// returns before it arrives.
		HotSearchCallback cb = new HotSearchCallback(this, this);
		request.startAsynRequestObject(HotStringEntity.class, cb);

	}

	@Override
	public void onRefresh() {
		page = 1;
		loadSearchResults();

	}

	@Override
	public void onLoadMore() {
		page = page + 1;
		loadSearchResults();
	}

	@Override
	public void InitView() {

	}

	@Override
	public void InitDate() {

	}

	@Override
	public void InitTitleBar() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// position indexes hotWords directly, matching the list that backs hotSearchAdapter.
		searchEdit.setText(hotWords.get(position));
		// Places the cursor after the inserted word.
		searchEdit.setSelection(searchEdit.getText().toString().length());

		Intent intent1 = new Intent(this, HotSeachInfoActivity.class);
		intent1.putExtra("keyword", hotWords.get(position));
		startActivity(intent1);
	}

	/**
	 * Inserts at the cursor or appends when the cursor is -1 or at the end. With "ab" and the
	 * cursor at 1, "x" gives "axb"; with the cursor at 2, it gives "abx".
	 */
	public void addString(String title) {
		int index = getEditSelection();
		String text = getEditTextViewString();
		if (index < 0 || index >= text.length()) {
			searchEdit.append(title);
		} else {
			Editable edit = searchEdit.getEditableText();// 获取EditText的文字
			edit.insert(index, title);// 光标所在位置插入文字

		}
	}

	public int getEditSelection() {
		return this.searchEdit.getSelectionStart();
	}

	public String getEditTextViewString() {
		return searchEdit.getText().toString();
	}

	public void clearText() {
		searchEdit.getText().clear();

	}

	public void deleteEditValue(int curSor) {
		Editable edit = searchEdit.getText();
		// Removes the character before curSor. curSor must be between 1 and the text length, or
		// Editable throws; for "abcd", 3 gives "abd".
		edit.delete(curSor - 1, curSor);
	}

	public void setEditSelectionLoc(int curSor) {
		searchEdit.setSelection(curSor);
	}
     @Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause for the analytics
		// session to pair up.
		MobclickAgent.onPageStart("搜索页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("搜索页面");
		MobclickAgent.onPause(this);
	}
}
