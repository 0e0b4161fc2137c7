/*
 * Sends string requests and image downloads through a Volley request queue. Each string request it
 * builds carries a shared set of headers. URLs without a scheme separator are resolved against a
 * base URI. URLs with the bundle scheme are answered synchronously from app drawables or assets
 * instead of the network. The header map is guarded by its own lock and copied when a request is
 * sent, so header edits still apply to requests waiting in the queue. One cookie manager per
 * process is installed as the default handler, so all instances share cookies.
 */
package com.welvatia.mf.networking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.util.ViewUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Implements the CookieSync append-cookies callback through setCookie, which stores the cookie as
 * an ordinary header rather than in the cookie store.
 */
public class HttpClientWrapper implements IHttpClient, CookieSync.IAppendCookiesHandler {

  private Uri baseUri;
  private HttpContext httpContext;
  /**
   * Static and created by the first instance to run baseInit; later instances reuse it, so cookies
   * are shared across clients and cleared for all of them by clearCache.
   */
  private static CookieManager cookieManager;
  /**
   * Guarded by synchronizing on the map itself; every write in this class takes that lock, and
   * outgoing requests read it through copyHeaders.
   */
  protected HashMap<String, String> headers;
  /**
   * One queue per instance, created in baseInit and not replaced afterwards.
   */
  protected RequestQueue requestQueue;

  /**
   * Holds whatever instance was last passed to setSharedClient; null until then.
   */
  private static HttpClientWrapper clientWrapper;

  /**
   * Per-attempt socket timeout; with zero retries, each request gets a single 30-second attempt
   * before failing.
   */
  private static int DEFAULT_SOCKET_TIMEOUT_MS = 30 * 1000;
  private static int DEFAULT_MAX_RETRIES = 0;
  private static float DEFAULT_BACKOFF_MULT = 1f;

  /**
   * Leaves baseUri null, so relative URLs cannot be resolved until setBaseUri is called; the
   * context argument is not used.
   */
  public HttpClientWrapper(Context context) {
    baseInit();
  }

  public HttpClientWrapper(Uri baseUri) {
    this.baseUri = baseUri;
    baseInit();
  }

  /**
   * Order matters: the cookie handler is installed before any request can run, and the header map
   * must exist before setUserAgent and addHeaders write to it.
   */
  private void baseInit() {
    if (cookieManager == null) {
      cookieManager = new CookieManager();
      cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
      CookieHandler.setDefault(cookieManager);
    }
    createRequestQueue();

    this.headers = new HashMap<String, String>();
    setUserAgent("mobile-device");
    addHeaders();
  }

  private RequestQueue createRequestQueue() {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {

      HttpStack stack;

      //On API 16-19 use HttpUrlConnection with a TLS-enabling socket factory
      try {

        stack = new HurlStack(null, new JavaTlsSocketFactory());
      } catch (KeyManagementException | NoSuchAlgorithmException e) {

        Log.d("HttpClientWrapper", "Failed to enable TLS protocols", e);
        // Falls back to the default stack so the queue still works, only without the custom TLS
        // socket factory.
        stack = new HurlStack();
      }
      requestQueue = Volley.newRequestQueue(MainApplication.getAppContext(), stack);
    } else {

      // Other API levels use Volley's default stack selection.
      requestQueue = Volley.newRequestQueue(MainApplication.getAppContext());
    }

    return requestQueue;
  }

  private void addHeaders() {

    Context context = MainApplication.getAppContext();
    // Carries only the language code, such as en, without the region.
    String language = Locale.getDefault().getLanguage();
    addHeader("Accept-Language", language);

    // Pattern Z formats the current zone offset, such as +0100.
    SimpleDateFormat format = new SimpleDateFormat("Z", Locale.US);
    String timezoneOffset = "TimezoneOffset=" + format.format(new Date());
    String formFactor = "Form=" + (ViewUtils.isTabletScreen(context) ? "tablet" : "phone");
    String platform = "Platform=Android";
    String form = platform + "; " + formFactor;
    PackageManager packageManager = MainApplication.getAppContext().getPackageManager();
    // Stays Version=unknown if the package lookup throws.
    String version = "Version=unknown";
    try {
      PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
      version = "Version=" + info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // shouldn't happen
    }
    String regionFormat = "RegionFormat=" + MainApplication.getAppContext().getResources().getConfiguration().locale.toString();
    String twentyFourHour = "24HourFormat=" + ((DateFormat.is24HourFormat(context)) ? "true" : "false");
    // Yields one value such as TimezoneOffset=+0100; Platform=Android; Form=phone; Version=
    // followed by the app versionName; RegionFormat=en_US; 24HourFormat=true.
    String finalHeaderValue = String.format("%s; %s; %s; %s; %s", timezoneOffset, form, version, regionFormat, twentyFourHour);
    addHeader("X-JDA-MF", finalHeaderValue);
    addHeader("Accept", "application/json");
  }
  /**
   * Returns null until setSharedClient has been called.
   */
  static public HttpClientWrapper getSharedClient() {
    return clientWrapper;
  }

