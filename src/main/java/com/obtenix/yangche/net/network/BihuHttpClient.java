package com.obtenix.yangche.net.network;

import android.content.Context;

import com.obtenix.yangche.tools.NetInfo;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * A new HttpClient for each download; like HttpHelper it goes through the wap proxy when there is one.
 */
class BihuHttpClient {

	static HttpClient getNewInstance(Context context) {
		HttpClient client = new DefaultHttpClient();
		if (NetInfo.isWap(context)) {
			HttpHost proxy = new HttpHost(NetInfo.getWapProxy(context), 80);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10 * 5000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 10 * 5000);
		return client;
	}
}
