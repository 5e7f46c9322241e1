/* Stand-in server, part of StubServer: the account calls of the older XML API (/IUser/Register/xml, /IUser/Login/xml). */
package com.obtenix.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Device users: Register makes one account per DeviceId (given again, it answers the same account)
 * with a generated name and password; Login checks AccountName and Password. Both answer
 * <User><Id/><Token/><AccountName/><Password/></User> with a fresh token; a failed login answers
 * 401 with <Error>. Accounts start from data/users.json and live as long as the server.
 */
class UserXmlApi implements StubServer.Api {

	private final List<JsonObject> users = new ArrayList<>();
	private final Random random = new Random();

	UserXmlApi() {
		for (JsonElement e : StubServer.data("users.json").getAsJsonArray()) {
			users.add(e.getAsJsonObject());
		}
	}

	@Override
	public synchronized StubServer.Reply handle(StubServer.Req req) throws Exception {
		if (req.is("/IUser/Register/xml")) {
			String deviceId = tag(req.body, "DeviceId");
			JsonObject user = find("DeviceId", deviceId, null);
			if (user == null) {
				user = new JsonObject();
				user.addProperty("Id", String.valueOf(users.size() + 1));
				user.addProperty("DeviceId", deviceId);
				user.addProperty("AccountName", "bihu" + (users.size() + 1));
				user.addProperty("Password", String.format("%06d", random.nextInt(1000000)));
				users.add(user);
			}
			return reply(user);
		}
		if (req.is("/IUser/Login/xml")) {
			JsonObject user = find("AccountName", tag(req.body, "AccountName"), tag(req.body, "Password"));
			if (user == null) {
				return new StubServer.Reply(401, "text/xml",
						"<Error><ErrorCode>401</ErrorCode><ErrorMsg>wrong account name or password</ErrorMsg></Error>");
			}
			return reply(user);
		}
		return null;
	}

	private JsonObject find(String key, String value, String password) {
		for (JsonObject user : users) {
			if (value != null && value.equals(user.get(key).getAsString())
					&& (password == null || password.equals(user.get("Password").getAsString()))) {
				return user;
			}
		}
		return null;
	}

	private static StubServer.Reply reply(JsonObject user) {
		user.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><User>");
		for (String key : new String[] { "Id", "Token", "AccountName", "Password" }) {
			xml.append('<').append(key).append('>').append(escape(user.get(key).getAsString()))
					.append("</").append(key).append('>');
		}
		return StubServer.Reply.xml(xml.append("</User>").toString());
	}

	/** The text of the first <name> element of the body, unescaped; null when there is none. */
	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		if (!m.find()) {
			return null;
		}
		return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&amp;", "&");
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
