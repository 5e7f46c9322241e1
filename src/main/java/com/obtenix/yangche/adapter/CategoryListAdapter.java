package com.obtenix.yangche.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.yangche.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of a filter popup (category, area or sort), each a map with "name" and "count". The row at
 * the highlight position is the current choice; root lists show an arrow to their sub-list.
 */
public class CategoryListAdapter extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, Object>> items;
	int highLightId;
	boolean displayArrow = false;

	public CategoryListAdapter(Context context, ArrayList<HashMap<String, Object>> items, int highLightId) {
		this.context = context;
		this.items = items;
		this.highLightId = highLightId;
	}

	public void SetDisplayArrow(boolean displayArrow) {
		this.displayArrow = displayArrow;
	}

	public void setHighLightId(int highLightId) {
		this.highLightId = highLightId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.category_item, null);
			holder = new CategoryHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			holder.arrowView = (TextView) convertView.findViewById(R.id.haschild);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder) convertView.getTag();
		}
		HashMap<String, Object> item = items.get(position);
		holder.nameView.setText(String.valueOf(item.get("name")));
		// A menu's goods count is a String; the sort popup puts its position (an Integer) there,
		// which is no count to show.
		Object count = item.get("count");
		if (count instanceof String && !"".equals(count)) {
			holder.countView.setText((String) count);
			holder.countView.setVisibility(View.VISIBLE);
		} else {
			holder.countView.setVisibility(View.GONE);
		}
		holder.arrowView.setVisibility(displayArrow ? View.VISIBLE : View.GONE);
		boolean chosen = position == highLightId;
		holder.nameView.setTextColor(chosen ? Color.RED : Color.BLACK);
		convertView.setBackgroundColor(chosen ? Color.WHITE : Color.TRANSPARENT);
		return convertView;
	}

	private class CategoryHolder {
		TextView nameView;
		TextView countView;
		TextView arrowView;
	}
}
