/*
 * Builds Apache HttpClient requests, sends them with a timestamp and a Basic Authorization header,
 * and turns the responses into bytes or text. The get, post and postXml factories return null when
 * Utils.isStringBeHttpUrl rejects the URL or when the body is empty. processHttpRequest or
 * processMD5HttpRequest then runs a request on a fresh client, buffers the body and shuts the
 * client down. The parser methods read that buffered body afterwards, and abortRequest cancels a
 * request.
 */
package com.obtenix.yangche.net;

import android.content.Context;
import android.text.TextUtils;

import com.obtenix.yangche.tools.BASE64Encoder;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.MD5;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.tools.Utils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求简单封装
 *
 *
 */
public class HttpHelper {
	private static final String tag = HttpHelper.class.getSimpleName();

	/**
	 * 取消http请求
	 * 
	 * @param requestBase
	 * @return 是否取消成功
	 */
	public static final boolean abortRequest(HttpRequestBase requestBase) {
		// Returns true for any non-null request, whether or not it has started or already
		// finished; only a null request gives false.
		boolean isSuccess = false;
		if (null != requestBase) {
			isSuccess = true;
			requestBase.abort();
		}
		return isSuccess;
	}

	/**
	 * 将HttpResponse转化成String类型
	 * 
	 * @param response
	 * @return
	 */
	public static String parserHttpResponseToString(final HttpResponse response) {
		// A null response, a missing entity or a failed read all reach the converter as null
		// bytes.
		return Utils.byteToString(parserHttpResponseToByte(response));
	}

