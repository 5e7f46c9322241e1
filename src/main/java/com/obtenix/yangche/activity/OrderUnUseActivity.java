package com.obtenix.yangche.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.adapter.OrderCodeAdapter;
import com.obtenix.yangche.domain.entity.OrderTicketEntity;
import com.obtenix.yangche.domain.entity.PayOrderEntity;
import com.obtenix.yangche.domain.entity.PayOrderInfoEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.LogicHttpRequestListener;
import com.obtenix.yangche.net.network.Result;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.widget.BihuProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 已付款订单详情：券码及其有效期和消费状态
 */
public class OrderUnUseActivity extends BaseActivity {

	private String orderId;
	private TextView shopText;
	private TextView contentText;
	private TextView priceText;
	private TextView countText;
	private TextView stateText;
	private ImageView leftImage;
	private TextView codeTypesText;
	private TextView timeText;
	private OrderCodeAdapter orderCodeAdapter;
	private BihuProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_unuse_detail);
		orderId = getIntent().getStringExtra("orderId");
		InitTitleBar();
		InitView();
		InitDate();
	}

	@Override
	public void InitTitleBar() {
		((TextView) findViewById(R.id.title_name)).setText("订单详情");
		findViewById(R.id.title_back_iv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void InitView() {
		progressDialog = new BihuProgressDialog(this);
		shopText = (TextView) findViewById(R.id.tv_order_unuse_top_item_title);
		contentText = (TextView) findViewById(R.id.tv_order_unuse_item_content);
		priceText = (TextView) findViewById(R.id.tv_order_unuse_item_price);
		countText = (TextView) findViewById(R.id.tv_order_unuse_item_order_count);
		stateText = (TextView) findViewById(R.id.tv_order_item_order_state_text);
		leftImage = (ImageView) findViewById(R.id.order_unuse_left_imgview);
		codeTypesText = (TextView) findViewById(R.id.tv_order_unuse_types_code);
		timeText = (TextView) findViewById(R.id.tv_order_unuse_time);
		orderCodeAdapter = new OrderCodeAdapter(this, new ArrayList<OrderTicketEntity>(), true);
		((ListView) findViewById(R.id.order_code_listview)).setAdapter(orderCodeAdapter);
	}

	@Override
	public void InitDate() {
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
						updateView(result.getOrderCompositeInfo());
					}

					@Override
					public void onError(Result result) {
						progressDialog.dismisssDialog();
						BiHuToast.showRequestErroToast(OrderUnUseActivity.this, result);
					}
				});
	}

	private void updateView(PayOrderInfoEntity order) {
		shopText.setText(order.getShopName());
		contentText.setText(order.getServiceName());
		priceText.setText("总价:" + order.getRMBAmount() + "元");
		countText.setText("数量:" + order.getNumber());
		stateText.setText("true".equals(order.getIsUnUse()) ? "未消费" : "已消费");
		ImageLoader.getInstance().displayImage(order.getImgNameHost() + order.getImgName(), leftImage);
		codeTypesText.setText(order.getServiceTypeName());
		timeText.setText(order.getStartVerifyTime() + " 至 " + order.getEndVerifyTime());
		orderCodeAdapter.updateData(order.getOrderCodeList());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("未消费订单页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("未消费订单页面");
		MobclickAgent.onPause(this);
	}
}
