/*
 * Tests the shop screens: AllShopActivity's list and its three filter popups, NearSearchActivity's
 * hot words and keyword search, HotSeachInfoActivity's results, and ServicePageActivity's shops
 * with their goods. Before each test, setUp stores MENU through setMemuInfo, and the service and
 * address popups build their two columns from it. The tests read the activities' package-visible
 * adapters, request object and tab texts directly. Because lists fill only after the screen is set
 * up, they wait with TestSupport.waitFor. The expected shop names are the results each filter
 * combination yields with the data available once TestSupport.startServer has run.
 */
package com.obtenix.yangche.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;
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
import java.util.List;

/** The shop list, the search and its results, and a service's shops. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
	/** The goods and area menu as the server sends it and the app caches it. */
	static final String MENU = "{\"GoodsMenuList\":[{\"menuid\":\"1\",\"menuname\":\"洗车\",\"items\":["
			+ "{\"menuid\":\"101\",\"menuname\":\"普通洗车\"},{\"menuid\":\"102\",\"menuname\":\"精致洗车\"}]},"
			+ "{\"menuid\":\"3\",\"menuname\":\"保养\",\"items\":[{\"menuid\":\"301\",\"menuname\":\"小保养\"}]}],"
			+ "\"AreaMenuList\":[{\"menuid\":\"1\",\"menuname\":\"海淀区\",\"items\":["
			+ "{\"menuid\":\"11\",\"menuname\":\"中关村\"},{\"menuid\":\"12\",\"menuname\":\"五道口\"}]}]}";

	/**
	 * Runs before each test, so a test that overwrites the cached menu does not affect the others.
	 */
	@Before
	public void setUp() {
		TestSupport.startServer();
		SharedPerUtils.getInstanse(RuntimeEnvironment.getApplication()).setMemuInfo(MENU);
	}

	/**
	 * Keeps the shops' order, so list comparisons also check the order.
	 */
	private static List<String> names(List<ShopGoods> shops) {
		List<String> names = new ArrayList<String>();
		for (ShopGoods s : shops) {
			names.add(s.getName());
		}
		return names;
	}

	/**
	 * Copies the adapter's items from index 0 to count minus one, reading what the list holds
	 * rather than rows on screen.
	 */
	private static List<String> shown(AllShopActivity act) {
		List<ShopGoods> shops = new ArrayList<ShopGoods>();
		for (int i = 0; i < act.shopAdapter.getCount(); i++) {
			shops.add(act.shopAdapter.getItem(i));
		}
		return names(shops);
	}

	/** Opens a tab's popup and picks a root row (or none) and then a row of the second column. */
	private static void pick(AllShopActivity act, int tab, int root, int child) {
		// Clicking a tab opens its popup, found as the application's latest popup window.
		act.findViewById(tab).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView rootList = popup.getContentView().findViewById(R.id.rootcategory);
		// For two-level menus, clicking the root row at index root fills childcategory, and then
		// the child row is clicked.
		if (root >= 0) {
			rootList.performItemClick(null, root, root);
			ListView childList = popup.getContentView().findViewById(R.id.childcategory);
			childList.performItemClick(null, child, child);
		} else {
			// The sort popup has one column, so child indexes the root list itself; pick(act,
			// R.id.ll_paixu, -1, 2) clicks its third row.
			rootList.performItemClick(null, child, child);
		}
		// Every pick must close the popup again.
		assertFalse(popup.isShowing());
	}

	@Test
	public void allShopsListOpensAShopAndItsPopupsFilterTheList() throws Exception {
		ActivityController<AllShopActivity> screen = Robolectric.buildActivity(AllShopActivity.class).setup();
		AllShopActivity act = screen.get();
		assertEquals("商家", ((TextView) act.findViewById(R.id.item_title)).getText().toString());
		// The first load fills ten shops.
		TestSupport.waitFor(() -> act.shopAdapter.getCount() == 10);

		// Coming back after a car was chosen asks for the list again, for that car.
		LoveCarInfoDao car = new LoveCarInfoDao();
		// A car with user id -1 and type 6590 is saved. After pause and resume the screen records
		// that type in lastCarTypeId and loads ten shops again.
		car.setUserId("-1");
		car.setCarLineID("13687");
		car.setCarTypeID("6590");
		BiHuApplication.MyLoveCarDao.createOrUpdate(car);
		screen.pause().resume();
		assertEquals("6590", act.lastCarTypeId);
		TestSupport.waitFor(() -> act.shopAdapter.getCount() == 10);

		// List position 1 opens adapter item 0, so list positions run one ahead of adapter
		// indexes.
		act.listView.performItemClick(null, 1, 1);
		Intent shop = shadowOf(act).getNextStartedActivity();
		assertEquals(SellerDetailsWebActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(act.shopAdapter.getItem(0).getName(), shop.getStringExtra("title"));
		assertEquals(act.shopAdapter.getItem(0).getShopUrl(), shop.getStringExtra("order_url"));

		// Root 0, child 0 of MENU is category 1, subcategory 101, and the tab takes the child's
		// name.
		pick(act, R.id.ll_service, 0, 0);
		assertEquals("普通洗车", act.tabText1.getText().toString());
		assertEquals("1", act.shopGoodsRequest.CategroyId);
		assertEquals("101", act.shopGoodsRequest.SubCategoryId);
		TestSupport.waitFor(() -> shown(act).size() == 3);
		assertEquals(List.of("安心洗车店", "车之家洗车店", "速通洗车店"), shown(act));

		// Root 0, child 1 of the area menu has id 12. With the service filter still set, no shop
		// matches, so the filters combine.
		pick(act, R.id.ll_address, 0, 1);
		assertEquals("五道口", act.tabText2.getText().toString());
		assertEquals("12", act.shopGoodsRequest.partareaid);
		TestSupport.waitFor(() -> shown(act).isEmpty());

		// Area id 11 leaves one shop. Service root 1, child 0 is category 3, subcategory 301, and
		// sort row 2 sets sequenceType to 2.
		pick(act, R.id.ll_address, 0, 0);
		TestSupport.waitFor(() -> shown(act).equals(List.of("安心洗车店")));
		pick(act, R.id.ll_service, 1, 0);
		pick(act, R.id.ll_paixu, -1, 2);
		assertEquals("评价最高", act.tabText3.getText().toString());
		assertEquals("2", act.shopGoodsRequest.sequenceType);
		TestSupport.waitFor(() -> shown(act).equals(List.of("捷诚保养店")));
	}

	@Test
	public void withAMenuReplyThatCarriesAnErrorTheCategoryAndAreaTabsOnlyToast() {
		// A menu reply carrying ErrorCode replaces the cached MENU for this test only.
		SharedPerUtils.getInstanse(RuntimeEnvironment.getApplication()).setMemuInfo("{\"ErrorCode\":\"1\",\"ErrorMsg\":\"error\"}");
		AllShopActivity act = Robolectric.buildActivity(AllShopActivity.class).setup().get();
		for (int tab : new int[] { R.id.ll_service, R.id.ll_address }) {
			act.findViewById(tab).performClick();
			assertEquals("获取数据失败，请检查网络", ShadowToast.getTextOfLatestToast());
			// Each tab only toasts; no popup is created by either one.
			assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		}
	}

	@Test
	public void searchShowsHotWordsAndSearchesAKeyword() {
		// The static location fields are set before the screen is built.
		AMapLocalParam.mLocationLat = 40.05434f;
		AMapLocalParam.mLocationlng = 116.30239f;
		NearSearchActivity act = Robolectric.buildActivity(NearSearchActivity.class).setup().get();
		// The content layout becomes visible once the hot words have arrived.
		TestSupport.waitFor(() -> act.contentLayout.getVisibility() == View.VISIBLE);
		// the best-sold goods of the shops near the user
		assertTrue(act.hotWords.contains("大保养套餐"));
		ListView list = act.findViewById(R.id.xlv_near_list);
		assertTrue(list.getAdapter().getCount() > 0);
		// The first hot word row's text must become the keyword extra of the started result
		// screen.
		String word = (String) list.getAdapter().getItem(0);
		list.performItemClick(null, 0, 0);
		Intent hot = shadowOf(act).getNextStartedActivity();
		assertEquals(HotSeachInfoActivity.class.getName(), hot.getComponent().getClassName());
		assertEquals(word, hot.getStringExtra("keyword"));

		EditText edit = act.findViewById(R.id.cet_research);
		// Text of only spaces is refused like empty text: a toast appears and no screen starts.
		edit.setText("  ");
		act.findViewById(R.id.iv_search).performClick();
		assertEquals("请填写搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(act).getNextStartedActivity());
		edit.setText("保养");
		act.findViewById(R.id.iv_search).performClick();
		assertEquals("保养", shadowOf(act).getNextStartedActivity().getStringExtra("keyword"));
		// The left title button finishes the search screen.
		act.findViewById(R.id.btn_left).performClick();
		assertTrue(act.isFinishing());
	}

	@Test
	public void searchResultsAreTheShopsMatchingTheKeywordAndBecomeHotWords() {
		// The keyword arrives as an extra and is shown in the title after a prefix.
		Intent intent = new Intent().putExtra("keyword", "保养");
		HotSeachInfoActivity act = Robolectric.buildActivity(HotSeachInfoActivity.class, intent).setup().get();
		assertEquals("当前搜索:保养", ((TextView) act.findViewById(R.id.item_title)).getText().toString());
		TestSupport.waitFor(() -> act.shopAdapter.getCount() > 0);
		List<ShopGoods> shops = new ArrayList<ShopGoods>();
		for (int i = 0; i < act.shopAdapter.getCount(); i++) {
			shops.add(act.shopAdapter.getItem(i));
		}
		assertEquals(List.of("蓝天保养店", "捷诚保养店", "优驾保养店"), names(shops));

		// A search screen opened after the search lists the searched keyword among its hot words.
		NearSearchActivity search = Robolectric.buildActivity(NearSearchActivity.class).setup().get();
		TestSupport.waitFor(() -> search.contentLayout.getVisibility() == View.VISIBLE);
		assertTrue(search.hotWords.contains("保养"));
	}

	@Test
	public void serviceListsItsShopsWithTheirGoodsAndLoadsMore() {
		// SubCategoryId -1 with CategoryId 1 asks for the whole category, titled by MenuName.
		Intent intent = new Intent().putExtra("CategoryId", "1").putExtra("SubCategoryId", "-1")
				.putExtra("MenuName", "洗车");
		ServicePageActivity act = Robolectric.buildActivity(ServicePageActivity.class, intent).setup().get();
		assertEquals("洗车", ((TextView) act.findViewById(R.id.title_name)).getText().toString());
		TestSupport.waitFor(() -> act.serviceAdapter.getCount() == 3);
		ShopGoods first = act.serviceAdapter.getItem(0);
		assertEquals("安心洗车店", first.getName());
		// The first shop starts with two goods; more are fetched on demand.
		assertEquals(2, first.getItems().size());

		// Building the row with getView and no convert view gives clickable row views without
		// laying out the list.
		View row = act.serviceAdapter.getView(0, null, act.listView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_business_list_item_more).getVisibility());
		row.findViewById(R.id.ll_business_list_item_more).performClick();
		// The more row appends a third goods to the same ShopGoods object that the adapter holds.
		TestSupport.waitFor(() -> first.getItems().size() == 3);
		assertEquals("普通洗车套餐", first.getItems().get(2).getName());

		row.findViewById(R.id.ll_business_header).performClick();
		Intent shop = shadowOf(act).getNextStartedActivity();
		assertEquals(SellerDetailsWebActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(first.getShopUrl(), shop.getStringExtra("order_url"));
		ListView goodsList = row.findViewById(R.id.xlv_business_list_item_list);
		// Goods row 1 is the shop's second goods, which opens its detail page titled with its
		// name.
		goodsList.getAdapter().getView(1, null, goodsList).findViewById(R.id.ll_item).performClick();
		Intent goods = shadowOf(act).getNextStartedActivity();
		assertEquals(GoodsDetailsWebActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("精致洗车套餐", goods.getStringExtra("title"));

		// The my car row stores the servicecar flag before starting PersonalMyCarActivity.
		act.findViewById(R.id.ll_my_car).performClick();
		assertEquals("servicecar", SharedPerUtils.getInstanse(act).getfromchoosecar());
		assertEquals(PersonalMyCarActivity.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
