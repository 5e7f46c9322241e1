/*
 * Handles taps on the eight home-page category icons. Each icon id picks one Menu from the list by
 * position, so icon 1 is index 0 and icon 8 is index 7. A tap stores "homepage" through
 * SharedPerUtils.setpaygoods. It then opens ServicePageActivity with that menu's subcategory id,
 * category id and name as extras. The listener keeps only the adapter, for its context, and the
 * list it was built with.
 */
package com.obtenix.yangche.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obtenix.yangche.R;
import com.obtenix.yangche.activity.ServicePageActivity;
import com.obtenix.yangche.domain.Menu;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.SharedPerUtils;

import java.util.ArrayList;

class GoodsTypeClickListener implements View.OnClickListener {
    /**
     * The adapter is read only for its context, which is used both for the preference write and
     * for startActivity.
     */
    final GoodsTypeAdapter adapter;
    /**
     * Raw list whose elements are cast to Menu. It must hold at least as many entries as the
     * highest icon tapped, because get on a shorter list throws IndexOutOfBoundsException.
     */
    private final ArrayList menus;

    GoodsTypeClickListener(GoodsTypeAdapter goodsTypeAdapter, ArrayList pageMenus) {
        adapter = goodsTypeAdapter;
        menus = pageMenus;
    }

    @Override
    public void onClick(View view) {
        // This runs before the switch, so "homepage" is stored even for a view id that matches no
        // case and launches nothing.
        SharedPerUtils.getInstanse(adapter.context).setpaygoods("homepage");
        Intent intent = new Intent();
        intent.setClass(adapter.context, ServicePageActivity.class);
        // An empty Bundle is attached first. The putExtra calls in each case then add the three
        // menu values to the intent's extras.
        intent.putExtras(new Bundle());
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context that
        // is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The default label is written first, but Java matches case labels regardless of their
        // order. Only ids outside item_icon_1 to item_icon_8 reach it.
        switch (view.getId()) {
            default:
                break;

            case R.id.item_icon_1:
                intent.putExtra("SubCategoryId", ((Menu) menus.get(0)).getSubCategoryId());
                intent.putExtra("CategoryId", ((Menu) menus.get(0)).getCategoryId());
                intent.putExtra("MenuName", ((Menu) menus.get(0)).getMenuName());
                Log.d("lm.get(0)", ((Menu) menus.get(0)).ToString());
                // startActivity is called inside each case, not after the switch, so an unmatched
                // id builds the intent but never launches it.
                adapter.context.startActivity(intent);
                break;

            case R.id.item_icon_2:
                intent.putExtra("SubCategoryId", ((Menu) menus.get(1)).getSubCategoryId());
                intent.putExtra("CategoryId", ((Menu) menus.get(1)).getCategoryId());
                intent.putExtra("MenuName", ((Menu) menus.get(1)).getMenuName());
                Log.d("lm.get(1)", ((Menu) menus.get(1)).ToString());
                adapter.context.startActivity(intent);
                break;

            case R.id.item_icon_3:
                intent.putExtra("SubCategoryId", ((Menu) menus.get(2)).getSubCategoryId());
                intent.putExtra("CategoryId", ((Menu) menus.get(2)).getCategoryId());
                intent.putExtra("MenuName", ((Menu) menus.get(2)).getMenuName());
                Log.d("lm.get(2)", ((Menu) menus.get(2)).ToString());
                adapter.context.startActivity(intent);
                break;

            case R.id.item_icon_4:
                intent.putExtra("SubCategoryId", ((Menu) menus.get(3)).getSubCategoryId());
                intent.putExtra("CategoryId", ((Menu) menus.get(3)).getCategoryId());
                intent.putExtra("MenuName", ((Menu) menus.get(3)).getMenuName());
                Log.d("lm.get(3)", ((Menu) menus.get(3)).ToString());
                adapter.context.startActivity(intent);
                break;

            case R.id.item_icon_5:
                intent.putExtra("SubCategoryId", ((Menu) menus.get(4)).getSubCategoryId());
                intent.putExtra("CategoryId", ((Menu) menus.get(4)).getCategoryId());
                intent.putExtra("MenuName", ((Menu) menus.get(4)).getMenuName());
                Log.d("lm.get(4)", ((Menu) menus.get(4)).ToString());
                adapter.context.startActivity(intent);
                break;

            case R.id.item_icon_6:
                intent.putExtra("SubCategoryId", ((Menu) menus.get(5)).getSubCategoryId());
                intent.putExtra("CategoryId", ((Menu) menus.get(5)).getCategoryId());
                intent.putExtra("MenuName", ((Menu) menus.get(5)).getMenuName());
                Log.d("lm.get(5)", ((Menu) menus.get(5)).ToString());
                adapter.context.startActivity(intent);
                break;

            case R.id.item_icon_7:
                intent.putExtra("SubCategoryId", ((Menu) menus.get(6)).getSubCategoryId());
                intent.putExtra("CategoryId", ((Menu) menus.get(6)).getCategoryId());
                intent.putExtra("MenuName", ((Menu) menus.get(6)).getMenuName());
                Log.d("lm.get(6)", ((Menu) menus.get(6)).ToString());
                adapter.context.startActivity(intent);
                break;

            // The last case reads index 7. A list of six menus, for example, serves icons 1 to 6
            // and throws on icons 7 and 8.
            case R.id.item_icon_8:
                intent.putExtra("SubCategoryId", ((Menu) menus.get(7)).getSubCategoryId());
                intent.putExtra("CategoryId", ((Menu) menus.get(7)).getCategoryId());
                intent.putExtra("MenuName", ((Menu) menus.get(7)).getMenuName());
                Log.d("lm.get(7)", ((Menu) menus.get(7)).ToString());
                adapter.context.startActivity(intent);
                break;
        }
    }
}
