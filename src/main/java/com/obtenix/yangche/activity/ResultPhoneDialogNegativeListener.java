/*
 * Cancel button of the result page's phone dialog: dismisses the dialog it was called for and does
 * nothing else.
 */
package com.obtenix.yangche.activity;

import android.content.DialogInterface;

class ResultPhoneDialogNegativeListener implements DialogInterface.OnClickListener {
	final OrderResultInfoActivity activity;

	ResultPhoneDialogNegativeListener(OrderResultInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
