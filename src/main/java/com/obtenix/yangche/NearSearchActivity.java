/*
 * Shows a search screen that lists hot search keywords near the user and opens
 * HotSeachInfoActivity for a typed or tapped keyword. On creation it wires the views and calls
 * searchHotCi, which posts the current location and a saved car's line and type ids and fills
 * hotSeachAdapter when the reply arrives. A second path, localData, builds a PostSearchShop
 * request on a worker thread and hands the result to mHandler with message code 108, where the
 * shop list and menu info are stored on the main thread. onRefresh and onLoadMore only move
 * pageNum and rerun that path. The remaining public methods edit the search box text and cursor.
 */
package com.obtenix.yangche;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.obtenix.yangche.activity.BaseActivity;
import com.obtenix.yangche.activity.HotSeachInfoActivity;
import com.obtenix.yangche.adapter.HotSeachAdapter;
import com.obtenix.yangche.adapter.NearShopAdapter;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.domain.AMapLocalParam;
import com.obtenix.yangche.domain.PostSearchShop;
import com.obtenix.yangche.domain.entity.HotStringEntity;
import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;
import com.obtenix.yangche.tools.DataFactory;
import com.obtenix.yangche.widget.ClearEditText;
import com.obtenix.yangche.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class NearSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener{

	
	
	private NearShopAdapter nearShopAdapter;//ListView适配器
	
	private ListShopGoodsInfo listShopGoodsInfo;//商家和产品列表
	
	private ListMenuInfo listMenuInfo;//分类列表
	
	private LinearLayout ly_content;//布局容器
	/**
	 * Reused for every page request; the worker thread rewrites its page, position and car fields
	 * each time, so values from an earlier call stay if not overwritten.
	 */
	private PostSearchShop postSearchShop=new PostSearchShop();
	/**
	 * Backs hotSeachAdapter and is read by onItemClick, so positions in the list and in this field
	 * must match.
	 */
	private ArrayList<String> hots=new ArrayList<String>();
	private HotSeachAdapter hotSeachAdapter;
	private ListView hot_listView;
	private int pageNum = 1;//分页加载每页数据
	
	/*退出*/
	private Button btn_left;

	/*搜索关键字*/
	private ClearEditText mClearEditText;
	private ImageView iv_search;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_near_search);
		
		nearShopAdapter=new NearShopAdapter(getApplicationContext());
		hotSeachAdapter=new HotSeachAdapter(this, hots,false);	
		
		ly_content=(LinearLayout) findViewById(R.id.ly_content);
		// Stays hidden until the hot keywords or a shop page arrive.
		ly_content.setVisibility(View.GONE);
		
		listShopGoodsInfo = new ListShopGoodsInfo();		
		hot_listView=(ListView) findViewById(R.id.xlv_near_list);
		hot_listView.setOnItemClickListener(this);
		hot_listView.setAdapter(hotSeachAdapter);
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
		iv_search=(ImageView) findViewById(R.id.iv_search);
		iv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String keyword=mClearEditText.getText().toString();
				String str = keyword.trim();
				// Blank input such as "  " trims to an empty string and gets the toast; accepted
				// input is sent untrimmed, so " oil " is passed with its spaces.
				if(!keyword.equals("")&&!TextUtils.isEmpty(str)){
					Intent intent=new Intent(NearSearchActivity.this,HotSeachInfoActivity.class);
					intent.putExtra("keyword", keyword);
					startActivity(intent);
				}else{
					Toast.makeText(NearSearchActivity.this, "请填写搜索内容", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		// Starts the asynchronous hot keyword request; the screen shows only the keyword list once
		// it answers.
		searchHotCi();
	}

	@Override
	public void InitView() {
	}

	@Override
	public void InitDate() {
	}

	void localData()
	{
		ly_content.setVisibility(View.GONE);
		
		// The car query and DataFactory call run off the UI thread; results reach the views only
		// through mHandler, which was created on the main thread as a field of the activity.
		new Thread(){
			@Override
			public void run() {
				super.run();
				ListShopGoodsInfo lgi= new ListShopGoodsInfo();
				// Page numbers go out as strings, so pageNum 3 becomes "3".
				postSearchShop.pageIndex=pageNum+"";
				postSearchShop.latitude=AMapLocalParam.mLocationLat+"";
				postSearchShop.longitude=AMapLocalParam.mLocationlng+"";
				try {
					// Only the car row whose UserId is "-1" is used; if there is none or the query
					// throws, carlineid and cartypeid keep whatever the shared request held
					// before.
					LoveCarInfoDao carInfo=BiHuApplication.MyLoveCarDao.queryBuilder().where().eq("UserId", "-1").queryForFirst();
					if(carInfo!=null)
					{
						postSearchShop.carlineid=carInfo.getCarLineID();
						postSearchShop.cartypeid=carInfo.getCarTypeID();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
				lgi=DataFactory.PostSearchShopList(getApplicationContext(), postSearchShop);
				// Code 108 carries the page result, which may be null; mHandler checks for that.
				Message mess= mHandler.obtainMessage(108, lgi);
				mHandler.sendMessage(mess);	
					
			} 		
		}.start();
	}
	
	
	
    void localMenuData()
    {
    	new Thread(){
			@Override
			public void run() {
				super.run();
				ListMenuInfo lmi= new ListMenuInfo();
				lmi=DataFactory.GetListMenu(getApplicationContext());
				Message mess= mHandler.obtainMessage(109, lmi);
				mHandler.sendMessage(mess);	
					
			} 		
		}.start();
    }
    
	/**
	 * Runs on the main thread, so it may touch views; code 108 holds a shop page and code 109
	 * holds a menu list.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 108:
				ly_content.setVisibility(View.VISIBLE);
				listShopGoodsInfo=(ListShopGoodsInfo) msg.obj;
				// Menu info is taken from any non-null page, even one with no shops.
				if(listShopGoodsInfo!=null)
					listMenuInfo=listShopGoodsInfo.getListMenuInfo();
				// An empty or null page leaves the adapter's items as they were.
				if (listShopGoodsInfo!=null&&!listShopGoodsInfo.getShopGoodsList().isEmpty()&&nearShopAdapter!=null) {
					nearShopAdapter.setListPageItems(listShopGoodsInfo.getShopGoodsList());
					nearShopAdapter.notifyDataSetChanged();							
				}
				break;	
			case  109:
				listMenuInfo =(ListMenuInfo) msg.obj;
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Uses the first saved car of any user, unlike localData, and sends empty ids when there is
	 * none or the query throws.
	 */
	public void searchHotCi(){
		String carline_id="";
		String car_type_id="";
		try {
			LoveCarInfoDao myLoveCar=BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
			if(myLoveCar!=null){
				carline_id=myLoveCar.getCarLineID();
				car_type_id=myLoveCar.getCarTypeID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("Latitude", ""+AMapLocalParam.mLocationLat);
		map.put("Longitude", ""+AMapLocalParam.mLocationlng);
		map.put("CarLineId", carline_id);
		map.put("CarTypeId", car_type_id);
		map.put("Source", "3");		
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, "http://gc.carservice.example/api/shop/PostHotSearch",map, false);
		// The callback runs after the request returns; until then hots stays empty and the content
		// area hidden.
		request.startAsynRequestObject(HotStringEntity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(this) {

			@Override
			public void objectLoaded(Object obj) {	
				if(obj!=null){
					HotStringEntity entity = (HotStringEntity)obj;
					// The field is replaced by the reply's list and the same list is handed to the
					// adapter, so onItemClick indexes what is shown; a null reply changes nothing
					// and leaves the content hidden.
					hots= entity.getKeyWordList();
					hotSeachAdapter.updateListView(hots);
					ly_content.setVisibility(View.VISIBLE);
					
				}
			}
			@Override
			public void onError(RootPojo errorObj, Throwable e) {
				super.onError(errorObj, e);
			}

		    @Override
		    public void onFailed() {
		        super.onFailed();
		    }
		});
	}
	@Override
	public void onRefresh() {
		// A refresh always restarts from the first page.
		pageNum = 1;
		localData();
	}

	@Override
	public void onLoadMore() {
		// Each load-more asks for the next page, e.g. from 2 to 3.
		pageNum++;
		localData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Puts the tapped keyword in the box with the cursor at its end, then opens the result
		// screen with the same keyword.
		mClearEditText.setText(hots.get(position));
		mClearEditText.setSelection(mClearEditText.getText().toString().length());
		Intent intent=new Intent(NearSearchActivity.this,HotSeachInfoActivity.class);
		intent.putExtra("keyword", hots.get(position));
		startActivity(intent);
	}
	
	/**
     * 添加字符到EditText
     * @param str
     */
    public void addString(String str) {
    	// A cursor outside 0 to length-1 appends: for "abc" with the cursor at 3 the text becomes
    	// "abcX", while at 1 it becomes "aXbc".
    	int index = getEditSelection();
        if (index < 0 || index >= getEditTextViewString().length()) {
        	mClearEditText.append(str);
        } else {
        	mClearEditText.getEditableText().insert(index, str);
        }
    }
    /**
     * 获取光标所在当前位置
     * @return
     */
    public int getEditSelection() {
        return mClearEditText.getSelectionStart();
    }
    
	/**
	 * 获取EditText值
	 * @return
	 */
    public String getEditTextViewString(){
    	return mClearEditText.getText().toString();
    }
    
    /**
     * 清空EditText值
     */
    public void clearText() {
        mClearEditText.getText().clear();
    }
	
    /**
     * 删除某个值
     * @param start
     */
    public void deleteEditValue(int start) {
        // Removes the single character before start, so start must be from 1 to the text length;
        // start 2 on "abc" gives "ac".
        mClearEditText.getText().delete(start - 1, start);
    }
    /**
     * 光标改变位置
     * @param loc
     */
    public void setEditSelectionLoc(int loc) {
   	   mClearEditText.setSelection(loc);
    }

	@Override
	public void InitTitleBar() {
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page start here pairs with the page end in onPause so the analytics count time on
		// this screen.
		MobclickAgent.onPageStart("NearSearchActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NearSearchActivity");
		MobclickAgent.onPause(this);
	}
}
