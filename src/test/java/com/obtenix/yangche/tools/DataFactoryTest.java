package com.obtenix.yangche.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.domain.DetailPage;
import com.obtenix.yangche.domain.ListNearMallPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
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
		assertEquals(8, shown.size());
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
		assertEquals("116.4601,39.9087 0", shown.get("国贸养车中心"));
		assertEquals("116.3102,40.0551", shown.get("安心汽车城").split(" ")[0]);
	}

	@Test
	public void messagesAndSignLogsOpenTheirOwnPages() {
		TestSupport.startServer();
		Context context = RuntimeEnvironment.getApplication();
		DataFactory.UserSubScribe(context, "18020", "t", "1003", "1", 1);
		Map<String, String> shown = new HashMap<String, String>();
		for (DetailPage page : DataFactory.DetailMessageData(context, DataFactory.UserMessageList(context, "18020", "t", "1"))) {
			shown.put(page.getTitle(), page.getType());
		}
		assertEquals("{保养周期怎么算=10, 小保养立减五十=100}", new java.util.TreeMap<String, String>(shown).toString());

		// the log comes newest first: 国贸 twice, then 安心 once
		DataFactory.UserSign(context, "18020", "t", "1001", "1", "116.3102,40.0551", "116.3102,40.0551");
		DataFactory.UserSign(context, "18020", "t", "1003", "1", "116.4601,39.9087", "116.4601,39.9087");
		DataFactory.UserSign(context, "18020", "t", "1003", "1", "116.4601,39.9087", "116.4601,39.9087");
		shown.clear();
		for (DetailPage page : DataFactory.DetailSingLogData(context, DataFactory.UserSignList(context, "18020", "t", "1"))) {
			shown.put(page.getTitle(), page.getSignValue());
		}
		assertEquals("1", shown.get("安心汽车城"));
		assertEquals("2", shown.get("国贸养车中心"));
	}

	@Test
	public void aFailedMenuRequestKeepsTheCachedMenu() {
		TestSupport.startServer();
		Context context = RuntimeEnvironment.getApplication();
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
}
