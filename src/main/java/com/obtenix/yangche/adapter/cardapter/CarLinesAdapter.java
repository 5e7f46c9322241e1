/*
 * Shows one name row per entry of a brand's series or models list; the isLine flag, fixed at
 * construction, decides whether every row shows the arrow.
 */
package com.obtenix.yangche.adapter.cardapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.CarBandItemEntity;

import java.util.ArrayList;

/**
 * 车系列表(isLine为true)或车型列表(false); 车系行带箭头，指向下一级
 */
public class CarLinesAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<CarBandItemEntity> items;
	private boolean isLine;

	public CarLinesAdapter(Context context, ArrayList<CarBandItemEntity> items, boolean isLine) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.isLine = isLine;
	}

	@Override
	public int getCount() {
		// The list is used without a null check, so the constructor needs a non-null list.
		return items.size();
	}

	@Override
	public CarBandItemEntity getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row keeps its layout
			// parameters.
			convertView = inflater.inflate(R.layout.listview_carline_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.line_name);
		name.setText(items.get(position).getName());
		// Set on every call so that a recycled row keeps no arrow state from before.
		convertView.findViewById(R.id.iv_arrow).setVisibility(isLine ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
