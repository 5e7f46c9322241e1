/*
 * Builds the settings screen, which has two image toggles whose values persist through
 * SharedPerUtils and a row that clears the image caches. Other rows open web pages, feedback, an
 * update check and a customer-service dialog, and a button either logs out or leads to login.
 * onCreate must run InitView before InitDate, because InitDate writes tags and images into the
 * views InitView found and builds the logout dialog the button relies on. Every clickable view
 * goes through the one onClick switch keyed on view id. The login state is read again in onResume
 * and on each button click, so the button follows logins and logouts made on other screens.
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtenix.yangche.R;
import com.obtenix.yangche.tools.AppUtils;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.widget.BiHuDialogView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 消息推送开关
     */
    private ImageView messageImage;
    /**
     *省流量模式开关
     */
    private ImageView wifiImage;
    /**
     * 清理控件
     */
    private RelativeLayout cleanCacheLayout;
    /**
     * 缓存大小显示
     */
    private TextView cleanCacheText;

    private RelativeLayout questionLayout;

    private RelativeLayout messageBackLayout;

    private RelativeLayout checkUpdateLayout;
    private TextView versionText;

    private RelativeLayout aboutLayout;

    private RelativeLayout unusedLayout;

    private Button submitButton;

    private ImageView backImage;
    private TextView titleText;

    /**
     * Copies of the stored toggle values, refreshed in InitDate and on each toggle click; the view
     * tags, not these fields, carry the value used on the next click.
     */
    private int noticeState = 0;
    private int wifiState = 0;

    private boolean isLogined = false;


    /**
     * logoutDialog is built once in initDialog and reused, while phoneDialog is rebuilt on every
     * click of the phone row.
     */
    BiHuDialogView logoutDialog;
    BiHuDialogView phoneDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_setting_activity);
        InitView();
        InitDate();
        InitTitleBar();
    }
    @Override
    public void InitView() {
        messageImage = (ImageView)findViewById(R.id.iv_message);
        wifiImage = (ImageView)findViewById(R.id.iv_wifidown_proving);

        cleanCacheLayout =(RelativeLayout)findViewById(R.id.personal_settings_clean_cache);
        cleanCacheText = (TextView) findViewById(R.id.iv_setting_clean_cache_proving);

        questionLayout = (RelativeLayout)findViewById(R.id.personal_settings_question);
        messageBackLayout = (RelativeLayout)findViewById(R.id.personal_settings_messageback);
        checkUpdateLayout = (RelativeLayout)findViewById(R.id.personal_settings_checkupdate);
        versionText  = (TextView)findViewById(R.id.iv_setting_checkupdate_version);

        aboutLayout = (RelativeLayout)findViewById(R.id.personal_settings_about);

        submitButton = (Button)findViewById(R.id.setting_submit_login_btn);
        versionText.setText("当前版本" + AppUtils.getVersionName(this));


        messageImage.setOnClickListener(this);
        wifiImage.setOnClickListener(this);
        cleanCacheLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        messageBackLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        findViewById(R.id.personal_settings_phone).setOnClickListener(this);

        submitButton.setOnClickListener(this);
    }

    @Override
    public void InitDate() {
        //查询消息推送的开关状态
        noticeState = SharedPerUtils.createInstanse(this).getNoticeCheckState();
        wifiState = SharedPerUtils.createInstanse(this).getWifiFouction();

        // Each tag starts as the stored value and settingImageState flips it right away, so
        // afterwards the tag holds the opposite of what is stored, which is exactly what the next
        // click saves.
        messageImage.setTag(noticeState);
        wifiImage.setTag(wifiState);
        settingImageState(messageImage);
        settingImageState(wifiImage);
        isLogined = SharedPerUtils.getInstanse(PersonalSettingActivity.this).getUserLoginState();

        // onResume runs after onCreate and repeats this check with its own text, so the text set
        // there is what the user finally sees.
        if (isLogined == true){
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("退出帐号");
        }else{
            submitButton.setVisibility(View.GONE);
            submitButton.setText("登录");
        }
        initDialog();



    }

    /**
     * 判断开关状态
     */
    public void settingImageState(View v){
        // A tag of 0 becomes 1 with the pressed picture, and any other value becomes 0 with the
        // normal picture; the tag must be an Integer, since a null tag fails unboxing. Example:
        // stored 0 gives pressed picture and tag 1 after InitDate; the first click saves 1 and
        // shows normal with tag 0; the second saves 0 and shows pressed again.
        if ((int)v.getTag() == 0){
            v.setTag(1);
            ((ImageView) v).setImageResource(R.drawable.setting_of_press);
        }else{
            v.setTag(0);
            ((ImageView) v).setImageResource(R.drawable.setting_of_nomarl);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.personal_settings_phone:
                // A fresh dialog is built on each click, and its confirm and cancel buttons are
                // handled by the PhoneDialog listener classes.
                phoneDialog = new BiHuDialogView.Builder(this)
                        .setCancelable(false)
                        .setTsingTitle("飞鱼客服")
                        .setTsingDescrition("客服电话:4000-000-000")
                        .setPositiveButton("确定", new PhoneDialogPositiveListener(PersonalSettingActivity.this))
                        .setNegativeButton("取消",new PhoneDialogNegativeListener(this))
                        .create();


                phoneDialog.show();
                phoneDialog.setCanceledOnTouchOutside(false);
                break;
            case R.id.personal_settings_about:
                Intent intent = new Intent(this,XiyiWebDetailsActivity.class);
                intent.putExtra("order_url", "http://m.app.example/common/about");
                intent.putExtra("title", "关于飞鱼");
                startActivity(intent);
                break;
            case R.id.iv_message:
                // Saves the tag before flipping it; reversing the two calls would save the value
                // already stored, so the setting would never change.
                noticeState =(int) v.getTag();
                SharedPerUtils.createInstanse(this).saveNoticeCheckState(noticeState);

                settingImageState(v);
                break;
            case R.id.iv_wifidown_proving:
                // Same save-then-flip order as the message toggle.
                wifiState = (int) v.getTag();
                SharedPerUtils.createInstanse(this).savaWifiFouction(wifiState);
                settingImageState(v);
                break;
            case R.id.personal_settings_clean_cache:
                // The image caches, as BiHuMainActivity clears them on exit.
                ImageLoader.getInstance().clearMemoryCache();
                // With both layers cleared, images must be fetched again from their source the
                // next time they are shown.
                ImageLoader.getInstance().clearDiskCache();
                BiHuToast.showCenter(this, "缓存已清除");
                break;
            case R.id.personal_settings_question:
                Intent intent1 = new Intent(this,XiyiWebDetailsActivity.class);
                intent1.putExtra("order_url", "http://m.app.example/common/appproblem");
                intent1.putExtra("title", "常见问题");
                startActivity(intent1);
                break;
            case R.id.personal_settings_messageback:
                startActivity(new Intent(PersonalSettingActivity.this,Setting_feedback_Activity.class));
                break;
            case R.id.personal_settings_checkupdate:
                // Allows the check on any network, not only Wi-Fi; forceUpdate starts it on this
                // tap and SettingUpdateListener receives the outcome.
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                UmengUpdateAgent.setDefault();
                UmengUpdateAgent.forceUpdate(this);
                UmengUpdateAgent.setUpdateListener(new SettingUpdateListener(this));
                break;
            case R.id.setting_submit_login_btn:
                // Reads the flag again instead of trusting isLogined, because a login or logout on
                // another screen may have changed it since the button was last set.
                isLogined = SharedPerUtils.getInstanse(PersonalSettingActivity.this).getUserLoginState();
                if (isLogined){
                    logoutDialog.show();
                }else{
                    startActivity(new Intent(PersonalSettingActivity.this,UserLoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the logout confirmation once; since InitDate calls it, the logout branch of the
     * submit button depends on InitDate having run.
     */
    public void initDialog(){
        //创建退出确认对话框
        logoutDialog = new BiHuDialogView.Builder(this)
                .setCancelable(false)
                .setTsingDescrition("确认要退出吗？")
                .setPositiveButton("退出", new LogoutDialogPositiveListener(this))
                .setNegativeButton("取消",new LogoutDialogNegativeListener(this))
                .create();
        logoutDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void InitTitleBar() {
        backImage = (ImageView)findViewById(R.id.title_back_iv);
        titleText = (TextView)findViewById(R.id.title_name);
        backImage.setOnClickListener(new SettingBackClickListener(this));
        titleText.setText("设置");
    }


    @Override
    protected void onResume() {
        super.onResume();
        isLogined = SharedPerUtils.getInstanse(PersonalSettingActivity.this).getUserLoginState();
        if (isLogined == true){
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("退出账号");
        }else{
            submitButton.setVisibility(View.GONE);
            submitButton.setText("登录");
        }
        // The page name must match the one passed to onPageEnd in onPause, so the analytics
        // library can pair the two into one page visit.
        MobclickAgent.onPageStart("设置页");
        MobclickAgent.onResume(this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置页");
        MobclickAgent.onPause(this);
    }
}