	/**
	 * 将HttpResponse转化成byte
	 * 
	 * @param response
	 * @return
	 */
	public static byte[] parserHttpResponseToByte(final HttpResponse response) {
		byte[] byteArray = null;
		if (response != null) {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				// Any read error is swallowed and leaves the result null. For a response from
				// processHttpRequest, the bytes come from the in-memory buffer.
				try {
					byteArray = EntityUtils.toByteArray(entity);
				} catch (Exception e) {
				}
			}
		}
		return byteArray;
	}

	/**
	 * 产生get请求
	 * 
	 * @param url
	 * @return
	 */
	public static HttpGet get(final String url) {
		HttpGet get = null;
		if (Utils.isStringBeHttpUrl(url)) {
			get = new HttpGet(url);
		}
		return get;
	}

	/**
	 * 产生post请求
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static HttpPost post(final String url, final List<NameValuePair> params) {
		HttpPost post = null;
		// If the URL check fails, params is never evaluated. Otherwise a null list throws
		// NullPointerException, and an empty list gives null.
		if (Utils.isStringBeHttpUrl(url) && !params.isEmpty()) {
			post = new HttpPost(url);
			// The params are form-encoded as UTF-8; if that encoding is refused, the post is still
			// returned, but without a body.
			try {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return post;
	}

	/**
	 * 发送POST数据
	 * 
	 * @param url
	 * @param json
	 * @return
	 */
	public static HttpPost post(final String url, final String json) {
		HttpPost post = null;
		if (Utils.isStringBeHttpUrl(url) && !TextUtils.isEmpty(json)) {
			post = new HttpPost(url);
			try {
				post.setEntity(new StringEntity(json, HTTP.UTF_8));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return post;
	}

	/**
	 * 发送XML数据
	 * 
	 * @param url
	 * @param xml
	 * @return
	 */
	public static HttpPost postXml(final String url, final String xml) {
		HttpPost post = null;
		if (Utils.isStringBeHttpUrl(url) && !TextUtils.isEmpty(xml)) {
			post = new HttpPost(url);
			try {
				StringEntity entity = new StringEntity(xml, HTTP.UTF_8);
				entity.setContentType("text/xml charset=utf-8");
				post.setEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return post;
	}

	/**
	 * 发送HTTP请求
	 * 
	 * @param context
	 * @param request 请求包装类
	 * @return 返回请求到的内容，主要分为文本 XML 二进制等。
	 */
	public static HttpResponse processHttpRequest(Context context,
			final HttpRequestBase request) {
		HttpResponse response = null;
		if (null != request) {
			// A new client is built for each call and shut down in finally, so no connection is
			// reused between requests.
			HttpClient client = new DefaultHttpClient();
			try {
				// On a WAP network the request goes through the proxy host reported by NetInfo, on
				// port 80.
				if (NetInfo.isWap(context)) {
					HttpHost proxy;
					proxy = new HttpHost(NetInfo.getWapProxy(context),
							80);
					client.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
				// Both timeouts are 10 * 5000 = 50000 ms, which is 50 seconds.
				HttpConnectionParams.setConnectionTimeout(client.getParams(),
						10 * 5000);
				HttpConnectionParams
						.setSoTimeout(client.getParams(), 10 * 5000);

				// The timestamp is in whole seconds. The same value goes into the Timestamp header
				// and into the MD5 input, so the header and the hash always match.
				long newdate = System.currentTimeMillis() / 1000;
				String secretkey = "YOUR_API_SECRET";
				String password = MD5.getMD5ofStr(secretkey + newdate);
				request.addHeader("Timestamp", String.valueOf(newdate));// 添加请求头信息
				String name = "demo_user";
				// The credentials are name:hash, Base64-encoded after the Basic prefix as in HTTP
				// Basic authentication; getBytes uses the platform default charset.
				byte[] key = (name + ":" + password).getBytes();
				BASE64Encoder encode = new BASE64Encoder();
				request.addHeader("Authorization",
						"Basic " + encode.encode(key));
				Log.d("Timestamp", String.valueOf(newdate));
				response = client.execute(request);
				// 读入内容，连接随客户端关闭
				if (response.getEntity() != null) {
					response.setEntity(new BufferedHttpEntity(response.getEntity()));
				}
			} catch (Exception e) {
				// Failures are only printed. If execute itself fails, the method returns null, so
				// callers must check for null.
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			}
		}
		return response;
	}
	
	/**
	 * 发送HTTP请求
	 * 
	 * @param context
	 * @param request 请求包装类
	 * @return 返回请求到的内容，主要分为文本 XML 二进制等。
	 */
	public static HttpResponse processMD5HttpRequest(Context context,
			final HttpRequestBase request,String username,String password) {
		HttpResponse response = null;
		if (null != request) {
			HttpClient client = new DefaultHttpClient();
			try {
				if (NetInfo.isWap(context)) {
					HttpHost proxy;
					proxy = new HttpHost(NetInfo.getWapProxy(context),
							80);
					client.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
				HttpConnectionParams.setConnectionTimeout(client.getParams(),
						10 * 5000);
				HttpConnectionParams
						.setSoTimeout(client.getParams(), 10 * 5000);

				long newdate = System.currentTimeMillis() / 1000;
				String secretkey = "YOUR_API_SECRET";
				// Unlike processHttpRequest, the hash puts the caller's password before the secret
				// key and the timestamp, and the caller's username forms the Basic credentials. A
				// null password or username is joined in as the text null.
				String pass = MD5.getMD5ofStr(""+password + secretkey + newdate);
				request.addHeader("Timestamp", String.valueOf(newdate));// 添加请求头信息
				byte[] key = (username + ":" + pass).getBytes();
				BASE64Encoder encode = new BASE64Encoder();
				request.addHeader("Authorization",
						"Basic " + encode.encode(key));
				// Only this path sends the extra Author header.
				request.addHeader("Author", "xAuthor");
				Log.d("Timestamp", String.valueOf(newdate));
				response = client.execute(request);
				// 读入内容，连接随客户端关闭
				if (response.getEntity() != null) {
					response.setEntity(new BufferedHttpEntity(response.getEntity()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			}
		}
		return response;
	}
}
