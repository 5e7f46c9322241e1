package com.obtenix.yangche.net;

import android.content.Context;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Synchronous requests over HttpHelper for DataFactory: each returns the reply's text, or null when
 * the request fails or the server answers other than 200.
 */
public class HttpTool {

	public static String getString(Context context, String url) {
		return request(context, HttpHelper.get(url));
	}

	/**
	 * POST of form fields.
	 */
	public static String getPostData(Context context, String url, List<NameValuePair> params) {
		return request(context, HttpHelper.post(url, params));
	}

	/**
	 * POST of an XML body.
	 */
	public static String getPostXml(Context context, String url, String xml) {
		return request(context, HttpHelper.postXml(url, xml));
	}

	/**
	 * POST of a text body.
	 */
	public static String getPostString(Context context, String url, String body) {
		return request(context, HttpHelper.post(url, body));
	}

	private static String request(Context context, HttpRequestBase request) {
		HttpResponse response = HttpHelper.processHttpRequest(context, request);
		if (response == null || response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			return null;
		}
		return HttpHelper.parserHttpResponseToString(response);
	}
}
