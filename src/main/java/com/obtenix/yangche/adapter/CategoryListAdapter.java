package com.obtenix.yangche.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of a filter popup column ("name", "count"); the picked row is highlighted.
 */
public class CategoryListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> list;
	private int highLightId;
	private boolean displayArrow;

	public CategoryListAdapter(Context context, ArrayList<HashMap<String, Object>> list, int highLightId) {
		this.context = context;
		this.list = list;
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
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView != null ? (TextView) convertView : new TextView(context);
		text.setPadding(20, 24, 20, 24);
		text.setText(list.get(position).get("name") + (displayArrow ? "  >" : ""));
		text.setBackgroundColor(position == highLightId ? 0xFFFFFFFF : 0x00000000);
		text.setTextColor(position == highLightId ? 0xFFE8453C : 0xFF333333);
		return text;
	}
}
