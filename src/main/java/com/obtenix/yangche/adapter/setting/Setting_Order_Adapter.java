/*
 * Binds the order list rows. Each row shows an order's service name, total price, quantity and
 * image, plus a state label and action button chosen by orderType and the order's string flags.
 * Pages feed it through updateOrdericList, which sets orderType and appends batches. getView wires
 * a new OrderPayClickListener on the button and an OrderTabClickListener on the row for the order
 * at that position. Those listeners and this view logic read the same flags in the same order.
 */
package com.obtenix.yangche.adapter.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.SettingOrderInfoEntity;
import com.obtenix.yangche.widget.RemoteImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class Setting_Order_Adapter extends BaseAdapter {
	Context context;
	/**
	 * Null when the adapter is built with the context-only constructor. getCount and getItem then
	 * throw until updateOrdericList supplies a list.
	 */
	ArrayList<SettingOrderInfoEntity> orders;
	/**
	 * Holds one of the Setting_ViewPager_Adapter.ORDER_PAGE_* values. Both getView and
	 * OrderTabClickListener branch on it.
	 */
	int orderType;
	public Setting_Order_Adapter(Context context, ArrayList<SettingOrderInfoEntity> orders) {
		this.context = context;
		this.orders = orders;
	}

	public Setting_Order_Adapter(Context context) {
this.context = context;
	}

	@Override
	public Object getItem(int position) {
		return this.orders.get(position);
	}

	/**
	 * The first list is adopted by reference and later batches are appended to it, so the caller's
	 * first list and this adapter share every change. orderType is stored before the null check. A
	 * null batch therefore still changes it, but skips notifyDataSetChanged.
	 */
	public void updateOrdericList(ArrayList<SettingOrderInfoEntity> hList,int orderType) {
		this.orderType=orderType;
		if(orders==null)
			orders=hList;
		else{
			if(hList==null)
				return;
			orders.addAll(hList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Empties the list in place without notifying. The rows change on the next
	 * notifyDataSetChanged, for example the one run by the following updateOrdericList.
	 */
	public void clearOrderList(){
		if(orders!=null)
			orders.clear();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
SettingOrderInfoEntity s=(SettingOrderInfoEntity)getItem(position);

		if(convertView==null){
			holder=new OrderViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.listview_setting_order_item, null);
			holder.mainLayout=(RelativeLayout) convertView.findViewById(R.id.rl_order_main);
			holder.leftImage = (RemoteImageView)convertView.findViewById(R.id.order_left_imgview);
			holder.leftImage.setTag(position);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_order_top_item_title);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_order_item_price);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_order_item_order_count);
			
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_order_item_order_state_text);
			holder.actionButton = (Button) convertView.findViewById(R.id.btn_order_item_order_state);
			convertView.setTag(holder);
		}else{
			holder=(OrderViewHolder) convertView.getTag();
		}
		// Listeners are replaced on every bind. Otherwise a recycled row would act on the order it
		// showed before.
		holder.actionButton.setOnClickListener(new OrderPayClickListener(this, s));
		holder.mainLayout.setOnClickListener(new OrderTabClickListener(this, s));
		// On the all-orders page the label follows the same priority as OrderTabClickListener. An
		// invalid order shows 已失效, then come unpaid, unused and awaiting comment in turn. Any
		// other order gets an empty label and no button.
		if (orderType==Setting_ViewPager_Adapter.ORDER_PAGE_ALL){
			if (s.getIsAvailable().equals("true")){
				if (s.getPaymentState().equals("0")){
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.actionButton.setBackgroundResource(R.drawable.btn_fukuan_normal);
					holder.stateText.setText("待付款");
				}else {
					if (s.getIsUnUse().equals("true")){
						holder.actionButton.setVisibility(View.GONE);
						holder.stateText.setText("未消费");
					}else if(s.getIsUnCommen().equals("true")){
						holder.actionButton.setVisibility(View.VISIBLE);
						holder.actionButton.setBackgroundResource(R.drawable.btn_pingjia_normal);
						holder.stateText.setText("待评价");
					}else{
						holder.actionButton.setVisibility(View.GONE);
						holder.stateText.setText("");
					}
				}
			}else{
				holder.actionButton.setVisibility(View.GONE);
				holder.stateText.setText("已失效");
			}
		}else if(orderType==Setting_ViewPager_Adapter.ORDER_PAGE_UNPAID){//待支付
			holder.actionButton.setBackgroundResource(R.drawable.btn_fukuan_normal);
			holder.stateText.setText("待付款");
		}else{
			holder.actionButton.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.GONE);
		}

		// The image URL is the host followed by the file name. With a null or empty host, the
		// default picture is shown and nothing is loaded.
		if(s.getImgNameHost()!=null&&!s.getImgNameHost().equals("")){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_picture)
					.showImageOnFail(R.drawable.default_picture)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.displayer(new RoundedBitmapDisplayer(5))
					.build();
			ImageLoader.getInstance().displayImage(s.getImgNameHost()+s.getImgName(), holder.leftImage,options);

		}else {
			holder.leftImage.setImageResource(R.drawable.default_picture);
		}
		holder.titleText.setText(s.getServiceName());
		// The amount string is parsed as a double and printed to two decimals, so "12.5" becomes
		// 总价 :12.50元. A non-numeric amount throws NumberFormatException.
		holder.priceText.setText("总价 :"
				+ String.format("%.2f", Double.valueOf(s.getRMBAmount()))
				+ "元");
		holder.countText.setText("数量:" + s.getNumber());
		return convertView;
	}
	
	static final class OrderViewHolder {
		private RemoteImageView leftImage;
		private TextView titleText;
		private TextView priceText;
		private TextView countText;
		private TextView descText;
		private TextView stateText;
		private Button actionButton;
		private RelativeLayout mainLayout;
	}
}
