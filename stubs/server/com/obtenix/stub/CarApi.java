/* Stand-in server, part of StubServer: the car catalogue (/api/Car/GetBrand, GetLines, GetTypes). */
package com.obtenix.stub;

class CarApi implements StubServer.Api {

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		return null;
	}
}
