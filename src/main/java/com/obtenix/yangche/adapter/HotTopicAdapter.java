/*
 * Fills a two-column grid of hot topics, one cell per HotTopicInfoEntity, showing its title, name
 * and logo; the logo loads through the shared ImageLoader. The divider's visibility depends only
 * on position, which matches a grid whose even positions fall in the left column.
 */
package com.obtenix.yangche.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.HotTopicInfoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 首页热门话题网格（两列）的适配器
 */
public class HotTopicAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<HotTopicInfoEntity> topics;
	/**
	 * Same decoding as the hot goods images: disk cache only, RGB_565 and integer downsampling,
	 * which keeps grid bitmaps small in memory.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	public HotTopicAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the caller's list and redraws, since no caller notifies.
	 */
	public void setListPageItems(ArrayList<HotTopicInfoEntity> topics) {
		this.topics = topics;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The grid has zero cells until setListPageItems supplies a list, and a null list passed
		// later empties it again.
		return topics != null ? topics.size() : 0;
	}

	@Override
	public HotTopicInfoEntity getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_hottopic_item, parent, false);
		}
		HotTopicInfoEntity data = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_item_title_tl)).setText(data.getTopicTitle());
		((TextView) convertView.findViewById(R.id.tv_item_subtitle_tl)).setText(data.getTopicName());
		// After the logo comes the divider: positions 0, 2 and 4 get it and 1, 3 and 5 do not.
		// Because it is set on every call, a recycled cell never keeps the wrong one.
		ImageLoader.getInstance().displayImage(data.getLogoImg(),
				(ImageView) convertView.findViewById(R.id.item_icon_tl), options);
		// Two columns: the dividing line shows right of the left cell only.
		convertView.findViewById(R.id.right_line).setVisibility(position % 2 == 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
