/*
 * Checks DataFactory's fetch-and-cache calls against the test server. Most tests start the server
 * and call the fetch methods with the application context. Results are checked either directly or
 * through the offline copies returned by the Local... calls and SharedPerUtils. The last test
 * parses a fixed XML string and needs no server.
 */
package com.obtenix.yangche.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.domain.DetailPage;
import com.obtenix.yangche.domain.ListNearMallPages;
import com.obtenix.yangche.domain.SignLog;
import com.obtenix.yangche.domain.User;
import com.obtenix.yangche.xmlparser.XmlParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The older XML lists that DataFactory fetches and keeps in sale.db for reading offline. */
@RunWith(RobolectricTestRunner.class)
public class DataFactoryTest {

	@Test
	public void cachedNearMallsKeepTheirOwnPlaceAndIntro() {
		TestSupport.startServer();
		Context context = RuntimeEnvironment.getApplication();
		// the malls are kept nearest to 国贸 first, the list kept last is nearest to 五道口 first
		DataFactory.DetailData(context, DataFactory.NearMallData(context, "116.4601,39.9087", "1"));
		DataFactory.NearMallData(context, "116.3380,39.9925", "1");
		Map<String, String> shown = new HashMap<String, String>();
		for (DetailPage page : DataFactory.LocalNearMallData(context, 1)) {
			shown.put(page.getTitle(), page.getLonlat() + " " + page.getShortIntro());
		}
		assertEquals(9, shown.size()); // 龙岗车友会 has no first son
		assertEquals("116.3380,39.9925 本月快修不收工时费", shown.get("五道口快修"));
		assertEquals("116.4601,39.9087 小保养套餐减五十元", shown.get("国贸养车中心"));
	}

	@Test
	public void nearMallDetailsCarryTheirOwnPlace() {
		TestSupport.startServer();
		Context context = RuntimeEnvironment.getApplication();
		// the list comes nearest to 国贸 first, the details by id
		ListNearMallPages near = DataFactory.NearMallData(context, "116.4601,39.9087", "1");
		Map<String, String> shown = new HashMap<String, String>();
		for (DetailPage page : DataFactory.DetailData(context, near)) {
			shown.put(page.getTitle(), page.getLonlat() + " " + page.getDistance());
		}
		// The query point equals this mall's own LonLat, so its distance is 0.
		assertEquals("116.4601,39.9087 0", shown.get("国贸养车中心"));
		// Only the place part before the space is checked for this mall.
		assertEquals("116.3102,40.0551", shown.get("安心汽车城").split(" ")[0]);
	}

	@Test
	public void messagesOpenTheirOwnPages() {
		TestSupport.startServer();
		Context context = RuntimeEnvironment.getApplication();
		// Subscribing to target 1003 is what gives this user messages: one for each subject and
		// activity of the subscribed mall.
		DataFactory.UserSubScribe(context, "18020", "t", "1003", "1", 1);
		Map<String, String> shown = new HashMap<String, String>();
		for (DetailPage page : DataFactory.DetailMessageData(context, DataFactory.UserMessageList(context, "18020", "t", "1"))) {
			shown.put(page.getTitle(), page.getType());
		}
		// The map is copied into a TreeMap so toString lists the keys in a fixed order.
		assertEquals("{保养周期怎么算=10, 小保养立减五十=100}", new java.util.TreeMap<String, String>(shown).toString());
	}

	@Test
	public void cachedSignListShowsEachPlaceItsOwnSigns() {
		TestSupport.startServer();
		Context context = RuntimeEnvironment.getApplication();
		// A newly registered user starts with no signs, so the counts below come only from this
		// test.
		User user = DataFactory.RegUser(context, "sign-list");
		// Signing at the mall's own place gives a distance of 0, within 1000 m, so the sign is
		// kept with SignValue 1.
		SignLog signed = sign(context, user, "1001", "116.3102,40.0551");
		assertEquals(user.getId(), signed.getUserId());
		DataFactory.DetailSingLogData(context, DataFactory.UserSignList(context, user.getId(), user.getToken(), "1"));
		sign(context, user, "1003", "116.4601,39.9087");
		// Each sign counts the user's earlier kept signs at that place plus one, so the two signs
		// at 国贸 give values 1 and then 2.
		sign(context, user, "1003", "116.4601,39.9087");
		// newest first: 国贸's second and first sign, then 安心's; the cache keeps 安心 before 国贸
		List<SignLog> signs = DataFactory.UserSignList(context, user.getId(), user.getToken(), "1");
		assertEquals(user.getId(), signs.get(0).getUserId());
		Map<String, String> shown = new HashMap<String, String>();
		for (DetailPage page : DataFactory.DetailSingLogData(context, signs)) {
			shown.put(page.getTitle(), page.getSignValue());
		}
		assertEquals("{国贸养车中心=2, 安心汽车城=1}", new java.util.TreeMap<String, String>(shown).toString());
		shown.clear();
		for (DetailPage page : DataFactory.LocalUserSignData(context, 1)) {
			shown.put(page.getTitle(), page.getSignValue());
		}
		assertEquals("1", shown.get("安心汽车城"));
		assertEquals("2", shown.get("国贸养车中心"));
	}

	@Test
	public void aFailedMenuRequestKeepsTheCachedMenu() {
		TestSupport.startServer();
		Context context = RuntimeEnvironment.getApplication();
		// The first call stores the menu that SharedPerUtils returns as the cached copy.
		DataFactory.GetListMenu(context);
		String cached = SharedPerUtils.getInstanse(context).getMemuInfo();
		assertFalse(cached.isEmpty());
		// without the proxy setting the app's server can't be reached
		String proxy = System.clearProperty("http.proxyHost");
		try {
			DataFactory.GetListMenu(context);
		} finally {
			System.setProperty("http.proxyHost", proxy);
		}
		assertEquals(cached, SharedPerUtils.getInstanse(context).getMemuInfo());
	}

	private static SignLog sign(Context context, User user, String mallId, String lonLat) {
		return DataFactory.UserSign(context, user.getId(), user.getToken(), mallId, "1", lonLat, lonLat);
	}

	@Test
	public void xmlTextDeliveredInPiecesIsKeptWhole() {
		// The &amp; entity can make a SAX parser split the text across several characters() calls,
		// so the title must still come out whole.
		String reply = "<ListBanners><Items><MainBanner><Title>洗车&amp;打蜡</Title></MainBanner></Items></ListBanners>";
		assertEquals("洗车&打蜡", XmlParserFactory.getInstances(null).ParserXmlIndexBanner(reply).getItems().get(0).getTitle());
	}
}
