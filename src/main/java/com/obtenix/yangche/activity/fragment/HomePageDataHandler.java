/*
 * Handler that turns server results for the home page into view updates, choosing the work by
 * message code: 1025 for weather, 110 for category menus, 108 for hot goods and 111 for hot
 * topics. Each case casts msg.obj to the type that code carries, so the sender must pair each code
 * with the matching object. Each case then writes straight into the owning HomePageFragment's
 * package-visible views, lists and adapters. Unknown codes are ignored.
 */
package com.obtenix.yangche.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtenix.yangche.domain.Menu;
import com.obtenix.yangche.domain.entity.HotTopicEntity;
import com.obtenix.yangche.domain.entity.WeaTherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据更新的handler
 */

class HomePageDataHandler extends Handler {

	final HomePageFragment homePageFragment;
	//初始化
	HomePageDataHandler(HomePageFragment homePageFragment) {
		this.homePageFragment = homePageFragment;
	}
    //请求服务器成功，更新界面
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			//天气
		case 1025:
	        if(msg.obj != null){
	        	WeaTherEntity weaTherEntity = (WeaTherEntity) msg.obj;
	        	if(weaTherEntity != null){
	        		homePageFragment.weatherTempView.setText(weaTherEntity.getWeatherInfo().getTemperature());
	        		// The wash tip is shown with the 洗车 suffix only when it is non-null, non-empty
	        		// and not the literal text "null"; otherwise the view is cleared.
	        		if(weaTherEntity.getWeatherInfo().getWashCarTip() != null && !weaTherEntity.getWeatherInfo().getWashCarTip().equals("") && !(weaTherEntity.getWeatherInfo().getWashCarTip().equals("null"))){
	        			homePageFragment.washCarView.setText(weaTherEntity.getWeatherInfo().getWashCarTip()+"洗车");
	        		}else{
	        			homePageFragment.washCarView.setText("");
	        		}
	        		if(weaTherEntity.getWeatherInfo().getTailNumber() != null && !weaTherEntity.getWeatherInfo().getTailNumber().equals("")){
	        			// The value 不限行 hides the limit label but still writes the text, and any
	        			// other tail number shows the label. An empty or null value only clears
	        			// the text and leaves the label as it was.
	        			if(weaTherEntity.getWeatherInfo().getTailNumber().equals("不限行")){
	        				//隐藏
	        				homePageFragment.limitLabelView.setVisibility(View.GONE);
	        				//保存不限行
		        			homePageFragment.limitInfoView.setText(weaTherEntity.getWeatherInfo().getTailNumber());
	        			}else{
	        				//显示
	        				homePageFragment.limitLabelView.setVisibility(View.VISIBLE);
	        				//保存尾号
	        				homePageFragment.limitInfoView.setText(weaTherEntity.getWeatherInfo().getTailNumber());
	        			}
	        		}else{
	        			homePageFragment.limitInfoView.setText("");
	        		}
	                homePageFragment.weatherInfoView.setText(weaTherEntity.getWeatherInfo().getWeatherDesc());
	        	}
	        }
			break;
		// 商品分类菜单，每8个一组
		case 110:
			List<Menu> listMenu = (List<Menu>) msg.obj;
			if (listMenu != null && !listMenu.isEmpty()) {
				if (homePageFragment.goodsTypeAdapter != null) {
					ArrayList<Menu> mMenuList = new ArrayList<Menu>();
					for (int i = 0; i < listMenu.size(); i++) {
						Menu temp = listMenu.get(i);
						// Only indexes 0 to 63 pass this check, so at most eight groups of eight
						// are built. A group closes at every eighth item or at the last item: with
						// 19 menus, groups close at i=7, 15 and 18, giving groups of 8, 8 and 3
						// entries.
						if (i / 8 < 8) {
							if (i == 0) {
								mMenuList = new ArrayList<Menu>();
							}
							mMenuList.add(temp);
							if (i % 8 == 7 || i == listMenu.size() - 1) {
								// Groups are appended to the fragment's existing menuGroups list,
								// and that whole list is then handed to the adapter.
								homePageFragment.menuGroups.add(mMenuList);
								mMenuList = new ArrayList<Menu>();
							}
						}
					}
					homePageFragment.goodsTypeAdapter.setListMenu(homePageFragment.menuGroups);
					homePageFragment.goodsTypeAdapter.notifyDataSetChanged();
				}
			}
			break;
		// 热门商品
		case 108:
			homePageFragment.currentGoodsList = (List) msg.obj;
			if (homePageFragment.currentGoodsList != null
					&& !homePageFragment.currentGoodsList.isEmpty()) {
				if (homePageFragment.hotGoodsAdapter != null) {
					homePageFragment.hotGoodsAdapter
							.setListPageItems(homePageFragment.currentGoodsList);
					homePageFragment.hotGoodsAdapter
							.notifyDataSetChanged();
				}
			}
			break;
			//热门话题
		case 111:
			HotTopicEntity topicInfo = (HotTopicEntity) msg.obj;
			if (topicInfo.getErrCode() != null
					&& topicInfo.getErrCode().equals("0")) {
				homePageFragment.hotTopicList = topicInfo.getHotTopicList();
				homePageFragment.leftTopicList.clear();
				homePageFragment.rightTopicList.clear();
				for (int i = 0; i < homePageFragment.hotTopicList.size(); i++) {
					// Type "1" goes to the left list; every other type, including unexpected
					// values, goes to the right list.
					if (homePageFragment.hotTopicList.get(i).getHotType()
							.equals("1")) {
						homePageFragment.leftTopicList.add(homePageFragment.hotTopicList
								.get(i));
					} else {
						homePageFragment.rightTopicList.add(homePageFragment.hotTopicList
								.get(i));
					}
				}
				homePageFragment.InitHotTopicData(homePageFragment.leftTopicList,
						homePageFragment.rightTopicList);
			}
			break;
		default:
			break;

		}
	}
}
