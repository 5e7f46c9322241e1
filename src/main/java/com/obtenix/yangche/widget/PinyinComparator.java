/*
 * Sorts entries by their sort letter in String.compareTo order, and puts "#" last.
 */
package com.obtenix.yangche.widget;

import com.obtenix.yangche.domain.entity.CarBandItemEntity;

import java.util.Comparator;

/**
 * 按分组字母排序: A-Z，#排在最后
 */
public class PinyinComparator implements Comparator<CarBandItemEntity> {

	@Override
	public int compare(CarBandItemEntity o1, CarBandItemEntity o2) {
		String l1 = o1.getSortLetters();
		String l2 = o2.getSortLetters();
		// Tested first so that two "#" entries tie instead of each sorting after the other.
		if (l1.equals(l2)) {
			return 0;
		} else if (l1.equals("#")) {
			return 1;
		} else if (l2.equals("#")) {
			return -1;
		}
		return l1.compareTo(l2);
	}
}
