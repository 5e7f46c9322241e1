/*
 * Confirm button of the result page's phone dialog: closes the dialog and opens the dialer.
 */
package com.obtenix.yangche.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ResultPhoneDialogPositiveListener implements DialogInterface.OnClickListener {
	final OrderResultInfoActivity activity;

	ResultPhoneDialogPositiveListener(OrderResultInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// ACTION_DIAL only fills in the number and the user still presses call, so no call
		// permission is needed.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
	}
}
