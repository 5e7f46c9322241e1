/*
 * Feeds a list of shops in which each row holds a header, three badge icons and an embedded goods
 * list, driven by a new SubGoodsAdapter for every bound row. Data arrives through
 * setListPageItems, which does not notify, or updateOrdericList, which appends and notifies. The
 * list is kept by reference, so clearing it also empties the caller's list. Clicks on a row's
 * header and on its "more" strip both go to a ServiceShopClickListener built from this adapter and
 * that row's shop. Row views are looked up once and cached in a ServiceHolder tag.
 */
package com.obtenix.yangche.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.PostShopGoods;
import com.obtenix.yangche.domain.ShopGoods;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.widget.ListViewForScrollView;
import com.obtenix.yangche.widget.RemoteImageView;
import com.obtenix.yangche.widget.XListView;

import java.util.List;

public class ServiceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,XListView.IXListViewListener{
    
	Activity activity;
    private LayoutInflater inflater;
    private List<ShopGoods> shops;
    PostShopGoods postGoods;
    SubGoodsAdapter subAdapter;
    
    int screenWidth; 
    
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound and
     * carries nothing from one row to the next.
     */
    private ServiceHolder holder = null;
    
    Handler refreshHandler = new ServiceAdapterHandler(this);
    
    private int selectedPosition;
    
    public ServiceAdapter(Activity activity) {
     this.activity = activity;
     this.inflater = (LayoutInflater) this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
     // Starts as a new PostShopGoods, so it is never null before setPostShopGoods replaces it.
     this.postGoods = new PostShopGoods();
     this.screenWidth = SharedPerUtils.getInstanse(activity).getScreenInfoWidth();
    }
    
    public void setListPageItems(List<ShopGoods> shops) {
     this.shops = shops;
    }
    
    /**
     * Clears the caller's list object in place; when no list was set it does nothing and does not
     * notify.
     */
    public void setListPageItemsClear() {
      if(shops != null){
    	  shops.clear();
    	  notifyDataSetChanged();
      }
	}
    
    /**
     * The first page becomes the backing list and later pages are appended with addAll. A null
     * page changes nothing but still notifies, e.g. 10 shops plus a page of 5 gives 15 rows.
     */
    public void updateOrdericList(List<ShopGoods> shops) {
        if (this.shops == null) {
            this.shops = shops;
        } else {
            if (shops != null)
                this.shops.addAll(shops);
            else {
                notifyDataSetChanged();
                return;
            }
        }
        notifyDataSetChanged();
    }
      
    public void setPostShopGoods(PostShopGoods items){
     this.postGoods = items;   
    }
    
    @Override
    public int getCount() {
     return shops != null ? shops.size() : 0;
    }
    
    @Override
    public ShopGoods getItem(int position) {
     return shops != null ? shops.get(position) : null;
    }
    
