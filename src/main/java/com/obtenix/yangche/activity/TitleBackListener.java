package com.obtenix.yangche.activity;

import android.view.View;

class TitleBackListener implements View.OnClickListener {
	final OrderAvailableActivity activity;

	TitleBackListener(OrderAvailableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
