/*
 * Stand-in server, part of StubServer: the cart, orders, their counts and comments.
 * Orders live in memory, made by /api/Orders/Post for the user named in the UserId header, each with one
 * ticket (12-digit verification code) per item bought. An order is unpaid until the payment stand-in's
 * notify (/api/Pay/Notify) marks it paid; an unpaid order expires after 30 minutes; a paid order is
 * unused while a ticket is unused and open for review until its one review (/api/Comment/PostAppOrderComment).
 */
package com.obtenix.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class OrderApi implements StubServer.Api {

	static final long EXPIRY_MS = 30 * 60 * 1000L;
	private static final List<Order> ORDERS = new ArrayList<>();
	private static final Random RANDOM = new Random();
	private static int nextId = 10001;

	static class Order {
		final Map<String, Object> row = new LinkedHashMap<>();
		final List<Map<String, Object>> tickets = new ArrayList<>();
		long created;
		boolean paid;
		String star;
		String comment;

		String get(String key) {
			return String.valueOf(row.get(key));
		}

		boolean available() {
			return paid || System.currentTimeMillis() - created < EXPIRY_MS;
		}

		boolean unused() {
			for (Map<String, Object> t : tickets) {
				if ("2".equals(t.get("OrderValidationState"))) {
					return paid;
				}
			}
			return false;
		}

		boolean unreviewed() {
			return paid && comment == null;
		}

		/** The order with its state flags; with the tickets for Orders/Get, without for the lists. */
		Map<String, Object> view(boolean withTickets) {
			Map<String, Object> m = new LinkedHashMap<>(row);
			m.put("PaymentState", paid ? "1" : "0");
			m.put("OrderState", !available() ? "3" : paid ? "1" : "0");
			m.put("IsAvailable", String.valueOf(available()));
			m.put("IsUnUse", String.valueOf(unused()));
			m.put("IsUnComment", String.valueOf(unreviewed()));
			if (withTickets) {
				m.put("OrderCodeList", tickets);
			}
			return m;
		}
	}

	@Override
	public synchronized StubServer.Reply handle(StubServer.Req req) throws Exception {
		if (req.is("/api/Cart/PostCart") || req.is("/api/Cart/PostBeautyCart")) {
			return cart(req);
		} else if (req.is("/api/Orders/Post")) {
			return post(req);
		} else if (req.is("/api/Orders/Get")) {
			return get(req);
		} else if (req.is("/api/Personal/GetOrdersList")) {
			return list(req);
		} else if (req.is("/api/Personal/GetOrdersCount")) {
			return count(req);
		} else if (req.is("/api/Comment/PostAppOrderComment")) {
			return comment(req);
		} else if (req.is("/api/Pay/Notify")) {
			return payNotify(req);
		} else if (req.is("/common/agreement")) {
			return StubServer.Reply.html("<html><body><h3>服务协议</h3><p>下单即表示您同意：服务券在有效期内到店使用，"
					+ "未消费的服务券可申请退款，已消费的服务券不予退款。</p></body></html>");
		}
		return null;
	}

	/** The goods with the given id from the catalogue, with its shop. */
	static JsonObject[] goods(String id) {
		for (JsonElement shop : StubServer.data("catalog.json").getAsJsonObject().getAsJsonArray("shops")) {
			for (JsonElement g : shop.getAsJsonObject().getAsJsonArray("Goods")) {
				if (g.getAsJsonObject().get("GoodsId").getAsString().equals(id)) {
					return new JsonObject[] { g.getAsJsonObject(), shop.getAsJsonObject() };
				}
			}
		}
		return null;
	}

	private static StubServer.Reply fail(int code, String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("ErrCode", String.valueOf(code));
		m.put("ErrMsg", msg);
		m.put("Code", code);
		m.put("Status", code);
		return StubServer.Reply.json(m);
	}

	private static String money(double d) {
		return String.format("%.2f", d);
	}

	private static String now(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	private StubServer.Reply cart(StubServer.Req req) {
		JsonObject[] gs = goods(req.get("ServiceId", ""));
		if (gs == null) {
			return fail(404, "没有该商品");
		}
		JsonObject g = gs[0];
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("ServiceId", g.get("GoodsId").getAsString());
		info.put("GoodsType", g.get("GoodsType").getAsString());
		info.put("Mobile", req.get("Mobile", ""));
		info.put("DetailImageUrl", "");
		info.put("ServieDetailName", g.get("Title").getAsString());
		info.put("MerChantName", gs[1].get("Name").getAsString());
		info.put("MerchantId", gs[1].get("ShopId").getAsString());
		info.put("Price", money(g.get("SellPrice").getAsDouble()));
		info.put("Number", "1");
		info.put("TotalAmount", money(g.get("SellPrice").getAsDouble()));
		info.put("CarLineId", req.get("carLineId", ""));
		info.put("MaxNumber", g.get("MaxNumber").getAsInt());
		info.put("MaxUserPurchaseNumber", g.get("MaxNumber").getAsInt());
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("OrderInfo", info);
		return StubServer.Reply.json(m);
	}

	private StubServer.Reply post(StubServer.Req req) {
		if (req.userId == null || req.userId.isEmpty() || req.userId.equals("-1")) {
			return fail(401, "请先登录");
		}
		JsonObject[] gs = goods(req.get("ServiceId", ""));
		if (gs == null) {
			return fail(404, "没有该商品");
		}
		JsonObject g = gs[0];
		int number;
		try {
			number = Integer.parseInt(req.get("Number", ""));
		} catch (NumberFormatException e) {
			number = 0;
		}
		if (number < 1 || number > g.get("MaxNumber").getAsInt()) {
			return fail(400, "购买数量超出范围");
		}
		Order o = new Order();
		o.created = System.currentTimeMillis();
		String id = String.valueOf(nextId++);
		double price = g.get("SellPrice").getAsDouble();
		o.row.put("OrderId", id);
		o.row.put("OrderType", g.get("GoodsType").getAsString());
		o.row.put("UserId", req.userId);
		o.row.put("UserMobile", req.get("Mobile", ""));
		o.row.put("UserName", req.get("Mobile", ""));
		o.row.put("OrderTime", now(o.created));
		o.row.put("ZhiFuBaoNumber", "");
		o.row.put("PaymentTime", "");
		o.row.put("PaymentAmount", money(price * number));
		o.row.put("RMBAmount", money(price * number));
		o.row.put("StartVerifyTime", now(o.created).substring(0, 10));
		o.row.put("EndVerifyTime", now(o.created + 90L * 24 * 3600 * 1000).substring(0, 10));
		o.row.put("Isdelete", "false");
		o.row.put("OrderDetailId", id + "01");
		o.row.put("Number", String.valueOf(number));
		o.row.put("Price", money(price));
		o.row.put("RMBPrice", money(price));
		o.row.put("ServiceId", g.get("GoodsId").getAsString());
		o.row.put("ServiceName", g.get("Title").getAsString());
		o.row.put("ServiceTypeId", g.get("SubCategoryId").getAsString());
		o.row.put("ServiceTypeName", g.get("Name").getAsString());
		o.row.put("CarLineId", req.get("CarLineId", ""));
		o.row.put("ImgNameHost", "");
		o.row.put("ImgName", "");
		o.row.put("ShopName", gs[1].get("Name").getAsString());
		o.row.put("Address", gs[1].get("Address").getAsString());
		o.row.put("Car_brand_name", req.get("Carbrandname", ""));
		o.row.put("Car_CarLine_name", req.get("CarCarLinename", ""));
		o.row.put("Car_type_name", req.get("Cartypename", ""));
		o.row.put("GoodsType", g.get("GoodsType").getAsString());
		for (int i = 1; i <= number; i++) {
			Map<String, Object> t = new LinkedHashMap<>();
			t.put("OrderCodeId", id + "-" + i);
			t.put("OrderId", id);
			t.put("OrderDetailId", id + "01");
			t.put("OrderState", "0");
			t.put("ValidationTime", "");
			t.put("VerificationCode", String.format("%06d%06d", RANDOM.nextInt(1000000), RANDOM.nextInt(1000000)));
			t.put("OrderValidationState", "2");
			t.put("CreateTime", now(o.created));
			t.put("ShopId", gs[1].get("ShopId").getAsString());
			t.put("ShopName", gs[1].get("Name").getAsString());
			t.put("ServiceId", g.get("GoodsId").getAsString());
			t.put("ServiceName", g.get("Title").getAsString());
			t.put("ServiceTypeId", g.get("SubCategoryId").getAsString());
			t.put("MerchantId", gs[1].get("ShopId").getAsString());
			o.tickets.add(t);
		}
		ORDERS.add(o);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("OrderId", id);
		return StubServer.Reply.json(m);
	}

	private static Order find(String id) {
		for (Order o : ORDERS) {
			if (o.get("OrderId").equals(id)) {
				return o;
			}
		}
		return null;
	}

	private StubServer.Reply get(StubServer.Req req) {
		Order o = find(req.get("orderId", ""));
		if (o == null) {
			return new StubServer.Reply(404, "text/plain", "no such order");
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("OrderCompositeInfo", o.view(true));
		return StubServer.Reply.json(m);
	}

	/** The user's orders of one list: 0 all, 1 unused, 2 unpaid, 3 unreviewed; newest first. */
	private List<Order> orders(String userId, int type) {
		List<Order> out = new ArrayList<>();
		for (int i = ORDERS.size() - 1; i >= 0; i--) {
			Order o = ORDERS.get(i);
			if (userId == null || !o.get("UserId").equals(userId)) {
				continue;
			}
			boolean in = type == 0 || (type == 1 && o.unused()) || (type == 2 && !o.paid && o.available())
					|| (type == 3 && o.unreviewed());
			if (in) {
				out.add(o);
			}
		}
		return out;
	}

	private StubServer.Reply list(StubServer.Req req) {
		List<Order> all = orders(req.userId, Integer.parseInt(req.get("OrderType", "0")));
		int page = Integer.parseInt(req.get("PageIndex", "1"));
		int size = Integer.parseInt(req.get("PageSize", "10"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			rows.add(all.get(i).view(false));
		}
		Map<String, Object> composites = new LinkedHashMap<>();
		composites.put("Count", String.valueOf(all.size()));
		composites.put("OrdersList", rows);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("OrderComposites", composites);
		return StubServer.Reply.json(m);
	}

	private StubServer.Reply count(StubServer.Req req) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("allcount", String.valueOf(orders(req.userId, 0).size()));
		data.put("unusecount", String.valueOf(orders(req.userId, 1).size()));
		data.put("waitpaycount", String.valueOf(orders(req.userId, 2).size()));
		data.put("uncommentcount", String.valueOf(orders(req.userId, 3).size()));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("Data", data);
		return StubServer.Reply.json(m);
	}

	private StubServer.Reply comment(StubServer.Req req) {
		Order o = find(req.get("OrderId", ""));
		if (o == null || req.userId == null || !o.get("UserId").equals(req.userId)) {
			return fail(404, "没有该订单");
		}
		if (!o.unreviewed()) {
			return fail(400, o.paid ? "该订单已评价" : "订单未付款，不能评价");
		}
		String text = req.get("Comment", "").trim();
		int star = Integer.parseInt(req.get("Star", "0"));
		if (text.isEmpty() || star < 1 || star > 5) {
			return fail(400, "请填写评分和评价内容");
		}
		o.star = String.valueOf(star);
		o.comment = text;
		return StubServer.Reply.json(new LinkedHashMap<String, Object>());
	}

	/** What the payment service tells the server when an order is paid. */
	private StubServer.Reply payNotify(StubServer.Req req) {
		Order o = find(req.get("OrderId", ""));
		if (o == null || o.paid || !o.available() || !"TRADE_SUCCESS".equals(req.get("TradeStatus"))
				|| !o.get("RMBAmount").equals(req.get("Amount"))) {
			return new StubServer.Reply(400, "text/plain", "fail");
		}
		o.paid = true;
		o.row.put("PaymentTime", now(System.currentTimeMillis()));
		o.row.put("ZhiFuBaoNumber", req.get("Channel", "") + o.get("OrderId"));
		return new StubServer.Reply(200, "text/plain", "success");
	}
}
