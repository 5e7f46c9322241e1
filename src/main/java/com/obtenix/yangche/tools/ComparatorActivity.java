package com.obtenix.yangche.tools;

import com.obtenix.yangche.domain.DetailPage;

import java.util.Comparator;

/**
 * Orders detail pages by their numeric id, so pages read from the cache and pages fetched from the
 * server come in one order; an id that is not a number sorts first.
 */
public class ComparatorActivity implements Comparator<DetailPage> {

	@Override
	public int compare(DetailPage lhs, DetailPage rhs) {
		return Long.compare(id(lhs), id(rhs));
	}

	private static long id(DetailPage page) {
		try {
			return Long.parseLong(page.getId().trim());
		} catch (Exception e) {
			return -1;
		}
	}
}
