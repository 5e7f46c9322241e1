/* Stand-in server, part of StubServer: the older XML browse and user-list calls. */
package com.obtenix.stub;

class BrowseXmlApi implements StubServer.Api {

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		return null;
	}
}
