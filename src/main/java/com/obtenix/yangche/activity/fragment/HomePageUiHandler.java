package com.obtenix.yangche.activity.fragment;

/**
 * 首页界面消息处理器（HomePageFragment.uiHandler）；与HomePageHandler2相同，不处理任何消息
 */
class HomePageUiHandler extends HomePageHandler2 {

	HomePageUiHandler(HomePageFragment fragment) {
		super(fragment);
	}
}
