/*
 * Serves the four order pages and loads each page's data only the first time it becomes the
 * current page. Page views are created once per position and cached in pageItems. A later
 * instantiation reloads the cached view instead of adding another. destroyItem recycles a view
 * without removing it from the cache.
 */
package com.obtenix.yangche.adapter.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.widget.ViewpagerItem;

import java.util.HashMap;

/**
 * Pages of the order screen. The ORDER_PAGE_* values are page positions, and
 * OrderTabClickListener reuses them as orderType.
 */
public class Setting_ViewPager_Adapter extends SettingAdapter {
	public static final int ORDER_PAGE_ALL = 0x00;
	public static final int ORDER_PAGE_UNUSED  = 0x01;
	public static final int ORDER_PAGE_UNPAID  = 0x02;
	public static final int ORDER_PAGE_UNCOMMENTED  = 0x03;
	private Context context;
	private int pageCount;

	private HashMap<Integer,ViewpagerItem> pageItems;
	private int currentPager;

	/**
	 * Holds one flag per ORDER_PAGE position. A pageCount above 4 therefore makes setPrimaryItem
	 * throw ArrayIndexOutOfBoundsException.
	 */
	boolean loadedPages[]=new boolean[4];

	public Setting_ViewPager_Adapter(Context context,int pageCount) {
		this.context = context;
		this.pageCount = pageCount;
		this.pageItems=new HashMap<Integer,ViewpagerItem>();
	}

	public int getCurrentPager() {
		return currentPager;
	}

	public void setCurrentPager(int currentPager) {
		this.currentPager = currentPager;
	}



	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {	
		((ViewpagerItem)object).recycle();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Log.v("guo", "instantiateItem.............");
		ViewpagerItem	pager;
		// A cached page was already added to the container when it was created, so here it is only
		// reloaded for this position, not added again.
		if (pageItems.containsKey(position)) {
			pager = pageItems.get(position);
			pager.reload(position);
		}else {
			pager= new ViewpagerItem(context);
			pager.setPos(position);
			pageItems.put(position, pager);
			container.addView(pager, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		}
		return pager;
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		super.setPrimaryItem(container, position, object);

		Log.v("guo", "setPrimaryItem.............");
		this.setCurrentPager(position);
		// setData runs once per position. This class never resets the flag, so returning to a page
		// does not fetch again.
		if(!loadedPages[position]){			 
			pageItems.get(position).setData();
			Log.v("guo", "联网请求............."+position );
			loadedPages[position] = true;
		}

	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * POSITION_NONE reports every page as changed, so a data-set refresh instantiates the pages
	 * again and reaches the reload branch above.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
