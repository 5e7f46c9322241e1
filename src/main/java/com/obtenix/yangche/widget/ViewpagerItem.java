/*
 * Shows one list of orders of type pos, fetched from the server PAGE_SIZE rows at a time. setData
 * and reload start again from page 1, and onLoadMore asks for the next pageIndex. showOrders
 * replaces the rows on page 1 and appends them otherwise, then shows the "查看更多" footer only while
 * fewer rows are held than the server's total. On an error the spinners stop and a toast appears.
 */
package com.obtenix.yangche.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.adapter.setting.Setting_Order_Adapter;
import com.obtenix.yangche.domain.entity.OrderCompositeEntity;
import com.obtenix.yangche.domain.entity.SettingOrderInfoEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.LogicHttpRequestListener;
import com.obtenix.yangche.net.network.Result;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.widget.xlistview.XListView;
import com.obtenix.yangche.widget.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的订单的一页：按页码pos(0全部 1未消费 2待付款 3待评价)列出当前用户的订单
 */
public class ViewpagerItem extends FrameLayout implements IXListViewListener {
	static final int PAGE_SIZE = 10;
	private Context context;
	private int pos;
	/**
	 * 1-based page number sent as PageIndex; setData and reload reset it to 1.
	 */
	private int pageIndex = 1;
	private XListView orderListView;
	private LinearLayout noDataLayout;
	private LinearLayout progressLayout;
	private TextView noDataText;
	private Setting_Order_Adapter orderAdapter;

	public ViewpagerItem(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.viewpager_all_order_one, this, true);
		orderListView = (XListView) findViewById(R.id.xlv_viewpager_all_order);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_nodate_all_order);
		noDataText = (TextView) findViewById(R.id.tv_nodate_text);
		progressLayout = (LinearLayout) findViewById(R.id.ll_progress_all_order);
		orderAdapter = new Setting_Order_Adapter(context, new ArrayList<SettingOrderInfoEntity>());
		orderListView.setAdapter(orderAdapter);
		// The footer stays hidden until showOrders learns the total count.
		orderListView.setPullLoadEnable(false);
		orderListView.setXListViewListener(this);
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	/**
	 * 首次显示时加载第一页
	 */
	public void setData() {
		// Unlike reload, this shows the full-page spinner and hides the empty message.
		pageIndex = 1;
		progressLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		loadOrders();
	}

	/**
	 * 页面重新实例化时重新加载
	 */
	public void reload(int pos) {
		this.pos = pos;
		pageIndex = 1;
		loadOrders();
	}

	public void recycle() {
		orderAdapter.clearOrderList();
		orderAdapter.notifyDataSetChanged();
	}

	private void loadOrders() {
		HashMap<String, String> params = new HashMap<String, String>();
		// pos is sent as OrderType, so each page asks for its own kind of order.
		params.put("OrderType", String.valueOf(pos));
		params.put("PageIndex", String.valueOf(pageIndex));
		params.put("PageSize", String.valueOf(PAGE_SIZE));
		GalHttpRequest.requestWithURL(context, "http://oc.carcare.example/api/Personal/GetOrdersList", params, true)
				.startAsynRequestObject(OrderCompositeEntity.class, new LogicHttpRequestListener<OrderCompositeEntity>(context) {
					@Override
					public void onSuccess(OrderCompositeEntity result) {
						// The total arrives as text and is parsed into the int that showOrders
						// compares with the row count.
						showOrders(result.getOrderComposites().getOrdersList(), Integer.valueOf(result.getOrderComposites().getCount()));
					}

					@Override
					public void onError(Result result) {
						progressLayout.setVisibility(View.GONE);
						// Both stop calls run because either a refresh or a load-more may have
						// started this request.
						orderListView.stopRefresh();
						orderListView.stopLoadMore();
						BiHuToast.showRequestErroToast(context, result);
					}
				});
	}

	void showOrders(ArrayList<SettingOrderInfoEntity> orders, int count) {
		progressLayout.setVisibility(View.GONE);
		orderListView.stopRefresh();
		orderListView.stopLoadMore();
		// Page 1 replaces the rows so a pull-to-refresh does not duplicate them; later pages
		// append.
		if (pageIndex == 1) {
			orderAdapter.clearOrderList();
		}
		orderAdapter.updateOrdericList(orders, pos);
		// With a total of 23, 20 rows held leave the footer shown and 23 hide it.
		orderListView.setPullLoadEnable(orderAdapter.getCount() < count);
		if (orderAdapter.getCount() == 0) {
			noDataText.setText("暂无订单");
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			noDataLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		reload(pos);
	}

	@Override
	public void onLoadMore() {
		// The incremented number is also what showOrders tests to decide between replacing and
		// appending.
		pageIndex++;
		loadOrders();
	}

	@Override
	public void pageImgLoad(int start, int end) {
	}

	@Override
	public void refreshTime() {
	}
}
