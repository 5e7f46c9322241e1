package com.obtenix.yangche.adapter.setting;

import android.support.v4.view.PagerAdapter;

/**
 * 订单页ViewPager的适配器基类
 */
public abstract class SettingAdapter extends PagerAdapter {
}
