/* Stand-in server, part of StubServer: the goods and area menu (GET /api/home/GetListMenu). */
package com.obtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The categories and areas of catalog.json as MenuItem lists (menuid, menuname, goodscount, image,
 * items); goodscount counts the shops' goods in that category, sub-category, area or part area.
 */
class MenuApi implements StubServer.Api {

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		if (!req.is("/api/home/GetListMenu")) {
			return null;
		}
		return StubServer.Reply.json(listMenu());
	}

	/** The menu as ListMenuInfo reads it; the shop goods list carries it too (ListShopGoodsInfo.listMenuInfo). */
	static Map<String, Object> listMenu() {
		JsonObject catalog = StubServer.data("catalog.json").getAsJsonObject();
		JsonArray shops = catalog.getAsJsonArray("shops");
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("ErrorCode", "0");
		reply.put("ErrorMsg", "");
		reply.put("GoodsMenuList", menu(catalog.getAsJsonArray("categories"), shops, "CategoryId", "SubCategoryId", false));
		reply.put("AreaMenuList", menu(catalog.getAsJsonArray("areas"), shops, "AreaId", "PartAreaId", true));
		return reply;
	}

	/** Menu items with their sub items; byShop: the ids are the shop's (area), else the goods' (category). */
	private static List<Map<String, Object>> menu(JsonArray entries, JsonArray shops, String key, String subKey,
			boolean byShop) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (JsonElement e : entries) {
			JsonObject entry = e.getAsJsonObject();
			Map<String, Object> item = item(entry, count(shops, key, entry, byShop));
			List<Map<String, Object>> subs = new ArrayList<>();
			if (entry.has("items")) {
				for (JsonElement s : entry.getAsJsonArray("items")) {
					subs.add(item(s.getAsJsonObject(), count(shops, subKey, s.getAsJsonObject(), byShop)));
				}
			}
			item.put("items", subs);
			list.add(item);
		}
		return list;
	}

	private static Map<String, Object> item(JsonObject entry, int goodsCount) {
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("menuid", entry.get("menuid").getAsString());
		item.put("menuname", entry.get("menuname").getAsString());
		item.put("goodscount", String.valueOf(goodsCount));
		item.put("image", "");
		return item;
	}

	private static int count(JsonArray shops, String key, JsonObject entry, boolean byShop) {
		String id = entry.get("menuid").getAsString();
		int n = 0;
		for (JsonElement s : shops) {
			JsonObject shop = s.getAsJsonObject();
			for (JsonElement g : shop.getAsJsonArray("Goods")) {
				JsonObject owner = byShop ? shop : g.getAsJsonObject();
				if (owner.has(key) && id.equals(owner.get(key).getAsString())) {
					n++;
				}
			}
		}
		return n;
	}
}
