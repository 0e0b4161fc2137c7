/*
 * Callback for one metadata request: it gets null on success and the error otherwise.
 */
package com.welvatia.mf.networking.refs;

interface IRefsMetaDataCompletionHandler {
	
	void onComplete(Throwable exception);
	
}
