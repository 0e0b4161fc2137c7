/*
 * Builds one customer object from the "data" JSON of a provisioning response, including its named
 * URLs. getTabsUrl derives the tabs address from those URLs. The constructor throws JSONException
 * when a required key is missing or has the wrong type.
 */
package com.welvatia.mf.networking.cps;

import android.net.Uri;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is the data object that result from a CPS record request
 */
public class CPSCustomerRecord {

    private static final String MPDT_TAG = "MPDT";
    private static final String TABS_TAG = "MFTabs";

    private boolean demo;

    private int id;

    private Date expire;

    private HashMap<String, CPSUrl> urls;

    private String identifier;

    private Uri uri;

    /**
     * Constructor Method
     *
     * @param CPSRecord JSON Object
     * @throws JSONException new exception to be thrown
     */
    public CPSCustomerRecord(JSONObject CPSRecord)
            throws JSONException {

        // handles boolean values
        demo = CPSRecord.getBoolean("demo");

        // handles integer types
        id = CPSRecord.getInt("id");

        // handles dates
        String expires = CPSRecord.getString("expires");
        // org.json returns a JSON null as the text "null", so this check does not catch it. That
        // text then fails to parse, is skipped without logging below, and expire stays null.
        if (expires != null) {
            // The pattern has no zone or fraction, so a value like "yyyy-MM-ddT10:30:00" is read
            // in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                expire = sdf.parse(expires);
            } catch (ParseException e) {
                if (!expires.equals("null")) {
                    Log.e("CPSHttpClient", "date: " + expires + " needs to be parsed properly");
                }
            }
        }

        // handles list of urls
        JSONArray urls = CPSRecord.getJSONArray("urls");
        // URLs are keyed by name, so a later entry with a duplicate name replaces an earlier one.
        HashMap<String, CPSUrl> cpsUrls = new HashMap<String, CPSUrl>();
        int length = urls.length();
        for (int i = 0; i < length; i++) {
            int urlId = urls.getJSONObject(i).getInt("id");
            String urlName = urls.getJSONObject(i).getString("name");
            String url = urls.getJSONObject(i).getString("url");
            cpsUrls.put(urlName, new CPSUrl(urlId, urlName, url));
        }
        this.urls = cpsUrls;

        // handles any string
        identifier = CPSRecord.getString("customerIdentifier");

        //handles uri
        uri = Uri.parse(CPSRecord.getString("uri"));
    }

    /**
     * This is a getter method for the Tabs URL
     *
     * @return the tabs url from mpdt or tab
     */
    public String getTabsUrl() {
        // MPDT takes precedence over MFTabs when both exist. Its URL gets an "MFTabs" path segment
        // appended, so a base path /a/b becomes /a/b/MFTabs. The method returns null when neither
        // entry exists.
        CPSUrl mpdtUrlItem = urls.get(MPDT_TAG);
        CPSUrl tabsUrlItem = urls.get(TABS_TAG);
        String tabsUrl = null;
        if (mpdtUrlItem != null) {
            String mpdtUrl = mpdtUrlItem.getUrl();
            Uri mpdtUrlUri = Uri.parse(mpdtUrl);
            Uri.Builder uriBuilder = mpdtUrlUri.buildUpon();
            uriBuilder.appendPath(TABS_TAG);
            tabsUrl = uriBuilder.build().toString();
        } else if (tabsUrlItem != null) {
            tabsUrl = tabsUrlItem.getUrl();
        }
        return tabsUrl;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getExpire() {
        return expire;
    }

    public void setExpire(Date expire) {
        this.expire = expire;
    }

    /**
     * The stored map itself is returned, so changes made by callers alter this record.
     */
    public HashMap<String, CPSUrl> getUrls() {
        return urls;
    }

    public void setUrls(HashMap<String, CPSUrl> urls) {
        this.urls = urls;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
