/*
 * Background search: fills the activity's postSearchShop with the current position and the first
 * saved car, runs the shop search, and posts the result to the activity's handler as what 108.
 */
package com.obtenix.yangche.activity;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.tools.DataFactory;

import java.sql.SQLException;

/**
 * Searches the shops near the current position off the main thread and posts them as what 108.
 */
class SearchResultsThread extends Thread {
	final NearSearchActivity act;

	SearchResultsThread(NearSearchActivity activity) {
		act = activity;
	}

	@Override
	public void run() {
		act.postSearchShop.latitude = AMapLocalParam.mLocationLat + "";
		act.postSearchShop.longitude = AMapLocalParam.mLocationlng + "";
		try {
			LoveCarInfoDao carInfo = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
			// With no saved car, the car ids keep whatever the activity's postSearchShop already
			// held from earlier searches.
			if (carInfo != null) {
				act.postSearchShop.carlineid = carInfo.getCarLineID();
				act.postSearchShop.cartypeid = carInfo.getCarTypeID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ListShopGoodsInfo info = DataFactory.PostSearchShopList(act.getApplicationContext(), act.postSearchShop);
		act.handler.sendMessage(act.handler.obtainMessage(108, info));
	}
}
