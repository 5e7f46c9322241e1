/*
 * Shows the user's saved car. InitDate reads one row from BiHuApplication.MyLoveCarDao: the
 * table's first row when the user is logged in, and the first row with UserId "-1" otherwise. It
 * then loads that row's image into carPicImage and writes its brand, line and type into
 * carNameText. onCreate sets the layout before InitView looks up views, and InitView calls
 * InitDate only once those views exist. The hardware back key either opens ServicePageActivity or
 * finishes this screen, depending on a saved origin flag.
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.sql.SQLException;

public class PersonalMyCarActivity extends BaseActivity{
	
	private RelativeLayout changeCarLayout;
	private LinearLayout topLayout;
	private ImageView carPicImage;
	private TextView carNameText;
	/**
	 * Row shown on screen; it stays null when the query finds nothing or throws, and the image and
	 * name views then keep their layout contents.
	 */
	private LoveCarInfoDao loveCarInfo;
	private ImageView backImage;
	private TextView titleText;
    /**
     * The displayImage calls below need the loader to have been initialized with a configuration
     * before this screen opens.
     */
    ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_personal_mycar_activity);
		InitView();
		InitTitleBar();
	}
	@Override
	public void InitView() {
		changeCarLayout = (RelativeLayout) this.findViewById(R.id.rl_change_car);
        topLayout = (LinearLayout) this.findViewById(R.id.ll_mycar_top);
		carPicImage = (ImageView) this.findViewById(R.id.iv_my_car_pic);
		carNameText = (TextView) this.findViewById(R.id.iv_my_car_name);

        changeCarLayout.setOnClickListener(new ChangeCarClickListener(this));
		InitDate();
	}
	
	
	@Override
	public void InitDate() {
        boolean isLogined = SharedPerUtils.getInstanse(PersonalMyCarActivity.this).getUserLoginState();

        if (isLogined == true){
            try {
                LoveCarInfoDao lovecarDump1 = (LoveCarInfoDao) BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();



                loveCarInfo = lovecarDump1;
                if (loveCarInfo != null){

                    // Cached on disk but not in memory, decoded as RGB_565 (2 bytes per pixel
                    // rather than 4) and downsampled by a whole-number factor to cut memory use;
                    // the default picture shows while loading and when loading fails.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.default_picture) // resource or
                                    // drawable
                            .showImageOnFail(R.drawable.default_picture) // resource or
                                    // drawable
                            .cacheInMemory(false)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                            .build();
                    imageLoader.displayImage(loveCarInfo.getImgPath(), carPicImage,options);
                    // Plain string concatenation, so brand "A", line "B" and type "C" give "A B
                    // C", and a null field prints as "null".
                    carNameText.setText(loveCarInfo.getCarBand()+" "+loveCarInfo.getCarLine()+" "+loveCarInfo.getCarType());
                }
            } catch (SQLException e) {
                // A failed query is only logged; the assignment above is skipped and the views
                // stay unchanged.
                e.printStackTrace();
            }

        }else{
            try {
                // Differs from the logged-in branch only in the UserId filter; the display steps
                // that follow are the same.
                LoveCarInfoDao lovecarDump = (LoveCarInfoDao) BiHuApplication.MyLoveCarDao.queryBuilder().where().eq("UserId", "-1").queryForFirst();



                loveCarInfo = lovecarDump;
                if (loveCarInfo != null){

                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.default_picture) // resource or
                                    // drawable
                            .showImageOnFail(R.drawable.default_picture) // resource or
                                    // drawable
                            .cacheInMemory(false)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                            .build();
                    imageLoader.displayImage(loveCarInfo.getImgPath(), carPicImage,options);
                    carNameText.setText(loveCarInfo.getCarBand()+" "+loveCarInfo.getCarLine()+" "+loveCarInfo.getCarType());
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
	}
	@Override
	public void InitTitleBar() {
		backImage = (ImageView) this.findViewById(R.id.title_back_iv);
		titleText = (TextView) this.findViewById(R.id.title_name);
        backImage.setOnClickListener(new MyCarBackClickListener(this));
		titleText.setText("我的爱车");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A saved origin of "servicecar" starts ServicePageActivity without finishing this
			// screen; any other value finishes it.
			if (SharedPerUtils.getInstanse(PersonalMyCarActivity.this).getfromchoosecar().equals("servicecar")) {
                startActivity(new Intent(PersonalMyCarActivity.this,
                        ServicePageActivity.class));
            }else{
            	this.finish();
            }
        }
		// Returns false for every key, so even the handled back key is reported as not consumed.
		return false;
	}
	
}
