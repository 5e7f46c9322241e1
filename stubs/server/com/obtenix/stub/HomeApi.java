/*
 * Stand-in server, part of StubServer: the home and topic calls (weather, hot topics, hot goods, topic list).
 * Weather is worked out from the position against a small table of cities of its own (the nearest one) and
 * from the date; topics come from data/topics.json, hot goods from the shops' goods in data/catalog.json.
 */
package com.obtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi implements StubServer.Api {

	static final int TOPIC_PAGE_SIZE = 5;
	/** Featured topics (HotType 1) sent at most: the home tab has three slots for them. */
	static final int FEATURED = 3;
	/** Hot goods sent when the request does not say how many (its pageIndex). */
	static final int GOODS_COUNT = 10;

	/** name, latitude, longitude, monthly mean temperature (Jan..Dec), chance of rain, whether tail numbers are restricted. */
	static final Object[][] CITIES = {
		{"北京", 39.90, 116.40, new int[] {-3, 0, 7, 15, 21, 25, 27, 26, 21, 13, 5, -1}, 0.15, true},
		{"上海", 31.23, 121.47, new int[] {5, 6, 10, 15, 21, 24, 29, 28, 24, 19, 13, 7}, 0.35, false},
		{"广州", 23.13, 113.26, new int[] {14, 15, 18, 22, 26, 28, 29, 29, 28, 25, 20, 15}, 0.40, false},
		{"深圳", 22.54, 114.06, new int[] {15, 16, 19, 23, 26, 28, 29, 29, 28, 25, 21, 17}, 0.40, false},
		{"成都", 30.66, 104.07, new int[] {6, 8, 12, 17, 21, 24, 26, 25, 22, 17, 12, 7}, 0.30, false},
	};

	/** Tail-number pairs, Monday to Friday, in the first period; they move on one weekday every 13 weeks. */
	static final String[] TAIL_PAIRS = {"1和6", "2和7", "3和8", "4和9", "5和0"};
	static final LocalDate TAIL_EPOCH = LocalDate.of(2014, 4, 14);

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		if (req.is("/api/Home/GetWeatherInfo")) {
			return weather(req);
		}
		if (req.is("/api/Home/PostHotTopic")) {
			return hotTopics(req);
		}
		if (req.is("/api/home/PostHotGoodsList")) {
			return hotGoods(req);
		}
		if (req.is("/api/Topic/PostTopicList")) {
			return topicList(req);
		}
		return null;
	}

	private static double[] position(StubServer.Req req) {
		String lat = req.get("Latitude", req.get("lat", "39.90"));
		String lng = req.get("Longitude", req.get("lon", "116.40"));
		try {
			return new double[] {Double.parseDouble(lat), Double.parseDouble(lng)};
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static StubServer.Reply error(String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("ErrCode", "1");
		m.put("ErrMsg", msg);
		return StubServer.Reply.json(m);
	}

	// ---- weather ----

	private StubServer.Reply weather(StubServer.Req req) {
		double[] pos = position(req);
		if (pos == null) {
			return error("位置无效");
		}
		Object[] city = CITIES[0];
		for (Object[] c : CITIES) {
			if (km(pos[0], pos[1], (double) c[1], (double) c[2]) < km(pos[0], pos[1], (double) city[1], (double) city[2])) {
				city = c;
			}
		}
		LocalDate today = LocalDate.now();
		String sky = sky(city, today);
		int temp = ((int[]) city[3])[today.getMonthValue() - 1] + (int) (dayRandom(city, today) * 7) - 3;
		if (sky.equals("小雨") && temp <= 0) {
			sky = "小雪";
		}
		boolean wet = sky.equals("小雨") || sky.equals("小雪") || sky(city, today.plusDays(1)).equals("小雨");
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("Temperature", temp + "℃");
		info.put("WeatherDesc", city[0] + " " + sky);
		info.put("WashCarTip", wet ? "不宜" : "适宜");
		info.put("TailNumber", (boolean) city[5] ? tailNumber(today) : "不限行");
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("WeatherInfo", info);
		return StubServer.Reply.json(m);
	}

	/** The restricted tail numbers of a day: none at weekends, else the weekday's pair in the date's 13-week period. */
	static String tailNumber(LocalDate day) {
		DayOfWeek dow = day.getDayOfWeek();
		if (dow == DayOfWeek.SATURDAY || dow == DayOfWeek.SUNDAY) {
			return "不限行";
		}
		long period = Math.floorDiv(ChronoUnit.WEEKS.between(TAIL_EPOCH, day), 13);
		int index = (int) Math.floorMod(dow.getValue() - 1 - period, 5L);
		return TAIL_PAIRS[index];
	}

	private static String sky(Object[] city, LocalDate day) {
		double r = dayRandom(city, day);
		if (r < (double) city[4]) {
			return "小雨";
		}
		return r < (double) city[4] + 0.3 ? "多云" : "晴";
	}

	/** A number in [0,1) fixed by the city and the day. */
	private static double dayRandom(Object[] city, LocalDate day) {
		long h = (city[0].hashCode() * 31L + day.toEpochDay()) * 0x9E3779B97F4A7C15L;
		return ((h >>> 11) % 1000) / 1000.0;
	}

	// ---- topics ----

	/** The topics for this car, ranked: those made for the car's line first, then the nearest (topics with no place last). */
	private static List<JsonObject> rankedTopics(StubServer.Req req) {
		double[] pos = position(req);
		String line = req.get("CarLineId", "");
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : StubServer.data("topics.json").getAsJsonObject().getAsJsonArray("topics")) {
			JsonObject t = e.getAsJsonObject();
			if (fitsCar(t, line)) {
				out.add(t);
			}
		}
		out.sort(Comparator.comparing((JsonObject t) -> t.has("CarLineIds") ? 0 : 1)
				.thenComparingDouble(t -> distance(t, pos)));
		return out;
	}

	static boolean fitsCar(JsonObject item, String carLineId) {
		if (!item.has("CarLineIds")) {
			return true;
		}
		for (JsonElement id : item.getAsJsonArray("CarLineIds")) {
			if (id.getAsString().equals(carLineId)) {
				return true;
			}
		}
		return false;
	}

	private static double distance(JsonObject item, double[] pos) {
		if (pos == null || !item.has("Latitude")) {
			return Double.MAX_VALUE;
		}
		return km(pos[0], pos[1], item.get("Latitude").getAsDouble(), item.get("Longitude").getAsDouble());
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			if (from.has(k)) {
				o.add(k, from.get(k));
			}
		}
		return o;
	}

	private StubServer.Reply hotTopics(StubServer.Req req) {
		JsonArray list = new JsonArray();
		int featured = 0;
		for (JsonObject t : rankedTopics(req)) {
			String type = t.get("HotType").getAsString();
			if (!type.equals("0") && !(type.equals("1") && ++featured > FEATURED)) {
				list.add(pick(t, "TopicId", "TopicTitle", "TopicName", "LogoImg", "HotType", "TopicType", "HrefUrl", "IsLogin"));
			}
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("HotTopicList", list);
		return StubServer.Reply.json(m);
	}

	private StubServer.Reply topicList(StubServer.Req req) {
		List<JsonObject> all = rankedTopics(req);
		int page = Math.max(1, Integer.parseInt(req.get("PageIndex", "1")));
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * TOPIC_PAGE_SIZE; i < Math.min(all.size(), page * TOPIC_PAGE_SIZE); i++) {
			list.add(pick(all.get(i), "TopicId", "TopicName", "TopicType", "IsLogin", "HrefUrl", "LogoImg",
					"ModelType", "StartTime", "EndTime"));
		}
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("TopicCount", all.size());
		info.put("ToicInfoList", list);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("TopicResponseInfo", info);
		return StubServer.Reply.json(m);
	}

	// ---- hot goods ----

	/** The shops' goods that fit the car, nearest shop first, then the best sold; as many as pageIndex says. */
	private StubServer.Reply hotGoods(StubServer.Req req) {
		double[] pos = position(req);
		if (pos == null) {
			return error("位置无效");
		}
		String line = req.get("CarLineId", "");
		List<JsonObject> goods = new ArrayList<>();
		for (JsonElement s : StubServer.data("catalog.json").getAsJsonObject().getAsJsonArray("shops")) {
			JsonObject shop = s.getAsJsonObject();
			double km = km(pos[0], pos[1], shop.get("Latitude").getAsDouble(), shop.get("Longitude").getAsDouble());
			for (JsonElement g : shop.getAsJsonArray("Goods")) {
				JsonObject item = g.getAsJsonObject();
				if (!fitsCar(item, line)) {
					continue;
				}
				JsonObject o = pick(item, "GoodsId", "Title", "Name", "SellPrice", "Price", "ShowPurchaseNumber",
						"IsMakeAnAppointment", "GoodsType");
				String id = item.get("GoodsId").getAsString();
				o.addProperty("Distance", km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
				o.addProperty("GoodsUrl", SearchApi.goodsUrl(item, req));
				o.addProperty("ShowImgPath", "http://api.autoshop.example/img/goods/" + id + ".png");
				o.addProperty("km", km);
				goods.add(o);
			}
		}
		goods.sort(Comparator.comparingDouble((JsonObject o) -> o.get("km").getAsDouble())
				.thenComparing(o -> -Integer.parseInt(o.get("ShowPurchaseNumber").getAsString())));
		int count = Integer.parseInt(req.get("pageIndex", String.valueOf(GOODS_COUNT)));
		JsonArray list = new JsonArray();
		for (int i = 0; i < Math.min(goods.size(), count); i++) {
			goods.get(i).remove("km");
			list.add(goods.get(i));
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("GoodsList", list);
		return StubServer.Reply.json(m);
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
