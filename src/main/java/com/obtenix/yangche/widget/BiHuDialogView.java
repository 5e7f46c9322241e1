package com.obtenix.yangche.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obtenix.yangche.R;

/**
 * 应用统一样式的确认对话框（标题、说明、确定与取消）
 */
public class BiHuDialogView extends Dialog {

	public BiHuDialogView(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String description;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private boolean cancelable = true;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTsingTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTsingDescrition(String description) {
			this.description = description;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public BiHuDialogView create() {
			final BiHuDialogView dialog = new BiHuDialogView(context);
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
			TextView titleView = (TextView) view.findViewById(R.id.textview_title);
			titleView.setText(title);
			titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
			((TextView) view.findViewById(R.id.textview_description)).setText(description);
			bind(dialog, (Button) view.findViewById(R.id.button_positive), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			bind(dialog, (Button) view.findViewById(R.id.button_nagetive), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(view);
			dialog.setCancelable(cancelable);
			return dialog;
		}

		private static void bind(final BiHuDialogView dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
