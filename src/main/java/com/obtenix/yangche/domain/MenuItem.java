/*
 * Serializable node of a menu tree. Each item carries id, name, product-count and icon strings
 * plus a list of child MenuItem objects, so nesting can go to any depth. Every field starts as an
 * empty string or an empty list, so none is null unless a setter is given null.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuItem implements Serializable {

	private String menuid = "";// 菜单标示
	private String menuname = "";// 菜单名称
	private String goodscount = "";// 产品数量
	private String image = "";// 菜单图标
	private List<MenuItem> items = new ArrayList<MenuItem>();// 二级菜单

	public String getMenuId() {
		return menuid;
	}

	public void setMenuId(String menuid) {
		this.menuid = menuid;
	}

	public String getMenuName() {
		return menuname;
	}

	public void setMenuName(String menuname) {
		this.menuname = menuname;
	}

	public String getGoodsCount() {
		return goodscount;
	}

	public void setGoodsCount(String goodscount) {
		this.goodscount = goodscount;
	}

	public List<MenuItem> getItems() {
		return items;
	}

	public void setItems(List<MenuItem> items) {
		this.items = items;
	}

	/**
	 * Builds a one-line summary of the id, name and count only. The icon and the child list are
	 * left out.
	 */
	public String ToString() {
		return "menuid:" + menuid 
				+ "  ,menuname:" + menuname
				+ "  ,goodscount:" + goodscount;
	}
}
