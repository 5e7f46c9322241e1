/*
 * Shows a paged list of shops and their goods near the user with pull-to-refresh and load-more
 * through XListView. onCreate wires the list and adapter, registers the activity in
 * MainService.allActivity and loads page 1 through onRefresh. localData fills the shared
 * PostShopGoods request with the page, location and saved car on a worker thread, calls
 * DataFactory.PostShopGoodsList and posts the result to mHandler with code 108. The handler
 * updates serviceAdapter on the main thread and always ends the list's refresh and load-more
 * indicators.
 */
package com.obtenix.yangche;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtenix.yangche.adapter.ServiceAdapter;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.PostShopGoods;
import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;
import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.tools.DataFactory;
import com.obtenix.yangche.widget.ClearEditText;
import com.obtenix.yangche.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ServiceSearchPageActivity extends Activity implements AdapterView.OnItemClickListener,XListView.IXListViewListener {

	private ServiceAdapter serviceAdapter;
	/**
	 * Shared with serviceAdapter and rewritten by each worker thread before a request, so the
	 * adapter sees the latest page, position and car values.
	 */
	private PostShopGoods postShopGoods=new PostShopGoods();
	
	private ListShopGoodsInfo listShopGoodsInfo;
	private XListView xlv_service_list;
	/**
	 * Keyword labels for the sort options shown in a filter popup.
	 */
	private ArrayList<HashMap<String, Object>> itemList;
	private int pageNum = 1;//分页加载每页数据
	
	private ListMenuInfo listMenuInfo;//分类列表
	/**退出*/
	private Button btn_left;
	
	/*服务搜索关键字*/
	private ClearEditText mClearEditText;
	/*筛选窗口*/
 	private PopupWindow mPopWin;
 	private ListView rootList,childList;
 	private TextView text1,text2,text3;
 	private FrameLayout flChild;
 	private int index=0;
 	private String[] title={"智能排序","离我最近","评价最高","销量最高"};
 	private LinearLayout layout,linLayout;
 	private int categroyIndex=0;
 	private int subCategroyIndex=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_service);
		
		serviceAdapter=new ServiceAdapter(this);
		// a shop's "more" asks with this screen's position and car
		serviceAdapter.setPostShopGoods(postShopGoods);
		listShopGoodsInfo = new ListShopGoodsInfo();
	
		xlv_service_list=(XListView) findViewById(R.id.xlv_service_list);
		xlv_service_list.setOnItemClickListener(this);
		xlv_service_list.setXListViewListener(this);
		// Without this the list would not call onLoadMore when scrolled to its end.
		xlv_service_list.setPullLoadEnable(true);
		xlv_service_list.setAdapter(serviceAdapter);
		xlv_service_list.setXListViewListener(this);
		// Kept in a static list held by MainService, which outlives this activity.
		MainService.allActivity.add(this);
		// The caller's index extra, or 0 when it is absent.
		index=getIntent().getIntExtra("index", 0);
		
		btn_left=(Button)findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mClearEditText=(ClearEditText)findViewById(R.id.cet_research);
		mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		// the first page loads as a refresh does
		onRefresh();
	}
	
	void localData()
	{
		new Thread(){
			@Override
			public void run() {
				super.run();
				ListShopGoodsInfo lgi= new ListShopGoodsInfo();
				// Set inside the thread from pageNum, so a refresh or load-more that starts before
				// this line runs decides the page sent.
				postShopGoods.pageIndex=pageNum+"";
				postShopGoods.latitude=AMapLocalParam.mLocationLat+"";
				postShopGoods.longitude=AMapLocalParam.mLocationlng+"";
				try {
					// Only the car row with UserId "-1" is used; when none is found the car ids
					// from an earlier request remain.
					LoveCarInfoDao carInfo=BiHuApplication.MyLoveCarDao.queryBuilder().where().eq("UserId", "-1").queryForFirst();
					if(carInfo!=null)
					{
						postShopGoods.carlineid=carInfo.getCarLineID();
						postShopGoods.cartypeid=carInfo.getCarTypeID();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
				lgi=DataFactory.PostShopGoodsList(getApplicationContext(), postShopGoods);
				// The result may be null; mHandler checks it before use.
				Message mess= mHandler.obtainMessage(108, lgi);
				mHandler.sendMessage(mess);		
			}
		}.start();
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 108:
				listShopGoodsInfo=(ListShopGoodsInfo) msg.obj;
				// A null or empty page leaves the shown shops and menu info unchanged.
				if (listShopGoodsInfo!=null&&!listShopGoodsInfo.getShopGoodsList().isEmpty()&&serviceAdapter!=null) {
					listMenuInfo=listShopGoodsInfo.getListMenuInfo();
					// page 1 replaces the shown shops, later pages are appended
					if (pageNum == 1)
						serviceAdapter.setListPageItemsClear();
					serviceAdapter.updateOrdericList(listShopGoodsInfo.getShopGoodsList());
					serviceAdapter.notifyDataSetChanged();					
				}
				// Both indicators stop whichever started the load, and also when the page was
				// empty or null, so the list never stays in its loading state.
				xlv_service_list.stopRefresh();
				xlv_service_list.stopLoadMore();
				// Stamps the refresh label with the current local time.
				xlv_service_list.setRefreshTime(new Date().toLocaleString());
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onRefresh() {
		// Resetting to 1 makes the handler clear the adapter before adding the new page.
		pageNum = 1;
		localData();
	}

	@Override
	public void onLoadMore() {
		// Asks for the next page, e.g. 2 after the first load, and the handler appends it.
		pageNum++;
		localData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Page start and end pair up across onResume and onPause for the analytics time on this
        // screen.
        MobclickAgent.onPageStart("ServiceSearchPageActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {  
        super.onPause();
        MobclickAgent.onPageEnd("ServiceSearchPageActivity");
        MobclickAgent.onPause(this);
    }   
}
