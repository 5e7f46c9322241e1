/*
 * Shows a web page, whose address comes from the "order_url" intent extra, in a WebView below a
 * title bar with a back icon and a customer-service call icon. onCreate builds the title bar,
 * registers a connectivity receiver and builds the dial dialog. It then calls InitView, which
 * binds the views, and InitDate, which configures the WebView and loads the page only when a
 * network is available. The WebViewClient sends links to JumpActivityContrler by URI scheme, and
 * the WebChromeClient uses isWaiting and pageFinished to show and hide the progress bar. onDestroy
 * unregisters the receiver registered in onCreate and destroys the WebView.
 */
package com.obtenix.yangche.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.widget.BiHuDialogView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AtherWebDetailsActivity extends BaseActivity
{
	String logTag = "TopicDetailsActivity";
	/**
	 * Filled from the "order_url" extra in InitView, so it is null when that extra is absent;
	 * InitDate and the 0x132 message both load it, and the url parameter of
	 * shouldOverrideUrlLoading shadows it.
	 */
	public String url = null;
	boolean loadingFlag = false;

	private boolean enabled = true;
	private LinearLayout noWifiLayout;
	private ProgressBar loadingBar = null; // 加载进度框
	private LinearLayout webViewLayout;
	private ImageView titleBackIcon,titleTelIcon,titleIcon;
	private TextView titleText,shareText,hintText,subtitleView;
	private ImageButton actionButton,shareButton;
	private ImageView actionIcon;
	private Button button1, button2, button3;

	private View contentView1, contentView2, contentView3;

	private SharedPreferences prefs;
	ProgressBar progressBar; // 主页加载条
	public static final String WEB_VIEW_URL = "MessageWebViewUrl";
	WebView webView;
	WebSettings webSettings;
	BiHuDialogView kefuDialog;
	/**
	 * Set once progress passes MAX_PROGRESS while waiting and never cleared, so after the first
	 * page completes, later navigations no longer show the progress bar.
	 */
	private boolean pageFinished = false; // 页面是否完成加载标志位
	private String flashPlayerUrl = "http://203.0.113.10/r/cms/www/Adobe_Flash_Player_11.1.111.5_dou365.apk";
	private boolean isWaiting = false;
	/**
	 * Compared with a strict greater-than, so a tick of 96 or more ends the wait and a tick of
	 * exactly 95 does not.
	 */
	private static final int MAX_PROGRESS = 95; // 最大进度
	/**
	 * Created by a field initializer while the activity is built on the main thread, so it uses
	 * the main looper and handleMessage may touch views; only what == 0x132 is acted on.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg)

		{
			if (msg.what==0x132){
				HideWait();
				try{
					// Loads url a second time; any exception from the load becomes a toast instead
					// of crashing the activity.
					webView.loadUrl(url);
				}catch(Exception ex){
					BiHuToast.showCenter(AtherWebDetailsActivity.this, "页面刷新失败");
				}
			}
			

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		Log.d(logTag, "进入其他详情页");
		setContentView(R.layout.layout_subject_other_details_activity);// 引入主布局文件

		/** 绑定控制器，并执行初始化代码片段 */

		InitTitleBar();

		registerConnectionReceiver();// 注册广播接收者

		initKeDialog();
		InitView();

	}

	/**
	 * 初始化方法请写于此处
	 */
	@Override
	public void InitView()
	{
		url = getIntent().getStringExtra("order_url");
		webViewLayout = (LinearLayout) findViewById(R.id.message_webView_layout);
		noWifiLayout = (LinearLayout) findViewById(R.id.no_wifi);
		/** Web 详情 */
		webView = (WebView) findViewById(R.id.topic_details_webview);
		// Must be captured here, because initWebView, reached through InitDate two lines later,
		// reads webSettings.
		webSettings = webView.getSettings();
		progressBar = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
		InitDate();

	}
	/**
	 * Called by InitDate just before the first load; shows both noWifiLayout and the progress bar,
	 * and HideWait hides both again.
	 */
	private void showNoWifiLayout()
	{
		noWifiLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}
	public void HideWait()
	{
		progressBar.setVisibility(View.GONE);
		noWifiLayout.setVisibility(View.GONE);
	}
	/**
	 * Built once from onCreate and rebuilt by the title phone icon only if it is null; the
	 * positive button opens the dialer with the number filled in, not a placed call, and the
	 * negative button only dismisses.
	 */
	public void initKeDialog(){
		kefuDialog = new BiHuDialogView.Builder(this).setCancelable(false).setTsingDescrition("客服电话:4000-000-000").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel://4000000000"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}

		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		kefuDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 数据初始化方法请写于此处
	 */
	@Override
	public void InitDate()
	{
		
		// Settings and both clients are installed before loadUrl so they already apply to the
		// first request.
		initWebView();
		Log.d("fldy","连接地址:"+url);
		if (NetInfo.isNetworkAvailable(this)) {
			showNoWifiLayout();
			webView.loadUrl(url);
			// The thread only posts 0x132 at once, so on the main thread HideWait runs and
			// loadUrl(url) is issued again right after the first load has started.
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					try
					{
						handler.sendEmptyMessage(0x132);
					}
					catch (Exception e)
					{
						
					}
				}
			}).start();
		}else{
			BiHuToast.showCenter(this, "网络连接失败，请检查网络");
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("其他网页详情");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("其他网页详情");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with registerConnectionReceiver in onCreate; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		unregisterConnectionReceiver();
		if (webView != null) {
			// Detaching the WebView from webViewLayout before removeAllViews and destroy leaves no
			// parent holding the destroyed view.
			webViewLayout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is always consumed: it steps back through the WebView history while there is any
		// and finishes the activity only on the first page; other keys get the default handling.
		boolean consumed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				AtherWebDetailsActivity.this.finish();
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
	
	private void initWebView()
	{
		// Network images stay blocked until onPageFinished clears the flag, so page text and
		// layout load before pictures.
		webSettings.setBlockNetworkImage(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true);
		// Every request from this WebView sends this fixed user-agent string instead of the device
		// default.
		webSettings
				.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2.1; zh-cn; MB525 Build/3.4.2-117) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");

		// 添加客户端支持
		webView.setWebViewClient(new WebViewClient() {

			// Returns true, which stops the WebView from loading the link, unless the scheme is in
			// urlSchemes; then JumpActivityContrler runs and false lets the WebView load it as
			// well. For example "tel:123" opens the dialer and returns false, while an "https"
			// link, or one whose getScheme is null, returns true and is not loaded.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{

				boolean result = true;
				String scheme = Uri.parse(url).getScheme();

				Log.d(logTag, "scheme " + scheme);
				for (String SCHEME : urlSchemes)
				{
					if (SCHEME.equals(scheme))
					{
						result = false;
						JumpActivityContrler(SCHEME, url);
					}
				}

				return result;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error)
			{
				// Cancelling makes the WebView drop any resource that fails certificate checks
				// rather than proceed.
				handler.cancel();
			}

			/*
			 * 页面开始加载
			 */
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				view.getSettings().setBlockNetworkImage(false);
				if (loadingBar != null)
				{
					loadingBar.setVisibility(View.GONE);
					loadingBar = null;
				}
			}
		});

		/*
		 * 此方法获得当前网页进度。当网页进度发生改变时，由系统自动调用 这样就可以在进度条中显示网页的加载进度
		 */
		webView.setWebChromeClient(new WebChromeClient() {
			/*
			 * newProgress的范围在0-100之间
			 */

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// 设置loading页面的进度状态
				if (newProgress > MAX_PROGRESS && isWaiting)
				{
					// Trace: a first tick of 10 shows the bar and sets isWaiting; a later tick of
					// 100 lands here, hides it and sets pageFinished. If the first tick is already
					// 100, it only shows the bar, which stays until a further tick above 95.
					progressBar.setVisibility(View.GONE);
					isWaiting = false;
					pageFinished = true;
				}
				else if (!isWaiting && !pageFinished)
				{

					// Shown on the first progress tick; isWaiting then lets a tick above
					// MAX_PROGRESS hide it.
					progressBar.setVisibility(View.VISIBLE);
					isWaiting = true;
				}
			}

			public boolean onJsAlert(WebView view, String url, String message,
					android.webkit.JsResult result)
			{
				// Cancelling the result and returning true suppresses every JavaScript alert: no
				// dialog appears and the page's alert call returns at once.
				result.cancel();
				return true;
			};
		});
	}

	/**
	 * 通过反射调用WebView的无参方法
	 */
	@SuppressWarnings("unchecked")
	private void invokeWebViewMethod(String s)
	{
		// Looks up a public no-argument WebView method by name, for example "onPause", and calls
		// it on webView; lookup, access and target failures are logged and swallowed.
		if (webView != null)
		{
			try
			{
				Class params[] = {};

				Method method = WebView.class.getMethod(s, params);
				method.invoke(webView, new Object[]   
				{   
				});
			}
			catch (NoSuchMethodException e)
			{

				Log.i("No such method: " + s, e.toString());
			}
			catch (IllegalAccessException e)
			{

				Log.i("Illegal Access: " + s, e.toString());
			}
			catch (InvocationTargetException e)
			{

				Log.d("Invocation Target Exception: " + s, e.toString());
			}
		}
	}

	/**
	 * Walks dir depth-first, clearing each subdirectory before testing it, and deletes each entry
	 * whose lastModified value, in epoch milliseconds, is below numDays; directories count when
	 * their delete succeeds. A null or non-directory dir returns 0, and if listFiles returns null
	 * or anything throws, the trace is printed and the count so far is returned.
	 */
	public int clearCacheFolder(File dir, long numDays)
	{
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory())
		{
			try
			{
				for (File child : dir.listFiles())
				{
					if (child.isDirectory())
					{
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays)
					{
						if (child.delete())
						{
							deletedFiles++;
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * 初始化顶部标题栏
	 */
	@Override
	public void InitTitleBar()
	{
		titleBackIcon = (ImageView) findViewById(R.id.title_back_iv_other);
		titleText = (TextView) findViewById(R.id.title_name_other);
		
		// Finishes straight away, unlike the back key, which first steps back through the WebView
		// history.
		titleBackIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleTelIcon=(ImageView) findViewById(R.id.title_tel_iv_other);
		titleTelIcon.setVisibility(View.VISIBLE);
		titleTelIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(kefuDialog==null){
					initKeDialog();
				}
				kefuDialog.show();
			}
		});
	}

	/**
	 * JumpActivityContrler tests these by index, so reordering changes which branch a scheme
	 * takes; any scheme listed here also lets the WebView load links that use it.
	 */
	private String[] urlSchemes = { "bihumap", "tel", "bihuemption",
			"bihuproducts", "http" };

	/**
	 * Only "tel" does more than log: it opens the dialer with the whole link as the number URI;
	 * the other four schemes only write a log line.
	 */
	public void JumpActivityContrler(String scheme, String url)
	{
		if (urlSchemes[0].equals(scheme))
		{
			Log.d("JumpActivityContrler", "地图页跳转" + url);
		}
		else if (urlSchemes[1].equals(scheme))
		{
			Log.d("JumpActivityContrler", "电话页跳转" + url);
			// 打开拨号界面
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		else if (urlSchemes[2].equals(scheme))
		{
			Log.d("JumpActivityContrler", "支付订单页跳转" + url);
		}
		else if (urlSchemes[3].equals(scheme))
		{
			Log.d("JumpActivityContrler", "产品详情页" + url);
		}

		else if (urlSchemes[4].equals(scheme))
		{
			Log.d("JumpActivityContrler", "其他页跳转" + url);
			
			
		}
	}

	private ConnectionChangeReceiver connectionReceiver; // 注册广播接受者，监听网络变化
	/**
	 * Remembers whether the last connectivity broadcast found no connection, so the failure toast
	 * appears once per outage and again only after a connection has returned.
	 */
	boolean networkDown = false;

	/**
	 * 开启注册广播接收者
	 */
	private void registerConnectionReceiver()
	{
		IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		connectionReceiver = new ConnectionChangeReceiver();
		registerReceiver(connectionReceiver, mFilter);
	}

	/**
	 * 注销广播接收者
	 */
	private void unregisterConnectionReceiver()
	{
		unregisterReceiver(connectionReceiver);
	}
	/**
	 * 网络连接有关的广播接收者，在本Activity被调用。
	 * */
	public class ConnectionChangeReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getNetworkInfo can return null on a device without that network type; the device
			// counts as offline only when neither mobile nor Wi-Fi is connected.
			NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if ((mobNetInfo == null || !mobNetInfo.isConnected())
					&& (wifiNetInfo == null || !wifiNetInfo.isConnected()))
			{
				// For two offline broadcasts in a row, the first shows the toast and sets
				// networkDown, and the second changes nothing visible.
				if (networkDown)
				{
					networkDown = true;
				}
				else
				{
					BiHuToast.showCustomToast(context, "网络连接失败，请检查网络", 2000);
					networkDown = true;
				}
			}
			else
			{
				networkDown = false;
			}
		}

	}
}
