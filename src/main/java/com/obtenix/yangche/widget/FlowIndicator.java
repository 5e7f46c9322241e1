package com.obtenix.yangche.widget;

import android.view.View;

/**
 * 页面指示器：跟随ViewFlow的滚动和翻页（ViewFlow.setFlowIndicator）
 */
public interface FlowIndicator {

	/**
	 * Called once by ViewFlow.setFlowIndicator with the flow it follows.
	 */
	void setViewFlow(ViewFlow view);

	/**
	 * The flow settled on another page, or its pages changed.
	 */
	void onSwitched(View view, int position);

	/**
	 * The flow scrolled, as View.onScrollChanged reports it.
	 */
	void onScrolled(int h, int v, int oldh, int oldv);
}
