/*
 * Shows a three-page swipeable guide of full-screen images with a page indicator, and an arrow
 * button that appears only on the last page and leads into the app. onCreate decodes three
 * drawables at reduced size into bitmap fields, wraps each in an ImageView and serves the list
 * through an inline PagerAdapter. MyOnPageChangeListener moves the indicator and shows or hides
 * the arrow as pages change. Tapping the arrow clears the "fristRun" setting and opens either the
 * main screen or the car-binding screen, depending on whether a car choice is stored. onDestroy
 * recycles the bitmaps that onCreate decoded.
 */
package com.obtenix.yangche;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtenix.yangche.activity.BaseActivity;
import com.obtenix.yangche.activity.BiHuMainActivity;
import com.obtenix.yangche.activity.CarBandActivity;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.tools.Utils;
import com.obtenix.yangche.widget.AnimImageView;
import com.obtenix.yangche.widget.PageIndicaterView;

import java.util.ArrayList;

/**
 * 引导页
 */
public class WelcomeActivity extends BaseActivity {

	private ViewPager welcome_viewpager;
	/**
	 * Index of the page last selected; written only by onPageSelected.
	 */
	private int currIndex = 0;
	private LinearLayout ly_page_nav;
	/**
	 * Arrow button that leaves the guide; visible only while the last page is selected.
	 */
	AnimImageView img;
	private ArrayList<View> views;
	private PageIndicaterView pageView;
	/**
	 * Decoded backgrounds are kept in fields so onDestroy can recycle them when the activity ends.
	 */
	Bitmap mBgBitmap1 = null;
	Bitmap mBgBitmap2 = null;
	Bitmap mBgBitmap3 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.welcome);// 设置引导页布局

		welcome_viewpager = (ViewPager) findViewById(R.id.welcome_viewpager);// 获取引导页界面的ViewPager
		welcome_viewpager.setOnPageChangeListener(new MyOnPageChangeListener());// 设置ViewPager滑动的事件监听器
		img = (AnimImageView)findViewById(R.id.anim_image);
		
         Drawable draw = getResources().getDrawable(R.drawable.up_arrow_anim);   
         img.setBackgroundDrawable(draw); 
         // Hidden at start because the pager opens on page 0; onPageSelected reveals it on page 2.
         img.setVisibility(View.GONE);
         
		 //设置页导航 
	    ly_page_nav = (LinearLayout) findViewById(R.id.ly_page_nav);
		ly_page_nav.removeAllViews();
		// The indicator is built for 3 items to match the three pages added below; adding a page
		// means changing this count and the last-page index checked in onPageSelected.
		pageView = new PageIndicaterView(this, 3);
		ly_page_nav.addView(pageView);
		views = new ArrayList<View>();// 创建页面List集合
		
		ImageView img1= new ImageView(getApplicationContext());
		BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 2 halves width and height, so each bitmap holds a quarter of the
        // pixels; a 1080x1920 image decodes to 540x960. The same options object is reused for all
        // three decodes.
        opts.inSampleSize = 2;
        mBgBitmap1 = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.bihu1,opts);
		img1.setBackgroundDrawable(new BitmapDrawable(mBgBitmap1));  
		img1.setScaleType( ImageView.ScaleType.FIT_XY );
		
		ImageView img2= new ImageView(getApplicationContext());
		mBgBitmap2 = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.bihu2,opts);
		img2.setBackgroundDrawable(new BitmapDrawable(mBgBitmap2));   
		img2.setScaleType( ImageView.ScaleType.FIT_XY );
		
		ImageView img3= new ImageView(getApplicationContext());
		mBgBitmap3 = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.bihu3,opts);
		img3.setBackgroundDrawable(new BitmapDrawable(mBgBitmap3));   
		img3.setScaleType( ImageView.ScaleType.FIT_XY );
		
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored car choice decides which screen follows the guide.
				boolean isChooseCar = SharedPerUtils.getInstanse(WelcomeActivity.this).getIsChooseCarInfo();
				// The guide has been seen: later launches skip it on either path.
				Utils.setSettingByBoolean(getApplicationContext(), "fristRun", false);
				if(isChooseCar)
				{
					Intent intent = new Intent(getApplicationContext(),BiHuMainActivity.class);
					startActivity(intent);
					// Finishing removes the guide from the back stack, so Back from the next
					// screen does not return here.
					WelcomeActivity.this.finish();
				}
				else
				{
					Intent intent = new Intent(getApplicationContext(),CarBandActivity.class);
					startActivity(intent);
					WelcomeActivity.this.finish();
				}
			} 
		});
		
		views.add(img1);
		views.add(img2);
		views.add(img3);


		// The adapter hands out the prebuilt views rather than creating new ones; instantiateItem
		// returns the view itself as the page key, which is why isViewFromObject can compare by
		// identity.
		final PagerAdapter mPagerAdapter = new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			
			@Override
			public int getCount() {
				return views.size();
			}
			
			// Only detaches the view from the pager; the same view object stays in the list and is
			// added again when the page returns.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}
			
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
			
		};
		mPagerAdapter.notifyDataSetChanged();
		 welcome_viewpager.setAdapter(mPagerAdapter);
		
		      //设置页导航 
			  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 10;
				for (int i = 0; i < views.size(); i++) {
					ImageView page = new ImageView(getApplicationContext());
					page.setBackgroundResource(R.drawable.page_nav_bg);
					page.setScaleType(ImageView.ScaleType.MATRIX);
					page.setLayoutParams(params);
				}
				
	}



	/**
	 * 页卡切换监听
	 */
	 public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		 
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		/**
		 * 滑动状态改变时调用
		 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageSelected(int position) {

			currIndex =  position;
			pageView.setFocusedIndex(currIndex);
			// 2 is the index of the third and last page.
			if (currIndex == 2) {
				img.setVisibility(View.VISIBLE);
			} 
			else {
				img.setVisibility(View.GONE);
			}
	
		}
 }
	 
	 @Override
		protected void onResume() {
			Utils.logd(this.getClass().getSimpleName() + " onResume");
			super.onResume();
		}
		
		@Override
		protected void onPause() {
			Utils.logd(this.getClass().getSimpleName() + " onStart");
			super.onPause();
		}

		@Override
		protected void onDestroy() {
			Utils.logd(this.getClass().getSimpleName() + " onStart");
			// Each bitmap is recycled only if it is non-null and not yet recycled, and the field
			// is then cleared, so running a check a second time does nothing.
			if(mBgBitmap1!=null&&!mBgBitmap1.isRecycled())
			{
				mBgBitmap1.recycle(); 
				mBgBitmap1 = null;
			}
			
			if(mBgBitmap3!=null&&!mBgBitmap3.isRecycled())
			{
				mBgBitmap3.recycle(); 
				mBgBitmap3= null;
			}
			
			if(mBgBitmap2!=null&&!mBgBitmap2.isRecycled())
			{
				mBgBitmap2.recycle(); 
				mBgBitmap2 = null;
			}
			
			if(mBgBitmap3!=null&&!mBgBitmap3.isRecycled())
			{
				mBgBitmap3.recycle(); 
				mBgBitmap3 = null;
			}
			super.onDestroy();
		}

		@Override
		public void InitTitleBar() 
		{
			
		}

		@Override
		public void InitView() 
		{
			
		}

		@Override
		public void InitDate() 
		{
			
		}

}
