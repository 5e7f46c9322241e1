/*
 * Tests the order list adapter in two ways: on the real all-orders screen backed by the test
 * server, and fed hand-built orders directly. The first test logs in, creates one unpaid and one
 * paid order, and opens the screen on tab index 2. It checks the selected tab's cursor and the
 * row's text and click targets, then switches tabs and finds the paid order on another page. The
 * second test walks four orders of different states through one adapter in all-orders mode. The
 * page and text helpers are shared by both tests.
 */
package com.obtenix.yangche.adapter.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.activity.OrderAvailableActivity;
import com.obtenix.yangche.activity.OrderPayActivity;
import com.obtenix.yangche.activity.OrderUnCommentActivity;
import com.obtenix.yangche.activity.OrderUnCommentDetailsActivity;
import com.obtenix.yangche.activity.OrderUnPayActivity;
import com.obtenix.yangche.activity.OrderUnUseActivity;
import com.obtenix.yangche.activity.OrdersTest;
import com.obtenix.yangche.activity.PersonalAllOrderActivity;
import com.obtenix.yangche.domain.entity.SettingOrderInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	/** The order list of the pager's page that shows the given list type, once loaded. */
	static Setting_Order_Adapter page(ViewPager pager, int type) {
		// A one-element array lets the lambda hand the adapter out, since a lambda can only
		// capture effectively final locals.
		Setting_Order_Adapter[] found = new Setting_Order_Adapter[1];
		// The check runs inside TestSupport.waitFor and returns true only once a page of the
		// wanted type holds rows.
		TestSupport.waitFor(() -> {
			// ViewPager child order need not match page positions, so each child is checked by its
			// adapter's orderType rather than picked by index.
			for (int i = 0; i < pager.getChildCount(); i++) {
				ListView list = pager.getChildAt(i).findViewById(R.id.xlv_viewpager_all_order);
				// ListView wraps its adapter in a HeaderViewListAdapter when header or footer
				// views are present, so the wrapper is unwrapped to reach Setting_Order_Adapter;
				// without such views this cast throws ClassCastException.
				Setting_Order_Adapter adapter = (Setting_Order_Adapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
				// Requiring rows stops a page that is still empty, or still loading, from being
				// taken too early.
				if (adapter.orderType == type && adapter.getCount() > 0) {
					found[0] = adapter;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/**
	 * Reads a row's text by view id; it throws ClassCastException if the view is not a TextView
	 * and NullPointerException if the row has no such id.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void orderListShowsEachTabsOrders() throws Exception {
		TestSupport.startServer();
		String user = OrdersTest.logIn();
		// Two orders are made so they land on different tabs: the first stays unpaid and the
		// second is paid on the next line.
		String unpaid = OrdersTest.newOrder(user, "1001", 1);
		String paid = OrdersTest.newOrder(user, "1003", 2);
		OrdersTest.pay(paid);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalAllOrderActivity.class);
		// The currentIndex extra chooses the starting tab, which the asserts below check through
		// the pager position and the tab cursors.
		intent.putExtra("currentIndex", 2);
		// setup() runs the activity through create, start and resume, so the pager and tabs exist
		// once get() returns.
		PersonalAllOrderActivity a = Robolectric.buildActivity(PersonalAllOrderActivity.class, intent).setup().get();
		ViewPager pager = a.findViewById(R.id.view_tab_vPager);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.VISIBLE, a.findViewById(R.id.pay_cursor).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.all_order_cursor).getVisibility());

		// Here the page type equals the tab index, 2 for this page and 1 after the switch below.
		Setting_Order_Adapter waitPay = page(pager, 2);
		assertEquals(1, waitPay.getCount());
		// A fresh row is built with no convertView and no parent; it is not attached to the list,
		// but its click listeners still start activities from the screen.
		View row = waitPay.getView(0, null, null);
		assertEquals("安心普通洗车", text(row, R.id.tv_order_top_item_title));
		assertEquals("总价 :20.00元", text(row, R.id.tv_order_item_price));
		assertEquals("数量:1", text(row, R.id.tv_order_item_order_count));
		assertEquals("待付款", text(row, R.id.tv_order_item_order_state_text));
		row.performClick();
		// getNextStartedActivity removes the intent it returns, so each later check reads the
		// intent of the next click in order.
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderUnPayActivity.class.getName(), details.getComponent().getClassName());
		// The orderId extra must be the unpaid order's id, which shows this row belongs to the
		// unpaid order and not the paid one.
		assertEquals(unpaid, details.getStringExtra("orderId"));
		row.findViewById(R.id.btn_order_item_order_state).performClick();
		assertEquals(OrderPayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		a.findViewById(R.id.btn_no_use).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_use_cursor).getVisibility());
		Setting_Order_Adapter unused = page(pager, 1);
		assertEquals(1, unused.getCount());
		assertEquals(paid, ((SettingOrderInfoEntity) unused.getItem(0)).getOrderId());
	}

	/**
	 * Builds an order whose state flags are strings such as true and false, with payment given as
	 * 0 or 1; amount, count and name are fixed because the test checks only the state text and the
	 * click targets.
	 */
	static SettingOrderInfoEntity order(String id, String available, String payment, String unUse, String unComment) {
		SettingOrderInfoEntity e = new SettingOrderInfoEntity();
		e.setOrderId(id);
		e.IsAvailable = available;
		e.PaymentState = payment;
		e.IsUnUse = unUse;
		e.IsUnComment = unComment;
		e.RMBAmount = "10";
		e.Number = "1";
		e.ServiceName = "洗车";
		return e;
	}

	/** Where a row of the all-orders page and its button lead, by the order's state. */
	@Test
	public void rowOpensTheScreenOfItsState() {
		// A bare Activity is enough: its shadow records the intents that the rows start.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<SettingOrderInfoEntity> orders = new ArrayList<SettingOrderInfoEntity>();
		orders.add(order("1", "false", "0", "false", "false"));
		orders.add(order("2", "true", "0", "false", "false"));
		// Order 3 is both unused and uncommented, yet it is expected to show the unused state, so
		// the test requires the unused check to win over the uncommented one.
		orders.add(order("3", "true", "1", "true", "true"));
		orders.add(order("4", "true", "1", "false", "true"));
		Setting_Order_Adapter adapter = new Setting_Order_Adapter(a);
		// ORDER_PAGE_ALL makes one adapter show orders of every state, not just one tab's orders.
		adapter.updateOrdericList(orders, Setting_ViewPager_Adapter.ORDER_PAGE_ALL);
		String[] states = { "已失效", "待付款", "未消费", "待评价" };
		Class<?>[] screens = { OrderAvailableActivity.class, OrderUnPayActivity.class, OrderUnUseActivity.class, OrderUnCommentDetailsActivity.class };
		// The three arrays run in step with the orders, so entry i belongs to order id i + 1; a
		// null button means the row's button must be GONE rather than clickable.
		Class<?>[] buttons = { null, OrderPayActivity.class, null, OrderUnCommentActivity.class };
		for (int i = 0; i < orders.size(); i++) {
			View row = adapter.getView(i, null, null);
			assertEquals(states[i], text(row, R.id.tv_order_item_order_state_text));
			row.performClick();
			Intent opened = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), opened.getStringExtra("orderId"));
			View button = row.findViewById(R.id.btn_order_item_order_state);
			// GONE, not INVISIBLE, is expected, so the hidden button takes no space in the row.
			if (buttons[i] == null) {
				assertEquals(View.GONE, button.getVisibility());
			} else {
				button.performClick();
				assertEquals(buttons[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}
}
