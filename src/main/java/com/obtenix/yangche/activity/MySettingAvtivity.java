/*
 * Settings screen that only inflates its layout; the three BaseActivity init hooks are empty, so
 * no views are bound and no data is loaded.
 */
package com.obtenix.yangche.activity;

import android.os.Bundle;

import com.obtenix.yangche.R;

/**
 * 我的  -- 设置
 */
public class MySettingAvtivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_settings_avtivity);
	}

	@Override
	public void InitView() {
		
	}

	@Override
	public void InitDate() {
		
	}

	@Override
	public void InitTitleBar() {
		
	}

}
