/*
 * Sets up the topic page through its base web page and adds sharing. The share button calls
 * showSharePopup. Picking a target dismisses the popup and starts the share, and
 * shareResultHandler reports the result as a toast.
 */
package com.obtenix.yangche.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.obtenix.yangche.R;
import com.obtenix.yangche.adapter.popuwindow.ShareToAdapter;

/**
 * Shows a topic's page (extras "order_url", "topic_name", "to_tequan"); its share button offers the
 * share targets.
 */
public class TopicWebDetailsActivity extends SellerDetailsWebActivity
{
	PopupWindow sharePopup;
	Handler shareResultHandler = new ShareResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The four fields are assigned before super.onCreate, so they already hold this page's
		// values while the inherited onCreate runs.
		logTag = "TopicWebDetailsActivity";
		pageName = "话题详情页";
		layoutId = R.layout.layout_subject_details_activity;
		titleKey = "topic_name";
		super.onCreate(savedInstanceState);
		findViewById(R.id.title_share_iv).setOnClickListener(new TopicShareClickListener(this));
	}

	/**
	 * Shows the share targets below the title bar.
	 */
	void showSharePopup()
	{
		// A new view and popup are built on every tap; sharePopup always points to the latest one,
		// which the target and cancel listeners dismiss.
		View shareView = LayoutInflater.from(this).inflate(R.layout.bihu_share_to, null);
		GridView grid = (GridView) shareView.findViewById(R.id.gv_share);
		grid.setAdapter(new ShareToAdapter(this));
		grid.setOnItemClickListener(new ShareToItemClickListener(this));
		shareView.findViewById(R.id.lay_share_bg).setOnClickListener(new ShareCancelClickListener(this));
		// The popup fills the screen and is focusable, so the background area around the targets
		// receives the cancel tap.
		sharePopup = new PopupWindow(shareView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// A transparent background drawable is set because a PopupWindow needs one to be dismissed
		// by the back key and outside touches on older platforms.
		sharePopup.setBackgroundDrawable(new ColorDrawable(0));
		sharePopup.showAsDropDown(titleText);
	}
}
