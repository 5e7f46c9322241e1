/*
 * Turns the brand response into one flat sorted list. Each group in CarBandEntity is expanded, and
 * each brand gets a one-letter sort key. bandItems is then sorted with the activity's
 * pinyinComparator before the adapter and progress are updated. Because bandItems is cleared
 * first, a repeated response replaces the list rather than adding to it.
 */
package com.obtenix.yangche.activity;

import android.os.Handler;
import android.os.Message;

import com.obtenix.yangche.domain.entity.CarBandEntity;
import com.obtenix.yangche.domain.entity.CarBandInfoEntity;
import com.obtenix.yangche.domain.entity.CarBandItemEntity;

import java.util.Collections;

/**
 * 车品牌数据: 按首字母分组展开, 排序后刷新列表
 */
class CarBandHandler extends Handler {
	final CarBandActivity carBandActivity;

	CarBandHandler(CarBandActivity carBandActivity) {
		this.carBandActivity = carBandActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 108:
			carBandActivity.carBandEntity = (CarBandEntity) msg.obj;
			carBandActivity.bandItems.clear();
			if (carBandActivity.carBandEntity.getCarBrandInfo() != null) {
				for (CarBandInfoEntity group : carBandActivity.carBandEntity.getCarBrandInfo()) {
					// A group with a null brand list adds nothing.
					if (group.getCarBrandGroupList() == null) {
						continue;
					}
					for (CarBandItemEntity band : group.getCarBrandGroupList()) {
						band.setSortLetters(sortLetter(group.getInitial(), band.getName()));
						carBandActivity.bandItems.add(band);
					}
				}
			}
			Collections.sort(carBandActivity.bandItems, carBandActivity.pinyinComparator);
			carBandActivity.adapter.notifyDataSetChanged();
			carBandActivity.hideProgress();
			break;
		default:
			break;
		}
	}

	/**
	 * 分组字母: 取Initial, 没有时取名称拼音的首字母, 不是A-Z时为#
	 */
	private String sortLetter(String initial, String name) {
		// Example: with initial null and a name whose spelling begins "bm", the result is "B". A
		// spelling that begins with a digit, or an empty spelling, gives "#".
		String letters = initial;
		if (letters == null || letters.trim().length() == 0) {
			letters = name == null ? "" : carBandActivity.characterParser.getSpelling(name);
		}
		String letter = letters.trim().length() == 0 ? "#" : letters.trim().substring(0, 1).toUpperCase();
		return letter.matches("[A-Z]") ? letter : "#";
	}
}
