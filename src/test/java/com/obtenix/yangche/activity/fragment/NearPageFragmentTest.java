/*
 * Tests NearPageFragment's shop list under Robolectric: the shop rows, the category, area and sort
 * popups, paging, opening a shop or search, and reloading when the saved car changes. setUp starts
 * the server and seeds AMapLocalParam before any activity exists. start() then runs the whole
 * lifecycle and waits until both the first shop page and menuInfo are present. pick() works a
 * tab's popup the way a user would and asserts that it opens and closes; each filter or sort
 * reloads the list asynchronously, so results are awaited with TestSupport.waitFor.
 */
package com.obtenix.yangche.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.activity.NearSearchActivity;
import com.obtenix.yangche.activity.SellerDetailsWebActivity;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.ShopGoods;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.tools.SharedPerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Shops tab against the stand-in server's 12 shops (catalog.json). */
@RunWith(RobolectricTestRunner.class)
public class NearPageFragmentTest {

	ActivityController<NearPageFragment> controller;
	NearPageFragment page;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// Seeded before start(), so shop distances in the first request are measured from this
		// position.
		AMapLocalParam.mLocationLat = 40.05434f;
		AMapLocalParam.mLocationlng = 116.30239f;
	}

	private NearPageFragment start() {
		// setup() runs create through visible, so the first request is already under way; menuInfo
		// is awaited too because the category and area popups read from it.
		controller = Robolectric.buildActivity(NearPageFragment.class).setup();
		page = controller.get();
		TestSupport.waitFor(() -> page.nearShopAdapter.getCount() > 0 && page.menuInfo != null);
		return page;
	}

	private List<String> names() {
		// Shop names in adapter order, compared as a whole so that both order and count count.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < page.nearShopAdapter.getCount(); i++) {
			names.add(page.nearShopAdapter.getItem(i).getName());
		}
		return names;
	}

	/** Opens a tab's popup and picks root row, then child row (child -1: a one-level popup). */
	private void pick(int tab, int root, int child) {
		// For a one-level popup such as sort, picking the root row alone must close it.
		page.findViewById(tab).performClick();
		assertTrue(page.popupWindow.isShowing());
		ListView rootList = (ListView) page.popupView.findViewById(R.id.rootcategory);
		rootList.performItemClick(null, root, root);
		if (child >= 0) {
			page.childListView.performItemClick(null, child, child);
		}
		assertFalse(page.popupWindow.isShowing());
	}

	@Test
	public void firstPageShowsTenShopsWithTheirDetails() {
		start();
		// The first page holds ten of the twelve shops, so the last two come only from onLoadMore.
		assertEquals(10, page.nearShopAdapter.getCount());
		assertEquals(View.VISIBLE, page.contentLayout.getVisibility());
		assertEquals(View.GONE, page.refreshProgress.getVisibility());
		View row = page.nearShopAdapter.getView(1, null, page.listView);
		ShopGoods shop = page.nearShopAdapter.getItem(1);
		assertEquals("快洁美容店", ((TextView) row.findViewById(R.id.tv_near_name)).getText().toString());
		assertEquals("7条评价", ((TextView) row.findViewById(R.id.tv_near_detail_comment_number)).getText().toString());
		assertEquals("朝阳区望京2号", ((TextView) row.findViewById(R.id.tv_near_detail_address)).getText().toString());
		assertEquals("美容", ((TextView) row.findViewById(R.id.tv_near_detail_other_type)).getText().toString());
		// The distance is the shop's distance string followed by km, with no rounding in the row.
		assertEquals(shop.getDistance() + "km", ((TextView) row.findViewById(R.id.tv_near_detail_comment_distance)).getText().toString());
		// 快洁: no voucher, no discount, group-buy
		assertEquals(View.GONE, row.findViewById(R.id.item_icon_1).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.item_icon_2).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_icon_3).getVisibility());
	}

	@Test
	public void categoryPickFiltersByItsSubCategoryAndNamesTheTab() {
		start();
		// Root 0 and child 0 choose the first sub-category; the tab takes its name and the list
		// narrows to three matching shops.
		pick(R.id.ll_service, 0, 0);
		assertEquals("普通洗车", page.tabText1.getText().toString());
		TestSupport.waitFor(() -> names().equals(Arrays.asList("安心洗车店", "车之家洗车店", "速通洗车店")));

		// the sub-list on screen keeps the highlight of the row picked
		pick(R.id.ll_service, 1, 1);
		// An identity check: the child list must still use childAdapter, whose picked row 1 is
		// drawn red.
		assertTrue(page.childListView.getAdapter() == page.childAdapter);
		View chosen = page.childAdapter.getView(1, null, page.childListView);
		assertEquals(Color.RED, ((TextView) chosen.findViewById(R.id.name)).getCurrentTextColor());
		TestSupport.waitFor(() -> names().equals(Arrays.asList("快洁美容店", "金手指美容店", "路路通美容店")));
	}

	@Test
	public void areaPickFiltersBySubAreaAndNoMatchShowsTheNoDataView() {
		start();
		pick(R.id.ll_address, 0, 0);
		assertEquals("中关村", page.tabText2.getText().toString());
		TestSupport.waitFor(() -> names().equals(Arrays.asList("安心洗车店", "捷诚保养店")));

		pick(R.id.ll_service, 3, 0); // 维修 / 轮胎: none in 中关村
		// An empty result shows noDataLayout and leaves the adapter with no rows.
		TestSupport.waitFor(() -> page.noDataLayout.getVisibility() == View.VISIBLE);
		assertEquals(0, page.nearShopAdapter.getCount());
	}

	@Test
	public void sortPicksOrderByDistanceOrStars() {
		start();
		// Sort popups have one level; row 1 sorts by distance ascending and row 2 by stars
		// descending, and each loop compares every adjacent pair parsed as doubles.
		pick(R.id.ll_paixu, 1, -1);
		assertEquals("离我最近", page.tabText3.getText().toString());
		TestSupport.waitFor(() -> "优驾保养店".equals(page.nearShopAdapter.getItem(0).getName()));
		for (int i = 1; i < page.nearShopAdapter.getCount(); i++) {
			assertTrue(Double.parseDouble(page.nearShopAdapter.getItem(i - 1).getDistance())
					<= Double.parseDouble(page.nearShopAdapter.getItem(i).getDistance()));
		}

		pick(R.id.ll_paixu, 2, -1);
		TestSupport.waitFor(() -> "5".equals(page.nearShopAdapter.getItem(0).getStars()));
		for (int i = 1; i < page.nearShopAdapter.getCount(); i++) {
			assertTrue(Double.parseDouble(page.nearShopAdapter.getItem(i - 1).getStars())
					>= Double.parseDouble(page.nearShopAdapter.getItem(i).getStars()));
		}
	}

	@Test
	public void aMenuWithoutListsTellsTheUserAndOpensNoCategoryOrAreaPopup() {
		// a failed menu load, as cached
		SharedPerUtils.getInstanse(RuntimeEnvironment.getApplication()).setMemuInfo("{\"ErrorCode\":\"1\",\"ErrorMsg\":\"\"}");
		start();
		for (int tab : new int[] { R.id.ll_service, R.id.ll_address }) {
			page.findViewById(tab).performClick();
			assertEquals("获取数据失败，请检查网络", ShadowToast.getTextOfLatestToast());
			assertNull(page.popupWindow);
		}
	}

	@Test
	public void loadMoreAppendsTheShortLastPageAndRefreshStartsOver() {
		start();
		// Page 2 adds the remaining 2 of 12 shops to give 12 rows, and onRefresh then resets
		// pageIndex to 1 with ten rows.
		page.onLoadMore();
		TestSupport.waitFor(() -> page.nearShopAdapter.getCount() == 12);
		assertEquals(2, page.pageIndex);
		assertEquals("恒信维修店", page.nearShopAdapter.getItem(11).getName());

		page.onRefresh();
		TestSupport.waitFor(() -> page.nearShopAdapter.getCount() == 10);
		assertEquals(1, page.pageIndex);
	}

	@Test
	public void rowOpensTheShopPageAndSearchOpensSearch() {
		start();
		page.listView.performItemClick(null, 3, 3); // row 0 is the list's header
		Intent shop = shadowOf(page).getNextStartedActivity();
		assertEquals(SellerDetailsWebActivity.class.getName(), shop.getComponent().getClassName());
		// Position 3 maps to item 2 because of the header, so the intent carries item 2's URL.
		assertEquals(page.nearShopAdapter.getItem(2).getShopUrl(), shop.getStringExtra("order_url"));
		assertEquals("蓝天保养店", shop.getStringExtra("title"));

		page.findViewById(R.id.ll_right).performClick();
		assertEquals(NearSearchActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void comingBackAfterTheCarChangedReloads() throws Exception {
		saveCar("10", "20");
		start();
		page.onLoadMore();
		TestSupport.waitFor(() -> page.nearShopAdapter.getCount() == 12);
		String before = page.nearShopAdapter.getItem(0).getDistance();
		// moved meanwhile: only a new request shows other distances
		AMapLocalParam.mLocationLat = 39.9f;
		AMapLocalParam.mLocationlng = 116.28f;
		controller.pause().resume();
		// Resuming with the same car must not refetch, so the progress bar stays hidden and the
		// old distance stays even though the position moved.
		assertEquals(View.GONE, page.refreshProgress.getVisibility()); // same car: no request
		assertEquals(before, page.nearShopAdapter.getItem(0).getDistance());

		saveCar("10", "30"); // another type of the same line
		// Changing only the type ID triggers a reload from page 1; 0.0 for the first shop shows
		// the request used the new position.
		controller.pause().resume();
		// page 1 again, from the new position
		TestSupport.waitFor(() -> page.nearShopAdapter.getCount() == 10
				&& "0.0".equals(page.nearShopAdapter.getItem(0).getDistance()));
	}

	/**
	 * Saves a car for user id -1 with the given line and type IDs through
	 * BiHuApplication.MyLoveCarDao, so tests can change the car between resumes.
	 */
	private void saveCar(String lineId, String typeId) throws Exception {
		LoveCarInfoDao car = new LoveCarInfoDao();
		car.setUserId("-1");
		car.setCarLineID(lineId);
		car.setCarTypeID(typeId);
		BiHuApplication.MyLoveCarDao.createOrUpdate(car);
	}
}
