/* Stand-in server, part of StubServer: hot words, the category shop list and more goods of a shop. */
package com.obtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SearchApi implements StubServer.Api {
	/** Shops within this distance (km) of the user count for the hot words. */
	static final double NEAR_KM = 30;
	/** Goods shown with each shop in the category list; "more" pages beyond them by MORE_SIZE. */
	static final int FIRST_GOODS = 2;
	static final int MORE_SIZE = 10;
	static final int PAGE_SIZE = 10;

	/** Keywords searched so far, with how often. */
	private static final Map<String, Integer> searches = new LinkedHashMap<>();

	/** Counts a keyword search (the shop search calls this for each keyword it receives). */
	static synchronized void searched(String keyword) {
		if (keyword != null && !keyword.trim().isEmpty()) {
			searches.merge(keyword.trim(), 1, Integer::sum);
		}
	}

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		if (req.is("/api/shop/PostHotSearch")) {
			return StubServer.Reply.json(Map.of("KeyWordList", hotWords(req)));
		}
		if (req.is("/api/shop/PostShopGoodsList")) {
			return shopGoodsList(req, null);
		}
		if (req.is("/api/shop/PostMoreShopGoods")) {
			return moreShopGoods(req);
		}
		return null;
	}

	/**
	 * The words searched most, then the goods sold most in the shops near the user. A position that
	 * is no place on earth finds no shop near it.
	 */
	private static List<String> hotWords(StubServer.Req req) {
		Map<String, Integer> sales = new LinkedHashMap<>();
		double lat = number(req.get("Latitude"), 999);
		double lng = number(req.get("Longitude"), 999);
		for (JsonElement e : shops()) {
			JsonObject shop = e.getAsJsonObject();
			if (distance(shop, lat, lng) <= NEAR_KM) {
				for (JsonElement g : shop.getAsJsonArray("Goods")) {
					JsonObject goods = g.getAsJsonObject();
					sales.merge(goods.get("Name").getAsString(),
							(int) number(goods.get("ShowPurchaseNumber").getAsString(), 0), Integer::sum);
				}
			}
		}
		List<String> words;
		synchronized (SearchApi.class) {
			words = new ArrayList<>(searches.keySet());
			words.sort(Comparator.comparing(w -> -searches.get(w)));
		}
		List<String> sold = new ArrayList<>(sales.keySet());
		sold.sort(Comparator.comparing(w -> -sales.get(w)));
		for (String w : sold) {
			if (!words.contains(w)) {
				words.add(w);
			}
		}
		return words.subList(0, Math.min(10, words.size()));
	}

	/**
	 * One page of the shops offering the category (and sub-category), each with its first goods;
	 * with a keyword, only those whose name or goods' names hold it.
	 */
	static StubServer.Reply shopGoodsList(StubServer.Req req, String keyword) {
		double lat = number(req.get("latitude"), 999);
		double lng = number(req.get("longitude"), 999);
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : shops()) {
			JsonObject shop = e.getAsJsonObject();
			boolean inArea = all(req.get("AreaId")) || req.get("AreaId").equals(shop.get("AreaId").getAsString());
			boolean inPart = all(req.get("partareaid")) || req.get("partareaid").equals(shop.get("PartAreaId").getAsString());
			List<JsonObject> goods = goodsOf(shop, req);
			boolean named = keyword == null || shop.get("Name").getAsString().contains(keyword);
			for (JsonObject g : goods) {
				named |= g.get("Name").getAsString().contains(keyword == null ? "" : keyword);
			}
			if (inArea && inPart && !goods.isEmpty() && named) {
				JsonObject row = shopRow(shop, lat, lng);
				JsonArray first = new JsonArray();
				for (JsonObject g : goods.subList(0, Math.min(FIRST_GOODS, goods.size()))) {
					first.add(goodsRow(g, req));
				}
				row.add("GoodsList", first);
				row.addProperty("GoodsCount", String.valueOf(goods.size() - first.size()));
				found.add(row);
			}
		}
		switch (req.get("sequenceType", "0")) {
		case "1":
			found.sort(Comparator.comparing(r -> number(r.get("Distance").getAsString(), 0)));
			break;
		case "2":
			found.sort(Comparator.comparing(r -> -number(r.get("Stars").getAsString(), 0)));
			break;
		case "3":
			found.sort(Comparator.comparing(r -> -number(r.get("TotalPurchaseNumber").getAsString(), 0)));
			break;
		default:
			break;
		}
		int page = (int) number(req.get("pageIndex"), 1);
		JsonArray rows = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
			rows.add(found.get(i));
		}
		JsonObject info = new JsonObject();
		info.add("ShopGoodsList", rows);
		info.addProperty("ShopCount", String.valueOf(found.size()));
		info.addProperty("PageSize", String.valueOf(PAGE_SIZE));
		// the older shop list (NearPageActivity) takes its filter menu from each reply
		info.add("listMenuInfo", StubServer.GSON.toJsonTree(MenuApi.listMenu()));
		Map<String, Object> payload = new LinkedHashMap<>();
		payload.put("ShopGoodsListInfo", info);
		return StubServer.Reply.json(payload);
	}

	/** The shop's goods of the category beyond the first ones: page 2 starts after them. */
	private static StubServer.Reply moreShopGoods(StubServer.Req req) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : shops()) {
			JsonObject shop = e.getAsJsonObject();
			if (shop.get("ShopId").getAsString().equals(req.get("ShopId"))) {
				List<JsonObject> goods = goodsOf(shop, req);
				int page = (int) number(req.get("pageIndex"), 2);
				int from = FIRST_GOODS + (page - 2) * MORE_SIZE;
				for (int i = Math.max(from, FIRST_GOODS); i < Math.min(goods.size(), from + MORE_SIZE); i++) {
					rows.add(goodsRow(goods.get(i), req));
				}
			}
		}
		Map<String, Object> payload = new LinkedHashMap<>();
		payload.put("GoodsList", rows);
		return StubServer.Reply.json(payload);
	}

	/** The shop's goods in the request's CategoryId and SubCategoryId ("-1", "0" or none: all). */
	static List<JsonObject> goodsOf(JsonObject shop, StubServer.Req req) {
		List<JsonObject> goods = new ArrayList<>();
		for (JsonElement g : shop.getAsJsonArray("Goods")) {
			JsonObject o = g.getAsJsonObject();
			if ((all(req.get("CategoryId")) || req.get("CategoryId").equals(o.get("CategoryId").getAsString()))
					&& (all(req.get("SubCategoryId")) || req.get("SubCategoryId").equals(o.get("SubCategoryId").getAsString()))) {
				goods.add(o);
			}
		}
		return goods;
	}

	/** A shop as the app's ShopGoods reads it, its distance from the given point in km. */
	static JsonObject shopRow(JsonObject shop, double lat, double lng) {
		JsonObject row = new JsonObject();
		for (String key : new String[] { "ShopId", "Name", "AreaName", "MainPartArea", "Stars", "CommentCount",
				"Address", "ShopUrl" }) {
			row.add(key, shop.get(key));
		}
		for (String key : new String[] { "IsVoucher", "IsDiscount", "IsGroupon" }) {
			row.addProperty(key, flag(shop.get(key).getAsString()));
		}
		row.addProperty("Distance", String.format(java.util.Locale.ROOT, "%.1f", distance(shop, lat, lng)));
		int sold = 0;
		for (JsonElement g : shop.getAsJsonArray("Goods")) {
			sold += (int) number(g.getAsJsonObject().get("ShowPurchaseNumber").getAsString(), 0);
		}
		row.addProperty("TotalPurchaseNumber", String.valueOf(sold));
		row.addProperty("ShopImgDefault", "");
		return row;
	}

	/** A goods item as the app's Goods reads it, its page address carrying the request's car line. */
	static JsonObject goodsRow(JsonObject goods, StubServer.Req req) {
		JsonObject row = new JsonObject();
		for (String key : new String[] { "GoodsId", "Name", "Title", "SellPrice", "Price", "GoodsType",
				"ShowPurchaseNumber" }) {
			row.add(key, goods.get(key));
		}
		row.addProperty("GoodsUrl", goodsUrl(goods, req));
		row.addProperty("IsMakeAnAppointment", flag(goods.get("IsMakeAnAppointment").getAsString()));
		row.addProperty("ShowImgPath", "");
		row.addProperty("IsPrivilege", 0);
		row.addProperty("IsGiftPrivilege", 0);
		return row;
	}

	/** The goods page's address with the car line the list was asked for: the page's buy link passes it on. */
	static String goodsUrl(JsonObject goods, StubServer.Req req) {
		return goods.get("GoodsUrl").getAsString() + "&CarLineId=" + req.get("CarLineId", "0");
	}

	static JsonArray shops() {
		return StubServer.data("catalog.json").getAsJsonObject().getAsJsonArray("shops");
	}

	/** Great-circle distance in km; a point off the earth is infinitely far. */
	static double distance(JsonObject shop, double lat, double lng) {
		if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
			return Double.POSITIVE_INFINITY;
		}
		double la1 = Math.toRadians(lat), la2 = Math.toRadians(shop.get("Latitude").getAsDouble());
		double dLat = la2 - la1, dLng = Math.toRadians(shop.get("Longitude").getAsDouble() - lng);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static boolean all(String id) {
		return id == null || id.isEmpty() || id.equals("-1") || id.equals("0");
	}

	private static String flag(String value) {
		return value.equals("true") || value.equals("1") ? "1" : "0";
	}

	static double number(String s, double def) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return def;
		}
	}
}
