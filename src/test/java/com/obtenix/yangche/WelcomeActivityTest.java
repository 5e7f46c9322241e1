/*
 * Checks the first-run guide. tapThrough opens a fresh WelcomeActivity, pages it to the last of
 * its three pages while checking the dots and the arrow, taps the arrow and returns the class it
 * starts. The test calls it twice, once before and once after a car is marked as chosen, to cover
 * both targets of the arrow.
 */
package com.obtenix.yangche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.obtenix.yangche.activity.BiHuMainActivity;
import com.obtenix.yangche.activity.CarBandActivity;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.tools.Utils;
import com.obtenix.yangche.widget.PageIndicaterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-run guide: three pages, dots that follow, and the arrow on the last page. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the guide, pages to the end and taps the arrow; answers the screen it starts. */
	private String tapThrough() {
		WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.welcome_viewpager);
		// The page indicator is the first child of the navigation layout.
		PageIndicaterView dots = (PageIndicaterView) ((LinearLayout) activity.findViewById(R.id.ly_page_nav)).getChildAt(0);
		View arrow = activity.findViewById(R.id.anim_image);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		assertEquals(1, dots.getFocusedIndex());
		// The arrow stays hidden until the last page is reached.
		assertEquals(View.GONE, arrow.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(2, dots.getFocusedIndex());
		assertEquals(View.VISIBLE, arrow.getVisibility());
		arrow.performClick();
		assertTrue(activity.isFinishing());
		// The read defaults to true, so a missing key would fail this check just as an unchanged
		// flag would.
		assertFalse(Utils.getSettingByBoolean(app, "fristRun", true));
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void arrowLeadsToCarChoiceOrMainScreenAndEndsTheFirstRun() {
		assertEquals(CarBandActivity.class.getName(), tapThrough());
		// Resets the flag so the second pass is again a first run, this time with a car already
		// chosen.
		Utils.setSettingByBoolean(app, "fristRun", true);
		SharedPerUtils.getInstanse(app).setIsChooseCarInfo(true);
		assertEquals(BiHuMainActivity.class.getName(), tapThrough());
	}
}
