/* Stand-in server, part of StubServer: the shop search (POST /api/Shop/PostSearchShopList). */
package com.obtenix.stub;

class ShopApi implements StubServer.Api {

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		return null;
	}
}
