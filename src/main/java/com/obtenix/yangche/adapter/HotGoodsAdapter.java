/*
 * Fills one recommended-goods row per Goods from the list set through setListPageItems. The
 * picture loads through the shared ImageLoader, and the row also shows distance, name, prices,
 * sales count and the appointment mark. Views are looked up on each call, without a holder, and
 * every view is set on every call, so a recycled row shows nothing from its previous item.
 */
package com.obtenix.yangche.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.Goods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 首页热门商品列表的适配器，一行一个Goods
 */
public class HotGoodsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Goods> goods;
	/**
	 * Images are cached on disk only, decoded as RGB_565 (two bytes per pixel instead of four) and
	 * downsampled by an integer factor.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	public HotGoodsAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the caller's list; the caller notifies.
	 */
	public void setListPageItems(List<Goods> goods) {
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods != null ? goods.size() : 0;
	}

	@Override
	public Goods getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_frist_recommend_item, parent, false);
		}
		Goods data = getItem(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.imageview);
		TextView distance = (TextView) convertView.findViewById(R.id.item_distanse);
		TextView content = (TextView) convertView.findViewById(R.id.item_content);
		TextView current = (TextView) convertView.findViewById(R.id.item_detail_price_current);
		TextView original = (TextView) convertView.findViewById(R.id.item_detail_price_original);
		LinearLayout yuyue = (LinearLayout) convertView.findViewById(R.id.ll_detail_yuyue);
		TextView sale = (TextView) convertView.findViewById(R.id.item_detail_sale);

		ImageLoader.getInstance().displayImage(data.getShowImgPath(), image, options);
		distance.setText(data.getDistance());
		content.setText(data.getName());
		// A sell price of 35 and a price of 50 show as "35元" and " 50元 "; the spaces pad the
		// struck-through text.
		current.setText(data.getSellPrice() + "元");
		original.setText(" " + data.getPrice() + "元 ");
		// setFlags replaces all paint flags, so anti-aliasing has to be set again together with
		// the strikethrough.
		original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// An appointment flag of "1" hides the "免预约" mark, as in SubGoodsAdapter.
		yuyue.setVisibility("1".equals(data.getIsMakeAnAppointment()) ? View.GONE : View.VISIBLE);
		// A purchase number of 12 shows as "已售12".
		sale.setText("已售" + data.getShowPurchaseNumber());
		return convertView;
	}
}
