/*
 * Shows a web page named by extras under a title bar. InitView reads the address and finds the
 * WebView, then calls InitDate, which loads the page only when the network is up and otherwise
 * shows a toast without retrying. The back key first walks back through the page's history and
 * only then leaves.
 */
package com.obtenix.yangche.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows the page of the "order_url" extra (help, about) under the "title" extra.
 */
public class XiyiWebDetailsActivity extends BaseActivity {

	private ImageView titleBackIcon;
	private TextView titleText;
	WebView webView;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_aboutour_activity);
		InitTitleBar();
		InitView();
	}

	@Override
	public void InitTitleBar() {
		titleBackIcon = (ImageView) findViewById(R.id.title_back_iv);
		titleText = (TextView) findViewById(R.id.title_name);
		titleBackIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing title extra leaves the title text empty.
		titleText.setText(getIntent().getStringExtra("title"));
	}

	@Override
	public void InitView() {
		url = getIntent().getStringExtra("order_url");
		webView = (WebView) findViewById(R.id.topic_details_webview);
		// InitDate is called here, after url and webView are set, because it needs both.
		InitDate();
	}

	@Override
	public void InitDate() {
		// A plain WebViewClient keeps followed links inside this view instead of handing them to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		if (NetInfo.isNetworkAvailable(this)) {
			webView.loadUrl(url);
		} else {
			BiHuToast.showNoWiftToast(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed while the WebView has history; once there is none, it falls
		// through and the page closes as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("网页详情页");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("网页详情页");
		MobclickAgent.onPause(this);
	}
}
