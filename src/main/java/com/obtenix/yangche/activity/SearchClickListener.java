package com.obtenix.yangche.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Searches the typed keyword. Text that is empty or all blanks only gives a toast.
 */
class SearchClickListener implements View.OnClickListener {
	final NearSearchActivity act;

	SearchClickListener(NearSearchActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		String keyword = act.searchEdit.getText().toString();
		if (!TextUtils.isEmpty(keyword.trim())) {
			Intent intent = new Intent(act, HotSeachInfoActivity.class);
			intent.putExtra("keyword", keyword);
			act.startActivity(intent);
		} else {
			Toast.makeText(act, "请填写搜索内容", Toast.LENGTH_LONG).show();
		}
	}
}
