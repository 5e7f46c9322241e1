/* Stand-in server, part of StubServer: the goods and area menu (GET /api/home/GetListMenu). */
package com.obtenix.stub;

class MenuApi implements StubServer.Api {

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		return null;
	}
}
