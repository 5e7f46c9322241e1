package com.obtenix.yangche.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Brings up the soft keyboard for the search field once the page has settled.
 */
class FocusTimerTask extends TimerTask {
	final NearSearchActivity act;

	FocusTimerTask(NearSearchActivity activity) {
		act = activity;
	}

	@Override
	public void run() {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) act.searchEdit.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(act.searchEdit, 0);
			}
		});
	}
}
