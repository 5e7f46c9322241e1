/*
 * Abstract base for the app's activities: subclasses supply InitDate, InitView and InitTitleBar
 * and may override the empty list hooks. In return they get a window without a title, registration
 * with the application's activity collection, and resources forced to the default configuration.
 */
package com.obtenix.yangche.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.tools.Log;

import java.lang.ref.WeakReference;

/**
 * Activity的基类，所有Activity均继承自此Activity
 */
public abstract class BaseActivity extends Activity{

	/**
	 * Activity内数据的初始化请放在此方法内进行,除Title Bar的初始化
	 */
	public abstract void InitDate();
	
	/**
	 * Activity内控件的初始化请放在此方法内进行,除Title Bar的初始化
	 */
	public abstract void InitView();
	
	/**
	 * Activity内 Title Bar 的初始化请放在此方法内进行
	 */
	public abstract void InitTitleBar();
	
	/**
	 * XListView 刷新时间回调，需要的Activity重写
	 */
	public void refreshTime() {
	}

	/**
	 * XListView 可见图片加载回调，需要的Activity重写
	 */
	public void pageImgLoad(int start, int end) {
	}

	//可重写的初始化方法
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before content is set, so subclasses must call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		//添加进Activity集合管理
		BiHuApplication.getInstance().add(this);
	}

	@Override
	public Resources getResources() {
		Resources res =  super.getResources();
		Configuration configuration = new Configuration();
		// Runs on every getResources call; setToDefaults resets fontScale to 1 among other fields,
		// so text ignores the user's system font size.
		configuration.setToDefaults();// 设置默认
		res.updateConfiguration(configuration, res.getDisplayMetrics());
		return res;
	}

	/**
	 * 内存不足时的处理
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
		Log.d("BaseActivity", "onLowMemory");
	}

	/**
	 * 以弱引用持有外部对象的静态Handler
	 * @param <T> Activity或者Fragment
	 */
	public static class StaticHandler<T> extends Handler {

		/**
		 * Weak, so a pending message does not keep the activity alive; get() returns null once it
		 * has been collected.
		 */
		public WeakReference<T> mWeakReference;

		public StaticHandler (T t) {
			mWeakReference = new WeakReference<T>(t);
		}
		
	}

}
