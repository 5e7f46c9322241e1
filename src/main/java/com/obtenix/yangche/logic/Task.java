/*
 * Carries one unit of background work: an integer ID, which picks the branch in MainService.doTask
 * and becomes the result message's what, and a map of named parameters that the branch reads.
 */
package com.obtenix.yangche.logic;

import java.util.Map;

public class Task {

	/**
	 * IDs must stay distinct and must not equal -100, which doTask uses for failures.
	 * ServiceHandler sends 14, 15 and 16 to named activities and every other ID to all
	 * ISaleActivity screens.
	 */
	public static final int TASK_GET_INDEX_BANNER = 0;
	public static final int TASK_GET_INDEX_TOP_DATA = 1;
	public static final int TASK_GET_INDEX_TOP_ITEM_DATA = 2;
	public static final int TASK_GET_NEAR_MALL_DATA = 3;
	public static final int TASK_GET_NEAR_MALL_ITEM_DATA = 4;
	public static final int TASK_GET_NEAR_ACTIVITY_DATA = 5;
	public static final int TASK_GET_NEAR_ACTIVITY_ITEM_DATA = 6;
	public static final int TASK_GET_REGION_MALL_DATA = 7;
	public static final int TASK_GET_REGION_MALL_ITEM_DATA = 8;
	public static final int TASK_GET_MALL_SON_DATA = 9;
	public static final int TASK_GET_MALL_SON_ITEM_DATA = 10;
	public static final int TASK_GET_COMMENT_DATA = 11;
	public static final int TASK_GET_USERSUBSCRIBE_DATA = 12;
	public static final int TASK_GET_USERFAVORITE_DATA = 13;
	public static final int TASK_GET_USERSINGLOG_DATA = 14;
	public static final int TASK_GET_USERMESSAGE_DATA = 15;
	public static final int TASK_GET_USERLOGIN = 16;
	public static final int TASK_GET_INDEX_NEAR_DATA = 17;
	public static final int TASK_GET_INDEX_NEAR_ITEM_DATA = 18;
	public static final int TASK_GET_SIGN_NEAR_MALL_DATA=19;
	public static final int TASK_GET_SIGN_NEAR_MALL_ITEM_DATA=20;
	private int taskId;
	/**
	 * Keys depend on the ID, such as "region", "pagenum", "lonlat" or "data". Numbers must be
	 * boxed Integers, since doTask casts them.
	 */
	private Map<String, Object> taskParam;

	public Task(int taskId, Map<String, Object> taskParam) {
		this.taskId = taskId;
		this.taskParam = taskParam;
	}

	public int getTaskID() {
		return taskId;
	}

	/**
	 * Changing the ID of a task still in the queue changes which branch doTask runs for it.
	 */
	public void setTaskID(int taskId) {
		this.taskId = taskId;
	}

	public Map<String, Object> getTaskParam() {
		return taskParam;
	}

	public void setTaskParam(Map<String, Object> taskParam) {
		this.taskParam = taskParam;
	}
}