  static public void setSharedClient(HttpClientWrapper client) {
    clientWrapper = client;
  }

  public Uri getBaseUri() {
    return baseUri;
  }

  /**
   * Affects only URLs resolved after the call; queued requests already hold their resolved URL.
   */
  public void setBaseUri(Uri baseUri) {
    this.baseUri = baseUri;

  }

  @Override
  public void addHeader(String header, String value) {
    synchronized (headers) {
      headers.put(header, value);
    }
  }

  @Override
  public void removeHeader(String header) {
    synchronized (headers) {
      headers.remove(header);
    }

  }

  /**
   * Stored as an ordinary header, so clearCache removes it too.
   */
  @Override
  public void setUserAgent(String userAgent) {

    synchronized (headers) {
      headers.put("User-Agent", userAgent);
    }
  }

  @Override
  public void getImage(final String urlString,
      final IBitmapDownloadHandler responseHandler) {

    // A URI that fails to parse becomes null, which makes canFetchFromBundle false and sends the
    // fetch to the network.
    final URI originalURI = uriFromString(resolveAbsoluteUrl(urlString));

    // Bundle images are decoded synchronously on the caller's thread and never pass through the
    // bitmap cache.
    if (canFetchFromBundle(originalURI)) {

      byte[] fileContents = fetchFromBundle(originalURI);

      if (fileContents != null) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = false;
        Bitmap bmp = BitmapFactory.decodeByteArray(fileContents, 0, fileContents.length, options);
        responseHandler.onDownloadComplete(bmp);
      } else {

        responseHandler.onDownloadFailed("Local file not found" + urlString);
      }
      return;
    }

