/*
 * Shows a web page for a sharing platform inside a no-title dialog whose size comes from
 * density-scaled portrait or landscape constants. onCreate builds the WebView and a centered
 * spinner, then an AsynOpenUrl task fetches the platform URL off the UI thread and loads it only
 * when the device is online; otherwise it shows a toast and closes the dialog. The WebViewClient
 * toggles the spinner and asks onPageStart before each page; returning true there stops loading
 * and dismisses. share() runs platform.share() on a new thread, and only the first call on an
 * instance does so.
 */
package com.fenrilin.component;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenrilin.core.Constants;
import com.fenrilin.platform.Platform;
import com.fenrilin.utils.BSUtils;

public class BrowserDialog extends Dialog {
	protected Platform platform;
	protected WebView browser;
	protected ProgressBar progressBar; // 加载progressbar
	protected Button backButton;
	protected RelativeLayout content;
	/**
	 * Read and set only inside share()'s synchronized block and never reset, so it turns true on
	 * the first share and stays true.
	 */
	private boolean hasShared = false;
	protected boolean autoClose;

	public BrowserDialog(Context context, Platform platform, boolean autoClose) {
		super(context);
		this.platform = platform;
		this.autoClose = autoClose;
	}

	public BrowserDialog(Context context, Platform platform) {
		this(context, platform, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressBar = new ProgressBar(getContext());
		content = new RelativeLayout(getContext());
		// Android requires window features to be requested before content is added, so this comes
		// before addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display dis = getWindow().getWindowManager().getDefaultDisplay();

		float scale = getContext().getResources().getDisplayMetrics().density;
		float[] dimens = null;
		// Width below height counts as portrait; a square display falls through to the landscape
		// sizes.
		if (dis.getWidth() < dis.getHeight())
			dimens = Constants.DIMENSIONS_PORTRAIT;
		else
			dimens = Constants.DIMENSIONS_LANDSCAPE;

		// Converts dp to pixels, rounding to nearest: a dimension of 301 at density 1.5 gives
		// 451.5 + 0.5 = 452.0, cast to 452.
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				(int) (dimens[0] * scale + 0.5f),
				(int) (dimens[1] * scale + 0.5f));
		// Must run before addContentView and before the task starts, since it creates browser and
		// fills content with it and the spinner.
		initWebView();
		addContentView(content, p);
		setCanceledOnTouchOutside(true);

		// The URL is fetched in doInBackground and used in onPostExecute on the UI thread, where
		// browser may be touched.
		new AsynOpenUrl(platform).execute();
	}

	class AsynOpenUrl extends AsyncTask<Object, Object, String> {
		private Platform platform;

		public AsynOpenUrl(Platform platform) {
			this.platform = platform;
		}

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Object... params) {
			return platform.getUrl();
		}

		@Override
		protected void onPostExecute(String url) {
			// A null or empty URL only hides the spinner and leaves the dialog open on a blank
			// page.
			if (!TextUtils.isEmpty(url)) {
				if (BSUtils.isOnline(getContext())) {
					browser.loadUrl(url);
				} else {
					BSUtils.showNotificationToast(getContext().getString(
							BSUtils.getResourseIdByName(getContext(), "string",
									"bshare_error_msg_offline")), getContext());
					BrowserDialog.this.dismiss();
				}
			} else {
				progressBar.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops any load and closes the dialog, consuming the event; other keys go to the
		// default handling.
		boolean v = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			browser.stopLoading();
			if (isShowing())
				dismiss();
			v = true;
		} else
			v = super.onKeyDown(keyCode, event);
		return v;
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebView() {
		browser = new WebView(getContext());
		browser.getSettings().setSavePassword(false);
		browser.getSettings().setSaveFormData(false);
		browser.getSettings().setJavaScriptEnabled(true);
		browser.getSettings().setBuiltInZoomControls(true);
		browser.getSettings().setSupportZoom(true);
		// Starts the page at 70 percent zoom so wide pages fit the dialog.
		browser.setInitialScale(70);
		browser.setWebViewClient(createWebViewClient());
		// JavaScript alerts become native dialogs; since they cannot be cancelled, the page
		// resumes only when the user taps ok and result.confirm() runs.
		browser.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				AlertDialog.Builder b = new AlertDialog.Builder(getContext())
						.setTitle("Alert")
						.setMessage(message)
						.setPositiveButton("ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										result.confirm();
									}
								});
				b.setCancelable(false);
				b.create();
				b.show();
				// Returning true tells the WebView the alert was handled here.
				return true;
			}
		});

		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		browser.setLayoutParams(p);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		content.addView(browser, lp);
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Added after the browser so the spinner draws on top of it in the center.
		content.addView(progressBar, lp);
	}

	public synchronized Platform getPlatform() {
		return platform;
	}

	/**
	 * Hook for subclasses: return true to cancel the navigation to url and close the dialog; the
	 * default lets every page load.
	 */
	protected boolean onPageStart(WebView view, String url, Bitmap favicon) {
		return false;
	}

	protected WebViewClient createWebViewClient() {
		return new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
				boolean jump = BrowserDialog.this.onPageStart(view, url,
						favicon);
				if (!jump)
					super.onPageStarted(view, url, favicon);
				else {
					// Stops the load, hides the spinner and closes the dialog, skipping the
					// default handling.
					browser.stopLoading();
					progressBar.setVisibility(View.INVISIBLE);
					BrowserDialog.this.dismiss();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.INVISIBLE);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error closes the whole dialog after logging the description.
				progressBar.setVisibility(View.INVISIBLE);
				Log.e("bshare::receivedError", description);
				BrowserDialog.this.dismiss();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		};
	}

	// 分享
	public void share() {
		// The check and set share one lock, so concurrent callers start at most one share thread.
		synchronized (this) {
			if (hasShared)
				return;
			hasShared = true;
		}
		Log.d("bshare::share", platform.toString());

		// The share runs on a plain new thread, not the UI thread, so platform.share() must not
		// touch views directly.
		Thread b = new Thread(new Runnable() {
			@Override
			public void run() {
				platform.share();
			}
		});
		b.start();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Unlike onKeyDown, keys other than back return false without reaching the superclass.
		boolean v = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			progressBar.setVisibility(View.INVISIBLE);
			browser.stopLoading();
			dismiss();
			v = true;
		}
		return v;
	}
}
