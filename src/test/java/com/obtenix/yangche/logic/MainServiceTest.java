/*
 * Checks that a task posted by a screen runs in MainService and that its result reaches the
 * screen. setUp starts the test server and clears the static task and activity lists so nothing is
 * left from earlier tests, then creates the service. The one test stores a token and user id,
 * opens the comment list for that user, and waits for the list to fill.
 */
package com.obtenix.yangche.logic;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.obtenix.yangche.CommentListActivity;
import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.domain.Comment;
import com.obtenix.yangche.tools.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** MainService runs the task a screen posts and hands the result back to that screen. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	/**
	 * The controller is kept so tearDown can destroy the same service that setUp created.
	 */
	private ServiceController<MainService> service;

	@Before
	public void setUp() {
		TestSupport.startServer();
		MainService.allTask.clear();
		MainService.allActivity.clear();
		service = Robolectric.buildService(MainService.class).create();
	}

	@After
	public void tearDown() {
		service.destroy();
		MainService.allActivity.clear();
	}

	@Test
	public void aSignedInUsersOwnCommentsReachTheCommentScreen() {
		Context context = RuntimeEnvironment.getApplication();
		// The settings are written before the activity is built, because setup() runs onCreate
		// straight away and the screen's request starts from there.
		Utils.setSettingByString(context, "token", "t0");
		Utils.setSettingByString(context, "userid", "900");
		Intent intent = new Intent(context, CommentListActivity.class).putExtra("commentType", true);
		CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
		final ListView list = screen.findViewById(R.id.comment_listView);
		// the list's pull-down header, the user's three comments, newest first, and the load-more footer
		TestSupport.waitFor(() -> list.getCount() == 5);
		// Position 0 is the header, so positions 1 and 3 hold the newest and the oldest of the
		// three comments.
		assertEquals("洗得很干净", ((Comment) list.getItemAtPosition(1)).getPostContent());
		assertEquals("服务很好", ((Comment) list.getItemAtPosition(3)).getPostContent());
	}
}
