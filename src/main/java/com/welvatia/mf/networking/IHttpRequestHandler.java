/*
 * Receives either the response body text or the failure exception.
 */
package com.welvatia.mf.networking;

public interface IHttpRequestHandler {

  void onSuccess(String responseBody);

  void onFailure(Exception exception);
}
