/*
 * Tests TopicPageFragment's paged topic list under Robolectric: the first page, load-more and
 * refresh, the empty view, reloading when the car changes, the offline toast, and the screen each
 * topic opens by its login flag. start() runs the whole lifecycle against the server from
 * TestSupport.startServer and waits for data, so each test begins with pageSize topics listed. The
 * rows come from the static topic_List, which the tests replace, or compare by identity to notice
 * a new load.
 */
package com.obtenix.yangche.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.activity.TopicTeQuanWebActivity;
import com.obtenix.yangche.activity.TopicWebDetailsActivity;
import com.obtenix.yangche.activity.UserLoginActivity;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.domain.entity.TopicInfoEntity;
import com.obtenix.yangche.tools.SharedPerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TopicPageFragmentTest {

	private ActivityController<TopicPageFragment> controller;
	private TopicPageFragment page;

	@Before
	public void start() {
		TestSupport.startServer();
		controller = Robolectric.buildActivity(TopicPageFragment.class).setup();
		page = controller.get();
		TestSupport.waitFor(() -> page.topicAdapter.getCount() > 0);
	}

	/** The list's "more" footer (XListView adds it after the rows). */
	private boolean footerShown() {
		android.widget.ListAdapter adapter = page.topicListView.getAdapter();
		// Whether a freshly built footer view is visible tells whether more pages are offered.
		return adapter.getView(adapter.getCount() - 1, null, page.topicListView).getVisibility() == View.VISIBLE;
	}

	@Test
	public void listsTheFirstPageOfTopicsUnderItsTitle() {
		assertEquals("热门", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
		assertEquals(page.pageSize, page.topicAdapter.getCount());
		assertEquals(View.GONE, page.findViewById(R.id.progressbar_autorefresh).getVisibility());
		assertEquals(View.GONE, page.emptyLayout.getVisibility());
		assertEquals(true, footerShown());
		View row = page.topicAdapter.getView(0, null, page.topicListView);
		assertEquals(page.topicAdapter.getItem(0).getTopicName(),
				((TextView) row.findViewById(R.id.tv_subject_item_title_content)).getText().toString());
	}

	@Test
	public void loadMoreAppendsPagesUntilAShortOneHidesMoreAndRefreshGoesBackToPageOne() {
		String first = page.topicAdapter.getItem(0).getTopicId();
		// 11 topics suit a user with no car: pages of 5, 5 and 1.
		page.onLoadMore();
		TestSupport.waitFor(() -> page.topicAdapter.getCount() == 10);
		assertEquals(true, footerShown());
		page.onLoadMore();
		TestSupport.waitFor(() -> page.topicAdapter.getCount() == 11);
		// Three requests have been made, so pageIndex is 3; the one-topic page is short, and that
		// hides the footer.
		assertEquals(3, page.pageIndex);
		assertEquals(false, footerShown());

		// Refresh goes back to page 1 with the same first topic and shows the footer again.
		page.onRefresh();
		TestSupport.waitFor(() -> page.topicAdapter.getCount() == page.pageSize);
		assertEquals(1, page.pageIndex);
		assertEquals(first, page.topicAdapter.getItem(0).getTopicId());
		assertEquals(true, footerShown());
	}

	@Test
	public void anEmptyFirstPageShowsTheNoDataView() {
		// The static list is replaced with an empty one and message 0 is posted, as if page 1 had
		// come back with no topics.
		TopicPageFragment.topic_List = new ArrayList<TopicInfoEntity>();
		// Set to 1 so the empty result counts as the first page.
		page.pageIndex = 1;
		page.dataHandler.sendEmptyMessage(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, page.emptyLayout.getVisibility());
		assertEquals(View.GONE, page.topicListView.getVisibility());
		assertEquals(0, page.topicAdapter.getCount());
	}

	/** Stores a 雅阁 of the given type as the car, comes back to the tab and waits for a new list. */
	private void returnWithAccord(String typeId) throws Exception {
		// The current list object is kept so the wait below can detect its replacement by
		// identity.
		ArrayList<TopicInfoEntity> shown = TopicPageFragment.topic_List;
		LoveCarInfoDao car = new LoveCarInfoDao();
		car.setUserId("-1");
		car.setCarLineID("301");
		car.setCarTypeID(typeId);
		BiHuApplication.MyLoveCarDao.createOrUpdate(car);
		controller.pause().resume();
		TestSupport.waitFor(() -> TopicPageFragment.topic_List != shown);
	}

	@Test
	public void aNewCarReloadsTheTopicsFromPageOneEvenWithinTheSameLine() throws Exception {
		returnWithAccord("30101");
		page.onLoadMore();
		TestSupport.waitFor(() -> page.topicAdapter.getCount() > page.pageSize);
		// After paging past page 1, switching to another type of the same line must reset
		// pageIndex to 1 and show exactly one page.
		returnWithAccord("30102");
		assertEquals(1, page.pageIndex);
		assertEquals(page.pageSize, page.topicAdapter.getCount());
	}

	@Test
	public void aDeviceWithoutAMobileRadioToldOfAConnectivityChangeTellsItIsOffline() {
		// A device without mobile network info gets the connectivity broadcast on the main looper,
		// and the fragment shows the offline toast.
		shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		page.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	private Intent tap(String isLogin) {
		for (int i = 0; i < page.topicAdapter.getCount(); i++) {
			if (page.topicAdapter.getItem(i).getIsLogin().equals(isLogin)) {
				// Position i + 1 maps to adapter item i because of the list's header position.
				page.onItemClick(page.topicListView, null, i + 1, i + 1);
				Intent started = shadowOf(page).getNextStartedActivity();
				assertNotNull(started);
				TopicInfoEntity topic = page.topicAdapter.getItem(i);
				assertEquals(topic.getHrefUrl(), started.getStringExtra("order_url"));
				assertEquals(topic.getTopicName(), started.getStringExtra("topic_name"));
				return started;
			}
		}
		throw new AssertionError("no topic with IsLogin " + isLogin);
	}

	@Test
	public void aTopicOpensByItsLoginRule() throws Exception {
		Intent open = tap("0");
		assertEquals(TopicWebDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("to_normal", open.getStringExtra("to_tequan"));
		// the page it loads is the topic's own
		try (java.io.InputStream in = new java.net.URL(open.getStringExtra("order_url")).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h3>" + open.getStringExtra("topic_name") + "</h3>"));
		}

		Intent login = tap("1");
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("to_tequan", login.getStringExtra("to_login"));

		// Once logged in, a flag 1 topic opens TopicTeQuanWebActivity instead of the login screen.
		SharedPerUtils.getInstanse(page).setUserLoginState(true);
		Intent member = tap("1");
		assertEquals(TopicTeQuanWebActivity.class.getName(), member.getComponent().getClassName());
		assertEquals("to_tequan", member.getStringExtra("to_tequan"));
	}
}
