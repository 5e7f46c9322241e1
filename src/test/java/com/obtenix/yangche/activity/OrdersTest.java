/*
 * Drives the order screens under Robolectric and checks their effects on the server through direct
 * HTTP calls. setUp starts the server with TestSupport.startServer and logs in a fresh random user
 * with a saved car, so each test sees only its own orders. The static helpers create, read and pay
 * orders over HTTP, start a screen for an order id, and read views and started intents.
 * Cashier.answerPaid decides whether a payment reports success; tearDown puts it back to false
 * after each test. Wherever a screen loads or submits in the background, the tests wait with
 * TestSupport.waitFor before asserting.
 */
package com.obtenix.yangche.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtenix.stub.AccountApi;
import com.obtenix.stub.pay.Cashier;
import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.adapter.setting.Setting_Order_Adapter;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.domain.entity.SettingOrderInfoEntity;
import com.obtenix.yangche.tools.PhoneUtils;
import com.obtenix.yangche.tools.SharedPerUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * Id of the user that setUp logged in, sent as the UserId header when a test reads this user's
	 * orders.
	 */
	String user;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		user = logIn();
	}

	/** A new user, logged in as the login screens leave it, with a chosen car; returns the user id. */
	public static String logIn() throws Exception {
		// A random UUID gives each test a user with no orders yet. The car's line id 11 is what
		// the order screens show and what the goods link adds as CarLineId.
		String user = UUID.randomUUID().toString();
		SharedPerUtils prefs = SharedPerUtils.getInstanse(RuntimeEnvironment.getApplication());
		prefs.setUserLoginState(true);
		prefs.setCurrentUserId(user);
		prefs.setUserPhoneNumber("13800001234");
		LoveCarInfoDao car = new LoveCarInfoDao();
		car.setUserId(user);
		car.setCarBand("大众");
		car.setCarLine("高尔夫");
		car.setCarType("1.4T");
		car.setCarBandID("1");
		car.setCarLineID("11");
		car.setCarTypeID("111");
		// The car is saved through BiHuApplication.MyLoveCarDao, the same store the order screen
		// reads; placeOrderAsLoggedInUser checks that its band, line and type appear there.
		BiHuApplication.MyLoveCarDao.createOrUpdate(car);
		return user;
	}

	@After
	public void tearDown() {
		// Puts the cashier back to answering unpaid, so a test that set it to paid cannot make a
		// later test's payment succeed.
		Cashier.answerPaid(false);
	}

	// ---- the stand-in server, as the other side of the app ----

	public static String http(String path, String userId, String form) throws Exception {
		// Sends a GET when form is null and a form-encoded POST otherwise, and adds the UserId
		// header only when userId is given. It returns the whole reply as UTF-8 text. An error
		// status makes getInputStream throw, so a failed call fails the test.
		HttpURLConnection con = (HttpURLConnection) new URL("http://oc.carcare.example" + path).openConnection();
		if (userId != null) {
			con.setRequestProperty("UserId", userId);
		}
		if (form != null) {
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = con.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = con.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Places an order for number units of goodsId for the given user, with the same phone that
	 * logIn saves, and returns the OrderId field of the JSON reply.
	 */
	public static String newOrder(String user, String goodsId, int number) throws Exception {
		String reply = http("/api/Orders/Post", user, "ServiceId=" + goodsId + "&Number=" + number + "&Mobile=13800001234");
		return JsonParser.parseString(reply).getAsJsonObject().get("OrderId").getAsString();
	}

	/**
	 * Reads an order without a UserId header and returns its OrderCompositeInfo object, from which
	 * the tests read amounts, payment state and tickets.
	 */
	public static JsonObject order(String orderId) throws Exception {
		return JsonParser.parseString(http("/api/Orders/Get?orderId=" + orderId, null, null)).getAsJsonObject()
				.getAsJsonObject("OrderCompositeInfo");
	}

	/**
	 * Pays the order's full RMBAmount with ALIPAY while the cashier answers paid, then sets it
	 * back, so the rest of the test again sees unpaid answers.
	 */
	public static void pay(String orderId) throws Exception {
		Cashier.answerPaid(true);
		assertTrue(Cashier.pay(Cashier.ALIPAY, orderId, order(orderId).get("RMBAmount").getAsString()));
		Cashier.answerPaid(false);
	}

	/**
	 * Builds the screen with the order id in the orderId extra; setup carries it through create,
	 * start and resume before it is returned.
	 */
	static <T extends Activity> T start(Class<T> cls, String orderId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		intent.putExtra("orderId", orderId);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the next started intent off the activity's queue, or null when nothing was started.
	 */
	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	// ---- jobs ----

	@Test
	public void placeOrderAsLoggedInUser() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
		intent.putExtra("order_url", "http://m.app.example/order?serviceId=1001&goodsType=1&carLineId=11");
		OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
		// The goods name is filled only after the screen has loaded goods 1001, so the other views
		// are read after this wait.
		TestSupport.waitFor(() -> text(a, R.id.tv_order_name).equals("安心普通洗车"));
		assertEquals("20.00元", text(a, R.id.tv_order_price));
		assertEquals("大众 高尔夫 1.4T", text(a, R.id.tv_order_carlines));

		// One click on next raises the quantity from 1 to 2, so the total is 2 × 20.00 = 40.00.
		a.findViewById(R.id.switch_button_next).performClick();
		assertEquals("40.00元", text(a, R.id.tv_order_total_money));
		a.findViewById(R.id.xieyi).performClick();
		assertEquals(ServiceAgreementActivity.class.getName(), next(a).getComponent().getClassName());

		// Submitting places the order and closes the screen. The list read back for this user must
		// then hold it as service 1001, quantity 2, amount 40.00.
		a.findViewById(R.id.submit_order_btn).performClick();
		TestSupport.waitFor(a::isFinishing);
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		JsonObject list = JsonParser.parseString(http("/api/Personal/GetOrdersList", user, "OrderType=2&PageIndex=1&PageSize=10"))
				.getAsJsonObject().getAsJsonObject("OrderComposites");
		JsonObject placed = list.getAsJsonArray("OrdersList").get(0).getAsJsonObject();
		assertEquals("1001", placed.get("ServiceId").getAsString());
		assertEquals("2", placed.get("Number").getAsString());
		assertEquals("40.00", placed.get("RMBAmount").getAsString());
	}

	@Test
	public void aGoodsOfTheServiceListIsOrderedForTheChosenCarsLine() throws Exception {
		// Opens the service list with CategoryId 1 and SubCategoryId -1 and waits until its
		// adapter has rows.
		Intent intent = new Intent().putExtra("CategoryId", "1").putExtra("SubCategoryId", "-1").putExtra("MenuName", "洗车");
		ServicePageActivity list = Robolectric.buildActivity(ServicePageActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> list.serviceAdapter.getCount() > 0);
		// Takes the first business row, then the first goods in that row's inner list, and clicks
		// it. The intent this starts is used to build the goods details page.
		ListView goodsList = list.serviceAdapter.getView(0, null, list.listView).findViewById(R.id.xlv_business_list_item_list);
		goodsList.getAdapter().getView(0, null, goodsList).findViewById(R.id.ll_item).performClick();
		GoodsDetailsWebActivity goods = Robolectric.buildActivity(GoodsDetailsWebActivity.class, next(list)).setup().get();
		// Finds the page link with the bihuemption: scheme. shouldOverrideUrlLoading returning
		// true means the screen handles that link itself. It starts the order screen with
		// order_url ending in the chosen car's line id, 11 from logIn.
		String buy = WebScreensTest.link(WebScreensTest.links(goods.url), "bihuemption:");
		assertTrue(shadowOf(goods.webView).getWebViewClient().shouldOverrideUrlLoading(goods.webView, buy));
		assertTrue(next(goods).getStringExtra("order_url").endsWith("&CarLineId=11"));
	}

	@Test
	public void loggedOutUserLogsInAndOrdersInPlace() throws Exception {
		SharedPerUtils prefs = SharedPerUtils.getInstanse(RuntimeEnvironment.getApplication());
		// With the user logged out, the order screen shows the phone and code fields instead of
		// the user row.
		prefs.setUserLoginState(false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
		intent.putExtra("order_url", "http://m.app.example/order?serviceId=1001&goodsType=1&carLineId=11");
		OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> text(a, R.id.tv_order_name).equals("安心普通洗车"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_phone).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rl_order_user).getVisibility());
		View getCode = a.findViewById(R.id.get_verification);
		View submit = a.findViewById(R.id.submit_order_btn);
		// A random 11-digit phone, 139 plus eight zero-padded digits, for example 13900012345 for
		// 12345.
		String phone = "139" + String.format("%08d", new java.util.Random().nextInt(100000000));
		((EditText) a.findViewById(R.id.phone_number_et)).setText(phone.substring(0, 7));
		// The first seven digits are not a full number, so the code button stays disabled.
		assertFalse(getCode.isEnabled());
		((EditText) a.findViewById(R.id.phone_number_et)).setText(phone);
		getCode.performClick();
		// AccountApi.codeFor returns the code sent to this phone once the request has gone
		// through, and the test types it back.
		TestSupport.waitFor(() -> AccountApi.codeFor(phone) != null);
		((EditText) a.findViewById(R.id.verification_num)).setText("12");
		// A two-digit entry is not accepted; submit turns enabled only once the sent code is
		// typed.
		assertFalse(submit.isEnabled());
		((EditText) a.findViewById(R.id.verification_num)).setText(AccountApi.codeFor(phone));
		assertTrue(submit.isEnabled());
		submit.performClick();
		TestSupport.waitFor(a::isFinishing);
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		// Submitting both logs the phone in and places the order. The saved user row gets this
		// phone, the login state is set, and the current user id, now the new user's, has exactly
		// one order.
		assertEquals(phone, BiHuApplication.UserInfoDao.queryForAll().get(0).getUserMobile());
		assertTrue(prefs.getUserLoginState());
		JsonObject list = JsonParser.parseString(http("/api/Personal/GetOrdersList", prefs.getCurrentUserId(), "OrderType=0&PageIndex=1&PageSize=10"))
				.getAsJsonObject().getAsJsonObject("OrderComposites");
		assertEquals("1", list.get("Count").getAsString());
	}

	@Test
	public void quantityStaysBetweenOneAndMaxNumber() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
		// Goods 1002 caps the quantity at 5.
		intent.putExtra("order_url", "http://m.app.example/order?serviceId=1002&goodsType=2&carLineId=11");
		OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> text(a, R.id.tv_order_name).equals("安心精致洗车"));
		View prev = a.findViewById(R.id.switch_button_prev);
		View next = a.findViewById(R.id.switch_button_next);
		// At quantity 1, prev starts disabled.
		assertFalse(prev.isEnabled());
		// Seven clicks go past the cap: the quantity stops at 5, next turns disabled, and the
		// total is 5 × 30.00 = 150.00.
		for (int i = 0; i < 7; i++) {
			next.performClick();
		}
		assertEquals("5", text(a, R.id.switch_textview_page_description));
		assertFalse(next.isEnabled());
		assertEquals("150.00元", text(a, R.id.tv_order_total_money));
		// Seven clicks back stop at 1, both in the shown text and in the activity's currentPage
		// field.
		for (int i = 0; i < 7; i++) {
			prev.performClick();
		}
		assertEquals("1", text(a, R.id.switch_textview_page_description));
		assertEquals(1, a.currentPage);
	}


	@Test
	public void orderDetailsLoadTheOrder() throws Exception {
		// An unpaid order of one unit of 1001 shows 20.00 and the logIn phone in PhoneUtils' cut
		// form. Its pay button opens the pay screen for the same order id.
		String unpaid = newOrder(user, "1001", 1);
		OrderUnPayActivity unpay = start(OrderUnPayActivity.class, unpaid);
		TestSupport.waitFor(() -> text(unpay, R.id.tv_order_unpay_total_money).equals("20.00元"));
		assertEquals(PhoneUtils.PhoneCuttingToString("13800001234"), text(unpay, R.id.tv_orderr_uppay_phone_content));
		unpay.findViewById(R.id.submit_order_unpay_btn).performClick();
		Intent payIntent = next(unpay);
		assertEquals(OrderPayActivity.class.getName(), payIntent.getComponent().getClassName());
		assertEquals(unpaid, payIntent.getStringExtra("orderId"));

		// A paid order of two units of 1003 has two tickets. The second ticket's code is shown in
		// groups of four, for example 123456789012 as 1234 5678 9012, with the unused state and
		// the order's validity range.
		String paid = newOrder(user, "1003", 2);
		pay(paid);
		JsonObject order = order(paid);
		String code = order.getAsJsonArray("OrderCodeList").get(1).getAsJsonObject().get("VerificationCode").getAsString();
		OrderUnUseActivity unuse = start(OrderUnUseActivity.class, paid);
		ListView tickets = unuse.findViewById(R.id.order_code_listview);
		TestSupport.waitFor(() -> tickets.getAdapter().getCount() == 2);
		View ticket = tickets.getAdapter().getView(1, null, tickets);
		assertEquals(code.substring(0, 4) + " " + code.substring(4, 8) + " " + code.substring(8, 12),
				((TextView) ticket.findViewById(R.id.code_number)).getText().toString());
		assertEquals("未消费", ((TextView) ticket.findViewById(R.id.code_state)).getText().toString());
		assertEquals(order.get("StartVerifyTime").getAsString() + " 至 " + order.get("EndVerifyTime").getAsString(),
				text(unuse, R.id.tv_order_unuse_time));

		// The details screen of the paid order lists its goods, and its rl_car_types row opens the
		// review screen for that order.
		OrderUnCommentDetailsActivity details = start(OrderUnCommentDetailsActivity.class, paid);
		TestSupport.waitFor(() -> details.findViewById(R.id.ll_listview).getVisibility() == View.VISIBLE);
		assertEquals("安心普通洗车", text(details, R.id.tv_order_uncomment_item_content));
		details.findViewById(R.id.rl_car_types).performClick();
		Intent review = next(details);
		assertEquals(OrderUnCommentActivity.class.getName(), review.getComponent().getClassName());
		assertEquals(paid, review.getStringExtra("orderId"));

		// OrderAvailableActivity is given the unpaid order id and must still load and show that
		// order's id and goods.
		OrderAvailableActivity expired = start(OrderAvailableActivity.class, unpaid);
		TestSupport.waitFor(() -> text(expired, R.id.tv_order_unpay_orderid).equals(unpaid));
		assertEquals("安心普通洗车", text(expired, R.id.tv_order_uncomment_item_content));
	}

	@Test
	public void unpaidOrderStaysUnpaid() throws Exception {
		String id = newOrder(user, "1001", 1);
		OrderPayActivity a = start(OrderPayActivity.class, id);
		// The pay button turns enabled only once the order has loaded, so the test waits on it
		// before clicking.
		TestSupport.waitFor(() -> a.findViewById(R.id.submit_order_pay_btn).isEnabled());
		assertEquals("20.00元", text(a, R.id.tv_order_pay_total_money));
		// The cashier answers unpaid here, as tearDown leaves it. Paying with the wxpay item
		// therefore ends in a toast, no next screen, and PaymentState 0.
		a.findViewById(R.id.layout_cashier_wxpay_item).performClick();
		a.findViewById(R.id.submit_order_pay_btn).performClick();
		TestSupport.waitFor(() -> "支付未完成，订单仍为待付款".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(next(a));
		assertEquals("0", order(id).get("PaymentState").getAsString());
	}

	@Test
	public void paidOrderShowsItsTickets() throws Exception {
		// Three units of 1003 cost 120.00, that is 40.00 each.
		String id = newOrder(user, "1003", 3);
		OrderPayActivity a = start(OrderPayActivity.class, id);
		TestSupport.waitFor(() -> a.findViewById(R.id.submit_order_pay_btn).isEnabled());
		// With the cashier answering paid, submitting finishes the screen and starts the result
		// screen with the total and goodstype 3. The default of 1 in getIntExtra makes a missing
		// extra fail.
		Cashier.answerPaid(true);
		a.findViewById(R.id.submit_order_pay_btn).performClick();
		TestSupport.waitFor(a::isFinishing);
		Intent result = next(a);
		assertEquals(OrderResultInfoActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("120.00", result.getStringExtra("total_price"));
		assertEquals(3, result.getIntExtra("goodstype", 1));
		assertEquals("1", order(id).get("PaymentState").getAsString());

		// The result screen, built from that same intent, loads the quantity 3 and one ticket per
		// unit.
		OrderResultInfoActivity r = Robolectric.buildActivity(OrderResultInfoActivity.class, result).setup().get();
		TestSupport.waitFor(() -> text(r, R.id.tv_order_result_total_quan).equals("3"));
		assertEquals("安心普通洗车", text(r, R.id.tv_order_pay_count_name));
		assertEquals(3, ((ListView) r.findViewById(R.id.order_code_listview)).getAdapter().getCount());
	}

	@Test
	public void reviewIsSentOnce() throws Exception {
		String id = newOrder(user, "1001", 1);
		pay(id);
		OrderUnCommentActivity a = start(OrderUnCommentActivity.class, id);
		TestSupport.waitFor(() -> a.findViewById(R.id.ll_edit).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rb_near_detail_comment).getVisibility());
		// title_share_iv sends the review; with no text it only shows a prompt toast.
		a.findViewById(R.id.title_share_iv).performClick();
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.edit_content)).setText("洗得很干净");
		// With text, sending succeeds, after which the order's IsUnComment reads false.
		a.findViewById(R.id.title_share_iv).performClick();
		TestSupport.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("false", order(id).get("IsUnComment").getAsString());

		// Reopened, the screen shows the order as reviewed and hides the edit area. sendComment is
		// therefore called directly, to check that a second review is refused with its own toast.
		OrderUnCommentActivity again = start(OrderUnCommentActivity.class, id);
		TestSupport.waitFor(() -> text(again, R.id.tv_car_comment).equals("已评价"));
		assertEquals(View.GONE, again.findViewById(R.id.ll_edit).getVisibility());
		again.sendComment(id, "3", "再评一次");
		TestSupport.waitFor(() -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast()));
	}
}
