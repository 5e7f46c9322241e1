/*
 * Supplies the rows of the share-target list: four fixed entries, each an icon drawable and a text
 * label. Both come from two parallel arrays at the same index, and views are reused through a
 * holder kept on the row's tag.
 */
package com.obtenix.yangche.adapter.popuwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.yangche.R;

public class ShareToAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The row count comes from this array, so labels must have at least as many entries. Index 2,
	 * for example, pairs the weibo icon with the third label.
	 */
	int[] iconIds = {
			R.drawable.share_to_icon_wxq,
			R.drawable.share_to_icon_wx,
			R.drawable.share_to_icon_weibo,
			R.drawable.share_to_icon_qq };
	Context context;
	String[] labels = {"朋友圈","微信好友","微博","QQ"}; 
	public ShareToAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return iconIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as a boxed Integer, since no item object stands behind a
		// row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareToViewHolder holder = null;
		// A null convertView means a fresh row, so it is inflated and its two child views are
		// cached in a holder on the tag. A recycled row reuses that holder without calling
		// findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bihu_share_to_item,null);
			holder = new ShareToViewHolder();
			holder.pic = (ImageView)convertView.findViewById(R.id.iv_share_icon);
			holder.name = (TextView)convertView.findViewById(R.id.tv_share_text);
			convertView.setTag(holder);
		}else {
			holder = (ShareToViewHolder)convertView.getTag();
		}
		// Icon and label are set on every call, fresh or recycled, so a reused row never keeps
		// another position's content.
		holder.pic.setBackgroundDrawable(context.getResources().getDrawable(iconIds[position]));
		holder.name.setText(labels[position]);
		return convertView;
	}
	
	private class ShareToViewHolder{
		public ImageView pic;
		public TextView name;
	}
}
