package com.welvatia.mf.networking.cps;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.android.volley.VolleyError;
import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.login.IRequestHandler;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.IHttpRequestHandler;
import com.welvatia.mf.networking.UserAccount;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is to wrap CPS Client.
 */
public class CPSHttpClient extends HttpClientWrapper {

    /**
     * This string is the provisioning base url. The system property
     * "com.welvatia.mf.provisioningBaseUrl" replaces it, and tests may assign it.
     */
    public static String PROVISIONING_BASE_URL = System.getProperty("com.welvatia.mf.provisioningBaseUrl", "https://cps.provisioning.example/data/cps/v2/provisions/");

    /**
     * CPS constructor
     *
     * @param base This param is the URL
     */
    public CPSHttpClient(Uri base) {
        super(base);
        // Every CPS client requests JSON responses.
        this.addHeader("Accept", "application/json");
    }

    /**
     * This will do a get to the cps server
     * for a customerId, store the customer id and detect the
     * login provider from the returned customer record.
     *
     * @param customerId     the customer Id to request
     * @param prefs          shared prefs file, not used
     * @param requestHandler handler to fire off notification
     *                       to view layer upon different events
     */
    public void obtainRefsUri(final String customerId, SharedPreferences
            prefs, final IRequestHandler requestHandler) {

        // The full provisioning URL is built below and sent through this separate wrapper, not
        // built from this client's base.
        HttpClientWrapper accountInfo = new HttpClientWrapper(MainApplication.getAppContext());

        try {
            // The id is URL-encoded as one path segment, so "acme co" becomes "acme%20co".
            accountInfo.get(CPSHttpClient.PROVISIONING_BASE_URL + URLEncoder.encode(customerId,
                    "UTF-8").replace("+", "%20"), new IHttpRequestHandler() {
                @Override
                public void onSuccess(String stringObject) {
                    Log.i("CPSHttpClient", "Retrieved CPS Record from CPS Server");

                    String customerObject;
                    JSONObject customer;
                    // The id is persisted before parsing, so it is kept even when the record turns
                    // out invalid or the JSON fails.
                    UserAccount.getInstance().setStoredCustomerId(customerId);
                    try {
                        customerObject = stringObject;
                        // The record is expected under the top-level "data" object.
                        customer = new JSONObject(customerObject).getJSONObject("data");

                        CPSCustomerRecord cpsCustomerRecord = new CPSCustomerRecord(customer);
                        // detectLoginProvider stores the record on success. The demo flag is
                        // persisted only when a provider accepts the record.
                        if (!UserAccount.getInstance().detectLoginProvider(cpsCustomerRecord)) {
                            requestHandler.requestFailed(MainApplication.getAppContext().getString(R.string.mf_cps_InvalidCPSEntry));
                        } else {
                            UserAccount.getInstance().setStoredCustomerDemoFlag(cpsCustomerRecord.isDemo());
                            requestHandler.requestSucceeded();
                        }
                    } catch (JSONException e) {
                        requestHandler.requestFailed("JSON parsing exception");
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    // Assumes the failure is a VolleyError. A 404 means the customer id is
                    // unknown; any other failure, including no response, gets the generic message.
                    VolleyError error = (VolleyError) exception;

                    Log.e("RefsAccount", "Failed to obtain Refs uri from cps", error);

                    Context appContext = MainApplication.getAppContext();
                    String errorMessage;
                    if (error != null && error.networkResponse != null &&
                            error.networkResponse.statusCode == 404) {
                        errorMessage = appContext.getString(R.string.mf_cps_CustomerIdNotFound);
                    } else {
                        errorMessage =
                                appContext.getString(R.string.mf_error_CouldNotLocateCPSMessage);
                    }
                    requestHandler.requestFailed(errorMessage);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on Java, so this branch is not expected to run.
            Log.e("RefsAccount", "Customer Id fails to get encoded.");
            requestHandler.requestFailed(e.getLocalizedMessage());
        }
    }
}
