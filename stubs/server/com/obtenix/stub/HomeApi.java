/* Stand-in server, part of StubServer: the home and topic calls (weather, hot topics, hot goods, topic list). */
package com.obtenix.stub;

class HomeApi implements StubServer.Api {

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		return null;
	}
}
