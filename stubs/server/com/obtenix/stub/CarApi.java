/* Stand-in server, part of StubServer: the car catalogue (/api/Car/GetBrand, GetLines, GetTypes),
 * read from stubs/server/data/cars.json. */
package com.obtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CarApi implements StubServer.Api {

	private final JsonArray brands = StubServer.data("cars.json").getAsJsonObject().getAsJsonArray("brands");

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		if (req.is("/api/Car/GetBrand")) {
			// brands grouped under their initial letter, groups in the order the file first names them
			Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
			for (JsonElement e : brands) {
				JsonObject b = e.getAsJsonObject();
				Map<String, Object> item = item(b);
				item.put("ImgPath", b.get("ImgPath").getAsString());
				groups.computeIfAbsent(b.get("Initial").getAsString(), k -> new ArrayList<>()).add(item);
			}
			List<Map<String, Object>> info = new ArrayList<>();
			for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
				Map<String, Object> group = new LinkedHashMap<>();
				group.put("Initial", g.getKey());
				group.put("CarBrandGroupList", g.getValue());
				info.add(group);
			}
			return StubServer.Reply.json(Map.of("CarBrandInfo", info));
		}
		if (req.is("/api/Car/GetLines")) {
			List<Map<String, Object>> lines = new ArrayList<>();
			JsonObject brand = find(brands, req.get("brandId"));
			if (brand != null) {
				for (JsonElement l : brand.getAsJsonArray("lines")) {
					lines.add(item(l.getAsJsonObject()));
				}
			}
			return StubServer.Reply.json(Map.of("CarLineList", lines));
		}
		if (req.is("/api/Car/GetTypes")) {
			List<Map<String, Object>> types = new ArrayList<>();
			for (JsonElement b : brands) {
				JsonObject line = find(b.getAsJsonObject().getAsJsonArray("lines"), req.get("lineId"));
				if (line != null) {
					for (JsonElement t : line.getAsJsonArray("types")) {
						types.add(item(t.getAsJsonObject()));
					}
				}
			}
			return StubServer.Reply.json(Map.of("CarTypeList", types));
		}
		return null;
	}

	private static Map<String, Object> item(JsonObject o) {
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("Id", o.get("Id").getAsString());
		item.put("Name", o.get("Name").getAsString());
		return item;
	}

	private static JsonObject find(JsonArray list, String id) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get("Id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
