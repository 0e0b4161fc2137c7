/*
 * Describes an asynchronous client whose method shapes follow the loopj AsyncHttpClient API. Each
 * verb's overloads add a Context, per-call Header arrays, RequestParams or an HttpEntity body with
 * its content type. Results are reported through an AsyncHttpResponseHandler.
 */
package com.welvatia.mf.networking;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public interface IAsyncHttpClient {

  void addHeader(String header, String value);

  void removeHeader(String header);

  void setUserAgent(String userAgent);

  void get(String url, AsyncHttpResponseHandler responseHandler);

  void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler);

  void get(Context context, String url, Header[] headers, RequestParams params, AsyncHttpResponseHandler responseHandler);

  void post(String url, AsyncHttpResponseHandler responseHandler);

  void post(Context context, String url, HttpEntity entity, String contentType,
      AsyncHttpResponseHandler responseHandler);

  /**
   * Takes its body as RequestParams rather than a prebuilt HttpEntity.
   */
  void post(Context context, String url, Header[] headers, RequestParams params, String contentType, AsyncHttpResponseHandler responseHandler);

  void post(Context context, String url, Header[] headers, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler);

  void put(Context context, String url, HttpEntity entity, String contentType,
      AsyncHttpResponseHandler responseHandler);

  void put(Context context, String url, Header[] headers, HttpEntity entity, String contentType,
      AsyncHttpResponseHandler responseHandler);

  void delete(Context context, String url, AsyncHttpResponseHandler responseHandler);

  void delete(Context context, String url, Header[] headers, AsyncHttpResponseHandler responseHandler);
}
