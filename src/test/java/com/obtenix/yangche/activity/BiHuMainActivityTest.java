/*
 * Tests the BiHuMainActivity tab shell: tab switching, leaving with two back presses, and passing
 * a location fix to the tabs. Each test gets a freshly set-up shell with the server already
 * started. Tabs are child activities held by the shell's LocalActivityManager, so the tests look
 * them up by tab tag. The location test feeds a fix through the shadow LocationManager and waits
 * until the static AMapLocalParam holds it.
 */
package com.obtenix.yangche.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;

import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.activity.fragment.HomePageFragment;
import com.obtenix.yangche.activity.fragment.NearPageFragment;
import com.obtenix.yangche.activity.fragment.PersonalPageFragment;
import com.obtenix.yangche.activity.fragment.TopicPageFragment;
import com.obtenix.yangche.domain.AMapLocalParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tab shell: switching tabs, leaving with two back presses, and the position for the tabs. */
@RunWith(RobolectricTestRunner.class)
public class BiHuMainActivityTest {

	BiHuMainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		main = Robolectric.buildActivity(BiHuMainActivity.class).setup().get();
	}

	@Test
	public void tabButtonsSwitchToEachTabAndBack() {
		assertEquals("RADIO_MAIN", main.tabHost.getCurrentTabTag());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomePageFragment);
		// The three arrays line up by index: tapping buttons[i] must select tags[i] and show an
		// instance of screens[i]. The sequence revisits tabs so that reuse of each tab's screen is
		// checked.
		int[] buttons = { R.id.radio_button1_layout, R.id.radio_button2_layout, R.id.radio_button3_layout, R.id.radio_button0_layout,
				R.id.radio_button3_layout, R.id.radio_button1_layout, R.id.radio_button0_layout };
		String[] tags = { "RADIO_SHOP", "RADIO_HOT", "RADIO_USER", "RADIO_MAIN", "RADIO_USER", "RADIO_SHOP", "RADIO_MAIN" };
		Class<?>[] screens = { NearPageFragment.class, TopicPageFragment.class, PersonalPageFragment.class, HomePageFragment.class,
				PersonalPageFragment.class, NearPageFragment.class, HomePageFragment.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(tags[i], main.tabHost.getCurrentTabTag());
			Activity shown = main.getLocalActivityManager().getCurrentActivity();
			assertTrue(screens[i].isInstance(shown));
			// each tab's Activity is started once and kept
			assertSame(shown, main.getLocalActivityManager().getActivity(tags[i]));
		}
	}

	@Test
	public void secondBackWithinTwoSecondsExits() {
		// The first back press only shows a toast. The second one, sent straight after, falls
		// within the two-second window and finishes the shell.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		// Finishing the shell finishes the home tab's child activity as well.
		assertTrue(main.getLocalActivityManager().getActivity("RADIO_MAIN").isFinishing());
	}

	@Test
	public void aPositionFixReachesTheTabs() {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.93);
		fix.setLongitude(116.304);
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// The fix may be applied after later looper work, so the test polls. The value is stored
		// as a float, so it is compared with 39.93f within 1e-4.
		TestSupport.waitFor(() -> Math.abs(AMapLocalParam.mLocationLat - 39.93f) < 1e-4);
		assertEquals(116.304f, AMapLocalParam.mLocationlng, 1e-4);
	}
}
