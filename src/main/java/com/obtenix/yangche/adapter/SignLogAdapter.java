/*
 * Lists sign-in records, one DetailPage per row, each showing the mall name, the sign time and the
 * sign code. setListPageItems swaps the list without notifying, so callers refresh the adapter
 * themselves. A null list shows no rows. Rows are recycled through a SignLogHolder kept in the
 * view tag.
 */
package com.obtenix.yangche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.DetailPage;

import java.util.List;

public class SignLogAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<DetailPage> details;

	public SignLogAdapter(Context context) {

		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the list by reference and does not call notifyDataSetChanged; set it before attaching
	 * the adapter, or notify afterwards.
	 */
	public void setListPageItems(List<DetailPage> details) {
		this.details = details;
	}

	@Override
	public int getCount() {
		return details != null ? details.size() : 0;
	}

	@Override
	public DetailPage getItem(int position) {
		return details != null ? details.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取数据
		SignLogHolder holder = null;
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder from the tag and get all three texts overwritten below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sign_log_list_item,null);
			holder = new SignLogHolder();
			holder.item_title = (TextView) convertView.findViewById(R.id.item_title_lable);
			holder.item_time_lable = (TextView) convertView.findViewById(R.id.item_time_lable);
			holder.item_signvalue_lable = (TextView) convertView.findViewById(R.id.item_signvalue_lable);
			convertView.setTag(holder);
		} else {
			holder = (SignLogHolder) convertView.getTag();
		}

		DetailPage data = getItem(position);
		if (data != null) {

			holder.item_title.setText(data.getMallName());
			holder.item_time_lable.setText(data.getSignTime());
			// The sign value is shown after a fixed "sign code" label, e.g. a value of 1234 reads
			// "签到码:1234".
			holder.item_signvalue_lable.setText("签到码:" + data.getSignValue());

		}
		return convertView;
	}
	
	public interface SignListener{
		void onSignButtonClick(int position);
	};
	
	private class SignLogHolder {
		
		public TextView item_title;
		public TextView item_time_lable;
		public TextView item_signvalue_lable;
	}
}
