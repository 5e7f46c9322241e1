/* Stand-in server, part of StubServer: the shop search (POST /api/Shop/PostSearchShopList). */
package com.obtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shops of catalog.json near the position sent: filtered by the category, sub-category, area
 * and sub-area ids sent ("0", "-1" or nothing = not chosen) and by a keyword in the shop's or its
 * goods' names; sorted by sequenceType (0 the catalogue's order, 1 nearest first, 2 most stars
 * first); 10 a page by pageIndex. Replies in ShopGoodsListEntity's field names.
 */
class ShopApi implements StubServer.Api {

	static final int PAGE_SIZE = 10;

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		if (!req.is("/api/Shop/PostSearchShopList")) {
			return null;
		}
		JsonObject catalog = StubServer.data("catalog.json").getAsJsonObject();
		double lat = Double.parseDouble(req.get("latitude", "0"));
		double lng = Double.parseDouble(req.get("longitude", "0"));
		String category = chosen(req.get("CategoryId"));
		String subCategory = chosen(req.get("SubCategoryId"));
		String area = chosen(req.get("AreaId"));
		String partArea = chosen(req.get("partareaid"));
		String keyword = req.get("KeyWord", "").trim();
		SearchApi.searched(keyword);

		List<Map<String, Object>> found = new ArrayList<>();
		for (JsonElement e : catalog.getAsJsonArray("shops")) {
			JsonObject shop = e.getAsJsonObject();
			JsonArray goods = shop.getAsJsonArray("Goods");
			if (category != null && !category.equals(text(shop, "CategoryId")) && !anyGoods(goods, "CategoryId", category)
					|| subCategory != null && !anyGoods(goods, "SubCategoryId", subCategory)
					|| area != null && !area.equals(text(shop, "AreaId"))
					|| partArea != null && !partArea.equals(text(shop, "PartAreaId"))
					|| !keyword.isEmpty() && !text(shop, "Name").contains(keyword) && !goodsNamed(goods, keyword)) {
				continue;
			}
			found.add(shopItem(shop, distanceKm(lat, lng, shop), catalog.getAsJsonArray("categories")));
		}
		String sequenceType = req.get("sequenceType", "0");
		if (sequenceType.equals("1")) {
			found.sort(Comparator.comparingDouble(s -> (Double) s.get("km")));
		} else if (sequenceType.equals("2")) {
			found.sort(Comparator.comparingDouble(s -> -Double.parseDouble((String) s.get("Stars"))));
		}
		int page = Integer.parseInt(req.get("pageIndex", "1"));
		int from = Math.min(found.size(), Math.max(0, (page - 1) * PAGE_SIZE));
		List<Map<String, Object>> shown = new ArrayList<>(found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
		for (Map<String, Object> s : shown) {
			s.remove("km");
		}
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("ShopGoodsList", shown);
		info.put("ShopCount", String.valueOf(found.size()));
		info.put("PageSize", String.valueOf(PAGE_SIZE));
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("ShopGoodsListInfo", info);
		return StubServer.Reply.json(reply);
	}

	/** The list's first request sends positions ("0"), the request beans' defaults are "-1". */
	static String chosen(String id) {
		return id == null || id.isEmpty() || id.equals("0") || id.equals("-1") ? null : id;
	}

	static String text(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	static boolean anyGoods(JsonArray goods, String key, String value) {
		for (JsonElement g : goods) {
			if (value.equals(text(g.getAsJsonObject(), key))) {
				return true;
			}
		}
		return false;
	}

	static boolean goodsNamed(JsonArray goods, String keyword) {
		for (JsonElement g : goods) {
			JsonObject o = g.getAsJsonObject();
			if (text(o, "Name").contains(keyword) || text(o, "Title").contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	static double distanceKm(double lat, double lng, JsonObject shop) {
		double lat2 = shop.get("Latitude").getAsDouble(), lng2 = shop.get("Longitude").getAsDouble();
		double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** One ShopGoods: the flags as "1"/"0" (the list hides a mark on "0"), distance in km. */
	static Map<String, Object> shopItem(JsonObject shop, double km, JsonArray categories) {
		JsonArray goods = shop.getAsJsonArray("Goods");
		Set<String> names = new LinkedHashSet<>();
		int bought = 0;
		for (JsonElement g : goods) {
			JsonObject o = g.getAsJsonObject();
			for (JsonElement c : categories) {
				if (text(c.getAsJsonObject(), "menuid").equals(text(o, "CategoryId"))) {
					names.add(text(c.getAsJsonObject(), "menuname"));
				}
			}
			bought += Integer.parseInt(text(o, "ShowPurchaseNumber").isEmpty() ? "0" : text(o, "ShowPurchaseNumber"));
		}
		Map<String, Object> s = new LinkedHashMap<>();
		s.put("ShopId", text(shop, "ShopId"));
		s.put("Name", text(shop, "Name"));
		s.put("AreaName", text(shop, "AreaName"));
		s.put("MainPartArea", text(shop, "MainPartArea"));
		s.put("IsVoucher", flag(text(shop, "IsVoucher")));
		s.put("IsDiscount", flag(text(shop, "IsDiscount")));
		s.put("IsGroupon", flag(text(shop, "IsGroupon")));
		s.put("Stars", text(shop, "Stars"));
		s.put("CommentCount", text(shop, "CommentCount"));
		s.put("Address", text(shop, "Address"));
		s.put("Distance", String.format(java.util.Locale.US, "%.1f", km));
		s.put("GoodsCount", String.valueOf(goods.size()));
		s.put("GoodsList", goods);
		s.put("CategoryNames", String.join(" ", names));
		s.put("TotalPurchaseNumber", String.valueOf(bought));
		s.put("ShopUrl", text(shop, "ShopUrl"));
		s.put("ShopImgDefault", "");
		s.put("km", km);
		return s;
	}

	static String flag(String v) {
		return v.equals("true") || v.equals("1") ? "1" : "0";
	}
}