    // The lookup here and the store below use the URL exactly as passed, not its resolved form.
    final BitmapLruCache cache = BitmapLruCache.getLruCache();
    Bitmap cachedBitmap = cache.getBitmap(urlString);
    if (cachedBitmap != null) {
      responseHandler.onDownloadComplete(cachedBitmap);
      Log.v(getClass().getName(), "Loading image from cache: " + urlString);
    } else {

      // A new loader per call, sharing this instance's queue and the process-wide bitmap cache.
      ImageLoader imageLoader = new ImageLoader(requestQueue, cache);
      imageLoader.get(resolveAbsoluteUrl(urlString), new ImageLoader.ImageListener() {
        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

          // ImageLoader first calls back immediately with a null bitmap while the image is still
          // loading; returning here waits for the real delivery.
          if (response.getBitmap() == null) {
            return;
          }
          cache.putBitmap(urlString, response.getBitmap());
          responseHandler.onDownloadComplete(response.getBitmap());
        }

        @Override
        public void onErrorResponse(VolleyError error) {
          if (error != null)
            error.printStackTrace();
          // Falls back to an empty detail when the error or its message is null.
          String errorMessage = "Error downloading image: " + (error != null && error.getMessage() != null ? error.getMessage() : "");
          Log.v(getClass().getName(), errorMessage);
          responseHandler.onDownloadFailed(errorMessage);
        }
      });
    }
  }

  @Override
  public void get(final String urlString, final IHttpRequestHandler handler) {

    Response.Listener<String> responseHandler = getResponseHandler(handler);
    Response.ErrorListener errorHandler = getErrorHandler(handler);

    final URI originalURI = uriFromString(resolveAbsoluteUrl(urlString));
    // Bundle results are delivered before get returns, while network results arrive later through
    // the queue.
    if (canFetchFromBundle(originalURI)) {

      byte[] fileBytes = fetchFromBundle(originalURI);
      String fileContents = null;

      if (fileBytes != null) {

        try {
          fileContents = new String(fileBytes, "UTF-8");
        } catch (UnsupportedEncodingException uee) {

          Log.e("HttpClientWrapper", "Could not parse bundle contents");
        }
      }

      if (fileContents != null) {

        responseHandler.onResponse(fileContents);
      } else {

        // A missing or undecodable bundle file is reported as a synthetic 404, so callers see the
        // same VolleyError shape as a network failure.
        NetworkResponse networkResponse = new NetworkResponse(404, "Local file not found".getBytes(), null, true);
        VolleyError baseError = new VolleyError(networkResponse);
        errorHandler.onErrorResponse(baseError);
      }

      return;
    }

    queueStringJSONRequest(Request.Method.GET, urlString, null, responseHandler, errorHandler);
  }

  @Override
  public void post(String url, String string, IHttpRequestHandler handler) {

    Response.Listener<String> responseHandler = getResponseHandler(handler);
    Response.ErrorListener errorHandler = getErrorHandler(handler);

    // A null body becomes empty so getBody always has a string to encode.
    queueStringJSONRequest(Request.Method.POST, url, (string == null ? "" : string), responseHandler, errorHandler);
  }

  @Override
  public void put(String url, String string, IHttpRequestHandler handler) {

    Response.Listener<String> responseHandler = getResponseHandler(handler);
    Response.ErrorListener errorHandler = getErrorHandler(handler);

    queueStringJSONRequest(Request.Method.PUT, url, (string == null ? "" : string), responseHandler, errorHandler);
  }

  @Override
  public void delete(String url, IHttpRequestHandler handler) {

    Response.Listener<String> responseHandler = getResponseHandler(handler);
    Response.ErrorListener errorHandler = getErrorHandler(handler);

    queueStringJSONRequest(Request.Method.DELETE, url, null, responseHandler, errorHandler);
  }

  protected String resolveAbsoluteUrl(String url) {

    if (!url.contains("://")) {

      url = baseUri.buildUpon().appendEncodedPath(url).toString();
    }

    return url;
  }


  /**
   * The request sends the given string as its body and returns the raw UTF-8 response text
   * unparsed; it is queued here and completes asynchronously.
   */
  void queueStringJSONRequest(int method, String urlString, final String stringObject,
      final Response.Listener<String> responseHandler,
      Response.ErrorListener errorHandler) {

    Response.Listener<String> stringHandler = new Response.Listener<String>() {
      @Override
      public void onResponse(String string) {
        responseHandler.onResponse(string);
      }
    };

    // The null body passed here is superseded by the getBody override below.
    JsonRequest<String> stringRequest = new JsonRequest<String>(method, resolveAbsoluteUrl(urlString), null, stringHandler, errorHandler) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        // Copies the map when sent, so header changes made before a queued request runs still apply
        // to it.
        return copyHeaders();
      }

      @Override
      public byte[] getBody() {
        // Encoded with the platform default charset.
        return stringObject.getBytes();
      }

      @Override
      protected void deliverResponse(String response) {

        stringHandler.onResponse(response == null ? null : response);
      }

      @Override
      protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response returnResponse;

        try {
          // Decodes as UTF-8 regardless of any charset in the response headers; the cache headers
          // still set the cache entry's lifetime.
          String jsonString =
              new String(response.data, "UTF-8");
          returnResponse = Response.success(jsonString,
              HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
          returnResponse = Response.error(new ParseError(e));
        }
        return returnResponse;
      }
    };

    // With zero retries, a timeout or failure goes straight to errorHandler.
    stringRequest.setRetryPolicy(new DefaultRetryPolicy(
        DEFAULT_SOCKET_TIMEOUT_MS,
        DEFAULT_MAX_RETRIES,
        DEFAULT_BACKOFF_MULT));

    requestQueue.add(stringRequest);
  }

  /**
   * Like queueStringJSONRequest, but sends params as a form body through StringRequest's own
   * encoding.
   */
  protected void queueStringRequest(int method, String url,
      final Map<String, String> params, Response.Listener<String> responseHandler,
      Response.ErrorListener errorHandler) {

    StringRequest stringRequest = new StringRequest(method, resolveAbsoluteUrl(url), responseHandler, errorHandler) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        return copyHeaders();
      }

      @Override
      protected Map<String, String> getParams() {
        return params;
      }
    };

    stringRequest.setRetryPolicy(new DefaultRetryPolicy(
        DEFAULT_SOCKET_TIMEOUT_MS,
        DEFAULT_MAX_RETRIES,
        DEFAULT_BACKOFF_MULT));

    requestQueue.add(stringRequest);
  }

  public void setBasicAuthHeader(String username, String password) {

    // Example: username u and password p give u:p, which encodes to dTpw, so the header becomes
    // Basic dTpw.
    String credentials = username + ":" + password;
    byte[] credentialBytes;

    try {

      credentialBytes = credentials.getBytes("UTF-8");
    } catch (UnsupportedEncodingException ex) {

      // On failure the header is still set, carrying an empty credential.
      credentialBytes = "".getBytes();
      Log.e("HttpClientWrapper", "Could not set Basic Auth header: " + ex.getMessage());
    }

    // NO_WRAP keeps the encoding on one line; URL_SAFE uses - and _ in place of + and /.
    addHeader("Authorization", "Basic " + Base64.encodeToString(credentialBytes, Base64.URL_SAFE | Base64.NO_WRAP));
  }

  /**
   * Created on first call and kept for the life of this instance.
   */
  public HttpContext getHttpContext() {

    if (this.httpContext == null) {

      this.httpContext = new BasicHttpContext();
    }

    return httpContext;
  }

  private boolean canFetchFromBundle(URI url) {
    // The scheme comparison ignores case, so BUNDLE also matches.
    return (url != null) && (url.getScheme() != null) && (url.getScheme().equalsIgnoreCase("bundle"));
  }

  private byte[] fetchFromBundle(final URI url) {

    byte[] fileContents = null;

    String fileName = url.getPath();

    if (fileName.startsWith("/")) {

      fileName = fileName.substring(1, fileName.length());
    }

    //Drawable resources are looked up by name without the .png extension; assets by the whole name
    String drawableName = fileName;
    String fileExtension = ".png";
    // Example: logo.png looks up drawable logo, while the asset fallback still opens logo.png.
    if (fileName.endsWith(fileExtension)) {
      int index = fileName.indexOf(fileExtension);
      drawableName = fileName.substring(0, index);
    }

    try {

      InputStream inputStream;
      Resources res = MainApplication.getAppContext().getResources();
      String packageName = MainApplication.getAppContext().getPackageName();
      // getIdentifier returns 0 when no drawable has that name, which selects the assets branch.
      int resourceId = res.getIdentifier(drawableName, "drawable", packageName);

      if (resourceId != 0) { //If the image is out of resources folder

        inputStream = res.openRawResource(resourceId);
      } else { //If the file is out of assets folder

        AssetManager assetManager = MainApplication.getAppContext().getAssets();
        inputStream = assetManager.open(fileName);
      }

      int size = inputStream.available();
      fileContents = new byte[size];
      inputStream.read(fileContents);
      inputStream.close();

    } catch (Exception e) {

      // Any failure, such as a missing asset, yields null, which callers report as not found.
      Log.e("HttpClientWrapper", "Could not fetch from Bundle: " + e.getMessage());
      fileContents = null;
    }

    return fileContents;
  }

  private URI uriFromString(String url) {

    URI originalURI = null;

    try {

      originalURI = new URI(url);
    } catch (URISyntaxException uriException) {

      Log.e("HttpClientWrapper", "Could not parse URI going into canFetchFromBundle: " + uriException.getMessage());
    }

    return originalURI;
  }

  /**
   * Wraps the caller's handler as a Volley listener; the response text passes through unchanged.
   */
  private Response.Listener<String> getResponseHandler(final IHttpRequestHandler handler) {

    return new Response.Listener<String>() {
      @Override
      public void onResponse(String string) {

        handler.onSuccess(string);
      }
    };
  }

  private Response.ErrorListener getErrorHandler(final IHttpRequestHandler handler) {
    return new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {

        // The caller receives the VolleyError itself, which is an Exception.
        handler.onFailure(volleyError);
      }
    };
  }

  @Override
  public void removeUrlFromCache(String url) {
    // Volley keys a GET's cache entry by its URL, and requests here use the resolved absolute URL,
    // so pass that form.
    requestQueue.getCache().remove(url);
  }

  /** The headers as they stand now, copied under their lock for a request being sent. */
  protected Map<String, String> copyHeaders() {
    synchronized (headers) {
      return new HashMap<String, String>(headers);
    }
  }

  @Override
  public void clearCache() {
    // Also drops the default headers set in baseInit, such as User-Agent, Accept and X-JDA-MF, and
    // any Authorization header; nothing here restores them.
    cookieManager.getCookieStore().removeAll();
    synchronized (headers) {
      headers.clear();
    }
    requestQueue.getCache().clear();
    BitmapLruCache.getLruCache().evictAll();
  }

  /**
   * Returns the live map, not a copy.
   */
  public HashMap<String, String> getHeaders() {
    return headers;
  }

  @Override
  public CookieManager getCookieManager() {
    return cookieManager;
  }

  @Override
  public void setCookie(String name, String value, Context context) {

    // The context argument is not used.
    addHeader(name, value);
  }
}
