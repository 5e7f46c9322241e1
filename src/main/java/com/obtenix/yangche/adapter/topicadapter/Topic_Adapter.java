/*
 * Shows topics one image-and-name row each, with images loaded through ImageLoader using disk-only
 * caching. The adapter holds the very list object the constructor received, so the caller sees its
 * own list change as well, and both mutators notify the view afterwards.
 */
package com.obtenix.yangche.adapter.topicadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.TopicInfoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 热门（专题）列表的适配器：一行一个专题的图片和名称。
 * Works on the list it is given: clearList empties it, updateTopicList appends a page to it.
 */
public class Topic_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<TopicInfoEntity> topics;
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	public Topic_Adapter(Context context, ArrayList<TopicInfoEntity> topics) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.topics = topics;
	}

	public void clearList() {
		// Empties the shared list, so getCount drops to 0 before the view redraws.
		topics.clear();
		notifyDataSetChanged();
	}

	public void updateTopicList(ArrayList<TopicInfoEntity> page) {
		// Appends without removing duplicates: 10 rows held plus a page of 10 gives 20 rows. A
		// null page throws.
		topics.addAll(page);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list is read without a null check, so the constructor needs a non-null list.
		return topics.size();
	}

	@Override
	public TopicInfoEntity getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are refilled below, since name and image are set on each call.
			convertView = inflater.inflate(R.layout.listview_subject_item, parent, false);
		}
		TopicInfoEntity data = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_subject_item_title_content)).setText(data.getTopicName());
		ImageLoader.getInstance().displayImage(data.getLogoImg(),
				(ImageView) convertView.findViewById(R.id.img_subject_item_title_image), options);
		return convertView;
	}
}
