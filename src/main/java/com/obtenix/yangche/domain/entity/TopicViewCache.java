/*
 * Caches the views of one topic item: each getter looks up its view by id in the base view on the
 * first call and reuses the stored result after that.
 */
package com.obtenix.yangche.domain.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.yangche.R;

/**
 * 缓存的TopicView
 */
public class TopicViewCache {
    private TextView  titleContentView_tv;
    private ImageView picView_iv;
    private ImageView zanView_iv;
    private RelativeLayout subject_zan_rl;
    private TextView   subject_sell_tv;
    private View      baseView;

    /**
     * The base view is fixed here, since there is no setter, and it must hold both ids; if it is
     * null, each getter throws a NullPointerException.
     */
    public TopicViewCache(View baseView) {
        this.baseView = baseView;
    }

    public ImageView getImageView() {
        if (picView_iv == null) {
            picView_iv = (ImageView) baseView.findViewById(R.id.img_subject_item_title_image);
        }
        return picView_iv;
    }
    public TextView getTitleContentView() {
        if (titleContentView_tv == null) {
            titleContentView_tv = (TextView) baseView.findViewById(R.id.tv_subject_item_title_content);
        }
        return titleContentView_tv;
    }
}
