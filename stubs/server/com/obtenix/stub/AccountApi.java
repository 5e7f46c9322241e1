/*
 * Stand-in server, part of StubServer: verification codes, log in and feedback, and the plain help
 * and about pages. Stands in for the app's account server: a 4-digit code is made per phone number
 * and kept (the phone would receive it by text: codeFor reads it), a second request within 60 s is
 * refused with HTTP 406, the login checks the code and creates or finds the user.
 */
package com.obtenix.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccountApi implements StubServer.Api {

	/** A user as the login reply carries it (UserEnity.UserResponse). */
	public static class User {
		public String UserId;
		public String Mobile;
	}

	private static final long RESEND_MS = 60 * 1000L;
	private static final Random RANDOM = new Random();
	private static final Map<String, String> codes = new LinkedHashMap<>();
	private static final Map<String, Long> codeTimes = new LinkedHashMap<>();
	private static final Map<String, User> users = new LinkedHashMap<>();
	private static final List<Map<String, String>> feedback = new ArrayList<>();
	private static int nextUserId = 1001;

	/** The code last sent to this phone number, as its owner would read it; null if none is kept. */
	public static synchronized String codeFor(String mobile) {
		return codes.get(mobile);
	}

	/** The user with this id, or null. */
	public static synchronized User user(String userId) {
		return userId == null ? null : users.get(userId);
	}

	/** The feedback received so far, each with its Content, Contact and UserId. */
	public static synchronized List<Map<String, String>> feedback() {
		return new ArrayList<>(feedback);
	}

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		if (req.is("/api/Account/GetVerifyCode")) {
			return verifyCode(req.get("mobile", ""));
		}
		if (req.is("/api/Account/PostAndroidLogin")) {
			return login(req.get("Mobile", ""), req.get("Midentity", ""));
		}
		if (req.is("/api/Account/PostFeedback")) {
			return feedback(req.get("Content", ""), req.get("Contact", ""), req.userId);
		}
		if (req.is("/common/appproblem")) {
			return page("常见问题", "选好爱车后，在首页或商家页挑选服务，登录后即可下单；订单可在“我的”中查看、支付和评价。");
		}
		if (req.is("/common/about")) {
			return page("关于我们", "一款为车主找洗车、保养和美容服务的应用。客服电话: 4000-000-000");
		}
		return null;
	}

	private static synchronized StubServer.Reply verifyCode(String mobile) {
		if (!mobile.matches("\\d{11}")) {
			return new StubServer.Reply(400, "text/plain", "bad mobile");
		}
		Long sent = codeTimes.get(mobile);
		long now = System.currentTimeMillis();
		if (sent != null && now - sent < RESEND_MS) {
			return new StubServer.Reply(406, "text/plain", "code already sent");
		}
		codes.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
		codeTimes.put(mobile, now);
		return StubServer.Reply.json(new LinkedHashMap<String, Object>());
	}

	private static synchronized StubServer.Reply login(String mobile, String code) {
		Map<String, Object> reply = new LinkedHashMap<>();
		if (!mobile.matches("\\d{11}") || !code.equals(codes.get(mobile))) {
			reply.put("Code", 401);
			reply.put("ErrCode", "1");
			reply.put("ErrMsg", "验证码错误");
			return StubServer.Reply.json(reply);
		}
		codes.remove(mobile);
		User user = null;
		for (User u : users.values()) {
			if (u.Mobile.equals(mobile)) {
				user = u;
			}
		}
		if (user == null) {
			user = new User();
			user.UserId = String.valueOf(nextUserId++);
			user.Mobile = mobile;
			users.put(user.UserId, user);
		}
		reply.put("UserResponse", user);
		return StubServer.Reply.json(reply);
	}

	private static synchronized StubServer.Reply feedback(String content, String contact, String userId) {
		Map<String, Object> reply = new LinkedHashMap<>();
		if (content.trim().isEmpty()) {
			reply.put("Code", 400);
			reply.put("ErrCode", "1");
			reply.put("ErrMsg", "empty feedback");
			return StubServer.Reply.json(reply);
		}
		Map<String, String> one = new LinkedHashMap<>();
		one.put("Content", content);
		one.put("Contact", contact);
		one.put("UserId", userId);
		feedback.add(one);
		return StubServer.Reply.json(reply);
	}

	private static StubServer.Reply page(String title, String text) {
		return StubServer.Reply.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3><p>" + text + "</p></body></html>");
	}
}
