package com.obtenix.yangche.logic;

import android.os.Handler;
import android.os.Message;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Passes results to the matching activity. Login, message and sign-log results go to their named
 * activities; every other ID, -100 included, goes to each registered ISaleActivity, which picks the
 * task IDs it waits for.
 */
class ServiceHandler extends Handler {
	final MainService service;

	ServiceHandler(MainService service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case Task.TASK_GET_USERLOGIN:
			// The activity found must implement ISaleActivity or this cast fails. refresh receives
			// the task ID first, then a result that may be null.
			ISaleActivity iaUserActivity = (ISaleActivity) MainService
					.getActivityByName("UserActivity");
			if (iaUserActivity != null)
				iaUserActivity.refresh(Task.TASK_GET_USERLOGIN, msg.obj);
			break;

		case Task.TASK_GET_USERMESSAGE_DATA:
			ISaleActivity iaMessageActivity = (ISaleActivity) MainService
					.getActivityByName("LoveMessageActivity");
			if (iaMessageActivity != null)
				iaMessageActivity
						.refresh(Task.TASK_GET_USERMESSAGE_DATA, msg.obj);
			break;

		case Task.TASK_GET_USERSINGLOG_DATA:
			ISaleActivity iaLogActivity = (ISaleActivity) MainService
					.getActivityByName("UserSignLogListActivity");
			if (iaLogActivity != null)
				iaLogActivity.refresh(Task.TASK_GET_USERSINGLOG_DATA, msg.obj);
			break;

		default:
			for (Activity activity : new ArrayList<Activity>(MainService.allActivity)) {
				if (activity instanceof ISaleActivity)
					((ISaleActivity) activity).refresh(msg.what, msg.obj);
			}
			break;

		}
	}
}
