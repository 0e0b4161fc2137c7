/*
 * Signs in to OpenAccess by posting the user name and password as JSON to the Login service,
 * either at a given url or at the customer record's OpenAccess url. The first boolean element of
 * the XML reply decides whether the sign-in succeeded. The url is kept in signedInURL, so a logout
 * called with an empty url ends that same session. Logout posts to the Logout service and carries
 * the client's cookies for that url as its own header.
 */
package com.welvatia.mf.networking.openaccess;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.welvatia.mf.login.IRequestHandler;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.IHttpRequestHandler;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.networking.cps.CPSCustomerRecord;
import com.welvatia.mf.networking.cps.CPSUrl;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class OpenAccessAccount {

    private static final String LOGIN_SERVICE = "Services/Authentication.svc/Login";
    private static final String LOGOUT_SERVICE = "Services/Authentication.svc/Logout";

    /** The OpenAccess url of the last sign-in; logout without a url ends that session. */
    private String signedInURL;

    void login(String userId, String password, String storeId, IRequestHandler handler) {

        CPSCustomerRecord record = UserAccount.getInstance().getCustomerRecord();
        CPSUrl urlObject = record.getUrls().get(OpenAccess.OPENACCESS_KEY);
        // Looks up the url in the record and hands it to the overload that does the work.
        login(userId, password, storeId, urlObject.getUrl(), handler);
    }

    void login(String userId, String password, String storeId, String OpenAccessURL, IRequestHandler handler) {

        // Create request body first
        JSONObject requestBody = new JSONObject();
        // A null url reports failure with no message, sends nothing and leaves signedInURL as it
        // was.
        if (OpenAccessURL == null) {
            Log.e("JdaAccount", "Fails to get platform Login and platform values");
            handler.requestFailed(null);
        } else {
            final OpenAccessHttpClient client = OpenAccess.getOpenAccessClient(Uri.parse(OpenAccessURL));
            // The url is recorded before the request is sent, so even a failed sign-in becomes the
            // target of a later logout that passes an empty url.
            signedInURL = OpenAccessURL;
            try {
                requestBody.put("UserName", userId);
                requestBody.put("Password", password);
            } catch (JSONException e) {
                handler.requestFailed(null);
                return;
            }
            client.post(LOGIN_SERVICE, requestBody.toString(), new IHttpRequestHandler() {
                @Override
                public void onSuccess(String stringObject) {
                    // The client becomes shared before the reply is read, so it stays shared even
                    // when the reply then reports a failed sign-in or cannot be parsed.
                    HttpClientWrapper.setSharedClient(client);

                    try {
                        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                        // Entities in the server response are not expanded
                        documentBuilderFactory.setExpandEntityReferences(false);
                        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                        InputSource is = new InputSource(new StringReader(stringObject));
                        org.w3c.dom.Document doc = documentBuilder.parse(is);
                        // Only the first element named boolean counts. If there is none, item(0)
                        // returns null and getTextContent throws, which the catch turns into a
                        // failure with no message. parseBoolean accepts "true" in any case, so
                        // "True" succeeds and "1" fails.
                        NodeList nodeList = doc.getElementsByTagName("boolean");
                        Node element = nodeList.item(0);
                        boolean isSignedIn = Boolean.parseBoolean(element.getTextContent());
                        if(isSignedIn) {
                            handler.requestSucceeded();
                        }
                        else {
                            // Fails to login
                            handler.requestFailed("Invalid Login Credentials");
                        }
                    } catch (Exception e){
                        handler.requestFailed(null);
                    }


                }

                @Override
                public void onFailure(Exception exception) {
                    Log.e("OpenAccessAccount", "Login Failure", exception);
                    // Any transport or status failure reaches the caller as bad credentials.
                    handler.requestFailed("Invalid Login Credentials");
                }
            });
        }
    }

    /*
     * Logout function
     */
    void logout(String openAccessURL) {

        // openAccessURL must not be null. An empty one means the url of the last sign-in, or null
        // if no sign-in has been attempted yet.
        if (openAccessURL.isEmpty()) {
            // The customer record is already cleared when the app logs out.
            openAccessURL = signedInURL;
        }
        OpenAccessHttpClient client = OpenAccess.getOpenAccessClient(Uri.parse(openAccessURL));
        // The shared cookies are cleared right after this is queued, so the session it ends goes
        // with it as its own header.
        try {
            // Asks the cookie manager which Cookie values it would send to this url; the empty map
            // stands for no request headers. The values are joined with "; " into one header.
            List<String> cookies = client.getCookieManager().get(new URI(openAccessURL),
                    new HashMap<String, List<String>>()).get("Cookie");
            if (cookies != null && !cookies.isEmpty()) {
                client.addHeader("Cookie", TextUtils.join("; ", cookies));
            }
        } catch (URISyntaxException | IOException e) {
            // If the url is not a valid URI, or the cookie lookup fails, the logout is still
            // posted, only without the cookie header.
            Log.i("OpenAccessAccount", "Logout without the session cookies", e);
        }
        // The request has no body, and its outcome is only logged, so callers never learn whether
        // the session ended.
        client.post(LOGOUT_SERVICE, null, new IHttpRequestHandler() {
            @Override
            public void onSuccess(String stringObject) {
                Log.i("OpenAccessAccount", "Logout successfully");
            }

            @Override
            public void onFailure(Exception exception) {
                Log.i("OpenAccessAccount", "Failed to logout");
            }
        });
    }


}
