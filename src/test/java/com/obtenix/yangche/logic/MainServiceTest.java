package com.obtenix.yangche.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.domain.Comment;
import com.obtenix.yangche.domain.DetailPage;
import com.obtenix.yangche.domain.ListNearMallPages;
import com.obtenix.yangche.domain.ListPageItems;
import com.obtenix.yangche.domain.NearMallPage;
import com.obtenix.yangche.domain.PageItem;
import com.obtenix.yangche.domain.entity.DataItemDao;
import com.obtenix.yangche.tools.DataFactory;
import com.obtenix.yangche.tools.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** MainService's tasks: each fetches through DataFactory, caches, and reaches the waiting screen. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	/** A screen waiting for task results, as ServiceHandler finds them among MainService.allActivity. */
	public static class WaitingActivity extends Activity implements ISaleActivity {
		final Map<Integer, Object> results = new HashMap<Integer, Object>();

		public void init() {
		}

		public void refresh(Object... param) {
			results.put((Integer) param[0], param[1]);
		}

		@Override
		public void finish() {
			super.finish();
			MainService.allActivity.remove(this);
		}
	}

	private ServiceController<MainService> service;
	private WaitingActivity waiting;
	private Context context;

	@Before
	public void setUp() {
		TestSupport.startServer();
		context = RuntimeEnvironment.getApplication();
		MainService.allTask.clear();
		MainService.allActivity.clear();
		service = Robolectric.buildService(MainService.class).create();
		waiting = Robolectric.buildActivity(WaitingActivity.class).setup().get();
		MainService.allActivity.add(waiting);
	}

	@After
	public void tearDown() {
		service.destroy();
		MainService.allActivity.clear();
	}

	private static Map<String, Object> params(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private Object run(final int taskId, Map<String, Object> params) {
		waiting.results.clear();
		MainService.newTask(new Task(taskId, params));
		TestSupport.waitFor(() -> waiting.results.containsKey(taskId) || waiting.results.containsKey(-100));
		assertTrue("task " + taskId + " failed", waiting.results.containsKey(taskId));
		return waiting.results.get(taskId);
	}

	private static Set<String> titles(List<DetailPage> pages) {
		Set<String> s = new HashSet<String>();
		for (DetailPage p : pages) {
			s.add(p.getTitle());
		}
		return s;
	}

	@Test
	public void latestPagesThenTheirDetailsReachTheWaitingScreenAndAreCached() {
		ListPageItems page1 = (ListPageItems) run(Task.TASK_GET_INDEX_TOP_DATA, params("region", 110100, "pagenum", 1));
		ListPageItems page2 = (ListPageItems) run(Task.TASK_GET_INDEX_TOP_DATA, params("region", 110100, "pagenum", 2));
		assertEquals(10, page1.getItems().size());
		assertEquals(5, page2.getItems().size());
		Set<String> ids = new HashSet<String>();
		for (PageItem item : page1.getItems()) {
			ids.add(item.getItemId());
		}
		for (PageItem item : page2.getItems()) {
			assertTrue("pages overlap", ids.add(item.getItemId()));
		}

		@SuppressWarnings("unchecked")
		List<DetailPage> details = (List<DetailPage>) run(Task.TASK_GET_INDEX_TOP_ITEM_DATA, params("data", page1));
		assertEquals(10, details.size());
		assertTrue(titles(details).contains("轮胎买三送一"));
		// the details are kept in sale.db and page 1 of the list with them
		List<String> malls = new ArrayList<String>();
		for (PageItem item : page1.getItems()) {
			if (item.getItemType().equals("1")) {
				malls.add(item.getItemId());
			}
		}
		assertEquals(malls.size(), DataItemDao.getInstance(context).getItemList(malls, 1).size());
		assertEquals(titles(details), titles(DataFactory.LocalTopData(1, 110100, context)));
	}

	@Test
	public void nearMallDetailsKeepTheirOwnDistance() {
		ListNearMallPages near = (ListNearMallPages) run(Task.TASK_GET_NEAR_MALL_DATA,
				params("lonlat", "116.3102,40.0551", "pagenum", 1));
		assertEquals("1001", near.getItems().get(0).getId());
		@SuppressWarnings("unchecked")
		List<DetailPage> details = (List<DetailPage>) run(Task.TASK_GET_NEAR_MALL_ITEM_DATA, params("data", near));
		assertEquals(near.getItems().size(), details.size());
		for (DetailPage page : details) {
			for (NearMallPage item : near.getItems()) {
				if (item.getId().equals(page.getId())) {
					assertEquals(page.getTitle(), item.getDistance(), page.getDistance());
				}
			}
		}
	}

	@Test
	public void commentsPageOnAndTheUsersOwnNeedALogin() {
		@SuppressWarnings("unchecked")
		List<Comment> first = (List<Comment>) run(Task.TASK_GET_COMMENT_DATA,
				params("pagenum", 1, "tid", "1001", "ttype", "1", "commentType", false));
		@SuppressWarnings("unchecked")
		List<Comment> second = (List<Comment>) run(Task.TASK_GET_COMMENT_DATA,
				params("pagenum", 2, "tid", "1001", "ttype", "1", "commentType", false));
		assertEquals(10, first.size());
		assertEquals(2, second.size());

		assertEquals(null, run(Task.TASK_GET_COMMENT_DATA, params("pagenum", 1, "tid", "", "ttype", "", "commentType", true)));
		Utils.setSettingByString(context, "token", "t9");
		Utils.setSettingByString(context, "userid", "909");
		assertTrue(DataFactory.postComment(context, "909", "t9", "1002", "1", "洗得真快"));
		@SuppressWarnings("unchecked")
		List<Comment> mine = (List<Comment>) run(Task.TASK_GET_COMMENT_DATA,
				params("pagenum", 1, "tid", "", "ttype", "", "commentType", true));
		assertEquals(1, mine.size());
		assertEquals("洗得真快", mine.get(0).getPostContent());
	}

	@Test
	public void subscribedMallsAndTheirMessagesAreListedForTheUser() {
		assertTrue(DataFactory.UserSubScribe(context, "908", "t8", "1003", "1", 1));
		@SuppressWarnings("unchecked")
		List<DetailPage> subscribed = (List<DetailPage>) run(Task.TASK_GET_USERSUBSCRIBE_DATA,
				params("pagenum", 1, "token", "t8", "uid", "908"));
		assertEquals("国贸养车中心", subscribed.get(0).getTitle());
		// a message names the subject or activity it refers to by RefId and RefType
		List<DetailPage> messages = DataFactory.DetailMessageData(context, DataFactory.UserMessageList(context, "908", "t8", "1"));
		assertEquals(titles(messages).toString(), 2, messages.size());
		assertTrue(titles(messages).contains("小保养立减五十"));
	}

	@Test
	public void signLogsKeepTheValueOfTheirOwnTarget() {
		assertNotNull(DataFactory.UserSign(context, "907", "t7", "1001", "1", "116.3102,40.0551", ""));
		assertNotNull(DataFactory.UserSign(context, "907", "t7", "1001", "1", "116.3102,40.0551", ""));
		assertNotNull(DataFactory.UserSign(context, "907", "t7", "1002", "1", "116.4701,39.9962", ""));
		List<DetailPage> signed = DataFactory.DetailSingLogData(context, DataFactory.UserSignList(context, "907", "t7", "1"));
		for (DetailPage page : signed) {
			assertEquals(page.getTitle(), page.getId().equals("1001") ? "2" : "1", page.getSignValue());
		}
	}

	@Test
	public void exitFinishesEveryRegisteredScreen() {
		WaitingActivity other = Robolectric.buildActivity(WaitingActivity.class).setup().get();
		MainService.allActivity.add(other);
		MainService.exitApp(context);
		assertTrue(waiting.isFinishing());
		assertTrue(other.isFinishing());
	}
}
