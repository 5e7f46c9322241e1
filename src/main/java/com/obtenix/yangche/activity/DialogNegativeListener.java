package com.obtenix.yangche.activity;

import android.content.DialogInterface;

class DialogNegativeListener implements DialogInterface.OnClickListener {
	final OrderResultInfoActivity activity;

	DialogNegativeListener(OrderResultInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
