/*
 * Tests the web detail screens: SellerDetailsWebActivity and the topic screens that open() also
 * accepts as its subtypes. Link handling is tested by feeding the links of fetched pages to the
 * WebView's client through shouldOverrideUrlLoading and reading the started intents. The other
 * tests cover AtherWebDetailsActivity's loading bar, RouteActivity's two markers, the topic share
 * popup, and the UserId header of the privileged topic. TestSupport.startServer runs once for the
 * class, not before each test.
 */
package com.obtenix.yangche.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.fenrilin.component.BrowserDialog;
import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.tools.SharedPerUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The web pages the lists open, the app's link schemes in them, the route map and sharing a topic. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	/**
	 * The shop page opened by several tests and fetched for its links.
	 */
	static final String SHOP_URL = "http://api.autoshop.example/page/shop?ShopId=1";

	/**
	 * Runs once before all tests of the class.
	 */
	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	static final String TOPIC_URL = "http://api.autoshop.example/page/topic?TopicId=1";

	/**
	 * Puts the URL under order_url and the title under the screen's own key: title for shops,
	 * topic_name for topics.
	 */
	private static <T extends SellerDetailsWebActivity> T open(Class<T> screen, String url, String titleKey, String title) {
		Intent intent = new Intent().putExtra("order_url", url).putExtra(titleKey, title);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The links of a page the stand-in server serves. */
	static List<String> links(String url) throws Exception {
		// Fetches the page, decodes it as UTF-8 and collects every href value in page order; the
		// stream closes when the try block ends.
		try (InputStream in = new URL(url).openStream()) {
			Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			List<String> links = new ArrayList<String>();
			while (m.find()) {
				links.add(m.group(1));
			}
			return links;
		}
	}

	/**
	 * Returns the first link with the given prefix; if none matches, the AssertionError lists the
	 * page's links.
	 */
	static String link(List<String> links, String scheme) {
		for (String l : links) {
			if (l.startsWith(scheme)) {
				return l;
			}
		}
		throw new AssertionError("no " + scheme + " link in " + links);
	}

	@Test
	public void shopPageShowsItsTitleAndPageAndBackCloses() {
		SellerDetailsWebActivity act = open(SellerDetailsWebActivity.class, SHOP_URL, "title", "安心洗车店");
		assertEquals("安心洗车店", ((TextView) act.findViewById(R.id.title_name)).getText().toString());
		// The WebView loads the order_url extra unchanged.
		assertEquals(SHOP_URL, shadowOf(act.webView).getLastLoadedUrl());
		// Back is sent straight to onKeyDown, and it finishes the screen.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(act.isFinishing());
	}

	@Test
	public void linkSchemesOfShopAndGoodsPagesOpenTheirScreens() throws Exception {
		SellerDetailsWebActivity act = open(SellerDetailsWebActivity.class, SHOP_URL, "title", "安心洗车店");
		WebView web = act.webView;
		// Links go straight to the client, so each scheme is tested without loading the page.
		android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
		List<String> shopLinks = links(SHOP_URL);

		// Returning true means the app handled the link. A bihumap link starts RouteActivity with
		// lat and lon as strings.
		assertTrue(client.shouldOverrideUrlLoading(web, link(shopLinks, "bihumap:")));
		Intent route = shadowOf(act).getNextStartedActivity();
		assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
		assertEquals("39.9", route.getStringExtra("lat"));
		assertEquals("116.28", route.getStringExtra("lon"));

		// A tel link becomes a dial intent carrying the same number.
		assertTrue(client.shouldOverrideUrlLoading(web, link(shopLinks, "tel:")));
		Intent dial = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-60000001", dial.getDataString());

		// A bihuproducts link starts the goods screen with the goods page URL as order_url and the
		// goods name as title.
		assertTrue(client.shouldOverrideUrlLoading(web, link(shopLinks, "bihuproducts:")));
		Intent goods = shadowOf(act).getNextStartedActivity();
		assertEquals(GoodsDetailsWebActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("http://api.autoshop.example/page/goods?GoodsId=1001&title=%E6%99%AE%E9%80%9A%E6%B4%97%E8%BD%A6",
				goods.getStringExtra("order_url"));
		assertEquals("普通洗车", goods.getStringExtra("title"));

		// The goods page is fetched from that URL for its own links.
		List<String> goodsLinks = links(goods.getStringExtra("order_url"));
		String order = link(goodsLinks, "bihuemption:");
		// A bihuemption link starts OrderDetailsActivity with the raw link as order_url.
		assertTrue(client.shouldOverrideUrlLoading(web, order));
		Intent orderIntent = shadowOf(act).getNextStartedActivity();
		assertEquals(OrderDetailsActivity.class.getName(), orderIntent.getComponent().getClassName());
		assertEquals("bihuemption://order?ServiceId=1001&GoodsType=1&CarLineId=0", orderIntent.getStringExtra("order_url"));

		// http links (the goods page's shop link) load in place; other schemes load nowhere.
		assertFalse(client.shouldOverrideUrlLoading(web, link(goodsLinks, "http:")));
		// Another scheme returns true yet starts nothing, so the link loads nowhere.
		assertTrue(client.shouldOverrideUrlLoading(web, "ftp://api.autoshop.example/x"));
		// Neither the http link nor the ftp link started any screen.
		assertEquals(null, shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void otherPagesLoadingBarGoesOnceThePageHasLoaded() {
		Intent intent = new Intent().putExtra("order_url", SHOP_URL);
		AtherWebDetailsActivity act = Robolectric.buildActivity(AtherWebDetailsActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> true);
		android.webkit.WebChromeClient chrome = shadowOf(act.webView).getWebChromeClient();
		// Progress 10 shows the bar, 60 keeps it, and 100 hides it.
		chrome.onProgressChanged(act.webView, 10);
		assertEquals(View.VISIBLE, act.progressBar.getVisibility());
		chrome.onProgressChanged(act.webView, 60);
		chrome.onProgressChanged(act.webView, 100);
		assertEquals(View.GONE, act.progressBar.getVisibility());
	}

	@Test
	public void routeIsDrawnFromHereToTheShopAndBackCloses() {
		Intent intent = new Intent().putExtra("lat", "39.9").putExtra("lon", "116.28");
		RouteActivity act = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
		MapView map = act.findViewById(R.id.map);
		// The route is drawn when the map holds two markers: the start and the end.
		TestSupport.waitFor(() -> map.getMap().getMapScreenMarkers().size() == 2);
		Marker start = map.getMap().getMapScreenMarkers().get(0);
		Marker end = map.getMap().getMapScreenMarkers().get(1);
		// The start marker is at the current location's latitude.
		assertEquals(AMapLocalParam.mLocationLat, start.getPosition().latitude, 1e-4);
		// The BD-09 point of the link, moved to the map's GCJ-02 coordinates.
		assertEquals(39.8940, end.getPosition().latitude, 1e-3);
		assertEquals(116.2736, end.getPosition().longitude, 1e-3);
		assertEquals("导航", ((TextView) act.findViewById(R.id.title_name)).getText().toString());
		act.findViewById(R.id.title_back_iv).performClick();
		assertTrue(act.isFinishing());
	}

	/**
	 * Opens the share popup, checks its four targets, clicks the target at the given index and
	 * checks that the popup closes.
	 */
	private static void share(TopicWebDetailsActivity act, int target) {
		act.findViewById(R.id.title_share_iv).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView grid = popup.getContentView().findViewById(R.id.gv_share);
		assertEquals(4, grid.getAdapter().getCount());
		grid.performItemClick(null, target, target);
		assertFalse(popup.isShowing());
	}

	@Test
	public void topicIsSharedThroughTheSdkAndTheResultTold() {
		TopicWebDetailsActivity act = open(TopicWebDetailsActivity.class, TOPIC_URL, "topic_name", "爱车养护");
		assertEquals("爱车养护", ((TextView) act.findViewById(R.id.title_name)).getText().toString());
		// Target 2 shares through a BrowserDialog, and success is told by a toast.
		share(act, 2);
		assertTrue(ShadowDialog.getLatestDialog() instanceof BrowserDialog);
		TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void offlineShareFailsAndSaysSo() {
		TopicWebDetailsActivity act = open(TopicWebDetailsActivity.class, TOPIC_URL, "topic_name", "爱车养护");
		android.net.ConnectivityManager cm = act.getSystemService(android.net.ConnectivityManager.class);
		// With no active network, sharing to target 0 fails with two toasts. The second is found
		// with showedToast, since it need not be the latest.
		shadowOf(cm).setActiveNetworkInfo(null);
		share(act, 0);
		TestSupport.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.waitFor(() -> ShadowToast.showedToast("网络不可用，无法分享"));
	}

	@Test
	public void privilegedTopicIsAskedForOnTheUsersBehalf() {
		// The current user id set here, 42, goes out as the UserId header of the page load.
		SharedPerUtils.getInstanse(RuntimeEnvironment.getApplication()).setCurrentUserId("42");
		TopicTeQuanWebActivity act = open(TopicTeQuanWebActivity.class, TOPIC_URL, "topic_name", "会员特权");
		assertEquals("会员特权", ((TextView) act.findViewById(R.id.title_name)).getText().toString());
		assertEquals(TOPIC_URL, shadowOf(act.webView).getLastLoadedUrl());
		assertNotNull(shadowOf(act.webView).getLastAdditionalHttpHeaders());
		assertEquals("42", shadowOf(act.webView).getLastAdditionalHttpHeaders().get("UserId"));
	}
}
