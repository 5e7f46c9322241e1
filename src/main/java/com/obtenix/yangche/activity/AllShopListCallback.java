/*
 * Connects the HTTP loader to AllShopActivity. A loaded object is posted as what 108 to the
 * activity's handler so that views change on that handler's thread; a null object posts nothing.
 * On error, the page step is undone, the progress is hidden and refreshing stops.
 */
package com.obtenix.yangche.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.obtenix.yangche.config.ErrorState;
import com.obtenix.yangche.domain.entity.ShopGoodsListEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;
import com.obtenix.yangche.tools.BiHuToast;

/**
 * Receives the shop list and posts it to the activity's handler as what 108.
 */
class AllShopListCallback extends GalHttpRequest.GalHttpLoadObjectCallBack {
	final AllShopActivity act;

	AllShopListCallback(AllShopActivity activity, Context context) {
		super(context);
		act = activity;
	}

	@Override
	public void objectLoaded(Object object) {
		if (object != null) {
			Message message = act.handler.obtainMessage(108, (ShopGoodsListEntity) object);
			act.handler.sendMessage(message);
		}
	}

	@Override
	public void onError(RootPojo pojo, Throwable e) {
		super.onError(pojo, e);
		// Steps back so the same page is requested next time; on page 1 this leaves pageIndex at
		// 0.
		act.pageIndex = act.pageIndex - 1;
		act.refreshProgress.setVisibility(View.GONE);
		act.stopRefreshing();
		// Only a socket timeout shows the no-network toast.
		if (pojo.equals(ErrorState.SOKETOUTTIME)) {
			BiHuToast.showNoWiftToast(act);
		}
	}

	@Override
	public void onFailed() {
		super.onFailed();
	}
}
