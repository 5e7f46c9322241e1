/*
 * Connects the HTTP load of the seller list to the fragment. A loaded result is posted to the
 * handler as message 108, and ShopGoodsHandler applies it on the handler's thread. On error it
 * lowers pageIndex by one, hides the progress view and stops loading. It also shows a no-network
 * toast when the error equals ErrorState.SOKETOUTTIME.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.obtenix.yangche.config.ErrorState;
import com.obtenix.yangche.domain.entity.ShopGoodsListEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;
import com.obtenix.yangche.tools.BiHuToast;

class ShopGoodsLoadCallback extends GalHttpRequest.GalHttpLoadObjectCallBack {
	final NearPageFragment nearPageFragment;
	
	ShopGoodsLoadCallback(NearPageFragment nearPageFragment, Context context) {
		super(context);
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void objectLoaded(Object object) {
		// A null result posts nothing, so the list and the progress view stay as they were.
		if (object != null) {
			ShopGoodsListEntity data = (ShopGoodsListEntity) object;
			Message msg = nearPageFragment.handler.obtainMessage(108, data);
			nearPageFragment.handler.sendMessage(msg);
		}
	}
	
	@Override
	public void onError(RootPojo pojo, Throwable e) {
		super.onError(pojo, e);
		nearPageFragment.pageIndex = nearPageFragment.pageIndex - 1;
		nearPageFragment.refreshProgress.setVisibility(View.GONE);
		nearPageFragment.stopLoading();
		if(pojo.equals(ErrorState.SOKETOUTTIME)){
			BiHuToast.showNoWiftToast(nearPageFragment);
		}
	}
	@Override
	public void onFailed() {
		super.onFailed();								
	}
}
