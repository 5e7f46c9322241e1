/*
 * Stand-in for the AMap services SDK's PoiSearch (com.amap.api.services.poisearch), whose place
 * server is not to be had: every search answers, on the main thread, with no places found.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		public Query(String keyword, String type, String city) {
		}

		public void setPageNum(int pageNum) {
		}

		public void setPageSize(int pageSize) {
		}
	}

	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(new PoiResult(), 0);
				}
			}
		});
	}
}
