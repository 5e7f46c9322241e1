/*
 * Caches the child views of one order list item so that each one is found by id once instead of on
 * every bind. It wraps a base view given to the constructor. Each child getter looks up its view
 * in that base view on the first call, stores the result and returns the stored view afterward.
 * The setters replace a cached child directly and bypass the lookup.
 */
package com.obtenix.yangche.domain.entity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.widget.RemoteImageView;

/**
 * 订单item的布局ViewCache
 */
public class SettingOrderViewCache {
    private TextView order_title__tv;
    private RemoteImageView orderView_iv;
    private TextView order_Content_tv;

    private Button order_state_btn;
    private TextView order_state_tv;

    private TextView order_pice_tv;
    private TextView order_count_tv;

    /**
     * Lazy lookup used by every child getter: if findViewById finds no view with the id it returns
     * null, the field stays null and the next call searches again; a view of another type under
     * the id throws ClassCastException at the cast.
     */
    public RelativeLayout getOverRlayout() {
        if (overRlayout == null) {
            overRlayout = (RelativeLayout) baseView.findViewById(R.id.rl_order_main);
        }
        return overRlayout;
    }

    /**
     * Passing null clears the cached view, so the next getter call looks it up in the base view
     * again.
     */
    public void setOverRlayout(RelativeLayout overRlayout) {
        this.overRlayout = overRlayout;
    }

    private RelativeLayout overRlayout;

    public View getBaseView() {
        return baseView;
    }

    /**
     * Swapping the base view only affects lookups not yet made; children already cached stay bound
     * to the earlier view.
     */
    public void setBaseView(View baseView) {
        this.baseView = baseView;
    }

    private View baseView;

    /**
     * The view must be non-null and hold the ids used below, since every lookup calls findViewById
     * on it.
     */
    public SettingOrderViewCache(View baseView) {
        this.baseView = baseView;
    }

    public RemoteImageView getOrderView_iv() {
        if (orderView_iv == null) {
            orderView_iv = (RemoteImageView) baseView.findViewById(R.id.order_left_imgview);
        }
        return orderView_iv;
    }

    public void setOrderView_iv(RemoteImageView orderView_iv) {
        this.orderView_iv = orderView_iv;
    }


    public TextView getOrder_title__tv() {
        if (order_title__tv == null) {
            order_title__tv = (TextView) baseView.findViewById(R.id.tv_order_top_item_title);
        }
        return order_title__tv;
    }

    public void setOrder_title__tv(TextView order_title__tv) {
        this.order_title__tv = order_title__tv;
    }

    public void setOrder_Content_tv(TextView order_Content_tv) {
        this.order_Content_tv = order_Content_tv;
    }


    public Button getOrder_state_Btn() {
        if (order_state_btn == null) {
            order_state_btn = (Button) baseView.findViewById(R.id.btn_order_item_order_state);
        }
        return order_state_btn;
    }

    public void setOrder_state_Btn(Button order_state_btn) {
        this.order_state_btn = order_state_btn;
    }

    public TextView getOrder_state_tv() {
        if (order_state_tv == null) {
            order_state_tv = (TextView) baseView.findViewById(R.id.tv_order_item_order_state_text);
        }

        return order_state_tv;
    }

    public void setOrder_state_tv(TextView order_state_tv) {
        this.order_state_tv = order_state_tv;
    }

    public TextView getOrder_pice_tv() {
        if (order_pice_tv == null) {
            order_pice_tv = (TextView) baseView.findViewById(R.id.tv_order_item_price);
        }
        return order_pice_tv;
    }

    public void setOrder_pice_tv(TextView order_pice_tv) {
        this.order_pice_tv = order_pice_tv;
    }

    public TextView getOrder_count_tv() {
        if (order_count_tv == null) {
            order_count_tv = (TextView) baseView.findViewById(R.id.tv_order_item_order_count);
        }
        return order_count_tv;
    }

    public void setOrder_count_tv(TextView order_count_tv) {
        this.order_count_tv = order_count_tv;
    }

}
