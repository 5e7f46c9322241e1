/*
 * Robolectric tests that start the app's older activities one at a time against the server that
 * TestSupport starts: the launcher, the city picker, the comment list, the tab shell, the old home
 * page, the shop list, the search and the service list. setUp empties MainService's static task
 * and activity lists, so nothing queued by an earlier test runs in this one. Tests that need
 * MainService create it into the service field, and tearDown destroys it. List checks count data
 * rows through rows and wait for background replies with TestSupport.waitFor. Touch gestures idle
 * the main looper after each event so the list handles it before the next one arrives.
 */
package com.obtenix.yangche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.obtenix.yangche.activity.CarBandActivity;
import com.obtenix.yangche.activity.GoodsDetailsWebActivity;
import com.obtenix.yangche.activity.HotSeachInfoActivity;
import com.obtenix.yangche.activity.SellerDetailsWebActivity;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.tools.Utils;
import com.obtenix.yangche.widget.XListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older screens of the root package, each started on its own as the app would start it. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

	/**
	 * Only the comment tests assign this; in the other tests it stays null, so tearDown skips it.
	 */
	private ServiceController<MainService> service;

	@Before
	public void setUp() {
		TestSupport.startServer();
		// These lists are static and outlive a single test in the same JVM, so they must be
		// emptied before each test.
		MainService.allTask.clear();
		MainService.allActivity.clear();
	}

	@After
	public void tearDown() {
		// its worker thread ends, so no later test's task runs against this test's app
		if (service != null) {
			service.destroy();
		}
	}

	/** The texts a view shows, its children's included. */
	static String text(View v) {
		// A TextView returns its own text without descending. A group adds each visible child's
		// text followed by a space, so children showing "a" and "b" give "a b ". Gone or invisible
		// children are skipped, but the root's own visibility is not checked.
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder b = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (g.getChildAt(i).getVisibility() == View.VISIBLE) {
					b.append(text(g.getChildAt(i))).append(' ');
				}
			}
		}
		return b.toString();
	}

	/** Rows of a list's own adapter, without the header and footer a pull list adds. */
	static int rows(ListView list) {
		android.widget.ListAdapter a = list.getAdapter();
		// A pull list wraps its adapter in a HeaderViewListAdapter for its header and footer.
		// Unwrapping makes the count cover data rows only, so a page of ten items counts as 10.
		if (a instanceof android.widget.HeaderViewListAdapter) {
			a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
		}
		// A list with no adapter yet counts as 0 rows, so waitFor keeps polling instead of
		// throwing.
		return a == null ? 0 : a.getCount();
	}

	private static Intent nextStarted(Activity activity) {
		// Robolectric removes the intent from the queue when it returns it. Each call therefore
		// answers the next start after the last one checked, or null if there is none.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launcherStartsTheServiceThenOpensTheGuideOnAFirstRun() {
		Activity splash = Robolectric.buildActivity(LuncherActivity.class).setup().get();
		Intent service = shadowOf(splash).getNextStartedService();
		assertEquals(MainService.class.getName(), service.getComponent().getClassName());
		// The guide is not started during setup, so the test waits. It peeks rather than pops,
		// which leaves the intent for nextStarted to read.
		TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(WelcomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void chooseCityChecksTheCurrentCityAndReturnsThePick() {
		// Saves CITY_GZ as the current city before the screen reads it, so only that city's check
		// mark shows.
		RuntimeEnvironment.getApplication().getSharedPreferences(Utils.SETTING, 0).edit().putInt("currCityCode", MainService.CITY_GZ).commit();
		ChooseCityActivity city = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		assertEquals(View.VISIBLE, city.findViewById(R.id.img_city_gz).getVisibility());
		assertEquals(View.GONE, city.findViewById(R.id.img_city_bj).getVisibility());
		city.findViewById(R.id.rl_city_sh).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
		assertEquals(MainService.CITY_SH, shadowOf(city).getResultIntent().getIntExtra("city", -1));

		// Leaving through back still sets a result intent: its city extra reads 0, not the -1 that
		// a missing extra would give.
		ChooseCityActivity back = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		back.findViewById(R.id.btn_back).performClick();
		assertEquals(0, shadowOf(back).getResultIntent().getIntExtra("city", -1));
	}

	/**
	 * Builds the activity without creating it. The tid and ttype extras pass through as given,
	 * null included, and own becomes the commentType extra.
	 */
	private static ActivityController<CommentListActivity> comments(String tid, String ttype, boolean own) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class);
		intent.putExtra("tid", tid);
		intent.putExtra("ttype", ttype);
		intent.putExtra("commentType", own);
		return Robolectric.buildActivity(CommentListActivity.class, intent);
	}

	@Test
	public void commentsLoadThroughTheServicePageOnAndStartOverOnAPull() {
		// The comment screen loads through MainService's task queue, so the service has to exist
		// before the screen is set up.
		service = Robolectric.buildService(MainService.class).create();
		CommentListActivity screen = comments("1001", "1", false).setup().get();
		XListView list = screen.findViewById(R.id.comment_listView);
		TestSupport.waitFor(() -> rows(list) == 10 && list.getVisibility() == View.VISIBLE);
		screen.onLoadMore();
		// The first page has ten rows and the second adds two, giving 12.
		TestSupport.waitFor(() -> rows(list) == 12);
		// pulled down, the list asks for page 1 again, which takes the pages' place
		long now = android.os.SystemClock.uptimeMillis();
		// Each pair is an action and a y position: down at 10, drag to 300, then release at 300.
		// This drag is far enough to trigger the pull refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, e[0], 100, e[1], 0));
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		// The count is back to 10, which shows the refreshed first page replaced both pages
		// instead of being appended to them.
		TestSupport.waitFor(() -> rows(list) == 10);
	}

	@Test
	public void ownCommentsWithoutALoginFailAndRetryOnTap() {
		service = Robolectric.buildService(MainService.class).create();
		// The screen asks for the user's own comments with no login and no target, so the request
		// fails and the progress view shows the retry prompt.
		CommentListActivity screen = comments(null, null, true).setup().get();
		final View progress = screen.findViewById(R.id.signProgressBar);
		TestSupport.waitFor(() -> text(progress).contains("加载失败啦，点击重试"));
		// A tap starts the retry: the loading text shows at once, before any reply arrives, and
		// the same failure text then comes back because nothing else changed.
		progress.performClick();
		assertTrue(text(progress).contains("正在加载"));
		TestSupport.waitFor(() -> text(progress).contains("加载失败啦，点击重试"));
	}

	@Test
	public void mainShellSwitchesTabsFollowsTheLocationAndAsksBeforeExit() {
		// Grants location access so the shell may ask LocationManager for updates when it resumes.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = shell.get();
		TabHost tabs = main.findViewById(android.R.id.tabhost);
		// The shell opens on the index tab, and each radio button then selects its own tab by tag.
		assertEquals("RADIO_INDEX", tabs.getCurrentTabTag());
		main.findViewById(R.id.radio_mall).performClick();
		assertEquals("RADIO_MALL", tabs.getCurrentTabTag());
		main.findViewById(R.id.radio_user).performClick();
		assertEquals("RADIO_USER", tabs.getCurrentTabTag());

		// shown again after a pause, it follows the location again
		shell.pause().resume();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.9925);
		here.setLongitude(116.3380);
		here.setTime(System.currentTimeMillis());
		// The shadow LocationManager hands the fix to registered listeners. Idling the looper lets
		// the callback write AMapLocalParam before the asserts read it.
		shadowOf((LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The fields hold floats, so the asserts allow a tolerance of 0.0001 instead of expecting
		// the exact doubles.
		float lat = AMapLocalParam.mLocationLat, lng = AMapLocalParam.mLocationlng;
		assertEquals(39.9925, lat, 0.0001);
		assertEquals(116.3380, lng, 0.0001);
		// the position is the app's static state: later tests start from the usual one
		AMapLocalParam.mLocationLat = 40.05434f;
		AMapLocalParam.mLocationlng = 116.30239f;

		// One back press opens a confirm dialog instead of finishing; only its positive button
		// finishes the shell.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要退出?", shadowOf(ask).getTitle().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	@Config(qualifiers = "h1400dp") // the goods list shows with the page at its top
	public void oldHomePageShowsHotGoodsMenuAndTopicsAndLinksOn() {
		FristPageActivity home = Robolectric.buildActivity(FristPageActivity.class).setup().get();
		final ListView goods = home.findViewById(R.id.xlv_frist_recommend_list);
		final android.widget.GridView topics = home.findViewById(R.id.gv_hotpic);
		final android.widget.AdapterView<?> menu = home.findViewById(R.id.viewflow);
		// Goods rows, the topics grid and the menu flow each fill from their own reply, so the
		// test waits for all three.
		TestSupport.waitFor(() -> rows(goods) > 0 && topics.getAdapter().getCount() > 0 && menu.getAdapter().getCount() > 0);

		// The car type entry and the search box start their screens directly. Because nextStarted
		// pops each intent, every assert sees only the start that follows the previous one.
		home.findViewById(R.id.ll_cartype).performClick();
		assertEquals(CarBandActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		home.findViewById(R.id.cet_research).performClick();
		assertEquals(NearSearchActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		// row 0 is the pull header
		com.obtenix.yangche.domain.Goods first = (com.obtenix.yangche.domain.Goods) goods.getItemAtPosition(1);
		// Clicking position 1, the first goods row, passes that goods' URL as order_url and its
		// name as title.
		goods.performItemClick(null, 1, 0);
		Intent open = nextStarted(home);
		assertEquals(GoodsDetailsWebActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(first.getGoodsUrl(), open.getStringExtra("order_url"));
		assertEquals(first.getName(), open.getStringExtra("title"));

		// more goods load from the list's foot; a pull starts over at the first page
		final int shown = rows(goods);
		// Load more is called directly rather than reached by scrolling to the footer.
		home.onLoadMore();
		TestSupport.waitFor(() -> rows(goods) > shown);

		// pulled down from a goods row, past the page's scroll view, the list reloads the topics and opens no goods
		Object topic = topics.getItemAtPosition(0);
		// The list's window position offsets each y value, so the gesture starts inside the list
		// whatever sits above it: down 20 px into the list, a short move to 24, then a drag to
		// 320.
		int[] at = new int[2];
		goods.getLocationInWindow(at);
		long now = android.os.SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 20 }, { MotionEvent.ACTION_MOVE, 24 }, { MotionEvent.ACTION_MOVE, 320 }, { MotionEvent.ACTION_UP, 320 } }) {
			home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, e[0], 100, at[1] + e[1], 0));
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		// Topic 0 is a new object after the reload, and the goods count is back to the first
		// page's count taken before load more.
		TestSupport.waitFor(() -> topics.getItemAtPosition(0) != topic && rows(goods) == shown);
		// Runs one more second of posted work, so a delayed row click from the gesture would
		// already have started a screen. No screen may have started.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertNull(nextStarted(home));
	}

	@Test
	public void oldShopListLoadsPagesAndOpensAShop() {
		NearPageActivity near = Robolectric.buildActivity(NearPageActivity.class).setup().get();
		final ListView list = near.findViewById(R.id.xlv_viewpager_all_order);
		// Paging follows the same pattern as the other lists: 10 rows for the first page, 12 after
		// load more.
		TestSupport.waitFor(() -> rows(list) == 10);
		near.onLoadMore();
		TestSupport.waitFor(() -> rows(list) == 12);
		com.obtenix.yangche.domain.ShopGoods shop = (com.obtenix.yangche.domain.ShopGoods) list.getItemAtPosition(1);
		list.performItemClick(null, 1, 0);
		Intent open = nextStarted(near);
		assertEquals(SellerDetailsWebActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(shop.getShopUrl(), open.getStringExtra("order_url"));
		// A refresh returns the list to page 1's ten rows.
		near.onRefresh();
		TestSupport.waitFor(() -> rows(list) == 10);
		// the reply's menu fills the filter popups; a sort picked after paging starts over at page 1
		near.onLoadMore();
		TestSupport.waitFor(() -> rows(list) == 12);
		// Both headers open popups filled from the reply's menu. The latest popup is the sort
		// list, and its row 2 carries the expected name.
		near.findViewById(R.id.ll_service).performClick();
		near.findViewById(R.id.ll_paixu).performClick();
		ListView sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rootcategory);
		assertEquals("评价最高", ((java.util.Map<?, ?>) sorts.getItemAtPosition(2)).get("name"));
		// Picking that sort after paging reloads from page 1, so 12 rows drop to 10, and the first
		// shop in the new order has five stars.
		sorts.performItemClick(null, 2, 0);
		TestSupport.waitFor(() -> rows(list) == 10);
		assertEquals("5", ((com.obtenix.yangche.domain.ShopGoods) list.getItemAtPosition(1)).getStars());
	}

	@Test
	public void oldSearchShowsHotWordsAndSearchesAKeyword() {
		NearSearchActivity search = Robolectric.buildActivity(NearSearchActivity.class).setup().get();
		final ListView words = search.findViewById(R.id.xlv_near_list);
		TestSupport.waitFor(() -> rows(words) > 0);
		// Tapping a hot word starts the search with the word as its keyword and also copies the
		// word into the search box.
		String word = (String) words.getItemAtPosition(0);
		words.performItemClick(null, 0, 0);
		assertEquals(word, nextStarted(search).getStringExtra("keyword"));
		assertEquals(word, ((TextView) search.findViewById(R.id.cet_research)).getText().toString());

		((TextView) search.findViewById(R.id.cet_research)).setText(" ");
		search.findViewById(R.id.iv_search).performClick();
		assertEquals("请填写搜索内容", ShadowToast.getTextOfLatestToast());
		((TextView) search.findViewById(R.id.cet_research)).setText("洗车");
		search.findViewById(R.id.iv_search).performClick();
		Intent open = nextStarted(search);
		assertEquals(HotSeachInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("洗车", open.getStringExtra("keyword"));
	}

	@Test
	public void serviceListLoadsItsFirstPageAndPagesOn() {
		// This local variable shadows the service field, which stays null here, so tearDown has
		// nothing to destroy.
		ServiceSearchPageActivity service = Robolectric.buildActivity(ServiceSearchPageActivity.class).setup().get();
		final ListView list = service.findViewById(R.id.xlv_service_list);
		// The service list pages the same way as the others: 10 rows, 12 after load more, and 10
		// again after a refresh.
		TestSupport.waitFor(() -> rows(list) == 10);
		service.onLoadMore();
		TestSupport.waitFor(() -> rows(list) == 12);
		service.onRefresh();
		TestSupport.waitFor(() -> rows(list) == 10);
	}
}
