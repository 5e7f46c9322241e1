package com.obtenix.yangche.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Loading indicator of the older screens: a spinner with a line of text. After a failed load the
 * text tells so and a tap on it calls the LoadFailed listener to try again.
 */
public class ProgressBar extends LinearLayout {

	public interface LoadFailed {
		public void failedListener();
	}

	private android.widget.ProgressBar spinner;
	private TextView text;
	private LoadFailed loadFailed;

	public ProgressBar(Context context) {
		this(context, null);
	}

	public ProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		spinner = new android.widget.ProgressBar(context);
		addView(spinner);
		text = new TextView(context);
		addView(text);
		setInitData();
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// only a failed load, whose text replaced the spinner, is retried
				if (loadFailed != null && spinner.getVisibility() != View.VISIBLE)
					loadFailed.failedListener();
			}
		});
	}

	/**
	 * Back to the loading state: spinner shown, loading text.
	 */
	public void setInitData() {
		spinner.setVisibility(View.VISIBLE);
		text.setText("正在加载...");
	}

	/**
	 * Shows the text in place of the spinner.
	 */
	public void setText(String message) {
		spinner.setVisibility(View.GONE);
		text.setText(message);
	}

	public void setFailedListener(LoadFailed loadFailed) {
		this.loadFailed = loadFailed;
	}
}
