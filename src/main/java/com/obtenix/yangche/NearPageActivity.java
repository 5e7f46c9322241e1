/*
 * Shows a paged list of nearby shops and lets the user narrow it with three dropdown filters:
 * category, area and sort order. Each filter choice or list gesture sets fields on the shared
 * postShopGoods request and on pageNum, then localData fetches a page on a worker thread and posts
 * the result to mHandler on the UI thread. mHandler keeps only the reply to the latest request and
 * either replaces or extends the shown rows, depending on pageNum. It also stores the menu data
 * that the category and area popups are built from, so no popup opens until a reply has arrived.
 * Tapping a shop opens its detail page in a web activity.
 */
package com.obtenix.yangche;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtenix.yangche.activity.SellerDetailsWebActivity;
import com.obtenix.yangche.adapter.CategoryListAdapter;
import com.obtenix.yangche.adapter.NearShopAdapter;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.MenuItem;
import com.obtenix.yangche.domain.PostShopGoods;
import com.obtenix.yangche.domain.ShopGoods;
import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;
import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.tools.DataFactory;
import com.obtenix.yangche.widget.ProgressBar;
import com.obtenix.yangche.widget.RemoteImageView;
import com.obtenix.yangche.widget.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearPageActivity extends Activity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private LinearLayout ly_content;
	private LinearLayout ly_progress;
	private ProgressBar signProgressBar;
	/**
	 * Reused for every request, so filter ids set by earlier choices stay in force until a later
	 * choice replaces them; localData adds the page, location and car fields on top.
	 */
	private PostShopGoods postShopGoods = new PostShopGoods();
	/**
	 * Holds every shop loaded so far across pages; onItemClick reads rows from it, so it must stay
	 * in step with what the adapter shows.
	 */
	private ListShopGoodsInfo listShopGoodsInfo;
	private NearShopAdapter nearShopAdapter;
	private PopupWindow mPopWin;
	private LinearLayout ll_left;
	private LinearLayout ll_right;
	private LinearLayout ll_service;
	private LinearLayout ll_address;
	private LinearLayout ll_paixu;
	/**
	 * Page to request, counted from 1; a reply while this is 1 replaces the list, and higher
	 * values append to it.
	 */
	private int pageNum = 1;
	/** The latest localData call; a reply to an earlier one is dropped. */
	private int loads;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	/**
	 * Row order sets the sort code: the chosen position is sent as sequenceType, so the third row
	 * sends "2".
	 */
	private String[] title = { "智能排序", "离我最近", "评价最高", "销量最高" };
	/**
	 * Selection indexes start at -1, meaning nothing chosen yet; the popups then open with an
	 * empty child list.
	 */
	private int categroyIndex = -1;
	private int subCategroyIndex = -1;
	private int areaIndex = -1;
	private int subAreaIndex = -1;
	private int sortIndex = -1;
	private int subSortIndex = -1;
	private LinearLayout layout;
	private ListView rootList;
	private ListView childList;
	private ArrayList<HashMap<String, Object>> itemList;
	/**
	 * Menu tree for the category and area popups, refreshed from each accepted shop reply; it
	 * stays null until the first reply arrives.
	 */
	private ListMenuInfo listMenuInfo;
	private LinearLayout linLayout;
	private RemoteImageView item_icon_1;
	private RemoteImageView item_icon_2;
	private RemoteImageView item_icon_3;
	private XListView listView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_near);
		ly_content = (LinearLayout) findViewById(R.id.ly_content);
		ly_progress = (LinearLayout) findViewById(R.id.ly_progress);
		// Content stays hidden behind the progress view until mHandler accepts the first shop
		// reply.
		ly_content.setVisibility(View.GONE);
		ly_progress.setVisibility(View.VISIBLE);
		ll_service = (LinearLayout) findViewById(R.id.ll_service);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		ll_paixu = (LinearLayout) findViewById(R.id.ll_paixu);
		nearShopAdapter = new NearShopAdapter(getApplicationContext());
		listShopGoodsInfo = new ListShopGoodsInfo();
		// The shops show in layout_near's list, whose header row takes position 0.
		listView = (XListView) findViewById(R.id.xlv_viewpager_all_order);
		listView.setPullLoadEnable(true);
		listView.setAdapter(nearShopAdapter);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		initPopupWindow();
		signProgressBar = (ProgressBar) findViewById(R.id.signProgressBar);
		MainService.allActivity.add(this);
		// The first fetch asks for page 1, before any filter has been chosen.
		localData();
		ll_left = (LinearLayout) this.findViewById(R.id.ll_left);
		ll_left.setVisibility(View.GONE);
		ll_right = (LinearLayout) this.findViewById(R.id.ll_right);
		// The right-hand header button opens the search screen; the left one is hidden on this
		// page.
		ll_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NearPageActivity.this, NearSearchActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 实例化PopupWindow视图
	 */
	private void initPopupWindow() {
		text1 = (TextView) this.findViewById(R.id.text1);
		text2 = (TextView) this.findViewById(R.id.text2);
		text3 = (TextView) this.findViewById(R.id.text3);
		item_icon_1 = (RemoteImageView) this.findViewById(R.id.item_icon_1);
		item_icon_2 = (RemoteImageView) this.findViewById(R.id.item_icon_2);
		item_icon_3 = (RemoteImageView) this.findViewById(R.id.item_icon_3);
		linLayout = (LinearLayout) this.findViewById(R.id.layout_near);
		// Each tab flips its arrow up and opens its popup; the popup's dismiss listener flips the
		// arrow back down.
		ll_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item_icon_1.setImageResource(R.drawable.arrow_up);
				// Menu data comes with the shop reply, so before it arrives a tap changes only the
				// arrow.
				if (null != listMenuInfo) {
					showCategoryPopupWindow(linLayout.getWidth(), linLayout.getHeight());
				}
			}
		});
		ll_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item_icon_2.setImageResource(R.drawable.arrow_up);
				if (null != listMenuInfo) {
					showAreaPopupWindow(linLayout.getWidth(), linLayout.getHeight());
				}
			}
		});
		ll_paixu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item_icon_3.setImageResource(R.drawable.arrow_up);
				if (null != listMenuInfo) {
					showSortPopupWindow(linLayout.getWidth(), linLayout.getHeight());
				}
			}
		});
	}
	
	/**
	 * Builds a two-column popup in which root rows are the goods categories with counts and child
	 * rows are the chosen category's sub-items. Choosing a child row sets both category ids on the
	 * request, shows the category name in the first tab and reloads from page 1.
	 */
	private void showCategoryPopupWindow(final int width, final int height) {
		itemList = new ArrayList<HashMap<String, Object>>();
		CategoryListAdapter categoryListAdapter = null;
		// Generate two ListViews
		layout = (LinearLayout) LayoutInflater.from(NearPageActivity.this)
				.inflate(R.layout.popup_category, null);
		rootList = (ListView) layout.findViewById(R.id.rootcategory);
		for (int i = 0; i < listMenuInfo.getGoodsMenuListItems().size(); i++) {
			HashMap<String, Object> items = new HashMap<String, Object>();
			items.put("name", listMenuInfo.getGoodsMenuListItems().get(i).getMenuName());
			items.put("count", listMenuInfo.getGoodsMenuListItems().get(i).getGoodsCount());
			itemList.add(items);
		}
		categoryListAdapter = new CategoryListAdapter(NearPageActivity.this,
				itemList, categroyIndex);
		categoryListAdapter.SetDisplayArrow(true);
		rootList.setAdapter(categoryListAdapter);
		// Checking the row is posted, so it runs on a later UI pass, after the new adapter is in
		// place.
		rootList.post(new Runnable() {
			@Override
			public void run() {
				rootList.setItemChecked(categroyIndex, true);
			}
		});
		childList = (ListView) layout.findViewById(R.id.childcategory);
		ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
		// The child list starts with the sub-items of the last chosen category, empty before one is.
		List<MenuItem> slm = categroyIndex < 0 ? new ArrayList<MenuItem>()
				: listMenuInfo.getGoodsMenuListItems().get(categroyIndex).getItems();
		for (int i = 0; i < slm.size(); i++) {
			HashMap<String, Object> items = new HashMap<String, Object>();
			items.put("name", slm.get(i).getMenuName());
			items.put("count", slm.get(i).getGoodsCount());
			itemList2.add(items);
		}
		CategoryListAdapter clac = new CategoryListAdapter(NearPageActivity.this,
				itemList2, subCategroyIndex);
		childList.setAdapter(clac);
		clac.notifyDataSetChanged();
		// The popup spans the layout's full width and two fifths of its height, so a layout 1000
		// px tall gives a popup 400 px tall; the true flag makes it focusable.
		mPopWin = new PopupWindow(layout, width, height * 2 / 5, true);
		// Giving the popup a background lets a touch outside it close it, which also fires the
		// dismiss listener.
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		// All three popups anchor below text1, 5 px right and 1 px down.
		mPopWin.showAsDropDown(text1, 5, 1);
		mPopWin.update();
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				item_icon_1.setImageResource(R.drawable.arrow_down);
			}
		});
		// Each root click rebuilds the child list for that row and only then sets the child click
		// listener, so child rows react only after a root row has been clicked in this popup.
		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				categroyIndex = position;
				ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
				final List<MenuItem> slm = listMenuInfo.getGoodsMenuListItems().get(position).getItems();
				for (int i = 0; i < slm.size(); i++) {
					HashMap<String, Object> items = new HashMap<String, Object>();
					items.put("name", slm.get(i).getMenuName());
					items.put("count", slm.get(i).getGoodsCount());
					itemList2.add(items);
				}
				CategoryListAdapter clac = new CategoryListAdapter(NearPageActivity.this,
						itemList2, subCategroyIndex);
				childList.setAdapter(clac);
				clac.notifyDataSetChanged();
				childList.setItemChecked(subCategroyIndex, false);
				childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						subCategroyIndex = position;
						// categroyIndex here is the root row clicked just before, which is the
						// click that installed this listener. slm is that row's own sub-list, so
						// subCategroyIndex indexes the list it came from.
						postShopGoods.CategroyId = listMenuInfo.getGoodsMenuListItems().get(categroyIndex).getMenuId();
						text1.setText(listMenuInfo.getGoodsMenuListItems().get(categroyIndex).getMenuName());
						postShopGoods.SubCategoryId = slm.get(subCategroyIndex).getMenuId();
						// Resetting to page 1 makes mHandler clear the old rows before adding the
						// filtered ones.
						pageNum = 1;
						localData();
						mPopWin.dismiss();
					}
				});
			}
		});
	}
	
	/**
	 * Area version of the category popup, with the same two-column layout. Choosing a child row
	 * sets AreaId and partareaid, shows the area name in the second tab and reloads from page 1.
	 */
	private void showAreaPopupWindow(final int width, final int height) {
		itemList = new ArrayList<HashMap<String, Object>>();
		CategoryListAdapter categoryListAdapter = null;
		// Generate two ListViews
		layout = (LinearLayout) LayoutInflater.from(NearPageActivity.this)
				.inflate(R.layout.popup_category, null);
		rootList = (ListView) layout.findViewById(R.id.rootcategory);
		for (int i = 0; i < listMenuInfo.getAreaMenuListItems().size(); i++) {
			HashMap<String, Object> items = new HashMap<String, Object>();
			items.put("name", listMenuInfo.getAreaMenuListItems().get(i)
					.getMenuName());
			items.put("count", listMenuInfo.getAreaMenuListItems().get(i)
					.getGoodsCount());
			itemList.add(items);
		}
		categoryListAdapter = new CategoryListAdapter(NearPageActivity.this,
				itemList, areaIndex);
		categoryListAdapter.SetDisplayArrow(true);
		rootList.setAdapter(categoryListAdapter);
		childList = (ListView) layout.findViewById(R.id.childcategory);
		ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
		List<MenuItem> slm = areaIndex < 0 ? new ArrayList<MenuItem>()
				: listMenuInfo.getAreaMenuListItems().get(areaIndex).getItems();
		for (int i = 0; i < slm.size(); i++) {
			HashMap<String, Object> items = new HashMap<String, Object>();
			items.put("name", slm.get(i).getMenuName());
			items.put("count", slm.get(i).getGoodsCount());
			itemList2.add(items);
		}
		CategoryListAdapter clac = new CategoryListAdapter(NearPageActivity.this,
				itemList2, subAreaIndex);
		childList.setAdapter(clac);
		clac.notifyDataSetChanged();
		// Same size and anchor as the category popup, so it also drops below text1.
		mPopWin = new PopupWindow(layout, width, height * 2 / 5, true);
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		mPopWin.showAsDropDown(text1, 5, 1);
		mPopWin.update();

		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				item_icon_2.setImageResource(R.drawable.arrow_down);
			}
		});

		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				areaIndex = position;
				final List<MenuItem> slm = listMenuInfo.getAreaMenuListItems()
						.get(position).getItems();
				ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < slm.size(); i++) {
					HashMap<String, Object> items = new HashMap<String, Object>();
					items.put("name", slm.get(i).getMenuName());
					items.put("count", slm.get(i).getGoodsCount());
					itemList2.add(items);
				}
				CategoryListAdapter clac = new CategoryListAdapter(
						NearPageActivity.this, itemList2, subAreaIndex);
				childList.setAdapter(clac);
				clac.notifyDataSetChanged();
				childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						subAreaIndex = position;
						postShopGoods.AreaId = listMenuInfo.getAreaMenuListItems()
								.get(areaIndex).getMenuId();
						text2.setText(listMenuInfo.getAreaMenuListItems()
								.get(areaIndex).getMenuName());
						// slm is the sub-list of the root row whose click set this listener, so
						// subAreaIndex indexes the same list.
						postShopGoods.partareaid = slm.get(subAreaIndex).getMenuId();
						pageNum = 1;
						localData();
						mPopWin.dismiss();
						item_icon_2.setImageResource(R.drawable.arrow_down);
					}
				});
			}
		});
	}
	
	/**
	 * Single-column popup of the four fixed sort titles, each with a count of 0 and no child list;
	 * a row click sends its position as the sort code and reloads from page 1.
	 */
	private void showSortPopupWindow(final int width, final int height) {
		itemList = new ArrayList<HashMap<String, Object>>();
		CategoryListAdapter categoryListAdapter = null;
		layout = (LinearLayout) LayoutInflater.from(NearPageActivity.this)
				.inflate(R.layout.popup_category, null);
		rootList = (ListView) layout.findViewById(R.id.rootcategory);
		for (int i = 0; i < title.length; i++) {
			HashMap<String, Object> items = new HashMap<String, Object>();
			items.put("name", title[i]);
			items.put("count", 0);
			itemList.add(items);
		}
		categoryListAdapter = new CategoryListAdapter(NearPageActivity.this,
				itemList, sortIndex);
		rootList.setAdapter(categoryListAdapter);
		rootList.setItemChecked(sortIndex, false);
		mPopWin = new PopupWindow(layout, width, height * 2 / 5, true);
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		mPopWin.showAsDropDown(text1, 5, 1);
		mPopWin.update();
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				item_icon_3.setImageResource(R.drawable.arrow_down);
			}
		});
		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sortIndex = position;
				// The position becomes the sort code string; for example, the second row sends
				// "1".
				postShopGoods.sequenceType = sortIndex + "";
				pageNum = 1;
				localData();
				text3.setText(title[sortIndex]);
				layout.setVisibility(View.GONE);
				mPopWin.dismiss();
				item_icon_3.setImageResource(R.drawable.arrow_down);
			}
		});
	}

	/**
	 * 读取服务器数据
	 **/
	void localData() {
		// Runs on the UI thread: if a filter is chosen while call 2 is pending, this becomes 3,
		// and the reply tagged 2 is then ignored.
		final int load = ++loads;
		new Thread() {
			@Override
			public void run() {
				ListShopGoodsInfo lgi = new ListShopGoodsInfo();
				postShopGoods.pageIndex = pageNum + "";
				postShopGoods.latitude = AMapLocalParam.mLocationLat + "";
				postShopGoods.longitude = AMapLocalParam.mLocationlng + "";
				try {
					// Only the first stored car is used; with none stored, car ids from any
					// earlier request remain on postShopGoods.
					LoveCarInfoDao carInfo = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
					if (null != carInfo) {
						postShopGoods.carlineid = carInfo.getCarLineID();
						postShopGoods.cartypeid = carInfo.getCarTypeID();
					}
				} catch (SQLException e) {
					// A query failure is only logged; the request is still sent, without fresh car
					// ids.
					e.printStackTrace();
				}
				lgi = DataFactory.PostShopGoodsList(getApplicationContext(),
						postShopGoods);
				// what 108 routes the reply to the shop branch of mHandler, and arg1 carries its
				// generation.
				Message mess = mHandler.obtainMessage(108, load, 0,
						lgi);
				mHandler.sendMessage(mess);
			}
		}.start();
	}

	/**
	 * 读取服务器数据
	 **/
	void localMenuData() {
		new Thread() {
			@Override
			public void run() {
				ListMenuInfo lmi = new ListMenuInfo();
				lmi = DataFactory.GetListMenu(getApplicationContext());
				Message mess = mHandler
						.obtainMessage(109, lmi);
				mHandler.sendMessage(mess);
			}
		}.start();
	}

	/**
	 * 收货到本地数据
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 108:
				// A reply to an older localData call arrives here with a smaller arg1 and is
				// dropped before it changes anything.
				if (msg.arg1 != loads)
					break;
				// Progress is hidden and both refresh indicators are stopped for every accepted
				// reply, even an empty one.
				ly_progress.setVisibility(View.GONE);
				ly_content.setVisibility(View.VISIBLE);
				listView.stopRefresh();
				listView.stopLoadMore();
				ListShopGoodsInfo lsgi = (ListShopGoodsInfo) msg.obj;
				if (null != lsgi)
					listMenuInfo = lsgi.getListMenuInfo();
				// An empty page leaves the shown rows untouched, even on page 1, so a filter with
				// no matches keeps the earlier rows on screen.
				if (null != lsgi && !lsgi.getShopGoodsList().isEmpty()) {
					if (null != nearShopAdapter) {
						// Page 1 replaces the rows and later pages append: 10 rows followed by a
						// 10-row page 2 gives 20.
						if (1 == pageNum) {
							listShopGoodsInfo.getShopGoodsList().clear();
						}
						listShopGoodsInfo.getShopGoodsList().addAll(lsgi.getShopGoodsList());
						nearShopAdapter.setListPageItems(listShopGoodsInfo
								.getShopGoodsList());
						nearShopAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 109:
				listMenuInfo = (ListMenuInfo) msg.obj;
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// Pull-to-refresh starts again from page 1, so the reply replaces the whole list.
		pageNum = 1;
		localData();
	}

	@Override
	public void onLoadMore() {
		// The next page is requested, and its reply is appended because pageNum is no longer 1.
		pageNum++;
		localData();
	}

	@Override
	public void pageImgLoad(int start, int end) {
	}

	@Override
	public void refreshTime() {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position 1 is the first shop at index 0, because the header row shifts every position by
		// one.
		ShopGoods sg = listShopGoodsInfo.getShopGoodsList().get(arg2 - 1);
		Intent intent = new Intent(NearPageActivity.this
				, SellerDetailsWebActivity.class);
		intent.putExtra("order_url", sg.getShopUrl());
		intent.putExtra("title", sg.getName());
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // The page name given here must match the one passed to onPageEnd in onPause for the
	    // analytics to pair the two calls.
	    MobclickAgent.onPageStart("NearPageActivity");	//统计页面
	    MobclickAgent.onResume(this);			//统计时长
    }
    
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NearPageActivity");	//统计页面
        MobclickAgent.onPause(this);	
    }
}
