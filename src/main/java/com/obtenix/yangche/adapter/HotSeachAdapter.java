/*
 * Lists search words as single text rows, reading the list passed to the constructor until
 * updateListView swaps in another list and redraws.
 */
package com.obtenix.yangche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.yangche.R;

import java.util.ArrayList;

/**
 * The hot search words, one row each.
 */
public class HotSeachAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> words;
	boolean isShowAll;

	public HotSeachAdapter(Context context, ArrayList<String> words, boolean isShowAll) {
		this.inflater = LayoutInflater.from(context);
		this.words = words;
		this.isShowAll = isShowAll;
	}

	/**
	 * Shows the given words in place of the earlier ones.
	 */
	public void updateListView(ArrayList<String> words) {
		// Keeps the caller's list itself, so later changes to that list show only after another
		// notify.
		this.words = words;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of throwing.
		return words != null ? words.size() : 0;
	}

	@Override
	public String getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout parameters on the row's root element in the
			// layout file are not applied.
			convertView = inflater.inflate(R.layout.listview_hotseach_item, null);
		}
		((TextView) convertView.findViewById(R.id.search_text)).setText(getItem(position));
		return convertView;
	}
}
