/*
 * Binds goods items to rows that show a tag image, a thumbnail, a title, a name, the current
 * price, a struck-through original price, the sales count and a privilege label. ServiceAdapter
 * creates one of these per shop row and hands it that shop's goods through setListMenu. Rows are
 * recycled through a SubGoodsHolder, so most branches set both the visibility and the content of a
 * view. Images load asynchronously through the shared ImageLoader singleton, and each bound row
 * gets a new SubGoodsClickListener that carries this adapter and the row's goods item.
 */
package com.obtenix.yangche.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.Goods;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.widget.RemoteImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class SubGoodsAdapter extends BaseAdapter {

	Activity activity;
	private LayoutInflater inflater;
	private List<Goods> goods;
	ImageLoader imageLoader;
	
	public SubGoodsAdapter(Activity activity) {
		this.imageLoader = ImageLoader.getInstance();
		this.activity = activity;
		this.inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the list by reference and does not notify; ServiceAdapter calls this before
	 * setAdapter, so the first layout already sees the data.
	 */
	public void setListMenu(List<Goods> goods) {
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods != null ? goods.size() : 0;
	}

	@Override
	public Goods getItem(int position) {
		return goods != null ? goods.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Clears the caches of the process-wide ImageLoader singleton, so NearShopAdapter's images are
	 * dropped as well.
	 */
	public void clearCache() {
		
		this.imageLoader.clearMemoryCache();  
		this.imageLoader.clearDiskCache();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取数据
		SubGoodsHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_business_list_child_item, null);

			holder = new SubGoodsHolder();
			holder.item_icon = (RemoteImageView) convertView.findViewById(R.id.item_icon);
			holder.imageBiqianview = (ImageView) convertView.findViewById(R.id.iamge_biaoqian);
					
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_sub_title = (TextView) convertView.findViewById(R.id.tv_sub_title);
			holder.tv_detail_current = (TextView) convertView.findViewById(R.id.tv_detail_current);
			holder.tv_detail_original = (TextView) convertView.findViewById(R.id.tv_detail_original);
			holder.tv_detail_sale = (TextView) convertView.findViewById(R.id.tv_detail_sale);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.yuyue_text= (TextView) convertView.findViewById(R.id.yuyue_text);

			convertView.setTag(holder);
			
		} else {
			holder = (SubGoodsHolder) convertView.getTag();
		}

		Goods data = getItem(position);
		if (data != null) {
		    
			// Type "3" always shows the foursdian tag. Otherwise, an appointment flag of "1" hides
			// the tag, and any other value shows the mianyuyue tag.
			if(data.getGoodsType().equals("3")){
				Log.d("adapter", ""+position+"foursdian");
				holder.imageBiqianview.setVisibility(View.VISIBLE);
				holder.imageBiqianview.setBackgroundResource(R.drawable.foursdian);
			}else{
			   if(data.getIsMakeAnAppointment().equals("1")){
				  holder.imageBiqianview.setVisibility(View.GONE);
				  holder.imageBiqianview.setBackgroundResource(R.drawable.foursdian);
			   }else {
				   holder.imageBiqianview.setVisibility(View.VISIBLE);
				   holder.imageBiqianview.setBackgroundResource(R.drawable.mianyuyue);
			    }
			}
			
			holder.item_icon.setScaleType(ImageView.ScaleType.FIT_XY);
			// Unlike NearShopAdapter, a null path is also accepted here; for a null or empty path
			// no load is started.
			if (data.getShowImgPath() != null && !data.getShowImgPath().equals("") ) {
	    	   try {
	    		    // RGB_565 halves the bytes per pixel and IN_SAMPLE_INT shrinks the image by an
	    		    // integer factor while decoding, which keeps many small thumbnails cheap in
	    		    // memory.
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
	    				
	    			this.imageLoader.displayImage(data.getShowImgPath(),holder.item_icon,options);
	    	   } catch (Exception e) {
					e.printStackTrace();
					Log.d("Exception", "SubGoodsAdapter"+e.getMessage());
				}
	    	}

			holder.tv_sub_title.setText(data.getName());
			holder.tv_title.setText(data.getTitle());
			
			// When a sell price is present it becomes the current price. A "～" in it marks a price
			// range, and the original price is then cleared. Otherwise the original price is shown
			// struck through, e.g. a sell price of "88" and a price of "120" show 88 next to a
			// struck " 120元 ".
			if(data.getSellPrice()!=null&& !data.getSellPrice().equals("")){
				holder.tv_detail_current.setText(data.getSellPrice()+"");
				if (data.getSellPrice().indexOf("～") > -1) {
					holder.tv_detail_original.setText("");
				} else{
					holder.tv_detail_original.setText(" " + data.getPrice() + "元 ");
					holder.tv_detail_original.getPaint().setAntiAlias(true);//抗锯齿
					// setFlags replaces every paint flag at once, so the strike-through and
					// anti-aliasing set here are the only flags the original-price text keeps.
					holder.tv_detail_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
				}
			}else{
				holder.tv_detail_current.setText("");
				holder.tv_detail_original.setText(" " + data.getPrice() + "元 ");
				holder.tv_detail_original.getPaint().setAntiAlias(true);//抗锯齿
				holder.tv_detail_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
			}
			
			holder.tv_detail_sale.setText("已售" + data.getShowPurchaseNumber());
			
			SubGoodsClickListener subGoodsClick =  new SubGoodsClickListener(SubGoodsAdapter.this,data);
			holder.ll_item.setOnClickListener(subGoodsClick);
			
			// The privilege label takes precedence: a non-zero isPrivilege shows "特权" (privilege);
			// otherwise a non-zero isGiftPrivilege shows "赠" (gift); when both are 0 the label is
			// hidden and cleared.
			if(data.getIsPrivilege()==0){
		     	if(data.getIsGiftPrivilege()==0){
					holder.yuyue_text.setVisibility(View.GONE);
					holder.yuyue_text.setText("");
		     	}else {
		     		holder.yuyue_text.setVisibility(View.VISIBLE);
	     			holder.yuyue_text.setText("赠");	
				}
			}else{
				holder.yuyue_text.setVisibility(View.VISIBLE);
		 		holder.yuyue_text.setText("特权");
			}		
		}

		return convertView;
	}
	
	private String stripPriceDecimals(String oldPrice){
		String[] priceSplitString = oldPrice.split("\\.");
		String s = oldPrice + "";
		if (priceSplitString.length > 1) {
			s = priceSplitString[0] + "";
		}
		Log.d("Goods price:", s);
		return s;
	}

	private class SubGoodsHolder {
		public RemoteImageView item_icon;
		
		public ImageView imageBiqianview;
		
		public TextView tv_title, tv_sub_title, tv_detail_current,tv_detail_original,tv_detail_sale,yuyue_text;
		public LinearLayout ll_item;
	}
}
