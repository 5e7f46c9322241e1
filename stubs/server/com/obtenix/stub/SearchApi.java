/* Stand-in server, part of StubServer: hot words, the category shop list and more goods of a shop. */
package com.obtenix.stub;

class SearchApi implements StubServer.Api {

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		return null;
	}
}