    @Override
    public long getItemId(int position) {
     return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {

    	  convertView = this.inflater.inflate(
    			  R.layout.layout_business_list_item, null);

    	  holder = new ServiceHolder();
    	  holder.item_icon_1 = (RemoteImageView) convertView.findViewById(R.id.item_icon_1);
    	  holder.item_icon_2 = (RemoteImageView) convertView.findViewById(R.id.item_icon_2);
    	  holder.item_icon_3 = (RemoteImageView) convertView.findViewById(R.id.item_icon_3);
    	  
    	  holder.tv_business_name = (TextView) convertView.findViewById(R.id.tv_business_name);
    	  holder.rb_business_detail_comment = (RatingBar) convertView.findViewById(R.id.rb_business_detail_comment);
    	  holder.tv_business_detail_comment_number = (TextView) convertView.findViewById(R.id.tv_business_detail_comment_number);
    	  holder.tv_business_detail_address = (TextView) convertView.findViewById(R.id.tv_business_detail_address);
    	  holder.tv_business_detail_distance = (TextView) convertView.findViewById(R.id.tv_business_detail_distance);
    	  holder.tv_item_more = (TextView) convertView.findViewById(R.id.tv_item_more);
    	  holder.ll_business_list_item_more = (LinearLayout) convertView.findViewById(R.id.ll_business_list_item_more);
    	  holder.ll_business_header = (LinearLayout)convertView.findViewById(R.id.ll_business_header);
    	  
    	  holder.xlv_business_list_item_list = (ListViewForScrollView)convertView.findViewById(R.id.xlv_business_list_item_list);
    	  
    	  // Caps the shop name at screen width minus 100, e.g. 1080 leaves 980, so a long name
    	  // stays within the header.
    	  holder.tv_business_name.setMaxWidth(screenWidth-100);
    	  
    	  convertView.setTag(holder);

       } else {
    	   
    	   holder = (ServiceHolder) convertView.getTag();
       }
      
      ShopGoods item = getItem(position);
      
      if (item != null) {
    	  
    	  // The shop's total goods count is parsed to an int and shown in the "more" label as it
    	  // is.
    	  int goodsCount =  Integer.valueOf(item.getGoodsCount());
    	  holder.tv_item_more.setText(goodsCount+"");
    	  
          // The "more" strip appears only when the shop has goods and exactly two goods are
          // embedded in the row. For example, a count of 5 with 2 items shows it, while 5 with 3
          // items or 0 with 2 items hides it.
          if(goodsCount>0 && item.getItems().size()==2){
        	  //显示加载更多按钮
        	  holder.ll_business_list_item_more.setVisibility(View.VISIBLE);
          }else {
        	  //隐藏加载更多按钮
        	  holder.ll_business_list_item_more.setVisibility(View.GONE);
		   }
          
    	  holder.tv_business_name.setText(item.getName());
    	  holder.tv_business_detail_comment_number.setText(item.getCommentCount()+"条评价");
    	  holder.tv_business_detail_address.setText(item.getMainPartArea());
    	  holder.rb_business_detail_comment.setRating(Double.valueOf(item.getStars()).floatValue());
    	  holder.tv_business_detail_distance.setText(item.getDistance()+"km");
		  
    	  // Badges are hidden only for the exact flag "0"; any other value shows them, and a null
    	  // flag throws NullPointerException at equals.
    	  if(item.getIsVoucher().equals("0"))
		      holder.item_icon_1.setVisibility(View.GONE);					
		   else 
			  holder.item_icon_1.setVisibility(View.VISIBLE);
		  
		  if(item.getIsDiscount().equals("0"))
			  holder.item_icon_2.setVisibility(View.GONE);				
		  else
			 holder.item_icon_2.setVisibility(View.VISIBLE);
		  
		  if(item.getIsGroupon().equals("0"))
			  holder.item_icon_3.setVisibility(View.GONE);				
		  else 
			  holder.item_icon_3.setVisibility(View.VISIBLE);
		
		// A new listener is made for each bind, so the header and "more" strip of a recycled row
		// always point at the shop now shown in it.
		ServiceShopClickListener itemOfListClick = new ServiceShopClickListener(ServiceAdapter.this,item);
		
		// Each bind builds a fresh child adapter and sets it on the embedded list, replacing the
		// adapter of the shop that last used the recycled row. The subAdapter field only keeps the
		// last one built.
		subAdapter = new SubGoodsAdapter(ServiceAdapter.this.activity);
				
	    // The list is handed over before setAdapter, so the child adapter needs no notify to show
	    // it.
	    subAdapter.setListMenu(item.getItems());
		holder.xlv_business_list_item_list.setAdapter(subAdapter);
    	    	  
    	holder.ll_business_list_item_more.setOnClickListener(itemOfListClick);
    	holder.ll_business_header.setOnClickListener(itemOfListClick);
     }
     return convertView;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {

    }
    
    @Override
    public void onRefresh() {

    }
    
    @Override
    public void onLoadMore() {

    }
    
    private class ServiceHolder {
    	public RemoteImageView item_icon_1,item_icon_2,item_icon_3;
    	public TextView tv_business_name,tv_business_detail_comment_number,tv_business_detail_address,
    	                tv_business_detail_distance,tv_business_detail_current,tv_item_more;
        public RatingBar rb_business_detail_comment;
        public ListViewForScrollView xlv_business_list_item_list;
        public LinearLayout  ll_business_list_item_more,ll_business_header;
    }
    
}
