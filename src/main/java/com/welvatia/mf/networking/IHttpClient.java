/*
 * Defines what callers use: shared header and user-agent settings, string GET, POST, PUT and
 * DELETE with callbacks, image fetching, cache control and cookie access.
 */
package com.welvatia.mf.networking;

import java.net.CookieManager;

public interface IHttpClient {

  void addHeader(String header, String value);

  void removeHeader(String header);

  void setUserAgent(String userAgent);

  void get(String url, IHttpRequestHandler handler);

  void getImage(String url, IBitmapDownloadHandler responseHandler);

  void post(String url, String params, IHttpRequestHandler handler);

  void put(String url, String params, IHttpRequestHandler handler);

  void delete(String url, IHttpRequestHandler handler);

  void removeUrlFromCache(String url);

  void clearCache();

  CookieManager getCookieManager();
}
