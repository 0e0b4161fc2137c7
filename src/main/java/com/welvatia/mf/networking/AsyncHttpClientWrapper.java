package com.welvatia.mf.networking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;

import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.util.CookiesUtil;
import com.welvatia.mf.util.ViewUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.protocol.HttpContext;

/**
 * Wrapper for AsyncHttpClient resolving relative URLs, loading local and remote files,
 * and providing basic initialization common to all shared HTTPClients.
 *
 */
public class AsyncHttpClientWrapper extends AsyncHttpClient implements IAsyncHttpClient, CookieSync.IAppendCookiesHandler {

    /**
     * Shared instance for the whole app; stays null until setSharedClient is called, and
     * getSharedClient returns whatever was last set.
     */
    private static AsyncHttpClientWrapper client;

    /**
     * Only the Uri constructor or setBaseUri assigns this; resolveAbsoluteUrl needs it to be
     * non-null for any relative URL.
     */
    private Uri baseUri; // Base URI to prepend to non-absolute URLs;
    /**
     * Both constructors assign this store, and setCookie and setCookies write to
     * it.
     */
    private PersistentCookieStore cookieStore;

    /**
     * Constructor for AsyncHttpClientWrapper.  Does required initialization to
     * achieve API 16 & 19 TLS support
     */
    public AsyncHttpClientWrapper() {
        // The store is attached to the client, so cookies from responses and cookies added through
        // setCookie share one store.
        cookieStore = CookiesUtil.getCookieStore();
        setCookieStore(cookieStore);
        baseInit();
    }

    /**
     * Constructor for AsyncHttpClientWrapper.  Does required initialization to
     * achieve API 16 & 19 TLS support
     */
    public AsyncHttpClientWrapper(Uri uri) {
        baseUri = uri;
        cookieStore = CookiesUtil.getCookieStore();
        setCookieStore(cookieStore);
        baseInit();
    }

    /**
     * Common initialization of HttpClientWrapper.
     */
    private void baseInit() {

        // Headers set in baseInit become default headers for every request this client sends.
        setUserAgent("mobile-device");

        // Timeout of 5 minutes
        setTimeout(300000);
        // Header values are computed once, here; later changes to locale, time zone or 24-hour
        // setting are not picked up by this instance.
        addHeaders();

        // Use a TLS socket factory on API levels 16 through 19.
        if (android.os.Build.VERSION.SDK_INT >= 16 && android.os.Build.VERSION.SDK_INT <= 19) {
            // If the TLS factory cannot be built, the error is only logged and the client keeps
            // its default socket factory.
            try {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // A KeyStore must be loaded before use; null stream and password give an empty
                // store.
                keyStore.load(null, null);
                setSSLSocketFactory(new ApacheTlsSocketFactory(keyStore));
            } catch (Exception e) {
                Log.e(getClass().getName(), "Failed to set SSLSocketFactory", e);
            }
        }
    }

    /**
     * Adds localization headers for the server to use when
     * formatting DateTime, Decimal, and times
     */
    private void addHeaders() {
        final Context context = MainApplication.getAppContext();

        // Accept-Language
        String language = Locale.getDefault().getLanguage();
        // Only the language code is sent, e.g. "en", without a region.
        addHeader("Accept-Language", language);

        // Custom android headers
        // Pattern = "Property Name=Property Value"
        // TimeZoneOffset
        String timezoneOffset = "TimezoneOffset=";
        // "Z" gives the offset in the form "-0500" for UTC-5; Locale.US keeps the digits ASCII.
        SimpleDateFormat zoneFormat = new SimpleDateFormat("Z", Locale.US);
        Date now = new Date();
        // The offset is taken at construction time, so a daylight-saving change afterwards is not
        // reflected.
        timezoneOffset += zoneFormat.format(now);

        // Form,Platform
        String formAndPlatform = "Platform=Android; Form=";
        formAndPlatform += ViewUtils.isTabletScreen(context) ? "tablet" : "phone";

        // App Version String
        String appVersion = "Version=unknown";
        PackageManager manager = MainApplication.getAppContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // If versionName is null, this yields "Version=null".
            appVersion = "Version=" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Will leave string as is.
        }

        // DATE/TIME SUPPORT
        // CurrentCulture Pull from device.
        String regionFormat = "RegionFormat=";
        // Locale.toString uses the underscore form, e.g. "en_US".
        String cultureName = MainApplication.getAppContext().getResources().getConfiguration().locale.toString();
        regionFormat += cultureName;

