/*
 * Lists car brands with a letter header at the start of each run of equal first letters. getView
 * asks getSectionForPosition for the row's letter code and getPositionForSection for where that
 * letter first appears, and shows the header only when the two positions match. The logo loads
 * through ImageLoader with a placeholder for loading and failure.
 */
package com.obtenix.yangche.adapter.cardapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.CarBandItemEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 车品牌列表，按分组字母分段，每段第一项显示字母
 */
public class CarBandAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<CarBandItemEntity> bands;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.car_model_icon)
			.showImageOnFail(R.drawable.car_model_icon)
			.cacheOnDisk(true)
			.build();

	public CarBandAdapter(Context context, ArrayList<CarBandItemEntity> bands) {
		this.inflater = LayoutInflater.from(context);
		this.bands = bands;
	}

	@Override
	public int getCount() {
		return bands.size();
	}

	@Override
	public CarBandItemEntity getItem(int position) {
		return bands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 该位置所在分组的字母
	 */
	public int getSectionForPosition(int position) {
		// Returns the first char as its code; for example "B" gives 66. An empty sortLetters
		// throws.
		return bands.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 分组字母第一次出现的位置, 没有该分组时为-1
	 */
	public int getPositionForSection(int section) {
		// A linear scan from the start, so each getView costs up to one pass over the list.
		// Headers fall right only when the list is sorted by letter.
		for (int i = 0; i < bands.size(); i++) {
			if (getSectionForPosition(i) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_carband_item, parent, false);
		}
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		ImageView logo = (ImageView) convertView.findViewById(R.id.titleimg);
		CarBandItemEntity band = bands.get(position);

		// With letters A, A, B: position 0 maps to 65, which is first found at 0, so it shows "A".
		// Position 1 also finds 0 and hides its header; position 2 finds 2 and shows "B".
		if (position == getPositionForSection(getSectionForPosition(position))) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(band.getSortLetters());
		} else {
			catalog.setVisibility(View.GONE);
		}
		title.setText(band.getName());
		imageLoader.displayImage(band.getImgPath(), logo, options);
		return convertView;
	}
}
