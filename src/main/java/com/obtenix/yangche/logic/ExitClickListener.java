/*
 * Runs when the exit dialog's confirm button is pressed: finishes all registered activities, stops
 * MainService, then ends the whole process.
 */
package com.obtenix.yangche.logic;

import android.app.Activity;
import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ExitClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		MainService.exitApp(activity);
		System.exit(0);
	}
}
