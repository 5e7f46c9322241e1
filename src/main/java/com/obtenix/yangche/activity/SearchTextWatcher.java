/*
 * Text watcher for the search box whose three callbacks are all empty, so attaching it has no
 * effect on the text or the results.
 */
package com.obtenix.yangche.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the search text; typing changes nothing else.
 */
class SearchTextWatcher implements TextWatcher {
	final NearSearchActivity act;

	SearchTextWatcher(NearSearchActivity activity) {
		act = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
