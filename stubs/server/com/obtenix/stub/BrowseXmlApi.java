/*
 * Stand-in server, part of StubServer: the older XML browse and user-list calls (/IBrowse/..., the /IUser lists
 * and actions). Malls, subjects, activities, banners and comments come from data/browse.json; what users post,
 * subscribe, favourite and sign is kept in memory. The element names are the ones the app's SAX handlers read.
 */
package com.obtenix.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class BrowseXmlApi implements StubServer.Api {

	static final int PAGE = 10;
	static final List<String> CALLS = List.of("UserPost", "UserSubScribe", "UserFavorite", "UserSign", "GetUserPostList",
			"GetUserSubscribeList", "GetUserFavoriteList", "GetUserSignList", "GetUserMessageList");
	static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

	private final List<JsonObject> items = new ArrayList<>();
	private final List<JsonObject> banners = new ArrayList<>();
	private final List<JsonObject> posts = new ArrayList<>();
	/** userId -> "type/id" -> the target, for subscriptions and favourites. */
	private final Map<String, Map<String, JsonObject>> subscribed = new LinkedHashMap<>();
	private final Map<String, Map<String, JsonObject>> favourites = new LinkedHashMap<>();
	private final List<JsonObject> signs = new ArrayList<>();

	private synchronized void load() {
		if (!items.isEmpty()) {
			return;
		}
		JsonObject d = StubServer.data("browse.json").getAsJsonObject();
		for (JsonElement e : d.getAsJsonArray("items")) {
			items.add(e.getAsJsonObject());
		}
		for (JsonElement e : d.getAsJsonArray("banners")) {
			banners.add(e.getAsJsonObject());
		}
		for (JsonElement e : d.getAsJsonArray("posts")) {
			posts.add(e.getAsJsonObject());
		}
	}

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		String p = req.path;
		if (!p.startsWith("/IBrowse/") && !p.startsWith("/IUser/")) {
			return null;
		}
		load();
		String[] s = p.split("/");
		// s[0] "", s[1] IBrowse|IUser, s[2] call, s[3] "xml", s[4..] arguments
		String call = s.length > 2 ? s[2] : "";
		synchronized (this) {
			if (s[1].equals("IBrowse")) {
				switch (call) {
				case "GetLatest":
					return latest(arg(s, 4), page(arg(s, 5)));
				case "GetBannerList":
					return bannerList(arg(s, 4));
				case "GetNearMallList":
					return near(arg(s, 4), page(arg(s, 5)), "1", "MallDistanceListItem");
				case "GetNearItemList":
					return near(arg(s, 4), page(arg(s, 5)), "100", "DistanceListItem");
				case "GetMallList":
					return mallList(arg(s, 4), page(arg(s, 5)), s.length > 7 ? java.net.URLDecoder.decode(s[7], "UTF-8") : null);
				case "GetSons":
					return sons(arg(s, 4), page(arg(s, 6)));
				case "GetPostList":
					return postList(arg(s, 4), arg(s, 5), page(arg(s, 6)));
				case "GetDetails":
					return details(arg(s, 4), req.body);
				default:
					return null;
				}
			}
			return user(call, req.body);
		}
	}

	private static String arg(String[] s, int i) {
		return s.length > i ? s[i] : "";
	}

	private static int page(String v) {
		try {
			return Math.max(1, Integer.parseInt(v));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static String esc(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String el(String name, String v) {
		return "<" + name + ">" + esc(v) + "</" + name + ">";
	}

	private static <T> List<T> slice(List<T> all, int page, int size) {
		int from = Math.min(all.size(), (page - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	private JsonObject item(String id) {
		for (JsonObject o : items) {
			if (str(o, "Id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** The list envelope the list handlers read: ErrorCode, ErrorMsg, PageId, Num, then Items. */
	private static String list(String root, int page, int num, String body) {
		return HEAD + "<" + root + ">" + el("ErrorCode", "0") + el("ErrorMsg", "") + el("PageId", "" + page) + el("Num", "" + num)
				+ "<Items>" + body + "</Items></" + root + ">";
	}

	private static String fail(String root, String msg) {
		return HEAD + "<" + root + ">" + el("ErrorCode", "1") + el("ErrorMsg", msg) + "<Items></Items></" + root + ">";
	}

	private static final Comparator<JsonObject> NEWEST = (a, b) -> str(b, "UpdateTime").compareTo(str(a, "UpdateTime"));

	private static String pageItem(JsonObject o) {
		return "<ListPageItem>" + el("ItemId", str(o, "Id")) + el("ItemType", str(o, "Type")) + el("Region", str(o, "Region"))
				+ el("UpdateTime", str(o, "UpdateTime")) + el("VUpdateTime", str(o, "UpdateTime")) + el("LonLat", str(o, "LonLat"))
				+ el("FatherPath", str(o, "Father")) + "</ListPageItem>";
	}

	private StubServer.Reply pageItems(List<JsonObject> found, int page) {
		found.sort(NEWEST);
		StringBuilder b = new StringBuilder();
		int seq = (page - 1) * PAGE;
		for (JsonObject o : slice(found, page, PAGE)) {
			b.append(pageItem(o).replace("</LonLat>", "</LonLat>" + el("Sequence", "" + (++seq))));
		}
		return StubServer.Reply.xml(list("ListPageItems", page, found.size(), b.toString()));
	}

	/** GetLatest/xml/{region}/{page}: the region's malls, subjects and activities, newest first. */
	private StubServer.Reply latest(String region, int page) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject o : items) {
			if (str(o, "Region").equals(region)) {
				found.add(o);
			}
		}
		return pageItems(found, page);
	}

	/** GetSons/xml/{fid}/{ftype}/{page}: the subjects and activities of a mall. */
	private StubServer.Reply sons(String fid, int page) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject o : items) {
			if (str(o, "Father").equals(fid)) {
				found.add(o);
			}
		}
		return pageItems(found, page);
	}

	private StubServer.Reply bannerList(String region) {
		StringBuilder b = new StringBuilder();
		int n = 0;
		for (JsonObject o : banners) {
			if (str(o, "Region").equals(region)) {
				n++;
				b.append("<MainBanner>");
				for (String k : new String[] { "Id", "Region", "TargetId", "TargetType", "Title", "PicPath", "Sequence", "Status" }) {
					b.append(el(k, str(o, k)));
				}
				b.append("</MainBanner>");
			}
		}
		return StubServer.Reply.xml(HEAD + "<ListBanners>" + el("ErrorCode", "0") + el("ErrorMsg", "") + "<Items>" + b
				+ "</Items></ListBanners>");
	}

	/** Metres between two "lon,lat" points; -1 when either cannot be read. */
	static long distance(String a, String b) {
		double[] p = lonLat(a), q = lonLat(b);
		if (p == null || q == null) {
			return -1;
		}
		double r = 6371000, dLat = Math.toRadians(q[1] - p[1]), dLon = Math.toRadians(q[0] - p[0]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(p[1])) * Math.cos(Math.toRadians(q[1])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return Math.round(2 * r * Math.asin(Math.sqrt(h)));
	}

	private static double[] lonLat(String v) {
		if (v == null) {
			return null;
		}
		String[] p = v.split("[,_| ]");
		try {
			return p.length < 2 ? null : new double[] { Double.parseDouble(p[0]), Double.parseDouble(p[1]) };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The newest subject or activity of a mall, as FirstSonId/FirstSonType. */
	private String firstSon(JsonObject mall) {
		JsonObject best = null;
		for (JsonObject o : items) {
			if (str(o, "Father").equals(str(mall, "Id")) && (best == null || NEWEST.compare(o, best) < 0)) {
				best = o;
			}
		}
		return best == null ? "" : el("FirstSonId", str(best, "Id")) + el("FirstSonType", str(best, "Type"));
	}

	private String distanceItem(String tag, JsonObject o, String from) {
		long d = distance(from, str(o, "LonLat"));
		return "<" + tag + ">" + el("Id", str(o, "Id")) + el("Type", str(o, "Type")) + (d < 0 ? "" : el("Distance", "" + d))
				+ el("LonLat", str(o, "LonLat")) + (str(o, "Type").equals("1") ? firstSon(o) : "") + "</" + tag + ">";
	}

	/** GetNearMallList / GetNearItemList /xml/{lonlat}/{page}: malls or activities, nearest first. */
	private StubServer.Reply near(String lonlat, int page, String type, String tag) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject o : items) {
			if (str(o, "Type").equals(type)) {
				found.add(o);
			}
		}
		found.sort(Comparator.comparingLong(o -> distance(lonlat, str(o, "LonLat"))));
		StringBuilder b = new StringBuilder();
		for (JsonObject o : slice(found, page, PAGE)) {
			b.append(distanceItem(tag, o, lonlat));
		}
		return StubServer.Reply.xml(list("ListNearMallPages", page, found.size(), b.toString()));
	}

	/** GetMallList/xml/{region}/{page}[/{num}/{keyword}]: the region's malls, matching the keyword if one is given. */
	private StubServer.Reply mallList(String region, int page, String keyword) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject o : items) {
			if (str(o, "Type").equals("1") && str(o, "Region").equals(region) && (keyword == null
					|| str(o, "Title").contains(keyword) || str(o, "ShortIntro").contains(keyword))) {
				found.add(o);
			}
		}
		StringBuilder b = new StringBuilder();
		for (JsonObject o : slice(found, page, PAGE)) {
			b.append(distanceItem("MallDistanceListItem", o, null));
		}
		return StubServer.Reply.xml(list("ListNearMallPages", page, found.size(), b.toString()));
	}

	/** GetDetails/xml/{1|10|100} with <int> ids: the detail of each id of that type. */
	private StubServer.Reply details(String type, String body) {
		String tag = type.equals("1") ? "MallEx" : type.equals("10") ? "SubjectEx" : "ActivityEx";
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		StringBuilder b = new StringBuilder();
		Matcher m = Pattern.compile("<int>\\s*(\\w+)\\s*</int>").matcher(body);
		while (m.find()) {
			JsonObject o = item(m.group(1));
			if (o == null || !str(o, "Type").equals(type)) {
				continue;
			}
			String running = now.compareTo(str(o, "StartTime")) < 0 ? "0" : now.compareTo(str(o, "EndTime")) > 0 ? "2" : "1";
			b.append("<" + tag + ">" + el("Id", str(o, "Id")) + el("ItemType", type) + el("MallName", str(o, "MallName"))
					+ el("RunningStatus", running) + el("Title", str(o, "Title")) + el("ShortIntro", str(o, "ShortIntro"))
					+ el("StartTime", str(o, "StartTime")) + el("EndTime", str(o, "EndTime")) + el("Status", str(o, "Status"))
					+ "</" + tag + ">");
		}
		return StubServer.Reply.xml(HEAD + "<ListDetailPages>" + el("ErrorCode", "0") + el("ErrorMsg", "") + el("Type", type)
				+ "<Items>" + b + "</Items></ListDetailPages>");
	}

	private static String comment(JsonObject o) {
		return "<UserPost>" + el("Id", str(o, "Id")) + el("UserId", str(o, "UserId")) + el("NickName", str(o, "NickName"))
				+ el("TargetId", str(o, "TargetId")) + el("TargetType", str(o, "TargetType")) + el("TargetTitle", str(o, "TargetTitle"))
				+ el("PostContent", str(o, "PostContent")) + el("PostTime", str(o, "PostTime")) + "</UserPost>";
	}

	private StubServer.Reply comments(List<JsonObject> found, int page, int size) {
		found.sort((a, b) -> str(b, "PostTime").compareTo(str(a, "PostTime")));
		StringBuilder b = new StringBuilder();
		for (JsonObject o : slice(found, page, size)) {
			JsonObject t = item(str(o, "TargetId"));
			if (t != null) {
				o.addProperty("TargetTitle", str(t, "Title"));
			}
			b.append(comment(o));
		}
		return StubServer.Reply.xml(list("ListUserPosts", page, found.size(), b.toString()));
	}

	/** GetPostList/xml/{tid}/{ttype}/{page}: the comments on one target, newest first. */
	private StubServer.Reply postList(String tid, String ttype, int page) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject o : posts) {
			if (str(o, "TargetId").equals(tid) && str(o, "TargetType").equals(ttype)) {
				found.add(o);
			}
		}
		return comments(found, page, PAGE);
	}

	private static String field(String body, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(body);
		return m.find() ? m.group(1).trim() : "";
	}

	private static String ok() {
		return HEAD + "<UserOpResult>" + el("Code", "200") + "</UserOpResult>";
	}

	/** The /IUser lists and actions; each needs the UserId and Token the account calls handed out. */
	private StubServer.Reply user(String call, String body) {
		if (!CALLS.contains(call)) {
			return null;
		}
		String uid = field(body, "UserId");
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		int page = page(field(body, "Page"));
		int num = page(field(body, "Num"));
		if (uid.isEmpty() || field(body, "Token").isEmpty()) {
			return call.startsWith("Get") || call.equals("UserSign") ? StubServer.Reply.xml(fail("UserOpList", "not logged in"))
					: StubServer.Reply.xml(HEAD + "<UserOpResult>" + el("Code", "401") + "</UserOpResult>");
		}
		JsonObject target = item(field(body, "TargetId"));
		String key = field(body, "TargetType") + "/" + field(body, "TargetId");
		switch (call) {
		case "UserPost": {
			if (target == null) {
				return StubServer.Reply.xml(HEAD + "<UserOpResult>" + el("Code", "404") + "</UserOpResult>");
			}
			JsonObject o = new JsonObject();
			o.addProperty("Id", "" + (6000 + posts.size()));
			o.addProperty("TargetId", str(target, "Id"));
			o.addProperty("TargetType", str(target, "Type"));
			o.addProperty("UserId", uid);
			o.addProperty("NickName", "用户" + uid);
			o.addProperty("PostContent", field(body, "PostContent"));
			o.addProperty("PostTime", now);
			posts.add(o);
			return StubServer.Reply.xml(ok());
		}
		case "UserSubScribe":
		case "UserFavorite": {
			Map<String, JsonObject> mine = (call.equals("UserSubScribe") ? subscribed : favourites).computeIfAbsent(uid,
					k -> new LinkedHashMap<>());
			if (target == null) {
				return StubServer.Reply.xml(HEAD + "<UserOpResult>" + el("Code", "404") + "</UserOpResult>");
			}
			if (field(body, "Status").equals("0")) {
				mine.remove(key);
			} else {
				mine.put(key, target);
			}
			return StubServer.Reply.xml(ok());
		}
		case "UserSign": {
			if (target == null) {
				return StubServer.Reply.xml(fail("UserOpSignResult", "no such target"));
			}
			long d = distance(field(body, "SignLocation"), str(target, "LonLat"));
			int times = 0;
			for (JsonObject o : signs) {
				if (str(o, "UserId").equals(uid) && str(o, "TargetId").equals(str(target, "Id"))) {
					times++;
				}
			}
			boolean near = d >= 0 && d <= 1000;
			JsonObject o = new JsonObject();
			o.addProperty("Id", "" + (7000 + signs.size()));
			o.addProperty("UserId", uid);
			o.addProperty("TargetId", str(target, "Id"));
			o.addProperty("TargetType", str(target, "Type"));
			o.addProperty("SignTime", now);
			o.addProperty("SignLocation", field(body, "SignLocation"));
			o.addProperty("SignDistance", "" + d);
			o.addProperty("SignValue", "" + (near ? times + 1 : times));
			o.addProperty("Status", near ? "1" : "0");
			if (near) {
				signs.add(o);
			}
			return StubServer.Reply.xml(HEAD + "<UserOpSignResult>" + signFields(o)
					+ el("SignedMessage", near ? "签到成功" : "距离太远，无法签到") + el("AdditionalScore", near ? "5" : "0")
					+ "</UserOpSignResult>");
		}
		case "GetUserPostList": {
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject o : posts) {
				if (str(o, "UserId").equals(uid)) {
					found.add(o);
				}
			}
			return comments(found, page, num);
		}
		case "GetUserSubscribeList": {
			List<JsonObject> found = new ArrayList<>(subscribed.getOrDefault(uid, Map.of()).values());
			StringBuilder b = new StringBuilder();
			for (JsonObject o : slice(found, page, num)) {
				b.append(distanceItem("MallDistanceListItem", o, null));
			}
			return StubServer.Reply.xml(list("ListNearMallPages", page, found.size(), b.toString()));
		}
		case "GetUserFavoriteList": {
			List<JsonObject> found = new ArrayList<>(favourites.getOrDefault(uid, Map.of()).values());
			StringBuilder b = new StringBuilder();
			for (JsonObject o : slice(found, page, num)) {
				b.append("<UserFavorite>" + el("UserId", uid) + el("TargetId", str(o, "Id")) + el("TargetType", str(o, "Type"))
						+ "</UserFavorite>");
			}
			return StubServer.Reply.xml(list("ListUserFavorites", page, found.size(), b.toString()));
		}
		case "GetUserSignList": {
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject o : signs) {
				if (str(o, "UserId").equals(uid)) {
					found.add(0, o);
				}
			}
			StringBuilder b = new StringBuilder();
			for (JsonObject o : slice(found, page, num)) {
				b.append("<UserSignLog>" + signFields(o) + "</UserSignLog>");
			}
			return StubServer.Reply.xml(list("ListUserSignLogs", page, found.size(), b.toString()));
		}
		case "GetUserMessageList": {
			// A subscriber hears of every subject and activity of the malls they subscribe to.
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject mall : subscribed.getOrDefault(uid, Map.of()).values()) {
				for (JsonObject o : items) {
					if (str(o, "Father").equals(str(mall, "Id"))) {
						found.add(o);
					}
				}
			}
			found.sort(NEWEST);
			StringBuilder b = new StringBuilder();
			for (JsonObject o : slice(found, page, num)) {
				b.append("<UserMessage>" + el("Id", "m" + str(o, "Id")) + el("UserId", uid) + el("RefId", str(o, "Id"))
						+ el("RefType", str(o, "Type")) + el("Content", str(o, "MallName") + ": " + str(o, "Title"))
						+ el("CreateTime", str(o, "UpdateTime")) + "</UserMessage>");
			}
			return StubServer.Reply.xml(list("ListUserMessages", page, found.size(), b.toString()));
		}
		default:
			return null;
		}
	}

	private static String signFields(JsonObject o) {
		StringBuilder b = new StringBuilder();
		for (String k : new String[] { "UserId", "Id", "TargetId", "TargetType", "SignTime", "SignLocation", "SignDistance",
				"SignValue", "Status" }) {
			b.append(el(k, str(o, k)));
		}
		return b.toString();
	}
}
