/*
 * Tests UserLoginActivity's code login: asking for a code, typing it and submitting. A successful
 * login must store the login state, the phone, the user id and one UserEnity row. What starts next
 * depends on the to_login extra. Refusals are tested for a repeated code request within a minute,
 * a wrong code and a short number. askCode reads the issued code from AccountApi.codeFor once it
 * exists, and each test uses its own phone number.
 */
package com.obtenix.yangche.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obtenix.stub.AccountApi;
import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.domain.entity.UserEnity;
import com.obtenix.yangche.tools.SharedPerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Builds and resumes a login screen for the given intent; a new instance per call.
	 */
	private UserLoginActivity open(Intent intent) {
		return Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
	}

	private static void type(UserLoginActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Asks for a code for the number and returns it as the phone receives it. */
	private static String askCode(UserLoginActivity activity, String phone) {
		type(activity, R.id.phone_number_et, phone);
		activity.findViewById(R.id.get_verification).performClick();
		// The code request completes asynchronously, so this waits until AccountApi holds a code
		// for the number.
		TestSupport.waitFor(() -> AccountApi.codeFor(phone) != null);
		return AccountApi.codeFor(phone);
	}

	@Test
	public void loginWithCodeStoresUserAndCloses() throws Exception {
		// With to_normal, login finishes the screen and starts nothing else.
		UserLoginActivity activity = open(new Intent().putExtra("to_login", "to_normal"));
		String code = askCode(activity, "13800000001");
		type(activity, R.id.verification_num, code);
		activity.findViewById(R.id.submint_btn).performClick();
		TestSupport.waitFor(activity::isFinishing);

		SharedPerUtils prefs = SharedPerUtils.getInstanse(activity);
		assertTrue(prefs.getUserLoginState());
		assertEquals("13800000001", prefs.getUserPhoneNumber());
		// The stored user id names the AccountApi user whose Mobile is the phone used.
		assertEquals("13800000001", AccountApi.user(prefs.getCurrentUserId()).Mobile);
		List<UserEnity> rows = BiHuApplication.UserEnityDao.queryForAll();
		// Exactly one UserEnity row must exist, matching the stored user id.
		assertEquals(1, rows.size());
		assertEquals(prefs.getCurrentUserId(), rows.get(0).getUserResponse().getUserId());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void loginForTequanOpensTheTopic() {
		// With to_tequan, login starts TopicTeQuanWebActivity and forwards order_url and
		// topic_name plus a to_tequan extra.
		UserLoginActivity activity = open(new Intent().putExtra("to_login", "to_tequan")
				.putExtra("order_url", "http://m.app.example/topic/7").putExtra("topic_name", "洗车特权"));
		String code = askCode(activity, "13800000002");
		type(activity, R.id.verification_num, code);
		activity.findViewById(R.id.submint_btn).performClick();
		TestSupport.waitFor(activity::isFinishing);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicTeQuanWebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://m.app.example/topic/7", next.getStringExtra("order_url"));
		assertEquals("洗车特权", next.getStringExtra("topic_name"));
		assertEquals("to_tequan", next.getStringExtra("to_tequan"));
	}

	@Test
	public void codeAskedAgainWithinAMinuteIsRefused() {
		// Two screens ask for the same number; the second request is refused and the first code
		// stays in force.
		UserLoginActivity first = open(new Intent());
		String code = askCode(first, "13800000003");
		UserLoginActivity second = open(new Intent());
		askCode(second, "13800000003");
		// Only the start of the toast is compared.
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().startsWith("验证码在六十秒内只能发送一次"));
		assertEquals(code, AccountApi.codeFor("13800000003"));
	}

	@Test
	public void wrongCodeIsRefused() {
		UserLoginActivity activity = open(new Intent());
		String code = askCode(activity, "13800000004");
		// Any code but the issued one is wrong: 1111 if the code is 0000, otherwise 0000.
		type(activity, R.id.verification_num, code.equals("0000") ? "1111" : "0000");
		activity.findViewById(R.id.submint_btn).performClick();
		TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(activity.isFinishing());
		assertFalse(SharedPerUtils.getInstanse(activity).getUserLoginState());
	}

	@Test
	public void shortNumberIsRefused() {
		UserLoginActivity activity = open(new Intent());
		// Seven digits are refused before any request is sent, and the button stays enabled.
		type(activity, R.id.phone_number_et, "1380000");
		activity.findViewById(R.id.get_verification).performClick();
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.get_verification).isEnabled());

		type(activity, R.id.verification_num, "1234");
		activity.findViewById(R.id.submint_btn).performClick();
		// Submitting without a valid number adds a second toast and logs nothing in.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		assertFalse(SharedPerUtils.getInstanse(activity).getUserLoginState());
	}
}
