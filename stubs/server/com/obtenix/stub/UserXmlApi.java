/* Stand-in server, part of StubServer: the account calls of the older XML API (/IUser/Register/xml, /IUser/Login/xml). */
package com.obtenix.stub;

class UserXmlApi implements StubServer.Api {

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		return null;
	}
}
