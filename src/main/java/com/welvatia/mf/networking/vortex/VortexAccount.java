/*
 * Logs a user into the Vortex service and keeps the session it returns. login sends the customer
 * id, user name and password as JSON to the platform's membership login endpoint, using a client
 * from Vortex.getFujiClient. If the reply parses and holds a LogInResult object, it makes that
 * client the shared HttpClientWrapper, stores the session ticket and employee id, adds the session
 * as a header, and calls requestSucceeded. Every other outcome reports requestFailed(null) to the
 * handler.
 */
package com.welvatia.mf.networking.vortex;

import android.net.Uri;
import android.util.Log;

import com.welvatia.mf.login.IRequestHandler;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.IHttpRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class VortexAccount {

    /**
     * Session ticket from the last successful login; null until a login succeeds.
     */
    private String sessionId;
    private String userId;
    private Uri fujiUri;

    public Uri getFujiUri() {
        return fujiUri;
    }

    String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Returns at once; the outcome reaches handler later through the request callbacks.
     */
    void login(String user, String password, String customerId, String platformUrl, final IRequestHandler handler) {

        JSONObject logInInfo = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            logInInfo.put("CustomerAccountId", customerId);
            logInInfo.put("Username", user);
            logInInfo.put("Password", password);
            body.put("logInInfo", logInInfo);
        } catch (JSONException pException) {
            handler.requestFailed(null);
        }

        final HttpClientWrapper client = Vortex.getFujiClient(platformUrl);
        client.post(platformUrl + "membership.svc/login", body.toString(),
                new IHttpRequestHandler() {
                    @Override
                    public void onSuccess(String stringObject) {
                        Log.i("", "Success login");
                        // Done as soon as the request succeeds, before the reply body is checked.
                        HttpClientWrapper.setSharedClient(client);
                        JSONObject parentJsonObject = null;
                        try {
                            parentJsonObject = new JSONObject(stringObject);
                        } catch (JSONException parseException) {
                            handler.requestFailed(null);
                            return;
                        }
                        // optJSONObject yields null when the key is absent or is not an object, so
                        // such a reply counts as a failed login.
                        JSONObject jsonLoginResult = parentJsonObject.optJSONObject("LogInResult");
                        if (jsonLoginResult == null) {
                            handler.requestFailed(null);
                            return;
                        }
                        // optString yields an empty string for a missing key, so these fields can
                        // end up empty rather than null.
                        sessionId = jsonLoginResult.optString("SessionTicket");
                        userId = jsonLoginResult.optString("EmployeeId");
                        // The header goes on the same instance that was just made shared, so later
                        // requests through the shared client carry the session.
                        client.addHeader("SessionId", getSessionId());
                        handler.requestSucceeded();
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        Log.e("VortexAccount", "Failed to obtain environment from server", exception);
                        handler.requestFailed(null);
                    }
                }
        );
    }
}
