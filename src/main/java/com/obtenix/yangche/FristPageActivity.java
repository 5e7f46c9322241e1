/*
 * Builds the home screen, which has a paged header carousel of menu items, a grid of hot topics
 * and a list of recommended goods near the current location. initData starts three background
 * threads that call DataFactory and post their results to mHandler as messages 108 (goods), 110
 * (menu) and 111 (topics), and the handler fills the adapters on the UI thread. The goods and
 * topic requests share the postHotSHop object, and both threads fill it with the first stored
 * car's line and type ids. Pull-to-refresh and load-more rerun the goods and topic loads with
 * pageNum reset to 1 or incremented.
 */
package com.obtenix.yangche;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtenix.yangche.activity.CarBandActivity;
import com.obtenix.yangche.activity.GoodsDetailsWebActivity;
import com.obtenix.yangche.adapter.GoodsTypeAdapter;
import com.obtenix.yangche.adapter.HotGoodsAdapter;
import com.obtenix.yangche.adapter.HotTopicAdapter;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.Goods;
import com.obtenix.yangche.domain.Menu;
import com.obtenix.yangche.domain.PostSearchShop;
import com.obtenix.yangche.domain.entity.HotTopicEntity;
import com.obtenix.yangche.domain.entity.HotTopicInfoEntity;
import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.tools.DataFactory;
import com.obtenix.yangche.widget.CircleFlowIndicator;
import com.obtenix.yangche.widget.ClearEditText;
import com.obtenix.yangche.widget.ViewFlow;
import com.obtenix.yangche.widget.XListView;
import com.obtenix.yangche.widget.XListViewForScrollView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FristPageActivity extends Activity implements
AdapterView.OnItemClickListener,XListView.IXListViewListener{

	
	private XListViewForScrollView recommend_listView;//推荐商品列表控件	
	private HotGoodsAdapter hotGoodsAdapter;
	private HotTopicAdapter topicAdapter;
	private ViewFlow viewFlow;//头部动画	
	private GoodsTypeAdapter goodsTypeAdapter;//动画适配器
	private LinearLayout ll_mycar,ll_research;//车型、查询
	private GridView hottopic_gv;//热点
	private ClearEditText cet_research;//查询框
	/**
	 * Shared request body for the goods and topic loads. Both worker threads write its car ids,
	 * and the goods thread also writes the page index and coordinates.
	 */
	PostSearchShop postHotSHop=new PostSearchShop();
	private int pageNum = 1; //请求的页面号
	
	private List<Goods> m_listGoods;//主页
	/**
	 * Menu items split into pages of up to eight, with one inner list per carousel page.
	 */
	private ArrayList<ArrayList<Menu>> m_listlistMenu;//分页的分类菜单
	/**
	 * The goods currently shown. onItemClick reads rows from this list, so it must match what the
	 * adapter holds.
	 */
	private List<Goods> localGoodsData;//本地数据
	private ArrayList<HotTopicInfoEntity> localHotTopicData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_frist);
		
		//初始化
		m_listlistMenu = new ArrayList<ArrayList<Menu>>();
		goodsTypeAdapter = new GoodsTypeAdapter(getApplicationContext());
		initView();	
		initData();
		
		MainService.allActivity.add(this);
	}
 
	private void initView(){
		recommend_listView = (XListViewForScrollView)findViewById(R.id.xlv_frist_recommend_list);
		recommend_listView.setOnItemClickListener(this);	
		recommend_listView.setXListViewListener(this);
		recommend_listView.setPullLoadEnable(true);
		
		hottopic_gv = (GridView)findViewById(R.id.gv_hotpic);
		float item_width=getResources().getDimension(R.dimen.nav_item_width);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) item_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			 
		//头部
		viewFlow = (ViewFlow)findViewById(R.id.viewflow);
		// The adapter starts empty, and message 110 later fills it with the paged menu.
		viewFlow.setAdapter(goodsTypeAdapter);
		
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		
		ll_mycar = (LinearLayout)findViewById(R.id.ll_cartype);//我的车型
		ll_mycar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(FristPageActivity.this,CarBandActivity.class);
				startActivity(intent);
			}
		});
		//查询框
		ll_research = (LinearLayout)findViewById(R.id.ll_research);
		cet_research = (ClearEditText)findViewById(R.id.cet_research);
		cet_research.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(FristPageActivity.this,NearSearchActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
     * 初始化数据
     */
    private void initData()
    {        
    	//推荐商品
       hotGoodsAdapter=new HotGoodsAdapter(getApplicationContext());
       recommend_listView.setAdapter(hotGoodsAdapter);
       recommend_listView.setXListViewListener(this);
       topicAdapter=new HotTopicAdapter(getApplicationContext());
       hottopic_gv.setAdapter(topicAdapter);
    	
    	m_listGoods = new ArrayList<Goods>();
    	localHotData();
    	localTypeData();
    	localHotTOPICData();
    }
    public  void InitHotTopicData(ArrayList<HotTopicInfoEntity> data){
    	topicAdapter.setListPageItems(data);
    }
    //热门商家(附近)
    void localHotData(){
		Thread thread = new Thread() 
		{ 
			public void run()
			{ 
				// The page index and coordinates are read when the thread runs, so they use the
				// current pageNum and the latest location in AMapLocalParam.
				postHotSHop.pageIndex=""+pageNum;
				postHotSHop.latitude=""+AMapLocalParam.mLocationLat;
				postHotSHop.longitude=""+AMapLocalParam.mLocationlng;
				try {
					// Only the first stored car entry is used. If none is stored, the car ids keep
					// whatever value postHotSHop already holds.
					LoveCarInfoDao carInfo=BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
					if(carInfo!=null){
						postHotSHop.carlineid=carInfo.getCarLineID();
						postHotSHop.cartypeid=carInfo.getCarTypeID();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// The request runs off the UI thread, and the resulting list is posted as message
				// 108.
				List<Goods> listGoods = DataFactory.PostHotGoodsList(getApplicationContext(),postHotSHop);
				Message mess=mHandler.obtainMessage(108, listGoods);
				mHandler.sendMessage(mess);
			}
		};
		thread.start();
	}
	
	//首页分类菜单
	void localTypeData(){
		Thread thread = new Thread() 
		{ 
			public void run()
			{ 
				List<Menu> listMenu = DataFactory.GetHomeMenu(getApplicationContext());
				Message mess=mHandler.obtainMessage(110, listMenu);
				mHandler.sendMessage(mess);
			}
		};
		thread.start();
	}
	
	//热门话题
		void localHotTOPICData(){
			Thread thread = new Thread() 
			{ 
				public void run()
				{ 
					try {
						LoveCarInfoDao carInfo=BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
						if(carInfo!=null){
							postHotSHop.carlineid=carInfo.getCarLineID();
							postHotSHop.cartypeid=carInfo.getCarTypeID();
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
					HotTopicEntity result = DataFactory.PostHotTopiclist(getApplicationContext(),postHotSHop);
					Message mess=mHandler.obtainMessage(111, result);
					mHandler.sendMessage(mess);
				}
			};
			thread.start();
		}
		
    @SuppressLint({ "HandlerLeak", "HandlerLeak" })
	private Handler mHandler = new Handler()  
	{ 
			@SuppressWarnings(value = { "unchecked" })
			@Override 
			public void handleMessage(Message msg) 
			{  
				switch (msg.what)  
				{
				case 108:
					//常用商家
					// An empty reply keeps the goods shown and the list a tap reads.
					if (msg.obj == null || ((List<Goods>) msg.obj).isEmpty())
						break;
					// Each reply replaces the goods shown, so a load-more shows the new page in
					// place of the earlier ones.
					localGoodsData = (List<Goods>) msg.obj;
					
					//预加载数据到显示列表中
					if (localGoodsData != null && !localGoodsData.isEmpty() && hotGoodsAdapter != null)
					{ 					
						hotGoodsAdapter.setListPageItems(localGoodsData);
						hotGoodsAdapter.notifyDataSetChanged();					
					}
					break;
					
				case 110:
					List<Menu> localMenuData = (List<Menu>) msg.obj;
					if (localMenuData != null && !localMenuData.isEmpty() && hotGoodsAdapter != null)
					{ 			
						//list页数
						ArrayList<Menu> lm = new ArrayList<Menu>();
						// Splits the items into carousel pages of eight. For example, 19 items
						// give pages of 8, 8 and 3, because a page closes when i%8 is 7 or at the
						// last item. The i/8 < 8 test keeps at most 64 items, which is eight
						// pages.
						for(int i = 0; i < localMenuData.size(); i++){
							Menu m = localMenuData.get(i);
							if(i/8 < 8){
								//每页item数量为8
								if(i == 0)
									lm = new ArrayList<Menu>();
								lm.add(m);
								if(i%8 ==7 || i == localMenuData.size() -1){
									m_listlistMenu.add(lm);
									lm = new ArrayList<Menu>();
								}	
							}
						}
						goodsTypeAdapter.setListMenu(m_listlistMenu);	
						goodsTypeAdapter.notifyDataSetChanged();					
					}
					break;
				case 111:
					HotTopicEntity result = (HotTopicEntity) msg.obj;
					// Topics are shown only when the reply's error code is "0". Any other code
					// leaves the grid unchanged.
					if(result.getErrCode()!=null && result.getErrCode().equals("0")){
						localHotTopicData = result.getHotTopicList();
						//预加载数据到显示列表中
						InitHotTopicData(localHotTopicData);				
					}
					
					break;
				default:
					break;
				} 
			} 
	};
	
	@Override
	public void finish() {
		super.finish();
		try {
			MainService.allActivity.remove(this);
		} catch (Exception e) {
		}
	}
	/**
	 * 推荐商品点击事件
	 */
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one because the list's first position is taken by its header row.
		Goods g=localGoodsData.get(position-1);
		Intent intent = new Intent(this,GoodsDetailsWebActivity.class);
		intent.putExtra("order_url",g.getGoodsUrl());//传输url给web界面
		intent.putExtra("title", g.getName());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Both list callbacks reload the goods of pageNum and the hot topics.
		pageNum = 1;
		localHotData();
		localHotTOPICData();
	}

	@Override
	public void onLoadMore() {
		// Advances the page before loading, for example from 1 to 2. The topic load is repeated
		// too, although it sends no page index.
		pageNum++;
		localHotData();
		localHotTOPICData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// also when the system destroys it without finish()
		MainService.allActivity.remove(this);
	}

	public void onResume() { 
		super.onResume();
		//友盟统计 
		MobclickAgent.onPageStart("FristPageActivity");
        MobclickAgent.onResume(this);
	}

	//结束Session统计 
	public void onPause() { 
		super.onPause();
		MobclickAgent.onPageEnd("FristPageActivity");
        MobclickAgent.onPause(this);
	}
	
}
