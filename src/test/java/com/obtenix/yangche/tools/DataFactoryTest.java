package com.obtenix.yangche.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.domain.DetailPage;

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
}
