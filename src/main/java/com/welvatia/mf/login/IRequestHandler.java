package com.welvatia.mf.login;

/**
 * Interface containing callback methods to be invoked after an asynchronous request completes
 *
 */
public interface IRequestHandler {
	/**
	 * Invoked upon successful execution of a asynchronous request
	 */
	public void requestSucceeded();
	
	/**
	 * Invoked upon a failed asynchronous request
	 * @param responseMessage
	 *        The error message 
	 */
	public void requestFailed(String responseMessage);
}
