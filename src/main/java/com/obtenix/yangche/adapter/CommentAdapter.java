/*
 * Backs a comment list. The list set through setListPageItems is read by getCount and getItem, and
 * getView fills four text views per row. Inflated rows are reused through a view holder kept in
 * each row's tag.
 */
package com.obtenix.yangche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.Comment;

import java.util.List;

/**
 * Shows comments, one row per Comment: who wrote it, when, the text and what it was written on.
 */
public class CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Comment> comments;

	public CommentAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the caller's list without calling notifyDataSetChanged, so the caller must refresh.
	 */
	public void setListPageItems(List<Comment> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// A list that was never set gives zero rows, so getView is not asked for any row before
		// setListPageItems.
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Comment getItem(int position) {
		// Returns null rather than throwing when no list is set; once a list is set, an
		// out-of-range position still throws.
		return comments != null ? comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder = null;
		// Only a freshly inflated row needs the four lookups; a recycled row already carries its
		// holder in the tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_list_item, null);
			holder = new CommentHolder();
			holder.item_nickname_lable = (TextView) convertView.findViewById(R.id.item_nickname_lable);
			holder.item_date_lable = (TextView) convertView.findViewById(R.id.item_date_lable);
			holder.item_context_lable = (TextView) convertView.findViewById(R.id.item_context_lable);
			holder.item_activity_lable = (TextView) convertView.findViewById(R.id.item_activity_lable);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}

		Comment data = getItem(position);
		// When data is null, the holder's views keep whatever text the recycled row showed before.
		if (data != null) {
			holder.item_nickname_lable.setText(data.getNickName());
			holder.item_date_lable.setText(data.getPostTime());
			holder.item_context_lable.setText(data.getPostContent());
			holder.item_activity_lable.setText(data.getTargetTitle());
		}
		return convertView;
	}

	private class CommentHolder {
		public TextView item_nickname_lable;
		public TextView item_date_lable;
		public TextView item_context_lable;
		public TextView item_activity_lable;
	}
}
