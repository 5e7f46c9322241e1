/*
 * Feeds a list view with nearby-shop rows built from a list of ShopGoods, reusing each inflated
 * row through a NearShopHolder kept in the view's tag. The list is either replaced by
 * setListPageItems, which does not notify, or grown by updateOrdericList, which does. The adapter
 * keeps the caller's list by reference, so clearList and later pages change that same object.
 * getView fills the text fields, the rating and three badge icons from the item's flags, then
 * starts an asynchronous load of the shop image through the shared ImageLoader singleton, whose
 * caches clearCache empties.
 */
package com.obtenix.yangche.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.ShopGoods;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.widget.RemoteImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class NearShopAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ShopGoods> shops;
	ImageLoader imageLoader;
	
	/**
	 * Screen width as stored by SharedPerUtils, read once at construction and used only to cap the
	 * shop-name width in getView; a later change to the stored value does not reach this adapter.
	 */
	int screenWidth;

	public NearShopAdapter(Context context) {
		this.imageLoader  = ImageLoader.getInstance();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.screenWidth=SharedPerUtils.getInstanse(NearShopAdapter.this.context).getScreenInfoWidth();
		
		Log.d("width", this.screenWidth+"");
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller must refresh
	 * the view itself or set the list before attaching the adapter.
	 */
	public void setListPageItems(List<ShopGoods> shops) {
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops != null ? shops.size() : 0;
	}

	@Override
	public ShopGoods getItem(int position) {
		// Null only when no list has been set; a position outside the list throws
		// IndexOutOfBoundsException from List.get.
		return shops != null ? shops.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Empties the caller's own list object in place, because the adapter holds the reference it
	 * was given; when no list was set it does nothing and does not notify.
	 */
	public void clearList(){
		if(shops != null){
			shops.clear();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Clears the memory and disk caches of the process-wide ImageLoader singleton, so it affects
	 * every user of ImageLoader.getInstance(), SubGoodsAdapter included.
	 */
	public void clearCache(){
		this.imageLoader.clearMemoryCache();  
		this.imageLoader.clearDiskCache();
	}
	
	/**
	 * Appends a page of shops: the first page becomes the backing list itself and later pages are
	 * added to it with addAll. A null page leaves the data as it was but still notifies. For
	 * example, 10 shops already loaded plus a page of 5 gives a getCount of 15.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//获取数据
		NearShopHolder holder = null;
		
		// A new row is inflated and its child views are looked up once; recycled rows take the
		// holder from the tag. Every branch below therefore sets both states of a view so that
		// nothing from the previous shop stays on a reused row.
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.layout_near_list_item,null);
			holder = new NearShopHolder();
			holder.imageview = (RemoteImageView) convertView.findViewById(R.id.imageview);
			holder.item_icon_1 = (RemoteImageView) convertView.findViewById(R.id.item_icon_1);
			holder.item_icon_2 = (RemoteImageView) convertView.findViewById(R.id.item_icon_2);
			holder.item_icon_3 = (RemoteImageView) convertView.findViewById(R.id.item_icon_3);
			
			holder.tv_near_name = (TextView) convertView.findViewById(R.id.tv_near_name);
			holder.rb_near_detail_comment = (RatingBar) convertView.findViewById(R.id.rb_near_detail_comment);
			holder.tv_near_detail_comment_number = (TextView) convertView.findViewById(R.id.tv_near_detail_comment_number);
			holder.tv_near_detail_address = (TextView) convertView.findViewById(R.id.tv_near_detail_address);
			holder.tv_near_detail_other_type = (TextView) convertView.findViewById(R.id.tv_near_detail_other_type);
			holder.tv_near_detail_comment_distance = (TextView) convertView.findViewById(R.id.tv_near_detail_comment_distance);
			
			SharedPerUtils.getInstanse(NearShopAdapter.this.context);
			// Caps the name label at screen width minus 290, e.g. a width of 1080 leaves 790 for
			// the name, so a long name does not push the other header views out.
			holder.tv_near_name.setMaxWidth(screenWidth-290);
			
			convertView.setTag(holder);
		} else {
			holder = (NearShopHolder) convertView.getTag();
		}

		
		ShopGoods data = getItem(position);
		if (data != null) {
			holder.tv_near_name.setText(data.getName());
			// The star value goes through Double.valueOf and is then narrowed to the float that
			// RatingBar takes.
			holder.rb_near_detail_comment.setRating(Double.valueOf(data.getStars()).floatValue());
			holder.tv_near_detail_comment_number.setText(data.getCommentCount()+"条评价");
			holder.tv_near_detail_address.setText(data.getAddress());
			holder.tv_near_detail_other_type.setText(data.getCategoryNames());
			holder.tv_near_detail_comment_distance.setText(data.getDistance()+"km");
			
			// Each badge is hidden only for the exact flag "0" and shown for any other value; a
			// null flag throws NullPointerException at equals.
			if(data.getIsVoucher().equals("0")){
				holder.item_icon_1.setVisibility(View.GONE);					
			}else {
				holder.item_icon_1.setVisibility(View.VISIBLE);
			}
			
			if(data.getIsDiscount().equals("0")){
				holder.item_icon_2.setVisibility(View.GONE);				
			}else{
				holder.item_icon_2.setVisibility(View.VISIBLE);
			}
			
			if(data.getIsGroupon().equals("0")){
				holder.item_icon_3.setVisibility(View.GONE);				
			}else {
				holder.item_icon_3.setVisibility(View.VISIBLE);
			}
			
			holder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
	    	holder.imageview.setDefaultImage(R.drawable.default_picture);
	    	
			// The path must be non-null. An empty path cancels a load still pending for this recycled
			// row, so the earlier shop's image does not land on it.
			if(!data.getShopImgDefault().equals("") ){
	    	   try {
	    		   	// RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT shrinks
	    		   	// the bitmap by an integer factor while decoding; together with skipping the
	    		   	// memory cache, this keeps a long list of thumbnails light on memory.
	    		   	DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_picture)
					//设置图片下载期间显示的图片
					.showImageOnFail(R.drawable.default_picture)
					//设置图片加载/解码过程中错误时候显示的图片
					.cacheInMemory(false)
					//设置下载的图片是否缓存在内存中
					.cacheOnDisk(true)
					//设置下载的图片是否缓存在SD卡中
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.displayer(new RoundedBitmapDisplayer(5))
					//设置成圆角图片，圆角的弧度为5像素
					.build();
					
				    // displayImage ties the request to this ImageView, so a later request for the
				    // same recycled view replaces the one still pending.
				    this.imageLoader.displayImage(data.getShopImgDefault(),holder.imageview,options);
	    	   } catch (Exception e) {
					e.printStackTrace();
					Log.d("Exception", "NearShopAdapter"+e.getMessage());
				}
	    	} else {
	    		this.imageLoader.cancelDisplayTask(holder.imageview);
	    	}
		}

		return convertView;
	}
	private class NearShopHolder {
		public RemoteImageView imageview;
		public TextView tv_near_name;
		public RatingBar rb_near_detail_comment;
		public TextView tv_near_detail_comment_number;
		public TextView tv_near_detail_address;
		public TextView tv_near_detail_other_type;
		public TextView tv_near_detail_comment_distance;
		public RemoteImageView item_icon_1,item_icon_2,item_icon_3;
	}
}
