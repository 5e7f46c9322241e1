/*
 * Builds one LoveCarInfoDao from the tapped type plus the brand and line fields of
 * CarBandTypeActivity, and replaces the whole car table with it. It then sets the chosen-car flag
 * and picks where to go. Everything after the save runs even if the database call throws, because
 * SQLException is only printed. The flag is read before it is set, which is how a first choice is
 * told apart from a change of car.
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.domain.entity.CarBandItemEntity;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.tools.SharedPerUtils;

import java.sql.SQLException;

/**
 * 点击车型: 保存爱车(UserId总为"-1", 登录与否都能读到这一辆), 记下已选车; 首次选车进入首页, 换车回到来处
 */
class CarTypeItemClickListener implements AdapterView.OnItemClickListener {
	final CarBandTypeActivity carBandTypeActivity;

	CarTypeItemClickListener(CarBandTypeActivity carBandTypeActivity) {
		this.carBandTypeActivity = carBandTypeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CarBandItemEntity type = carBandTypeActivity.adapter.getItem(position);
		SharedPerUtils prefs = SharedPerUtils.getInstanse(carBandTypeActivity);

		LoveCarInfoDao loveCar = new LoveCarInfoDao();
		loveCar.setUserId("-1");
		loveCar.setCarBand(carBandTypeActivity.bandName);
		loveCar.setCarBandID(carBandTypeActivity.bandId);
		loveCar.setCarLine(carBandTypeActivity.lineName);
		loveCar.setCarLineID(carBandTypeActivity.lineId);
		loveCar.setCarType(type.getName());
		loveCar.setCarTypeID(type.getId());
		loveCar.setImgPath(carBandTypeActivity.bandPath);
		try {
			// 只保留一辆爱车: 各页面都读第一行
			BiHuApplication.MyLoveCarDao.deleteBuilder().delete();
			BiHuApplication.MyLoveCarDao.createOrUpdate(loveCar);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Read before the next line sets it, so firstChoice is true only when no car had been
		// chosen before this tap.
		boolean firstChoice = !prefs.getIsChooseCarInfo();
		prefs.setIsChooseCarInfo(true);

		Intent intent;
		// Only a change of car whose marker is "servicecar" returns to ServicePageActivity. A
		// first choice goes to BiHuMainActivity even when the marker says "servicecar".
		if (!firstChoice && "servicecar".equals(prefs.getfromchoosecar())) {
			intent = new Intent(carBandTypeActivity, ServicePageActivity.class);
		} else {
			intent = new Intent(carBandTypeActivity, BiHuMainActivity.class);
		}
		if (firstChoice) {
			// 首次选车: 选车页面都不再保留
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			// 换车: 回到来处(首页或服务页), 其上的页面关闭
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		carBandTypeActivity.startActivity(intent);
		carBandTypeActivity.finish();
	}
}
