/*
 * Tests PersonalPageFragment under Robolectric while logged out and logged in, covering the order
 * counts and the screens and call dialog its entries open. Login state and user details go into
 * SharedPerUtils before the activity is built, because the layout it shows at setup depends on
 * them.
 */
package com.obtenix.yangche.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.activity.PersonalAllOrderActivity;
import com.obtenix.yangche.activity.PersonalMyCarActivity;
import com.obtenix.yangche.activity.PersonalSettingActivity;
import com.obtenix.yangche.activity.UserLoginActivity;
import com.obtenix.yangche.tools.PhoneUtils;
import com.obtenix.yangche.tools.SharedPerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageFragmentTest {

	/**
	 * Order entries in currentIndex order, 0 to 3; the logged-in test relies on this order when it
	 * checks each extra.
	 */
	static final int[] ORDER_ENTRIES = { R.id.ll_pcenter_all_ding, R.id.ll_pcenter_nouse, R.id.ll_pcenter_waitpay, R.id.ll_pcenter_waitping };

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void loggedOutTheLoginButtonAndEveryOrderEntryAskForLogin() {
		PersonalPageFragment page = Robolectric.buildActivity(PersonalPageFragment.class).setup().get();
		assertEquals("我的", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_pcenter_nologin).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.ll_pcenter_userlogin).getVisibility());
		ShadowActivity shadow = shadowOf(page);
		// The login button and the four order entries queue five launches, which are read back in
		// order; each must be a for-result launch of UserLoginActivity with request code 10 and
		// to_normal.
		page.findViewById(R.id.ib_pcenter_nologint).performClick();
		for (int entry : ORDER_ENTRIES) {
			page.findViewById(entry).performClick();
		}
		for (int i = 0; i < 1 + ORDER_ENTRIES.length; i++) {
			ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
			assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
			assertEquals("to_normal", login.intent.getStringExtra("to_login"));
			assertEquals(10, login.requestCode);
		}
	}

	@Test
	public void loggedInShowsTheMaskedNumberTheCountsAndOpensTheOrderLists() {
		SharedPerUtils prefs = SharedPerUtils.getInstanse(org.robolectric.RuntimeEnvironment.getApplication());
		// Written before setup() so the fragment is built in its logged-in state.
		prefs.setUserLoginState(true);
		prefs.setUserPhoneNumber("13812345678");
		prefs.setCurrentUserId("1");
		PersonalPageFragment page = Robolectric.buildActivity(PersonalPageFragment.class).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_pcenter_userlogin).getVisibility());
		// Compared with the result of PhoneUtils.PhoneCuttingToString, so the test checks that
		// this call is used without fixing the masking format.
		assertEquals(PhoneUtils.PhoneCuttingToString("13812345678"),
				((TextView) page.findViewById(R.id.tv_pcenter_name)).getText().toString());
		// a new user has no orders
		TestSupport.waitFor(() -> "0".equals(page.waitPingCountView.getText().toString()));
		// Counts arrive asynchronously; the test assumes the other two are filled once the
		// wait-ping count shows.
		assertEquals("0", page.noUseCountView.getText().toString());
		assertEquals("0", page.waitPayCountView.getText().toString());

		for (int i = 0; i < ORDER_ENTRIES.length; i++) {
			page.findViewById(ORDER_ENTRIES[i]).performClick();
			Intent orders = shadowOf(page).getNextStartedActivity();
			assertEquals(PersonalAllOrderActivity.class.getName(), orders.getComponent().getClassName());
			assertEquals(i, orders.getIntExtra("currentIndex", -1));
		}
	}

	@Test
	public void myCarSettingsAndTheServicePhone() {
		PersonalPageFragment page = Robolectric.buildActivity(PersonalPageFragment.class).setup().get();
		// Set to another value first, so the check proves that the my-car click resets the origin
		// to homecar.
		SharedPerUtils.getInstanse(page).setfromchoosecar("servicecar");
		page.findViewById(R.id.ll_pcenter_my_car).performClick();
		assertEquals(PersonalMyCarActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals("homecar", SharedPerUtils.getInstanse(page).getfromchoosecar());
		page.findViewById(R.id.ll_pcenter_seetings).performClick();
		assertEquals(PersonalSettingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// The phone entry opens a confirm dialog; the negative button closes it and starts
		// nothing.
		page.findViewById(R.id.personal_settings_phone).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.button_nagetive).performClick();
		assertTrue(!dialog.isShowing());
		assertEquals(null, shadowOf(page).getNextStartedActivity());

		page.findViewById(R.id.personal_settings_phone).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// The positive button starts an ACTION_CALL intent with the service number and closes the
		// dialog.
		dialog.findViewById(R.id.button_positive).performClick();
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000-000-000", call.getDataString());
		assertTrue(!dialog.isShowing());
	}
}
