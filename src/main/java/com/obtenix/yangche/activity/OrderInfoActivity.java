/*
 * Base screen for one order. onCreate sets the subclass's layout, reads the order id and builds
 * the progress dialog, then runs the title bar, the subclass's InitView and the fetch, in that
 * order. The fetch parses the reply as a PayOrderEntity. On success it hands the composite info to
 * the subclass's showOrder, so subclasses only find their views and fill them. Page start and end
 * are reported to analytics under the page name each subclass passes in.
 */
package com.obtenix.yangche.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.PayOrderEntity;
import com.obtenix.yangche.domain.entity.PayOrderInfoEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.LogicHttpRequestListener;
import com.obtenix.yangche.net.network.Result;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.widget.BihuProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 一个订单的页面（待付款、未消费、收银台）：按 intent 的 orderId 取订单，取到后交给 showOrder
 */
public abstract class OrderInfoActivity extends BaseActivity {

	/**
	 * Read from the "orderId" extra before InitDate builds the request. Subclasses reuse it when
	 * they open the next screen for the same order.
	 */
	protected String orderId;
	protected BihuProgressDialog progressDialog;
	private final int layoutId;
	private final String title;
	private final String pageName;

	protected OrderInfoActivity(int layoutId, String title, String pageName) {
		this.layoutId = layoutId;
		this.title = title;
		this.pageName = pageName;
	}

	/** 订单取到后填入页面 */
	protected abstract void showOrder(PayOrderInfoEntity order);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before InitTitleBar and InitView look up their views.
		setContentView(layoutId);
		orderId = getIntent().getStringExtra("orderId");
		progressDialog = new BihuProgressDialog(this);
		InitTitleBar();
		InitView();
		InitDate();
	}

	@Override
	public void InitTitleBar() {
		((TextView) findViewById(R.id.title_name)).setText(title);
		findViewById(R.id.title_back_iv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void InitDate() {
		// When offline, only a toast is shown and nothing is requested, so the page stays empty
		// and there is no retry.
		if (!NetInfo.isNetworkAvailable(this)) {
			BiHuToast.showNoWiftToast(this);
			return;
		}
		progressDialog.showDialog("", "获取订单信息", true);
		GalHttpRequest.requestWithURL(this, "http://orders.example/api/Orders/Get?orderId=" + orderId, false, null)
				.startAsynRequestObject(PayOrderEntity.class, new LogicHttpRequestListener<PayOrderEntity>(this) {
					@Override
					public void onSuccess(PayOrderEntity result) {
						progressDialog.dismisssDialog();
						showOrder(result.getOrderCompositeInfo());
					}

					@Override
					public void onError(Result result) {
						progressDialog.dismisssDialog();
						BiHuToast.showRequestErroToast(OrderInfoActivity.this, result);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
}
