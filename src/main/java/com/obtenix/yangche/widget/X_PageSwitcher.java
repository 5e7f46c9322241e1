/*
 * Holds a value in 1..sumPage behind a minus button, a number text and a plus button. Each click
 * moves the value by one only inside the range, redraws through showPage and reports the new value
 * to that button's own listener. setCurrentAndSumPage sets the value and range from outside
 * without calling any listener.
 */
package com.obtenix.yangche.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenix.yangche.R;

/**
 * 数量选择器：减号、当前数量、加号，数量在1到sumPage之间
 */
public class X_PageSwitcher extends LinearLayout {

	/**
	 * 数量改变后回调新的数量
	 */
	public interface ButtonNumberListener {
		void set(int i);
	}

	private Button prevButton;
	private Button nextButton;
	private TextView pageText;
	/**
	 * Starts at 1 with sumPage 1, so both buttons stay disabled until setCurrentAndSumPage widens
	 * the range.
	 */
	private int currentPage = 1;
	private int sumPage = 1;
	private ButtonNumberListener nextListener;
	private ButtonNumberListener previousListener;

	public X_PageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_switcher, this, true);
		prevButton = (Button) findViewById(R.id.switch_button_prev);
		nextButton = (Button) findViewById(R.id.switch_button_next);
		pageText = (TextView) findViewById(R.id.switch_textview_page_description);
		prevButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guard holds the lower bound even if the button gets enabled some other way.
				if (currentPage > 1) {
					currentPage--;
					showPage();
					if (previousListener != null) {
						previousListener.set(currentPage);
					}
				}
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentPage < sumPage) {
					currentPage++;
					showPage();
					if (nextListener != null) {
						nextListener.set(currentPage);
					}
				}
			}
		});
		// Draws the initial 1 and disables both buttons.
		showPage();
	}

	/**
	 * 按当前数量设置按钮是否可用
	 */
	public void setButtonEnable() {
		prevButton.setEnabled(currentPage > 1);
		nextButton.setEnabled(currentPage < sumPage);
	}

	public void setNextButtonEnable(boolean enable) {
		// Can only narrow enabling, since room below sumPage is still required; the next showPage
		// recomputes the state and overrides this.
		nextButton.setEnabled(enable && currentPage < sumPage);
	}

	public void setCurrentAndSumPage(int current, int sum) {
		// A total below 1 becomes 1, then current is clamped: (5, 3) shows 3 and (0, 3) shows 1.
		sumPage = sum < 1 ? 1 : sum;
		currentPage = Math.max(1, Math.min(current, sumPage));
		showPage();
	}

	public void setNextListener(ButtonNumberListener listener) {
		nextListener = listener;
	}

	public void setPreviousListener(ButtonNumberListener listener) {
		previousListener = listener;
	}

	private void showPage() {
		pageText.setText(String.valueOf(currentPage));
		setButtonEnable();
	}
}
