/* Stand-in server, part of StubServer: the shop search (POST /api/Shop/PostSearchShopList). */
package com.obtenix.stub;

class ShopApi implements StubServer.Api {

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		if (req.is("/api/Shop/PostSearchShopList")) {
			String keyword = req.get("KeyWord");
			SearchApi.searched(keyword);
			return SearchApi.shopGoodsList(req, keyword == null || keyword.isEmpty() ? null : keyword);
		}
		return null;
	}
}
