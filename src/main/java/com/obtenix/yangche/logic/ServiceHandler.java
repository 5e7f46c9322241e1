package com.obtenix.yangche.logic;

import android.os.Handler;
import android.os.Message;

import com.obtenix.yangche.domain.SignLog;
import com.obtenix.yangche.domain.User;

import java.util.List;

/**
 * Passes results to the matching activity. Only login, message and sign-log results are handled;
 * all other IDs, including -100, are ignored.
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
			User u = (User) msg.obj;
			// The activity found must implement ISaleActivity or this cast fails. refresh receives
			// the task ID first, then a result that may be null.
			ISaleActivity iaUserActivity = (ISaleActivity) MainService
					.getActivityByName("UserActivity");
			if (iaUserActivity != null)
				iaUserActivity.refresh(Task.TASK_GET_USERLOGIN, u);
			break;

		case Task.TASK_GET_USERMESSAGE_DATA:
			List<com.obtenix.yangche.domain.Message> lm = (List<com.obtenix.yangche.domain.Message>) msg.obj;
			ISaleActivity iaMessageActivity = (ISaleActivity) MainService
					.getActivityByName("LoveMessageActivity");
			if (iaMessageActivity != null)
				iaMessageActivity
						.refresh(Task.TASK_GET_USERMESSAGE_DATA, lm);
			break;

		case Task.TASK_GET_USERSINGLOG_DATA:
			List<SignLog> la = (List<SignLog>) msg.obj;
			ISaleActivity iaLogActivity = (ISaleActivity) MainService
					.getActivityByName("UserSignLogListActivity");
			if (iaLogActivity != null)
				iaLogActivity.refresh(Task.TASK_GET_USERSINGLOG_DATA, la);
			break;

		}
	}
}
