/*
 * Drives HomePageFragment as an Android activity under Robolectric, against the server
 * TestSupport.startServer brings up, and checks weather from location updates, the offline toast,
 * the paged category menu, hot topics, hot goods and the screens each tap opens. start() seeds
 * AMapLocalParam and only creates the activity, so each test chooses whether to call show() and
 * run start, resume and visible. Network results are awaited with TestSupport.waitFor, while
 * messages posted straight to dataHandler are delivered by idling the main looper. next() reads
 * launched intents back in launch order and fails when nothing was started.
 */
package com.obtenix.yangche.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.activity.AllShopActivity;
import com.obtenix.yangche.activity.CarBandActivity;
import com.obtenix.yangche.activity.GoodsDetailsWebActivity;
import com.obtenix.yangche.activity.NearSearchActivity;
import com.obtenix.yangche.activity.PersonalMyCarActivity;
import com.obtenix.yangche.activity.ServicePageActivity;
import com.obtenix.yangche.activity.TopicTeQuanWebActivity;
import com.obtenix.yangche.activity.TopicWebDetailsActivity;
import com.obtenix.yangche.activity.UserLoginActivity;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.Goods;
import com.obtenix.yangche.domain.Menu;
import com.obtenix.yangche.domain.entity.HotTopicInfoEntity;
import com.obtenix.yangche.domain.entity.WeaTherEntity;
import com.obtenix.yangche.domain.entity.WeaTherInfoEntity;
import com.obtenix.yangche.tools.DataFactory;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.widget.ViewFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

	/**
	 * Kept as a field so tests can advance the lifecycle with show() or end it with destroy()
	 * after creation.
	 */
	private ActivityController<HomePageFragment> controller;
	private HomePageFragment page;

	@Before
	public void start() {
		// menusAreCutIntoPagesOfEightAtMostEightPages waits for the menu without calling show(),
		// so loading begins at create(); the server therefore has to be running before the
		// activity is built.
		TestSupport.startServer();
		// the stand-in's position until a fix comes (Beijing, Haidian)
		AMapLocalParam.mLocationLat = 40.05434f;
		AMapLocalParam.mLocationlng = 116.30239f;
		controller = Robolectric.buildActivity(HomePageFragment.class).create();
		page = controller.get();
	}

	/**
	 * Tests that wait for topics or goods, or that click views, call this first.
	 */
	private void show() {
		controller.start().resume().visible();
	}

	/**
	 * Casts without checking, so an id that is missing or is not a TextView throws instead of
	 * failing an assertion.
	 */
	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Each call takes the next unread started intent from the shadow, so successive calls see
	 * launches in the order they happened.
	 */
	private Intent next() {
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	@Test
	public void theLocationFixGivesTheWeatherOfItsCity() {
		// A network-provider location is pushed through the shadow LocationManager, and idling the
		// main looper delivers it to the fragment's registered listener.
		Location shanghai = new Location(LocationManager.NETWORK_PROVIDER);
		shanghai.setLatitude(31.23);
		shanghai.setLongitude(121.47);
		shanghai.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(shanghai);
		shadowOf(Looper.getMainLooper()).idle();
		// The new latitude must reach AMapLocalParam before show(), so the weather that loads is
		// for 31.23, 121.47 and not for the seeded position.
		assertEquals(31.23f, AMapLocalParam.mLocationLat, 0.001f);
		show();
		// Weather arrives asynchronously, so the test waits for non-empty text before reading it.
		TestSupport.waitFor(() -> text(R.id.tv_weather_info).length() > 0);
		assertTrue(text(R.id.tv_weather_info).startsWith("上海"));
		assertTrue(text(R.id.tv_weather_temp_info).endsWith("℃"));
		assertTrue(text(R.id.tv_washcar_info).endsWith("洗车"));
		// no tail-number rule in Shanghai: the label hides
		assertEquals("不限行", text(R.id.tv_limit_info));
		assertEquals(View.GONE, page.findViewById(R.id.tv_limit_label).getVisibility());
	}

	@Test
	public void noFixLeavesThePositionAndLeavingStopsTheUpdates() {
		LocationManager locations = (LocationManager) page.getSystemService(Context.LOCATION_SERVICE);
		// A null update must neither throw nor overwrite the seeded latitude.
		page.onLocationChanged((AMapLocation) null);
		assertEquals(40.05434f, AMapLocalParam.mLocationLat, 0.001f);
		// create() registers exactly one location listener, and destroy() must remove it so that
		// no updates reach a destroyed activity.
		assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
		controller.destroy();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void aDeviceWithoutAMobileRadioToldOfAConnectivityChangeTellsItIsOffline() {
		// Removing the mobile network info makes the device look as if it had no mobile radio; the
		// broadcast is handled on the main looper and the receiver shows the offline toast.
		shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		page.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRestrictedTailNumberShowsTheLabelAndNoneHidesIt() {
		// A hand-built payload is fed through message 1025, which tests the handler without any
		// network call.
		WeaTherEntity weather = new WeaTherEntity();
		WeaTherInfoEntity info = new WeaTherInfoEntity();
		info.setTemperature("3℃");
		info.setTailNumber("3和8");
		weather.setWeatherInfo(info);
		// Hidden first, so the assertion below proves that the handler makes the label visible.
		page.findViewById(R.id.tv_limit_label).setVisibility(View.GONE);
		page.dataHandler.obtainMessage(1025, weather).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3和8", text(R.id.tv_limit_info));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_limit_label).getVisibility());
		// The payload sets only temperature and tail number, and the wash-car text comes out
		// empty.
		assertEquals("", text(R.id.tv_washcar_info));

		// The same entity is changed and sent again, and the 不限行 value must hide the label again.
		info.setTailNumber("不限行");
		page.dataHandler.obtainMessage(1025, weather).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, page.findViewById(R.id.tv_limit_label).getVisibility());
	}

	@Test
	public void theCategoryPagerOpensTheServicePageOfATappedIcon() {
		show();
		TestSupport.waitFor(() -> page.goodsTypeAdapter.getCount() > 0);
		// The expected menus come from DataFactory.GetHomeMenu, and the assertions assume the
		// pager shows them in this order.
		ArrayList<Menu> all = DataFactory.GetHomeMenu(page);
		ViewFlow flow = (ViewFlow) page.findViewById(R.id.viewflow);
		// Eight icons fit on a page, so the page count is the menu count rounded up; for example,
		// 19 menus give (19 + 7) / 8 = 3 pages.
		assertEquals((all.size() + 7) / 8, flow.getViewsCount());

		View first = flow.getSelectedView();
		assertEquals(all.get(0).getMenuName(), ((TextView) first.findViewById(R.id.tv_title_1)).getText().toString());
		// Tapping the second icon on page one must launch the service page with the second menu's
		// IDs and name, and must record homepage as the pay-goods origin.
		first.findViewById(R.id.item_icon_2).performClick();
		Intent service = next();
		assertEquals(ServicePageActivity.class.getName(), service.getComponent().getClassName());
		assertEquals(all.get(1).getSubCategoryId(), service.getStringExtra("SubCategoryId"));
		assertEquals(all.get(1).getCategoryId(), service.getStringExtra("CategoryId"));
		assertEquals(all.get(1).getMenuName(), service.getStringExtra("MenuName"));
		assertEquals("homepage", SharedPerUtils.getInstanse(page).getpaygoods());

		// the last page hides the icons it has no menu for
		int last = flow.getViewsCount() - 1;
		flow.setSelection(last);
		View lastPage = flow.getSelectedView();
		// Menus left for the last page; for example, 19 menus on 3 pages leave 19 - 16 = 3, so
		// slots 0 to 2 are visible and 3 to 7 are INVISIBLE, which keeps their space in the
		// layout.
		int onLast = all.size() - 8 * last;
		int[] slots = { R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6, R.id.ll_7, R.id.ll_8 };
		for (int i = 0; i < 8; i++) {
			assertEquals(i < onLast ? View.VISIBLE : View.INVISIBLE, lastPage.findViewById(slots[i]).getVisibility());
		}
	}

	@Test
	public void menusAreCutIntoPagesOfEightAtMostEightPages() {
		TestSupport.waitFor(() -> page.goodsTypeAdapter.getCount() > 0);
		ArrayList<Menu> loaded = DataFactory.GetHomeMenu(page);
		ArrayList<Menu> menus = new ArrayList<Menu>();
		// Nineteen menus are built by cycling through the loaded ones, so the split does not
		// depend on how many the server returns.
		for (int i = 0; i < 19; i++) {
			menus.add(loaded.get(i % loaded.size()));
		}
		// Cleared so that the counts below reflect only this message and not the groups from the
		// initial load.
		page.menuGroups.clear();
		page.dataHandler.obtainMessage(110, menus).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		// Nineteen menus split into groups of 8, 8 and 3, and the third group starts at menu 16.
		assertEquals(3, page.menuGroups.size());
		assertEquals(8, page.menuGroups.get(1).size());
		assertEquals(3, page.menuGroups.get(2).size());
		assertEquals(menus.get(16), page.menuGroups.get(2).get(0));

		// Seventy menus would need nine pages, but only eight groups of eight are kept, so 64
		// appear and the last 6 are dropped.
		while (menus.size() < 70) {
			menus.add(loaded.get(0));
		}
		page.menuGroups.clear();
		page.dataHandler.obtainMessage(110, menus).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, page.menuGroups.size());
		assertEquals(8, page.menuGroups.get(7).size());
		assertEquals(8, page.goodsTypeAdapter.getCount());
	}

	@Test
	public void hotTopicsFillTheExplosionSlotsAndTheGridAndEachSlotOpensItsOwnTopic() {
		show();
		// Topics load after show(); leftTopicList holds only hot type 1 topics for the three
		// feature slots, and rightTopicList backs the grid.
		TestSupport.waitFor(() -> page.leftTopicList.size() > 0);
		for (HotTopicInfoEntity t : page.leftTopicList) {
			assertEquals("1", t.getHotType());
		}
		GridView grid = (GridView) page.findViewById(R.id.gv_hotpic);
		assertEquals(page.rightTopicList.size(), grid.getCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.explosion_area_content).getVisibility());

		// Slot, title and image IDs are listed in the same order, so index i in each array belongs
		// to leftTopicList.get(i).
		int[] slots = { R.id.left_area_explosion, R.id.right_top_contnet, R.id.right_bottom_contnet };
		int[] titles = { R.id.left_main_name01, R.id.right_main_name01, R.id.right_main_name02 };
		// the stand-in sends three for this car, each shown with its picture
		assertEquals(3, page.leftTopicList.size());
		int[] images = { R.id.left_explosion_image, R.id.right_explosion_image01, R.id.right_explosion_image02 };
		// Pictures load asynchronously, so the test waits until all three ImageViews have a
		// drawable.
		TestSupport.waitFor(() -> ((ImageView) page.findViewById(images[0])).getDrawable() != null
				&& ((ImageView) page.findViewById(images[1])).getDrawable() != null
				&& ((ImageView) page.findViewById(images[2])).getDrawable() != null);
		for (int i = 0; i < 3; i++) {
			HotTopicInfoEntity topic = page.leftTopicList.get(i);
			assertEquals(View.VISIBLE, page.findViewById(slots[i]).getVisibility());
			assertEquals(topic.getTopicTitle(), text(titles[i]));
			// Each slot must open an intent with its own topic's URL and title.
			page.findViewById(slots[i]).performClick();
			Intent intent = next();
			assertEquals(topic.getHrefUrl(), intent.getStringExtra("order_url"));
			assertEquals(topic.getTopicTitle(), intent.getStringExtra("topic_name"));
		}
	}

	/**
	 * Returns the first topic with the given IsLogin flag; throwing AssertionError turns a missing
	 * topic into a test failure rather than a -1 index.
	 */
	private int indexOf(ArrayList<HotTopicInfoEntity> list, String isLogin) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIsLogin().equals(isLogin)) {
				return i;
			}
		}
		throw new AssertionError("no topic with IsLogin " + isLogin);
	}

	@Test
	public void hotTopicsOpenByTheirLoginRule() {
		show();
		TestSupport.waitFor(() -> page.rightTopicList.size() > 0);
		GridView grid = (GridView) page.findViewById(R.id.gv_hotpic);

		// Flag 0 opens TopicWebDetailsActivity marked to_normal; flag 1, while logged out, opens
		// UserLoginActivity carrying to_tequan and the topic URL.
		int open = indexOf(page.rightTopicList, "0");
		// A null view is passed, and the grid still passes the position to its
		// OnItemClickListener.
		grid.performItemClick(null, open, open);
		Intent web = next();
		assertEquals(TopicWebDetailsActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("to_normal", web.getStringExtra("to_tequan"));
		assertEquals(page.rightTopicList.get(open).getHrefUrl(), web.getStringExtra("order_url"));

		int member = indexOf(page.rightTopicList, "1");
		grid.performItemClick(null, member, member);
		Intent login = next();
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("to_tequan", login.getStringExtra("to_login"));
		assertEquals(page.rightTopicList.get(member).getHrefUrl(), login.getStringExtra("order_url"));

		// Once logged in, a flag 1 topic in the feature slots opens TopicTeQuanWebActivity
		// directly; its slot index comes from leftTopicList because the slots follow that list's
		// order.
		SharedPerUtils.getInstanse(page).setUserLoginState(true);
		int slot = indexOf(page.leftTopicList, "1");
		int[] slots = { R.id.left_area_explosion, R.id.right_top_contnet, R.id.right_bottom_contnet };
		page.findViewById(slots[slot]).performClick();
		Intent tequan = next();
		assertEquals(TopicTeQuanWebActivity.class.getName(), tequan.getComponent().getClassName());
		assertEquals("to_tequan", tequan.getStringExtra("to_tequan"));
	}

	@Test
	public void hotGoodsFillTheListAndOpenTheirDetailsAndTheFooterAllShops() {
		show();
		TestSupport.waitFor(() -> page.hotGoodsAdapter.getCount() > 0);
		Goods first = page.hotGoodsAdapter.getItem(0);
		// The row is built fresh from the adapter and shows the goods name and 已售 followed by the
		// purchase count.
		View row = page.hotGoodsAdapter.getView(0, null, null);
		assertEquals(first.getName(), ((TextView) row.findViewById(R.id.item_content)).getText().toString());
		assertEquals("已售" + first.getShowPurchaseNumber(),
				((TextView) row.findViewById(R.id.item_detail_sale)).getText().toString());

		// The fragment's listener is called directly, and position 0 maps to adapter item 0 here.
		page.onItemClick(null, null, 0, 0);
		Intent details = next();
		assertEquals(GoodsDetailsWebActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(first.getGoodsUrl(), details.getStringExtra("order_url"));
		assertEquals(first.getName(), details.getStringExtra("title"));

		android.widget.ListView list = (android.widget.ListView) page.findViewById(R.id.xlv_frist_recommend_list);
		// The footer is the last view in the ListView's adapter, and with a network it opens
		// AllShopActivity.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		assertEquals(AllShopActivity.class.getName(), next().getComponent().getClassName());

		// With no active network, the same footer click starts nothing and shows a toast instead.
		shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		footer.performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
		assertNotNull(ShadowToast.getLatestToast());
	}

	@Test
	public void theCarRowAndTheSearchBoxOpenTheirScreens() {
		show();
		// With no car chosen, the car row opens CarBandActivity and records homecar as the origin;
		// once IsChooseCarInfo is true it opens PersonalMyCarActivity.
		page.findViewById(R.id.ll_cartype).performClick();
		assertEquals(CarBandActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("homecar", SharedPerUtils.getInstanse(page).getfromchoosecar());

		SharedPerUtils.getInstanse(page).setIsChooseCarInfo(true);
		page.findViewById(R.id.ll_cartype).performClick();
		assertEquals(PersonalMyCarActivity.class.getName(), next().getComponent().getClassName());

		page.findViewById(R.id.cet_research).performClick();
		assertEquals(NearSearchActivity.class.getName(), next().getComponent().getClassName());

		page.finish();
		assertTrue(page.isFinishing());
	}
}
