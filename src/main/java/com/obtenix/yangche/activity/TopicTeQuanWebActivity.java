package com.obtenix.yangche.activity;

import com.obtenix.yangche.tools.SharedPerUtils;

import java.util.HashMap;

/**
 * Shows a privileged topic's page to the logged-in user: the page is asked for on that user's
 * behalf (header "UserId", as the app's requests for a user carry it).
 */
public class TopicTeQuanWebActivity extends TopicWebDetailsActivity
{
	@Override
	void loadPage()
	{
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("UserId", SharedPerUtils.getInstanse(this).getCurrentUserId());
		webView.loadUrl(url, headers);
	}
}
