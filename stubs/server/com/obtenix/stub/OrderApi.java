/* Stand-in server, part of StubServer: the cart, orders, their counts and comments. */
package com.obtenix.stub;

class OrderApi implements StubServer.Api {

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		return null;
	}
}
