/*
 * Shows the verification codes of an order, one row per OrderTicketEntity, with a two-digit
 * sequence number, the code split into three groups of four, and optionally whether it has been
 * used. The ticket list must be present from construction on, because getCount and getItem do not
 * check it for null; updateData swaps the list and refreshes. Rows are recycled through an
 * OrderCodeHolder kept in the view tag.
 */
package com.obtenix.yangche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.OrderTicketEntity;

import java.util.ArrayList;

public class OrderCodeAdapter extends BaseAdapter{

	Context context;
	ArrayList<OrderTicketEntity> tickets;
	//是否显示状态
	boolean showState;
	
	/**
	 * The list is kept by reference; passing null makes the first getCount call throw
	 * NullPointerException.
	 */
	public OrderCodeAdapter(Context context, ArrayList<OrderTicketEntity> tickets,boolean showState){
		this.context = context;
		this.tickets = tickets;
		this.showState = showState;
	}
	
	public void updateData(ArrayList<OrderTicketEntity> tickets){
		this.tickets = tickets;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderCodeHolder holder;
		if(null==convertView){
			holder = new OrderCodeHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_order_code_item, null);
			holder.numberView = (TextView) convertView.findViewById(R.id.code_number);
			holder.countView = (TextView) convertView.findViewById(R.id.code_count);
			holder.stateView = (TextView) convertView.findViewById(R.id.code_state);
			convertView.setTag(holder);
		}else{
			holder = (OrderCodeHolder) convertView.getTag();
		}
		String number = tickets.get(position).getVerificationCode();
		String state = tickets.get(position).getOrderValidationState();
		// Shows the code as three groups of four characters, e.g. "123456789012" becomes "1234
		// 5678 9012". A code shorter than 12 characters throws StringIndexOutOfBoundsException,
		// and characters past the twelfth are not shown.
		holder.numberView.setText(number.substring(0, 4)+" "+number.substring(4, 8)+" "+number.substring(8, 12));
		
		// Rows are numbered from 1 and padded to two digits: position 0 shows "01:", position 9
		// shows "10:", and position 99 shows "100:".
		int index = position+1;
		if(index<10){
			holder.countView.setText("0"+index+":");
		}else
			holder.countView.setText(index+":");
		
		// When showState is false the state label is hidden on every row, recycled ones included,
		// so no stale state text remains.
		if(showState){
			holder.stateView.setVisibility(View.VISIBLE);
			// Only state "2" counts as unused and gets the red label; any other value is shown as
			// used.
			if(state.equals("2")){
				holder.stateView.setText("未消费");
				holder.stateView.setTextColor(context.getResources().getColor(R.color.login_red));
			}else{
				holder.stateView.setText("已消费");
				holder.stateView.setTextColor(context.getResources().getColor(R.color.subject_item_sell_text));
			}
		}else
			holder.stateView.setVisibility(View.GONE);
		
		
		return convertView;
	}

	class OrderCodeHolder{
		TextView numberView,countView,stateView;
	}
	
}
