/*
 * Starts the splash activity under Robolectric after TestSupport.startServer, then checks two
 * things: which screen the splash opens, and what its start-up work writes to the settings and to
 * static MainService fields. Each test calls launch, which returns once the splash has started
 * another activity, so the background init may still be running. The checks on init results
 * therefore poll with TestSupport.waitFor until a setting or field changes. Settings carry over
 * between launches within one test, so the order in which a test changes them decides what each
 * launch sees.
 */
package com.obtenix.yangche.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.WelcomeActivity;
import com.obtenix.yangche.domain.MenuItem;
import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.jsonparser.JsonParserFactory;
import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.tools.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash: where it leads after 1.5 s, and the start-up init it runs in the background. */
@RunWith(RobolectricTestRunner.class)
public class LuncherActivityTest {

	private Application app;

	@Before
	public void setUp() {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Returns the class name of the screen the splash started and checks that the splash finished
	 * itself. The lambda cannot assign a local, so the intent goes into a one-element array.
	 * getNextStartedActivity takes the intent off the queue, so each call sees only the screen
	 * started by its own launch.
	 */
	private String launch() {
		LuncherActivity activity = Robolectric.setupActivity(LuncherActivity.class);
		Intent[] next = new Intent[1];
		TestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertTrue(activity.isFinishing());
		return next[0].getComponent().getClassName();
	}

	/**
	 * Reads a string setting, with an empty string when it is unset; the waits below treat empty
	 * as not written yet.
	 */
	private String setting(String key) {
		return Utils.getSettingByString(app, key, "");
	}

	@Test
	public void firstRunShowsTheGuideThenCarChoiceOrMainScreen() {
		// With fresh settings the guide opens. Once fristRun is false but no car is chosen, the
		// car brand screen opens. Once a car is chosen, the main screen opens.
		assertEquals(WelcomeActivity.class.getName(), launch());
		Utils.setSettingByBoolean(app, "fristRun", false);
		assertEquals(CarBandActivity.class.getName(), launch());
		SharedPerUtils.getInstanse(app).setIsChooseCarInfo(true);
		assertEquals(BiHuMainActivity.class.getName(), launch());
	}

	@Test
	public void initRegistersTheDeviceUserThenLogsTheSavedAccountIn() {
		// userAgent is cleared first, so the later startsWith check can only pass if this launch's
		// init set it.
		MainService.userAgent = "";
		launch();
		// accountPass being written is the signal that registration has finished and the other
		// settings can be read.
		TestSupport.waitFor(() -> !setting("accountPass").isEmpty());
		String userId = setting("userid");
		String token = setting("token");
		assertTrue(setting("accountName").startsWith("bihu"));
		assertFalse(token.isEmpty());
		assertTrue(MainService.userAgent.startsWith("app "));

		// With token and user id cleared, the second launch must log in with the saved account
		// name and password. It gets the same user id back and a new token.
		Utils.setSettingByString(app, "token", "");
		Utils.setSettingByString(app, "userid", "");
		launch();
		TestSupport.waitFor(() -> !setting("userid").isEmpty());
		assertEquals(userId, setting("userid"));
		assertNotEquals(token, setting("token"));
	}

	@Test
	public void initLoadsTheCitiesOfTheAsset() {
		// The static city list and codes are cleared, so the checks can only pass if this launch
		// reloads them; CITY_SZ turning non-zero is the signal to check.
		MainService.citys.clear();
		MainService.CITY_BJ = MainService.CITY_SH = MainService.CITY_GZ = MainService.CITY_SZ = 0;
		launch();
		TestSupport.waitFor(() -> MainService.CITY_SZ != 0);
		assertEquals(4, MainService.citys.size());
		assertEquals("北京", MainService.citys.get(0).getName());
		assertEquals("110108", MainService.citys.get(0).getRegions().get(0).getPcode());
		assertEquals(110100, MainService.CITY_BJ);
		assertEquals(310100, MainService.CITY_SH);
		assertEquals(440100, MainService.CITY_GZ);
		assertEquals(440300, MainService.CITY_SZ);
	}

	@Test
	public void initCachesTheGoodsAndAreaMenu() {
		launch();
		SharedPerUtils prefs = SharedPerUtils.getInstanse(app);
		// The menu is cached in the preferences as JSON text, so it is parsed back with
		// JsonParserFactory before its goods and area entries are checked.
		TestSupport.waitFor(() -> !prefs.getMemuInfo().isEmpty());
		ListMenuInfo menu = JsonParserFactory.getInstances(app).ParserJsonMenuItems(prefs.getMemuInfo());
		MenuItem wash = menu.getGoodsMenuListItems().get(0);
		assertEquals(4, menu.getGoodsMenuListItems().size());
		assertEquals("洗车", wash.getMenuName());
		assertEquals("7", wash.getGoodsCount());
		assertEquals("4", wash.getItems().get(0).getGoodsCount());
		assertEquals("海淀区", menu.getAreaMenuListItems().get(0).getMenuName());
		assertEquals("12", menu.getAreaMenuListItems().get(0).getGoodsCount());
	}
}
