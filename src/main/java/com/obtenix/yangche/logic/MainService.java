/*
 * Runs background data requests for the screens. A screen queues a Task with newTask. A worker
 * thread started in onCreate polls the shared queue and runs the head task through doTask, which
 * calls the matching DataFactory method. The result goes as a Message to ServiceHandler on the
 * main thread, which passes it to the registered activities. The static allActivity list is the
 * registry that both that routing and exitApp walk, and onDestroy clears isrun so the worker loop
 * ends.
 */
package com.obtenix.yangche.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.obtenix.yangche.domain.Favorite;
import com.obtenix.yangche.domain.ListNearMallPages;
import com.obtenix.yangche.domain.ListPageItems;
import com.obtenix.yangche.domain.Province;
import com.obtenix.yangche.domain.SignLog;
import com.obtenix.yangche.tools.DataFactory;
import com.obtenix.yangche.tools.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainService extends Service implements Runnable {

	/**
	 * Registry of live screens, read by getActivityByName, by ServiceHandler's broadcast and by
	 * exitApp.
	 */
	public static ArrayList<Activity> allActivity = new ArrayList<Activity>();

	public static String deviceId = "000000000000000";
	public static String deviceVersion = "2.2";
	public static String userAgent = "";
	public static int CITY_BJ = 110100;
	public static int CITY_SH = 310100;
	public static int CITY_GZ = 440100;
	public static int CITY_SZ = 440300;

	public static List<Province> citys = new ArrayList<Province>();

	/**
	 * Returns the first registered activity whose fully qualified class name contains the given
	 * text, in list order, or null if none does. A name that is part of a longer class name can
	 * also match that class, for example "UserActivity" inside "NewUserActivity".
	 */
	public static Activity getActivityByName(String name) {
		for (Activity activity : allActivity) {
			if (activity.getClass().getName().indexOf(name) >= 0) {
				return activity;
			}
		}
		return null;
	}

	/**
	 * Queue of pending tasks. run always takes the head, and doTask removes a task only after its
	 * result message is sent. Screens add to it while the worker thread reads and removes.
	 */
	public static List<Task> allTask = new CopyOnWriteArrayList<Task>();
	static public int lastActivityId;
	/**
	 * Written on the main thread in onCreate and onDestroy and read by the worker loop; volatile
	 * makes the change visible to that thread.
	 */
	public volatile boolean isrun = true;
	/**
	 * Created when the service object is built on the main thread, so handleMessage runs on the UI
	 * thread, where activities may be touched.
	 */
	private Handler handler = new ServiceHandler(this);

	/**
	 * Appends to the queue without waiting; the worker picks the task up on a later pass, about
	 * once a second.
	 */
	public static void newTask(Task task) {
		allTask.add(task);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The message's what is the task ID, so ServiceHandler can route it. A branch whose checks
	 * fail breaks with obj left null, and the message is still sent, so the screen gets a null
	 * result under the normal ID. An ID with no case also sends a null result. Each parameter is
	 * read by key and cast; a missing Integer or Boolean key throws when unboxed and ends in the
	 * -100 path below.
	 */
	public void doTask(Task task) {
		Message message = handler.obtainMessage();
		message.what = task.getTaskID();
		try {
			switch (task.getTaskID()) {

			case Task.TASK_GET_INDEX_BANNER:
				int region = (Integer) task.getTaskParam().get("region");
				message.obj = DataFactory.BannerData(getApplicationContext(),
						region + "");
				break;

			case Task.TASK_GET_INDEX_TOP_DATA:
				region = (Integer) task.getTaskParam().get("region");
				int pageindex = (Integer) task.getTaskParam().get("pagenum");
				message.obj = DataFactory.TopData(pageindex + "", region + "",
						getApplicationContext());
				break;

			case Task.TASK_GET_INDEX_TOP_ITEM_DATA:
			// Both IDs expand the same page object into its detail data, and the reply keeps
			// whichever ID was asked for.
			case Task.TASK_GET_MALL_SON_ITEM_DATA:
				ListPageItems lp = (ListPageItems) task.getTaskParam().get(
						"data");
				if (lp != null)
					message.obj = DataFactory.DetailData(
							getApplicationContext(), lp);
				break;

			case Task.TASK_GET_NEAR_MALL_DATA:
				String lonlat = (String) task.getTaskParam().get("lonlat");
				pageindex = (Integer) task.getTaskParam().get("pagenum");
				// A page number of zero or less, or no location, gives a null result without any
				// request.
				if (TextUtils.isEmpty(lonlat) || pageindex <= 0)
					break;
				if (!TextUtils.isEmpty("")) {
					lonlat = "";
				}
				message.obj = DataFactory.NearMallData(getApplicationContext(),
						lonlat, pageindex + "");
				break;

			case Task.TASK_GET_NEAR_MALL_ITEM_DATA:
			case Task.TASK_GET_REGION_MALL_ITEM_DATA:
				ListNearMallPages lnp = (ListNearMallPages) task.getTaskParam()
						.get("data");
				if (lnp != null)
					message.obj = DataFactory.DetailData(
							getApplicationContext(), lnp);
				break;

			case Task.TASK_GET_NEAR_ACTIVITY_DATA:
				lonlat = (String) task.getTaskParam().get("lonlat");
				pageindex = (Integer) task.getTaskParam().get("pagenum");
				if (TextUtils.isEmpty(lonlat) || pageindex <= 0)
					break;
				if (!TextUtils.isEmpty("")) {
					lonlat = "";
				}
				message.obj = DataFactory.NearActivityData(
						getApplicationContext(), lonlat, pageindex + "");
				break;

			case Task.TASK_GET_NEAR_ACTIVITY_ITEM_DATA:
				lnp = (ListNearMallPages) task.getTaskParam().get("data");
				if (lnp != null)
					message.obj = DataFactory.DetailData(
							getApplicationContext(), lnp);
				break;

			case Task.TASK_GET_REGION_MALL_DATA:
				String areaidType = (String) task.getTaskParam().get("region");
				pageindex = (Integer) task.getTaskParam().get("pagenum");
				ListNearMallPages regionMalls;
				// Two steps: fetch the page of region malls, then expand it into detail data; a
				// null page leaves the result null.
				if (TextUtils.isEmpty(areaidType) || pageindex <= 0)
					break;
				regionMalls = DataFactory.RegionMallData(getApplicationContext(),
						areaidType, pageindex + "");
				if (regionMalls != null)
					message.obj = DataFactory.DetailData(
							getApplicationContext(), regionMalls);
				break;

			case Task.TASK_GET_MALL_SON_DATA:
				pageindex = (Integer) task.getTaskParam().get("pagenum");
				String fid = (String) task.getTaskParam().get("fid");
				String ftype = (String) task.getTaskParam().get("ftype");
				if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(ftype)
						|| pageindex <= 0)
					break;

				ListPageItems sonItems = DataFactory.SonsData(
						getApplicationContext(), fid, ftype, pageindex + "");
				if (sonItems != null)
					message.obj = DataFactory.DetailData(
							getApplicationContext(), sonItems);
				break;

			case Task.TASK_GET_COMMENT_DATA:
				pageindex = (Integer) task.getTaskParam().get("pagenum");
				String tid = (String) task.getTaskParam().get("tid");
				String ttype = (String) task.getTaskParam().get("ttype");
				// commentType picks the source. When true, the user's post list is loaded using
				// the token and user ID from saved settings, and tid, ttype and the page check are
				// not used. When false, comments for tid and ttype are loaded.
				boolean subscribeList = (Boolean) task.getTaskParam().get(
						"commentType");
				if (subscribeList) {
					String token = Utils.getSettingByString(
							getApplicationContext(), "token", "");
					String uid = Utils.getSettingByString(
							getApplicationContext(), "userid", "");
					// Without a saved login, both a token and a user ID, nothing is fetched.
					if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid))
						break;
					message.obj = DataFactory.UserPostList(
							getApplicationContext(), uid, token, pageindex + "");
				} else {
					if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(ttype)
							|| pageindex <= 0)
						break;
					message.obj = DataFactory.CommentData(
							getApplicationContext(), tid, ttype, pageindex + "");

				}
				break;

			case Task.TASK_GET_USERSUBSCRIBE_DATA:
				pageindex = (Integer) task.getTaskParam().get("pagenum");
				String token = (String) task.getTaskParam().get("token");
				String userid = (String) task.getTaskParam().get("uid");
				if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userid)
						|| pageindex <= 0)
					break;
				ListNearMallPages subscribes = DataFactory.UserSubscribeList(
						getApplicationContext(), userid, token, pageindex + "");
				if (subscribes != null)
					message.obj = DataFactory.DetailData(
							getApplicationContext(), subscribes);
				break;

			case Task.TASK_GET_USERFAVORITE_DATA:
				pageindex = (Integer) task.getTaskParam().get("pagenum");
				token = (String) task.getTaskParam().get("token");
				userid = (String) task.getTaskParam().get("uid");
				if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userid)
						|| pageindex <= 0)
					break;
				List<Favorite> favorites = DataFactory.UserFavoriteList(
						getApplicationContext(), userid, token, pageindex + "");
				if (favorites != null)
					message.obj = DataFactory.DetailFavoriteData(
							getApplicationContext(), favorites);
				break;

			case Task.TASK_GET_USERSINGLOG_DATA:
				pageindex = (Integer) task.getTaskParam().get("pagenum");
				token = (String) task.getTaskParam().get("token");
				userid = (String) task.getTaskParam().get("uid");
				if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userid)
						|| pageindex <= 0)
					break;
				List<SignLog> signLogs = DataFactory.UserSignList(
						getApplicationContext(), userid, token, pageindex + "");
				if (signLogs != null)
					message.obj = DataFactory.DetailSingLogData(
							getApplicationContext(), signLogs);
				break;

			case Task.TASK_GET_USERMESSAGE_DATA:
				pageindex = (Integer) task.getTaskParam().get("pagenum");
				token = (String) task.getTaskParam().get("token");
				userid = (String) task.getTaskParam().get("uid");
				if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userid)
						|| pageindex <= 0)
					break;
				List<com.obtenix.yangche.domain.Message> lm = DataFactory.UserMessageList(
						getApplicationContext(), userid, token, pageindex + "");
				if (lm != null)
					message.obj = DataFactory.DetailMessageData(
							getApplicationContext(), lm);
				break;

			case Task.TASK_GET_USERLOGIN:
				String uname = (String) task.getTaskParam().get("uname");
				String upassword = (String) task.getTaskParam().get("upass");
				if (TextUtils.isEmpty(upassword) || TextUtils.isEmpty(uname))
					break;
				message.obj = DataFactory.UserLogin(getApplicationContext(), uname,
						upassword);
				break;

			// Makes the same call as TASK_GET_INDEX_TOP_DATA, but under its own ID, so the result
			// reaches the screens that wait for this ID.
			case Task.TASK_GET_INDEX_NEAR_DATA:
				region = (Integer) task.getTaskParam().get("region");
				pageindex = (Integer) task.getTaskParam().get("pagenum");
				message.obj = DataFactory.TopData(pageindex + "", region + "",
						getApplicationContext());
				break;

			case Task.TASK_GET_INDEX_NEAR_ITEM_DATA:
				lp = (ListPageItems) task.getTaskParam().get("data");
				if (lp != null)
					message.obj = DataFactory.DetailData(
							getApplicationContext(), lp);
				break;

			case Task.TASK_GET_SIGN_NEAR_MALL_DATA:
				lonlat = (String) task.getTaskParam().get("lonlat");
				pageindex = (Integer) task.getTaskParam().get("pagenum");
				if (TextUtils.isEmpty(lonlat) || pageindex <= 0)
					break;
				if (!TextUtils.isEmpty("")) {
					lonlat = "";
				}
				message.obj = DataFactory.NearMallData(getApplicationContext(),
						lonlat, pageindex + "");
				break;

			case Task.TASK_GET_SIGN_NEAR_MALL_ITEM_DATA:
				lnp = (ListNearMallPages) task.getTaskParam().get("data");
				if (lnp != null)
					message.obj = DataFactory.DetailData(
							getApplicationContext(), lnp);
				break;

			}
		} catch (Exception e) {
			// -100 marks a failed task; ServiceHandler has no case for it, so it goes to every
			// ISaleActivity.
			message.what = -100;
			e.printStackTrace();
		}
		handler.sendMessage(message);
		// Task does not override equals, so this removes this exact object. The task is dropped
		// after a failure too, so it is never retried.
		allTask.remove(task);
	}

	/**
	 * Each pass handles at most one task and then sleeps one second, so five queued tasks take at
	 * least five seconds plus their own request time. The lock is held while the task runs,
	 * network call included.
	 */
	public void run() {
		while (isrun) {

			synchronized (allTask) {
				if (allTask.size() > 0) {
					doTask(allTask.get(0));
				}
			}
			try {
				// An interrupt only cuts the sleep short; the loop goes on while isrun is true.
				Thread.sleep(1000);
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the thread starts so its first check of isrun passes.
		isrun = true;
		new Thread(this).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// No join: the worker sees the flag only after its current task and sleep, so one more
		// task may still run.
		isrun = false;
	}

	/**
	 * Finishes every registered activity, ignoring any exception, then stops this service. It walks
	 * a copy, since each activity's finish() takes itself off allActivity.
	 */
	public static void exitApp(Context context) {
		try {
			for (Activity act : new ArrayList<Activity>(allActivity)) {
				act.finish();
			}

		} catch (Exception e) {
		}
		// Stopping the service calls onDestroy, which ends the worker loop.
		context.stopService(new Intent(context, MainService.class));
	}

	/**
	 * The confirm button runs ExitClickListener. The cancel button has no listener, so it only
	 * closes the dialog.
	 */
	public static void promptExit(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage("确认退出?");
		builder.setPositiveButton("确定", new ExitClickListener(activity));
		builder.setNegativeButton("取消", null);
		builder.show();
	}
}
