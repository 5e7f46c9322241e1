package com.obtenix.yangche.jsonparser;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obtenix.yangche.domain.Goods;
import com.obtenix.yangche.domain.Menu;
import com.obtenix.yangche.domain.entity.HotTopicEntity;
import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;
import com.obtenix.yangche.domain.entity.ShopGoodsListEntity;

import java.util.ArrayList;

/**
 * Turns the JSON replies of the shop and home calls into their entities; JSON keys are the field
 * names. A malformed reply throws, which the callers catch.
 */
public class JsonParserFactory {

	private static JsonParserFactory instance = null;
	private Gson gson = new Gson();

	public synchronized static JsonParserFactory getInstances(Context context) {
		if (instance == null) {
			instance = new JsonParserFactory();
		}
		return instance;
	}

	/**
	 * The reply wraps the list in ShopGoodsListInfo, as for the GalHttpRequest shop calls.
	 */
	public ListShopGoodsInfo JsonParserShopGoods(String json) {
		ShopGoodsListEntity entity = gson.fromJson(json, ShopGoodsListEntity.class);
		return entity == null || entity.getShopGoodsListInfo() == null ? new ListShopGoodsInfo()
				: entity.getShopGoodsListInfo();
	}

	public HotTopicEntity JsonParserHotTopic(String json) {
		return gson.fromJson(json, HotTopicEntity.class);
	}

	public ArrayList<Goods> JsonParserGoods(String json) {
		return goodsList(json);
	}

	public ArrayList<Goods> ParserPostMoreShopGoods(String json) {
		return goodsList(json);
	}

	/**
	 * The menu of assets/bihuservice.xml: a JSON array of Menu entries.
	 */
	public ArrayList<Menu> JsonParserMainMenu(String json) {
		return gson.fromJson(json, new TypeToken<ArrayList<Menu>>() {
		}.getType());
	}

	public ListMenuInfo ParserJsonMenuItems(String json) {
		return gson.fromJson(json, ListMenuInfo.class);
	}

	/**
	 * A goods reply holds its goods under GoodsList.
	 */
	private ArrayList<Goods> goodsList(String json) {
		JsonElement list = JsonParser.parseString(json).getAsJsonObject().get("GoodsList");
		ArrayList<Goods> goods = list == null ? null : gson.<ArrayList<Goods>> fromJson(list,
				new TypeToken<ArrayList<Goods>>() {
				}.getType());
		return goods == null ? new ArrayList<Goods>() : goods;
	}
}
