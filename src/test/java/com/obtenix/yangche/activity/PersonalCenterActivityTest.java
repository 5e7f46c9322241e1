/*
 * Checks the personal centre and my-car screens under Robolectric. The tests look at which screen
 * each entry starts, and with what extra or request code, depending on the login state and the
 * fromchoosecar value kept in SharedPerUtils. Each test writes the preferences it needs before
 * building the activity, because the screens read them during setup. It then clicks views and
 * reads the started intents from the activity's shadow.
 */
package com.obtenix.yangche.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.tools.PhoneUtils;
import com.obtenix.yangche.tools.SharedPerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

	private static SharedPerUtils prefs() {
		return SharedPerUtils.getInstanse(BiHuApplication.getInstance());
	}

	/**
	 * Pops the next started intent and returns its target class name. It throws when nothing was
	 * started, which fails the test.
	 */
	private static String started(ShadowActivity shadow) {
		return shadow.getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void loggedOutEntriesAskForLogin() {
		// Without a login, the no-login panel shows, and the waitpay entry starts the login screen
		// for a result with request code 10 instead of opening orders.
		PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pcenter_nologin).getVisibility());
		activity.findViewById(R.id.ll_pcenter_waitpay).performClick();
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(10, login.requestCode);
	}

	@Test
	public void loggedInShowsThePhoneAndOpensOrdersCarAndSettings() {
		// Login state and phone are written before setup, because the screen reads them when it is
		// built.
		prefs().setUserLoginState(true);
		prefs().setUserPhoneNumber("13800000020");
		PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(PhoneUtils.PhoneCuttingToString("13800000020"),
				((TextView) activity.findViewById(R.id.tv_pcenter_name)).getText().toString());

		// The waitping entry opens the order list with currentIndex 3; the default of -1 makes a
		// missing extra fail.
		activity.findViewById(R.id.ll_pcenter_waitping).performClick();
		Intent orders = shadow.getNextStartedActivity();
		assertEquals(PersonalAllOrderActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals(3, orders.getIntExtra("currentIndex", -1));
		// Opening my car stores homecar as fromchoosecar, which decides where my car's back key
		// leads, as the last test checks.
		activity.findViewById(R.id.ll_pcenter_my_car).performClick();
		assertEquals(PersonalMyCarActivity.class.getName(), started(shadow));
		assertEquals("homecar", prefs().getfromchoosecar());
		activity.findViewById(R.id.ll_pcenter_seetings).performClick();
		assertEquals(PersonalSettingActivity.class.getName(), started(shadow));
	}

	@Test
	public void myCarShowsTheSavedCarAndChangesIt() throws Exception {
		// The screen shows this car, saved under user id -1, with its band, line and type joined
		// by spaces.
		LoveCarInfoDao car = new LoveCarInfoDao();
		car.setUserId("-1");
		car.setCarBand("大众");
		car.setCarLine("朗逸");
		car.setCarType("1.6L 自动");
		car.setImgPath("http://img.example/brand/dz.png");
		BiHuApplication.MyLoveCarDao.createOrUpdate(car);

		PersonalMyCarActivity activity = Robolectric.buildActivity(PersonalMyCarActivity.class).setup().get();
		assertEquals("大众 朗逸 1.6L 自动", ((TextView) activity.findViewById(R.id.iv_my_car_name)).getText().toString());
		// Changing the car starts the car brand screen and finishes my car.
		activity.findViewById(R.id.rl_change_car).performClick();
		assertEquals(CarBandActivity.class.getName(), started(shadowOf(activity)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void myCarBackReturnsOrGoesToTheServicePage() {
		// With homecar the back key only finishes the screen; with servicecar it starts the
		// service page instead.
		prefs().setfromchoosecar("homecar");
		PersonalMyCarActivity home = Robolectric.buildActivity(PersonalMyCarActivity.class).setup().get();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());

		prefs().setfromchoosecar("servicecar");
		PersonalMyCarActivity service = Robolectric.buildActivity(PersonalMyCarActivity.class).setup().get();
		service.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ServicePageActivity.class.getName(), started(shadowOf(service)));
	}
}