        // use24HourFormat=true if phone is using 24 hour format.
        String use24HoursFormat = "24HourFormat=";
        use24HoursFormat += (DateFormat.is24HourFormat(context)) ? "true" : "false";

        // X-JDA-MF header formation.
        String headerVal = String.format("%s; %s; %s; %s; %s", timezoneOffset, formAndPlatform, appVersion, regionFormat, use24HoursFormat);
        // Example value: "TimezoneOffset=+0100; Platform=Android; Form=phone; Version=unknown;
        // RegionFormat=en_US; 24HourFormat=true".
        addHeader("X-JDA-MF", headerVal);

    }

    public void setBasicAuthHeader(String username, String password)
    {
        byte[] encodedBytes;
        String pair = username + ":" +password;
        try
        {
            encodedBytes = pair.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException ex)
        {
            // On failure the header still gets added, with "Basic " followed by the encoding of no
            // bytes.
            encodedBytes = "".getBytes();
            Log.e("AsyncHttpClientWrapper","Could not set Basic Auth header: " + ex.getMessage());
        }
        // URL_SAFE uses '-' and '_' in place of '+' and '/'. NO_WRAP keeps the value on one line,
        // because a line break would end the header. Example: "user:pass" encodes to
        // "dXNlcjpwYXNz".
        String headerValue = "Basic " + Base64.encodeToString(encodedBytes, Base64.URL_SAFE | Base64.NO_WRAP);
        addHeader("Authorization", headerValue);
    }

    /**
     * Getter for a static/shared HttpClientWrapper instance that can be accessed application wide.
     *
     * @return static/shared HttpClientWrapper instance.
     */
    public static AsyncHttpClientWrapper getSharedClient() {
        return client;
    }

    /**
     * Replaces the shared instance without synchronization; callers that already hold the old one
     * keep using it.
     */
    public static void setSharedClient(AsyncHttpClientWrapper newClient) {

        client = newClient;
    }

    Uri getBaseUri() {
        return baseUri;
    }

    public void setBaseUri(Uri baseUri) {
        this.baseUri = baseUri;
    }

    /**
     * Performs a get from the network or bundle.
     *
     * @param relativeUrl              the URL to get.  May be relative to baseUrl, or may be absolute.
     * @param responseHandler          the response handler, which will be invoked after the request is done.
     */
    @Override
    public void get(String relativeUrl, AsyncHttpResponseHandler responseHandler) {

        // Every request override passes its URL through resolveAbsoluteUrl first, so relative
        // paths are resolved against baseUri.
        String absoluteUrl = resolveAbsoluteUrl(relativeUrl);
        super.get(absoluteUrl, responseHandler);
    }

    @Override
    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler)
    {
        super.get(context, resolveAbsoluteUrl(url), params, responseHandler);
    }

    @Override
    public void get(Context context, String url, Header[] headers, RequestParams params, AsyncHttpResponseHandler responseHandler)
    {
        super.get(context, resolveAbsoluteUrl(url), headers, params, responseHandler);
    }

    /**
     * Performs a post to the network.
     *
     * @param relativeUrl              the URL to get.  May be relative to baseUrl, or may be absolute.
     * @param responseHandler          the response handler, which will be invoked after the request is done.
     */

    @Override
    public void post(String relativeUrl, AsyncHttpResponseHandler responseHandler) {

        String absoluteUrl = resolveAbsoluteUrl(relativeUrl);
        super.post(absoluteUrl, responseHandler);
    }
    
    @Override
    public void post(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler) {
        super.post(context, resolveAbsoluteUrl(url), entity, contentType, responseHandler);
    }

    @Override
    public void post(Context context, String url, Header[] headers, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler) {
        super.post(context, resolveAbsoluteUrl(url), headers, entity, contentType, responseHandler);
    }

    @Override
    public void post(Context context, String url, Header[] headers, RequestParams params, String contentType, AsyncHttpResponseHandler responseHandler) {
        super.post(context, resolveAbsoluteUrl(url), headers, params, contentType, responseHandler);
    }
    
    @Override
    public RequestHandle post(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
    	return super.post(context, resolveAbsoluteUrl(url), params, responseHandler);
    }

    @Override
    public void put(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler) {
        super.put(context, resolveAbsoluteUrl(url), entity, contentType, responseHandler);
    }

    @Override
    public void put(Context context, String url, Header[] headers, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler) {
        super.put(context, resolveAbsoluteUrl(url), headers, entity, contentType, responseHandler);
    }

    @Override
    public void delete(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        super.delete(context, resolveAbsoluteUrl(url), responseHandler);
    }

    @Override
    public void delete(Context context, String url, Header[] headers, AsyncHttpResponseHandler responseHandler) {
        super.delete(context, resolveAbsoluteUrl(url), headers, responseHandler);
    }

    /**
     * Converts a relative URL to an absolute URL, using the configured base URL.
     *
     * @param relativeUrl the request URL.  May be relative or absolute.
     * @return absolute URL
     */
    String resolveAbsoluteUrl(String relativeUrl) {

        // Resolve the relative URL to an absolute URL, if not already absolute
        String absoluteUrl;
        if (!relativeUrl.contains("://")) {
            Uri.Builder urlBuilder = baseUri.buildUpon();
            // appendEncodedPath does not encode, so callers must pass an already-encoded path.
            urlBuilder.appendEncodedPath(relativeUrl);
            absoluteUrl = urlBuilder.toString();
        } else {
            absoluteUrl = relativeUrl;
        }

        return absoluteUrl;
    }

    /**
     * Override base method to allow fetching binary files from apk bundle.  Requests for local
     * files must specify the Uri scheme as 'bundle'; the file is looked up among the drawable
     * resources first, then in the asset folder.
     */
    @Override
    protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
                                        HttpUriRequest uriRequest, String contentType,
                                        ResponseHandlerInterface responseHandler, Context context) {

        // The "bundle" scheme is served from the APK and never reaches the network.
        if (uriRequest.getURI().getScheme().equalsIgnoreCase("bundle")) {

            final String filePath = uriRequest.getURI().getPath();

            String resourceName;
            if (filePath.startsWith("/")) {
                // A leading slash is dropped, e.g. path "/logo.png" becomes "logo.png".
                resourceName = filePath.substring(1, filePath.length());
            } else {
                resourceName = filePath;
            }
            // Drawable names carry no extension, so ".png" is removed; the asset lookup below
            // uses the whole file name.
            String drawableName = resourceName;
            if (resourceName.endsWith(".png")) {
                int fileExtensionIdx = resourceName.indexOf(".png");
                drawableName = resourceName.substring(0, fileExtensionIdx);
            }
            try {
                // First try getting the resourceId for the file name
                Resources res = MainApplication.getAppContext().getResources();
                String package_name = MainApplication.getAppContext().getPackageName();
                int resId = res.getIdentifier(drawableName, "drawable", package_name);

                InputStream inStream;
                // getIdentifier returns 0 when no drawable with that name exists.
                if (resId != 0) {
                    inStream = res.openRawResource(resId);
                } else {
                    // Attempt to access file in local assets folder.
                    AssetManager manager = MainApplication.getAppContext().getAssets();
                    inStream = manager.open(resourceName);
                }

                int size = inStream.available();
                byte[] buffer = new byte[size];
                inStream.read(buffer);
                inStream.close();
                // Local files are reported as status 200 with no headers; any exception is
                // reported as a 404.
                responseHandler.sendSuccessMessage(200, null, buffer);
            }
            catch (Exception ex) {
                Throwable throwable = new Throwable("Attempt to load local file " + resourceName + " failed");
                responseHandler.sendFailureMessage(404, null, null, throwable);
            }

            // Bundle requests return no RequestHandle, so callers get null for them.
            return null;
        } else {
            return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
        }
    }

    @Override
    public void setCookie(String name, String value, Context context) {

        // The cookie is stored with no domain or path set.
        BasicClientCookie cookie = new BasicClientCookie(name, value);
        cookieStore.addCookie(cookie);
    }

    public void setCookies(List<HttpCookie> cookies) {
        // Null entries are skipped. Only name, value, domain and secure flag are copied; path and
        // expiry are not.
        for (HttpCookie cookie : cookies) {
            // Convert HttpCookie to BasicClientCookie.
            if (cookie == null)
                continue;

            BasicClientCookie itemCookie = new BasicClientCookie(
                    cookie.getName(),
                    cookie.getValue());
            itemCookie.setDomain(cookie.getDomain());
            itemCookie.setSecure(cookie.getSecure());
            cookieStore.addCookie(itemCookie);
        }
    }

    /**
     * Each entry becomes a default header for all later requests from this client.
     */
    public void setHeaders(HashMap<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            addHeader(entry.getKey(), entry.getValue());
        }

    }
}
