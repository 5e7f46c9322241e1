/*
 * Sets up process-wide state when the app starts: a static instance, three ORMLite DAOs over one
 * SQLite database, and the default image loader. onCreate opens the helper, whose onCreate builds
 * the three tables the first time the database is opened, and then stores the DAOs in static
 * fields that screens read directly. Those DAOs can be used only after this Application's onCreate
 * has run. Activities register through add, and exitDouApplication finishes every registered one.
 */
package com.obtenix.yangche;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.domain.entity.UserEnity;
import com.obtenix.yangche.domain.entity.UserInfoDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用对象：Activity 管理、爱车与用户的数据库、图片加载器的初始化
 */
public class BiHuApplication extends Application {

	/**
	 * Set in onCreate, so getInstance returns null before the Application has been created.
	 */
	private static BiHuApplication instance;

	/**
	 * Entries leave this list only through exitDouApplication; an activity that finishes on its
	 * own stays registered.
	 */
	private final List<Activity> activityList = new LinkedList<Activity>();

	public Vibrator mVibrator;

	/**
	 * Each DAO is null until onCreate assigns it. The car table is keyed by String and the two
	 * user tables by Integer.
	 */
	public static Dao<LoveCarInfoDao, String> MyLoveCarDao;
	public static Dao<UserInfoDao, Integer> UserInfoDao;
	public static Dao<UserEnity, Integer> UserEnityDao;

	public static BiHuApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try {
			OrmHelper helper = new OrmHelper(this);
			MyLoveCarDao = helper.getDao(LoveCarInfoDao.class);
			UserInfoDao = helper.getDao(UserInfoDao.class);
			UserEnityDao = helper.getDao(UserEnity.class);
		} catch (SQLException e) {
			// Rethrown unchecked, so a database that cannot be opened stops startup instead of
			// leaving the DAOs null.
			throw new IllegalStateException(e);
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** 添加 Activity 到集合中 */
	public void add(Activity activity) {
		activityList.add(activity);
	}

	/** 结束所有添加过的 Activity，退出应用 */
	public void exitDouApplication() {
		// Iterates over a copy, so the loop does not fail if activityList changes while activities
		// finish.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}

	/** 爱车与用户信息的数据库 */
	static class OrmHelper extends OrmLiteSqliteOpenHelper {

		OrmHelper(Context context) {
			// Opens the database file "bihu.db" at schema version 1 with the default cursor
			// factory.
			super(context, "bihu.db", null, 1);
		}

		/**
		 * Runs only when the database file does not exist yet, and creates all three tables
		 * together.
		 */
		@Override
		public void onCreate(SQLiteDatabase db, ConnectionSource source) {
			try {
				TableUtils.createTable(source, LoveCarInfoDao.class);
				TableUtils.createTable(source, UserInfoDao.class);
				TableUtils.createTable(source, UserEnity.class);
			} catch (SQLException e) {
				throw new IllegalStateException(e);
			}
		}

		/**
		 * Does nothing, so raising the version keeps the existing tables exactly as they are.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
		}
	}
}
