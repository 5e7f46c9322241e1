/*
 * Drives the personal settings screen under Robolectric and checks what each row does. The push
 * and saver switches keep their images on a fresh launch. Help and about start the web detail
 * screen with a title and a page. Feedback is refused when empty and is otherwise recorded by
 * AccountApi. Clean cache empties the image loader's disk cache, and the phone row asks through a
 * dialog before starting a call. Logout clears the stored user so the personal page shows its
 * login block. Results are read from Robolectric shadows: started intents, the latest dialog and
 * the latest toast.
 */
package com.obtenix.yangche.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtenix.stub.AccountApi;
import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.activity.fragment.PersonalPageFragment;
import com.obtenix.yangche.domain.entity.UserEnity;
import com.obtenix.yangche.tools.SharedPerUtils;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Builds the activity through create, start and resume and returns it; each call gives a new
	 * instance, which is how a later visit to the screen is modelled.
	 */
	private static PersonalSettingActivity open() {
		return Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
	}

	/**
	 * Identifies the picture an ImageView shows by the resource id its drawable was created from,
	 * so switch states can be compared without knowing which image means on.
	 */
	private static int shownImage(PersonalSettingActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void switchesKeepTheirStateAcrossVisits() {
		PersonalSettingActivity activity = open();
		int push = shownImage(activity, R.id.iv_message);
		int saver = shownImage(activity, R.id.iv_wifidown_proving);
		// Only the push switch is toggled, so a later screen must show the new push image but the
		// untouched saver image.
		activity.findViewById(R.id.iv_message).performClick();
		int pushAfter = shownImage(activity, R.id.iv_message);
		assertTrue(push != pushAfter);

		// A second, separate instance shows the same images, so the state is read back on creation
		// rather than held by the first activity.
		PersonalSettingActivity again = open();
		assertEquals(pushAfter, shownImage(again, R.id.iv_message));
		assertEquals(saver, shownImage(again, R.id.iv_wifidown_proving));
	}

	@Test
	public void helpAndAboutShowTheirPages() {
		PersonalSettingActivity activity = open();
		activity.findViewById(R.id.personal_settings_question).performClick();
		// Started intents are taken oldest first, so the help intent is read before the about row
		// is clicked.
		Intent help = shadowOf(activity).getNextStartedActivity();
		activity.findViewById(R.id.personal_settings_about).performClick();
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(XiyiWebDetailsActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("关于飞鱼", about.getStringExtra("title"));

		// The help intent is checked by launching it: the title and the URL the WebView last
		// loaded can only come from its extras.
		XiyiWebDetailsActivity page = Robolectric.buildActivity(XiyiWebDetailsActivity.class, help).setup().get();
		assertEquals("常见问题", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
		assertEquals("http://m.app.example/common/appproblem",
				shadowOf((WebView) page.findViewById(R.id.topic_details_webview)).getLastLoadedUrl());
	}

	@Test
	public void feedbackIsSentAndEmptyTextRefused() {
		PersonalSettingActivity activity = open();
		activity.findViewById(R.id.personal_settings_messageback).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Setting_feedback_Activity feedback = Robolectric.buildActivity(Setting_feedback_Activity.class, intent).setup().get();
		// Counting the recorded feedback first lets the check use index before, whatever was
		// recorded earlier.
		int before = AccountApi.feedback().size();

		// With no content typed, only a toast appears and nothing is sent.
		feedback.findViewById(R.id.btn_send).performClick();
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.et_content)).setText("洗车店的营业时间不准");
		((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000009");
		feedback.findViewById(R.id.btn_send).performClick();
		// Sending completes asynchronously; the screen finishes only after it, and then the newest
		// entry holds both fields.
		TestSupport.waitFor(feedback::isFinishing);
		assertEquals(before + 1, AccountApi.feedback().size());
		assertEquals("洗车店的营业时间不准", AccountApi.feedback().get(before).get("Content"));
		assertEquals("13800000009", AccountApi.feedback().get(before).get("Contact"));
	}

	@Test
	public void cleanCacheEmptiesTheImageCacheAndSaysSo() throws Exception {
		ImageLoader loader = ImageLoader.getInstance();
		String url = "http://img.carservice.example/car/logo/4.png";
		// A one-byte file saved under the image URL gives the cache something to remove;
		// afterwards the file under that key must be gone.
		loader.getDiskCache().save(url, new ByteArrayInputStream(new byte[] {1}), null);
		open().findViewById(R.id.personal_settings_clean_cache).performClick();
		assertFalse(loader.getDiskCache().get(url).exists());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneRowAsksThenCalls() {
		PersonalSettingActivity activity = open();
		activity.findViewById(R.id.personal_settings_phone).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Confirming starts the call intent and also dismisses the dialog.
		dialog.findViewById(R.id.button_positive).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void logoutClearsTheUserAndTheMeTabShowsLogin() throws Exception {
		// A logged-in state, phone, user id and one UserEnity row are stored first, so the logout
		// button is visible when the screen opens.
		SharedPerUtils prefs = SharedPerUtils.getInstanse(BiHuApplication.getInstance());
		prefs.setUserLoginState(true);
		prefs.setUserPhoneNumber("13800000010");
		prefs.setCurrentUserId("1001");
		BiHuApplication.UserEnityDao.createOrUpdate(new UserEnity());

		PersonalSettingActivity activity = open();
		View logout = activity.findViewById(R.id.setting_submit_login_btn);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Confirming must clear the login flag, delete every UserEnity row and hide the button on
		// the screen still open.
		dialog.findViewById(R.id.button_positive).performClick();

		assertFalse(dialog.isShowing());
		assertFalse(prefs.getUserLoginState());
		assertEquals(0, BiHuApplication.UserEnityDao.countOf());
		assertEquals(View.GONE, logout.getVisibility());
		// A fresh personal page built after logout reads the cleared state and shows the
		// not-logged-in block instead of the user block.
		PersonalPageFragment me = Robolectric.buildActivity(PersonalPageFragment.class).setup().get();
		assertEquals(View.VISIBLE, me.findViewById(R.id.ll_pcenter_nologin).getVisibility());
		assertEquals(View.GONE, me.findViewById(R.id.ll_pcenter_userlogin).getVisibility());
	}
}
