/* Stand-in server, part of StubServer: verification codes, log in and feedback. */
package com.obtenix.stub;

class AccountApi implements StubServer.Api {

	@Override
	public StubServer.Reply handle(StubServer.Req req) throws Exception {
		return null;
	}
}
