package com.obtenix.yangche.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的等待对话框
 */
public class BihuProgressDialog extends ProgressDialog {

	public BihuProgressDialog(Context context) {
		super(context);
	}

	public void showDialog(String title, String message, boolean cancelable) {
		setTitle(title);
		setMessage(message);
		setCancelable(cancelable);
		show();
	}

	public void dismisssDialog() {
		if (isShowing()) {
			dismiss();
		}
	}

	public void showNormalDialog() {
		showDialog("", "加载中...", true);
	}

	public void dismissNormalDialog() {
		dismisssDialog();
	}
}
