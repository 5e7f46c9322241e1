/*
 * Tabbed order list built on a four-page ViewPager. The selected page is mirrored by a visible
 * cursor and a text color on the matching tab button. Tapping a tab area or its button switches
 * the page, and swiping updates the tabs through onPageSelected.
 */
package com.obtenix.yangche.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.adapter.setting.Setting_ViewPager_Adapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的订单：全部、未消费、待付款、待评价四个标签，currentIndex为打开时的标签
 */
public class PersonalAllOrderActivity extends BaseActivity {

	private ImageView backImage;
	private TextView titleText;
	private ViewPager viewPager;
	private Setting_ViewPager_Adapter pagerAdapter;
	private Button[] tabButtons;
	private View[] cursors;
	/**
	 * Index 0 to 3 of the selected tab; it starts from the extra (default 0) and showTab updates
	 * it.
	 */
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_personal_allorder_activity);
		currentIndex = getIntent().getIntExtra("currentIndex", 0);
		InitTitleBar();
		InitView();
		InitDate();
	}

	@Override
	public void InitTitleBar() {
		backImage = (ImageView) findViewById(R.id.title_back_iv);
		titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText("我的订单");
		backImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void InitView() {
		viewPager = (ViewPager) findViewById(R.id.view_tab_vPager);
		// The tab buttons, the cursors and the tab areas share indexes 0 to 3, which match the
		// adapter's 4 pages.
		tabButtons = new Button[] { (Button) findViewById(R.id.btn_all_order), (Button) findViewById(R.id.btn_no_use),
				(Button) findViewById(R.id.btn_wait_pay), (Button) findViewById(R.id.btn_no_ping) };
		cursors = new View[] { findViewById(R.id.all_order_cursor), findViewById(R.id.no_use_cursor),
				findViewById(R.id.pay_cursor), findViewById(R.id.no_ping_cursor) };
		int[] tabs = { R.id.ll_all_order, R.id.ll_no_use, R.id.ll_wait_pay, R.id.ll_no_ping };
		for (int i = 0; i < tabs.length; i++) {
			final int page = i;
			OnClickListener tabListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			};
			findViewById(tabs[i]).setOnClickListener(tabListener);
			// The button gets the same listener as its area because a clickable button takes the
			// tap itself, so the area would never see it.
			tabButtons[i].setOnClickListener(tabListener);
		}
	}

	@Override
	public void InitDate() {
		pagerAdapter = new Setting_ViewPager_Adapter(this, 4);
		viewPager.setAdapter(pagerAdapter);
		// The listener is set before setCurrentItem so that a non-zero start index also updates
		// the tabs.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTab(position);
			}
		});
		viewPager.setCurrentItem(currentIndex);
		// This call is needed because setCurrentItem to the page already shown (index 0 on a new
		// pager) fires no onPageSelected.
		showTab(currentIndex);
	}

	private void showTab(int index) {
		currentIndex = index;
		// For example, index 2 shows the third cursor and the selected color on the third button,
		// and hides and grays the other three; an index outside 0 to 3 matches no tab.
		for (int i = 0; i < cursors.length; i++) {
			cursors[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
			tabButtons[i].setTextColor(getResources().getColor(i == index ? R.color.login_red : R.color.login_gray));
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从详情、支付、评价返回后各页重新加载
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的订单页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的订单页面");
		MobclickAgent.onPause(this);
	}
}
