/*
 * Shows the service agreement as a web page. onCreate builds a WebView in code and makes it the
 * whole content, then InitDate loads the agreement address into it. There is no title bar.
 * onResume and onPause report the page's start and end to the analytics agent under one page name.
 */
package com.obtenix.yangche.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

/**
 * 服务协议
 */
public class ServiceAgreementActivity extends BaseActivity {

	WebView agreementView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitTitleBar();
		InitView();
		InitDate();
	}

	@Override
	public void InitTitleBar() {
	}

	@Override
	public void InitView() {
		agreementView = new WebView(this);
		setContentView(agreementView);
	}

	@Override
	public void InitDate() {
		agreementView.loadUrl("http://m.app.example/common/agreement");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("服务协议页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("服务协议页面");
		MobclickAgent.onPause(this);
	}
}
