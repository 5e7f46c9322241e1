/*
 * Shows a city picker with four rows, each with its own check-mark image. onCreate reads the saved
 * city code and shows the matching mark. A tap on a row moves the mark, stores that row's
 * MainService city code in resultCode and finishes. The overridden finish returns that code to the
 * caller under the "city" extra with RESULT_OK, so every way out of the screen passes through it.
 */
package com.obtenix.yangche;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.tools.Utils;

public class ChooseCityActivity extends Activity implements View.OnClickListener {

	//布局控件定义
	private ImageView img_city_bj,img_city_sh,img_city_gz,img_city_sz;//右侧对号
	
	/**
	 * Starts as MainService.CITY_BJ. onCreate then overwrites it with the stored "currCityCode"
	 * setting, which also falls back to CITY_BJ.
	 */
	private int cityCode = MainService.CITY_BJ;//当前选中的城市id
	/**
	 * finish sends this code back. It stays at the int default 0 unless a city row was tapped, so
	 * leaving by the back button returns RESULT_OK with city 0.
	 */
	private int resultCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_city);

		//读取已保存的当前城市
		cityCode = Utils.getSettingByInt(this.getApplicationContext(), "currCityCode", MainService.CITY_BJ);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		RelativeLayout rl_city_bj = (RelativeLayout) findViewById(R.id.rl_city_bj);
		RelativeLayout rl_city_sh = (RelativeLayout) findViewById(R.id.rl_city_sh);
		RelativeLayout rl_city_gz = (RelativeLayout) findViewById(R.id.rl_city_gz);
		RelativeLayout rl_city_sz = (RelativeLayout) findViewById(R.id.rl_city_sz);
		rl_city_bj.setOnClickListener(this);
		rl_city_sh.setOnClickListener(this);
		rl_city_gz.setOnClickListener(this);
		rl_city_sz.setOnClickListener(this);
		img_city_bj = (ImageView) findViewById(R.id.img_city_bj);
		img_city_sh = (ImageView) findViewById(R.id.img_city_sh);
		img_city_gz = (ImageView) findViewById(R.id.img_city_gz);
		img_city_sz = (ImageView) findViewById(R.id.img_city_sz);

		// Only the saved city's mark is made visible. A code that matches none of the four leaves
		// every mark as the layout set it. The null checks tolerate a layout that lacks one of the
		// images.
		if(cityCode == MainService.CITY_BJ){
			if(img_city_bj != null)
				img_city_bj.setVisibility(View.VISIBLE);
		}else if(cityCode == MainService.CITY_SH){
			if(img_city_sh != null)
				img_city_sh.setVisibility(View.VISIBLE);
		}else if(cityCode == MainService.CITY_GZ){
			if(img_city_gz != null)
				img_city_gz.setVisibility(View.VISIBLE);
		}else if(cityCode == MainService.CITY_SZ){
			if(img_city_sz != null)
				img_city_sz.setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;

		case R.id.rl_city_bj:
			// setState runs just before finish, so the moved mark is seen at most briefly.
			setState(img_city_bj);
			resultCode = MainService.CITY_BJ;
			finish();
			break;
		case R.id.rl_city_sh:
			setState(img_city_sh);
			resultCode = MainService.CITY_SH;
			finish();
			break;
		case R.id.rl_city_gz:
			setState(img_city_gz);
			resultCode = MainService.CITY_GZ;
			finish();
			break;
		case R.id.rl_city_sz:
			setState(img_city_sz);
			resultCode = MainService.CITY_SZ;
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 做一个了选取效果
	 * @param selectView
	 */
	private void setState(View selectView){
		// All four marks are hidden first, so only the selected view, if it is non-null, ends up
		// visible.
		if(img_city_bj != null)
			img_city_bj.setVisibility(View.GONE);
		if(img_city_sh != null)
			img_city_sh.setVisibility(View.GONE);
		if(img_city_gz != null)
			img_city_gz.setVisibility(View.GONE);
		if(img_city_sz != null)
			img_city_sz.setVisibility(View.GONE);
		if(selectView!= null){
			selectView.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	public void finish() {
		// Activity's default back handling also calls finish, so the result is set before the
		// activity closes on every exit path.
		Intent data = new Intent();
		data.putExtra("city", resultCode);
		setResult(Activity.RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onResume() { 
		
		super.onResume();
	}

	public void onPause() { 
		super.onPause();
	}
}
