/*
 * Fills the hot-word list on the search screen from the loaded HotStringEntity and then shows
 * contentLayout. A null result, an error or a failure leaves the area unchanged, apart from what
 * the superclass does.
 */
package com.obtenix.yangche.activity;

import android.content.Context;
import android.view.View;

import com.obtenix.yangche.domain.entity.HotStringEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;

/**
 * Shows the hot words. hotWords is replaced, not filled, so onItemClick reads the list the adapter
 * shows.
 */
class HotSearchCallback extends GalHttpRequest.GalHttpLoadObjectCallBack {
	final NearSearchActivity act;

	HotSearchCallback(NearSearchActivity activity, Context context) {
		super(context);
		act = activity;
	}

	@Override
	public void objectLoaded(Object obj) {
		if (obj != null) {
			HotStringEntity entity = (HotStringEntity) obj;
			act.hotWords = entity.getKeyWordList();
			act.hotSearchAdapter.updateListView(act.hotWords);
			// contentLayout is shown only after the words are bound, so the area does not appear
			// with an empty list.
			act.contentLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(RootPojo errorObj, Throwable e) {
		super.onError(errorObj, e);
	}

	@Override
	public void onFailed() {
		super.onFailed();
	}
}
