package com.obtenix.yangche.net.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.obtenix.yangche.config.ErrorState;
import com.obtenix.yangche.tools.HttpConnectUtil;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.tools.SharedPerUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步 HTTP 请求：GET，或以表单字段 POST；返回的 JSON 按字段名解析为实体，在主线程回调
 */
public class GalHttpRequest {

	private static final String TAG = "GalHttpRequest";
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final Context context;
	private final String url;
	private final HashMap<String, String> params;
	private final boolean forUser;

	private GalHttpRequest(Context context, String url, HashMap<String, String> params, boolean forUser) {
		this.context = context.getApplicationContext();
		this.url = url;
		this.params = params;
		this.forUser = forUser;
	}

	/** POST 表单；forUser 为 true 时以当前登录用户的身份请求 */
	public static GalHttpRequest requestWithURL(Context context, String url, HashMap<String, String> params, boolean forUser) {
		return new GalHttpRequest(context, url, params == null ? new HashMap<String, String>() : params, forUser);
	}

	/** GET */
	public static GalHttpRequest requestWithURL(Context context, String url, boolean forUser, HashMap<String, String> unused) {
		return new GalHttpRequest(context, url, null, forUser);
	}

	public void startAsynRequestObject(final Class<?> type, final GalHttpLoadObjectCallBack callBack) {
		if (!NetInfo.isNetworkAvailable(context)) {
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					callBack.onFailed();
				}
			});
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Runnable done;
				try {
					final HttpURLConnection conn = open();
					final int status = conn.getResponseCode();
					if (status / 100 == 2) {
						final String body = HttpConnectUtil.readToString(conn.getInputStream());
						final Object object = new Gson().fromJson(body, type);
						done = new Runnable() {
							@Override
							public void run() {
								callBack.cacheResponse(body);
								callBack.objectLoaded(object);
							}
						};
					} else {
						done = error(callBack, new RootPojo(status, conn.getResponseMessage()), null);
					}
					conn.disconnect();
				} catch (SocketTimeoutException e) {
					done = error(callBack, ErrorState.SOKETOUTTIME, e);
				} catch (Exception e) {
					Log.e(TAG, url + ": " + e);
					done = error(callBack, new RootPojo(0, String.valueOf(e)), e);
				}
				MAIN.post(done);
			}
		});
	}

	private static Runnable error(final GalHttpLoadObjectCallBack callBack, final RootPojo pojo, final Throwable e) {
		return new Runnable() {
			@Override
			public void run() {
				callBack.onError(pojo, e);
			}
		};
	}

	private HttpURLConnection open() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		if (forUser) {
			conn.setRequestProperty("UserId", SharedPerUtils.getInstanse(context).getCurrentUserId());
		}
		if (params != null) {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
		}
		return conn;
	}

	/**
	 * 请求结果的回调，均在主线程：成功时先 cacheResponse(原文) 再 objectLoaded(实体)；
	 * 失败时 onError(状态, 异常)；无网络时 onFailed()
	 */
	public static abstract class GalHttpLoadObjectCallBack extends GalHttpOnErrorCallBack {

		public GalHttpLoadObjectCallBack(Context context) {
			super(context);
		}

		public abstract void objectLoaded(Object obj);

		public void cacheResponse(String response) {
		}
	}
}
