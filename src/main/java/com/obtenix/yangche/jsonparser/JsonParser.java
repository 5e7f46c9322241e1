/*
 * Parses a reply with Gson into UserOrderEntity and returns null alike for a null result, a
 * missing Data part or a JsonParseException.
 */
package com.obtenix.yangche.jsonparser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obtenix.yangche.domain.entity.UserOrderEntity;

/**
 * 解析接口返回的json
 */
public class JsonParser {

	/**
	 * 订单数量; 解析失败或没有数量时返回null
	 */
	public static UserOrderEntity getOrderCountInfo(String response) {
		try {
			UserOrderEntity entity = new Gson().fromJson(response, UserOrderEntity.class);
			// A reply such as {"Code":1} has no Data member, so it also gives null.
			if (entity == null || entity.getData() == null) {
				return null;
			}
			return entity;
		} catch (JsonParseException e) {
			return null;
		}
	}
}
