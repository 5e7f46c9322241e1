/*
 * Web page screen. onCreate sets the title from the intent and registers a connectivity receiver;
 * InitView then finds the views and calls InitDate, which installs the WebView clients and, when
 * online, loads the "order_url" address. Every link tapped in the page passes through
 * JumpActivityContrler, and the scheme it returns decides whether the WebView loads the link
 * itself. Back walks the page history, the receiver toasts when connectivity is lost, and
 * onDestroy unregisters the receiver and destroys the WebView.
 */
package com.obtenix.yangche.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.NetInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows a shop's page (extras "order_url", "title"). The page's links in the app's schemes open
 * their screens: bihumap the route, bihuemption the order, bihuproducts a goods page, tel the
 * dialer; http links load in place.
 */
public class SellerDetailsWebActivity extends BaseActivity
{
	String logTag = "SellerDetailsWebActivity";
	/**
	 * Page name used for the analytics start and end calls in onResume and onPause.
	 */
	String pageName = "商家详情页";
	int layoutId = R.layout.layout_business_detail;
	String titleKey = "title";
	/**
	 * Set from the "order_url" extra in InitView; null when the extra is missing.
	 */
	public String url = null;
	String title;
	private LinearLayout noWifiLayout;
	private LinearLayout webViewLayout;
	private ImageView titleBackIcon;
	TextView titleText;
	ProgressBar progressBar; // 主页加载条
	WebView webView;
	WebSettings webSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		InitTitleBar();
		// Registered here and unregistered in onDestroy, which relies on this field being set.
		registerConnectionReceiver();
		InitView();
	}

	@Override
	public void InitView()
	{
		url = getIntent().getStringExtra("order_url");
		webViewLayout = (LinearLayout) findViewById(R.id.message_webView_layout);
		noWifiLayout = (LinearLayout) findViewById(R.id.no_wifi);
		webView = (WebView) findViewById(R.id.topic_details_webview);
		webSettings = webView.getSettings();
		progressBar = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
		// Loading starts from InitView, once every view field has been found.
		InitDate();
	}

	@Override
	public void InitTitleBar()
	{
		title = getIntent().getStringExtra(titleKey);
		titleBackIcon = (ImageView) findViewById(R.id.title_back_iv);
		titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText(title);
		titleBackIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void InitDate()
	{
		// The clients go in before the first loadUrl, so links on the first page are already
		// routed.
		initWebView();
		if (NetInfo.isNetworkAvailable(this)) {
			noWifiLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			loadPage();
		} else {
			noWifiLayout.setVisibility(View.VISIBLE);
			BiHuToast.showCenter(this, "网络连接失败，请检查网络");
		}
	}

	void loadPage()
	{
		webView.loadUrl(url);
	}

	private void initWebView()
	{
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// The app's own schemes open their screens; http loads in place; other schemes
				// are not loaded.
				return !"http".equals(JumpActivityContrler(Uri.parse(url).getScheme(), url));
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				// Only InitDate shows the bar, so later in-place loads finish without it appearing
				// again.
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back steps through the page history and closes the page only at its first entry.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			// Returning true consumes Back, so the default handling does not also finish the page.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * JumpActivityContrler matches these by index, so the order decides the screen: 0 route, 1
	 * dialer, 2 order details, 3 goods page, 4 plain http.
	 */
	private String[] urlSchemes = { "bihumap", "tel", "bihuemption",
			"bihuproducts", "http" };

	/**
	 * Opens the screen of a link's scheme and returns the scheme handled, or null for another one.
	 */
	public String JumpActivityContrler(String scheme, String url)
	{
		Uri uri = Uri.parse(url);
		// Matching is exact and case-sensitive, so a scheme such as https matches none of them and
		// gets null.
		if (urlSchemes[0].equals(scheme)) {
			Log.d("JumpActivityContrler", "地图页跳转" + url);
			Intent intent = new Intent(this, RouteActivity.class);
			// Both extras are the raw query strings, or null when absent.
			intent.putExtra("lat", uri.getQueryParameter("lat"));
			intent.putExtra("lon", uri.getQueryParameter("lon"));
			startActivity(intent);
		} else if (urlSchemes[1].equals(scheme)) {
			Log.d("JumpActivityContrler", "电话页跳转" + url);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (urlSchemes[2].equals(scheme)) {
			Log.d("JumpActivityContrler", "支付订单页跳转" + url);
			Intent intent = new Intent(this, OrderDetailsActivity.class);
			// The whole custom-scheme link is passed on, not an http address.
			intent.putExtra("order_url", url);
			startActivity(intent);
		} else if (urlSchemes[3].equals(scheme)) {
			Log.d("JumpActivityContrler", "产品详情页" + url);
			// The goods page is the same address over http.
			Intent intent = new Intent(this, GoodsDetailsWebActivity.class);
			intent.putExtra("order_url", "http" + url.substring(scheme.length()));
			intent.putExtra("title", uri.getQueryParameter("title"));
			startActivity(intent);
		} else if (!urlSchemes[4].equals(scheme)) {
			return null;
		}
		// For http no screen is opened; returning "http" makes shouldOverrideUrlLoading return
		// false, so the WebView loads the link.
		return scheme;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(connectionReceiver);
		webViewLayout.removeView(webView);
		webView.destroy();
	}

	private ConnectionChangeReceiver connectionReceiver;
	/**
	 * True once a loss has been toasted; reset when either network reconnects, so the next loss
	 * toasts again.
	 */
	boolean networkDown = false;

	private void registerConnectionReceiver()
	{
		connectionReceiver = new ConnectionChangeReceiver();
		registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Shows one toast each time both mobile data and Wi-Fi go down.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Down means neither mobile nor Wi-Fi reports connected, and missing network info
			// counts as not connected; for example, Wi-Fi off with mobile connected counts as up.
			if ((mobNetInfo == null || !mobNetInfo.isConnected())
					&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				if (!networkDown) {
					BiHuToast.showCustomToast(context, "网络连接失败，请检查网络", 2000);
				}
				networkDown = true;
			} else {
				networkDown = false;
			}
		}
	}
}
