/*
 * Renders each page of menus, as grouped by HomePageDataHandler, into one inflated page with eight
 * fixed icon slots. getView walks the slots by index, filling and enabling the first menus.size()
 * of them and blanking the rest. All filled icons on a page share one GoodsTypeClickListener built
 * from that page's list.
 */
package com.obtenix.yangche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.Menu;

import java.util.ArrayList;

/**
 * 首页分类菜单（ViewFlow）的适配器：每一项是一页，最多8个图标。
 * Slots past the page's size are hidden, so GoodsTypeClickListener only sees icons that have a
 * menu behind them.
 */
public class GoodsTypeAdapter extends BaseAdapter {

	/**
	 * Parallel id tables: slot i uses the i-th entry of all three, so they must keep the same
	 * length and order.
	 */
	private static final int[] ITEM_LAYOUTS = { R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4,
			R.id.ll_5, R.id.ll_6, R.id.ll_7, R.id.ll_8 };
	private static final int[] ITEM_ICONS = { R.id.item_icon_1, R.id.item_icon_2, R.id.item_icon_3,
			R.id.item_icon_4, R.id.item_icon_5, R.id.item_icon_6, R.id.item_icon_7, R.id.item_icon_8 };
	private static final int[] ITEM_TITLES = { R.id.tv_title_1, R.id.tv_title_2, R.id.tv_title_3,
			R.id.tv_title_4, R.id.tv_title_5, R.id.tv_title_6, R.id.tv_title_7, R.id.tv_title_8 };

	Context context;
	private LayoutInflater inflater;
	private ArrayList<ArrayList<Menu>> listMenu;

	public GoodsTypeAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the caller's pages; the caller notifies.
	 */
	public void setListMenu(ArrayList<ArrayList<Menu>> listMenu) {
		this.listMenu = listMenu;
	}

	@Override
	public int getCount() {
		return listMenu != null ? listMenu.size() : 0;
	}

	@Override
	public ArrayList<Menu> getItem(int position) {
		return listMenu.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled page is reused as it is, so the loop below resets visibility and listener
			// for all eight slots on each call.
			convertView = inflater.inflate(R.layout.layout_frist_project, parent, false);
		}
		ArrayList<Menu> menus = getItem(position);
		GoodsTypeClickListener clickListener = new GoodsTypeClickListener(this, menus);
		for (int i = 0; i < ITEM_ICONS.length; i++) {
			LinearLayout itemLayout = (LinearLayout) convertView.findViewById(ITEM_LAYOUTS[i]);
			ImageView icon = (ImageView) convertView.findViewById(ITEM_ICONS[i]);
			TextView title = (TextView) convertView.findViewById(ITEM_TITLES[i]);
			// For a page of 3 menus, slots 0 to 2 are filled and slots 3 to 7 hidden; INVISIBLE
			// keeps their space, so the remaining icons do not shift.
			if (i < menus.size()) {
				itemLayout.setVisibility(View.VISIBLE);
				title.setText(menus.get(i).getMenuName());
				// Icon names a drawable of the app
				icon.setImageResource(context.getResources().getIdentifier(menus.get(i).getIcon(), "drawable",
						context.getPackageName()));
				icon.setOnClickListener(clickListener);
			} else {
				itemLayout.setVisibility(View.INVISIBLE);
				// Clears any listener left over from a fuller page that used this recycled view.
				icon.setOnClickListener(null);
			}
		}
		return convertView;
	}
}
