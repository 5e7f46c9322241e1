/*
 * Stand-in server, part of StubServer: the shop, goods and topic pages, and the pictures (every image
 * path answers data/placeholder.png, one plain colour). Shop and goods pages carry the app's link
 * schemes: bihumap (route to the shop), tel: (call it), bihuproducts (a goods page), bihuemption
 * (order the goods: ServiceId, GoodsType, CarLineId in that order).
 */
package com.obtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PageApi implements StubServer.Api {
	static final String HOST = "api.autoshop.example";

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		if (req.is("/page/shop")) {
			JsonObject shop = byId(SearchApi.shops(), "ShopId", req.get("ShopId"));
			return shop == null ? notFound() : StubServer.Reply.html(shopPage(shop));
		}
		if (req.is("/page/goods")) {
			for (JsonElement e : SearchApi.shops()) {
				for (JsonElement g : e.getAsJsonObject().getAsJsonArray("Goods")) {
					if (g.getAsJsonObject().get("GoodsId").getAsString().equals(req.get("GoodsId"))) {
						return StubServer.Reply.html(goodsPage(e.getAsJsonObject(), g.getAsJsonObject(),
								req.get("CarLineId", "0")));
					}
				}
			}
			return notFound();
		}
		if (req.path.toLowerCase().startsWith("/page/topic")) {
			JsonObject topic = byId(StubServer.data("topics.json").getAsJsonObject().getAsJsonArray("topics"), "TopicId",
					req.get("TopicId", req.path.substring(req.path.lastIndexOf('/') + 1)));
			if (topic == null) {
				return notFound();
			}
			String body = "<p>" + topic.get("Content").getAsString() + "</p>";
			if (req.userId != null && !req.userId.isEmpty() && !req.userId.equals("-1")) {
				body += "<p>特权：会员专享优惠已为您开启。</p>";
			}
			return StubServer.Reply.html(page(topic.get("TopicName").getAsString(), body));
		}
		if (req.path.toLowerCase().matches(".+\\.(png|jpe?g|gif)")) {
			return new StubServer.Reply(200, "image/png",
					java.nio.file.Files.readAllBytes(java.nio.file.Path.of("stubs/server/data", "placeholder.png")));
		}
		return null;
	}

	/** The item of the list whose key holds the id, or null. */
	static JsonObject byId(JsonArray list, String key, String id) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String shopPage(JsonObject shop) {
		StringBuilder b = new StringBuilder();
		b.append("<p>").append(shop.get("Address").getAsString()).append("</p>");
		b.append("<p><a href=\"bihumap://map?lat=").append(shop.get("Latitude").getAsString())
				.append("&lon=").append(shop.get("Longitude").getAsString()).append("\">到这里去</a></p>");
		b.append("<p><a href=\"tel:").append(tel(shop)).append("\">电话 ").append(tel(shop)).append("</a></p><ul>");
		for (JsonElement g : shop.getAsJsonArray("Goods")) {
			JsonObject goods = g.getAsJsonObject();
			b.append("<li><a href=\"bihuproducts://").append(HOST).append("/page/goods?GoodsId=")
					.append(goods.get("GoodsId").getAsString()).append("&title=")
					.append(java.net.URLEncoder.encode(goods.get("Name").getAsString(), java.nio.charset.StandardCharsets.UTF_8))
					.append("\">").append(goods.get("Name").getAsString()).append(" ")
					.append(goods.get("SellPrice").getAsString()).append("元</a></li>");
		}
		return page(shop.get("Name").getAsString(), b.append("</ul>").toString());
	}

	private static String goodsPage(JsonObject shop, JsonObject goods, String carLineId) {
		String body = "<p>" + goods.get("Title").getAsString() + "</p><p>" + goods.get("SellPrice").getAsString()
				+ "元 <s>" + goods.get("Price").getAsString() + "元</s></p>"
				+ "<p><a href=\"bihuemption://order?ServiceId=" + goods.get("GoodsId").getAsString() + "&GoodsType="
				+ goods.get("GoodsType").getAsString() + "&CarLineId=" + carLineId + "\">立即购买</a></p>"
				+ "<p><a href=\"" + shop.get("ShopUrl").getAsString() + "\">" + shop.get("Name").getAsString()
				+ "</a> <a href=\"tel:" + tel(shop) + "\">电话</a></p>";
		return page(goods.get("Name").getAsString(), body);
	}

	private static String tel(JsonObject shop) {
		return "010-6000" + String.format("%04d", Integer.parseInt(shop.get("ShopId").getAsString()));
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
	}

	private static StubServer.Reply notFound() {
		return new StubServer.Reply(404, "text/html", "<html><body>页面不存在</body></html>");
	}
}
