/* Stand-in server, part of StubServer: the shop, goods, topic, help and about pages. */
package com.obtenix.stub;

class PageApi implements StubServer.Api {

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		return null;
	}
}
