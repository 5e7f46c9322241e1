/*
 * Callback contract: onError receives a RootPojo and a Throwable, and onFailed takes no arguments.
 */
package com.obtenix.yangche.net.network;

public interface IOnErrorCallBack {
	
	public void onError(RootPojo rootPojo, Throwable e) ;

	public void onFailed() ;

}
