/*
 * Keeps the Refs session state. Login posts form parameters, then replaces the shared client with
 * a JSON client and starts two metadata requests, one for site data and one for the demo date. A
 * counting handler waits for both, saves the results to shared preferences and reports success or
 * failure once. The cached site map, default site id and demo date are loaded from preferences
 * when the object is built, so they outlive the process. Logout clears them, saves the cleared
 * state and empties the shared cookie store.
 */
package com.welvatia.mf.networking.refs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.login.IRequestHandler;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.IHttpClient;
import com.welvatia.mf.networking.IHttpRequestHandler;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.networking.cps.CPSHttpClient;
import com.welvatia.mf.util.Iso8601DateFormat;
import com.welvatia.mf.util.JSONUtil;

import java.net.CookieManager;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RefsAccount {

	private static final String TAG = "RefsAccount";
	private static final String SITE_MAP_PREFERENCES_KEY = "sitemap";
	private static final String DEMO_DATE_PREFERENCES_KEY = "demodate";
	private static final String DEFAULT_SITE_ID_KEY = "defaultsiteid";
	private static final String REFS_STATUS_NAME_HEADER = "REFS-Status-Name";
	
	private CPSHttpClient cpsClient;
	private Map<String, Object> siteMap;
	private String defaultSiteId, password;
	private Date demoDate;

	/**
	 * putString with a null value removes the key, so a value cleared and saved reads back as the
	 * null default when loaded.
	 */
	private SharedPreferences preferences = MainApplication.getAppContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

    public RefsAccount() {
    	this.loadStoredPreferences();
	}
    
    public CPSHttpClient getCpsClient() {
		return this.cpsClient;
	}

	public void setCpsClient(CPSHttpClient cps) {
		this.cpsClient = cps;
	}
	
	public Map<String, Object> getSiteMap() {
		return this.siteMap;
	}
	
	public String getDefaultSiteId() {
		return this.defaultSiteId;
	}
	
	public Date getDemoDate() {
		return this.demoDate;
	}
	
    public boolean hasCustomerId() {
    	String customerId = UserAccount.getInstance().getStoredCustomerId();
    	// Only presence is checked, so an empty stored id still counts.
    	return customerId != null;
    }
    
    private void getSites(final IRefsMetaDataCompletionHandler handler) {
    	
    	// Needs login to have installed a RefsHttpClient as the shared client first; any other
    	// client type makes this cast throw.
    	RefsHttpClient client = (RefsHttpClient) HttpClientWrapper.getSharedClient();
    	
    	client.get("data/getSiteData", null, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "Refs getSites success");
				
				JSONObject siteDataJson;
				
				try {
					JSONObject responseBody = new JSONObject(response);
					siteDataJson = responseBody.getJSONObject("data");
					
					// A missing defaultSiteId gives an empty string, while a missing data object
					// throws and fails this request.
					defaultSiteId = siteDataJson.optString("defaultSiteId");
					siteMap = JSONUtil.getMapFromJsonObject(siteDataJson.optJSONObject("applications"));
				} catch (JSONException ex) {
					Log.d(TAG, "Error parsing JSON: " + response);
					handler.onComplete(ex);
					// The return keeps onComplete from being called a second time with null.
					return;
				}
				
				handler.onComplete(null);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.onComplete(error);
			}
		});
    }
    
    private void getDemoDate(final IRefsMetaDataCompletionHandler handler) {
        HttpClientWrapper.getSharedClient().get("data/getDemoDate", new IHttpRequestHandler() {
			@Override
			public void onSuccess(String stringObject) {
				Log.d(TAG, "Refs getDemoDate success");
				
				String dateString = "";
				
				try {
					JSONObject responseBody = new JSONObject(stringObject);
					dateString = responseBody.optString("data");
				} catch (JSONException e) {
					Log.d(TAG, "Unable to parse JSON Object for getDemoDate ", e);
				}
				
				// A bad JSON body or an unparsable date still completes with null, so the demo
				// date never makes login fail. When parsing throws, demoDate keeps its previous
				// value.
				try {
					demoDate = Iso8601DateFormat.dateFromIso8601String(dateString);
				} catch (ParseException e) {
					Log.d(TAG, "Unable to parse Demo Date, so it will remain unset");
				}
				
				handler.onComplete(null);
			}
			
			@Override
			public void onFailure(Exception exception) {
				handler.onComplete(exception);
			}
		});
    }
    
    private void clearSessionId() {
    	IHttpClient client = HttpClientWrapper.getSharedClient();
        CookieManager manager = client.getCookieManager();
        // Removes every cookie in the shared client's store, not only the Refs host's cookies.
        manager.getCookieStore().removeAll();
    }
		
   
    public void login(final String username, final String password, final String customerId, final IRequestHandler handler) {
        // Kept only in memory, for autologin.
        this.password = password;

        Map<String, String> params = new HashMap<>();
        params.put("loginName", username);
        params.put("password", password);
        
        //Each of the site data and demo date handler once complete calls this to confirm both are done
        final IRefsMetaDataCompletionHandler siteDataAndDemoDateHandler = new IRefsMetaDataCompletionHandler() {
			
        	// Must equal the number of metadata requests started after login, which is getSites
        	// and getDemoDate.
        	private int requestCount = 2;
        	private Exception e;
        	
			@Override
			public void onComplete(Throwable exception) {
				//Collect only the first generated exception
				if (exception != null && this.e == null) {
					// Only the first failure is kept; later ones are ignored.
					this.e = (Exception) exception;
				}
				
				// Example: getSites fails and then getDemoDate succeeds. The count goes from 2 to
				// 1 to 0, preferences are saved, and requestFailed(null) is called once, because e
				// was set by the first call.
				if (--requestCount == 0) {
					// Saving happens even after a failure, so partial results such as a new demo
					// date are kept.
					saveStoredPreferences();
					
					if (e != null) 
						handler.requestFailed(null);
					else
						handler.requestSucceeded();
				}
			}
		};
        
        final RefsHttpClient client = Refs.getFormClient();
        client.post("data/login", params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i(TAG, "Success Refs login");
				// The swap must come before both metadata requests, because they read the shared
				// client.
				HttpClientWrapper.setSharedClient(Refs.getJsonClient());

				getSites(siteDataAndDemoDateHandler);
				getDemoDate(siteDataAndDemoDateHandler);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				//Try and find a human readable error message for displaying to the user
				Log.e(TAG, "Failed to log in to Refs", error);
				String failureString = null;

				Map<String, String> headers = null;
				
				if (error != null && error.networkResponse != null) {
					headers = error.networkResponse.headers;
				}
				
				if (headers != null) {
					String refsStatusCode = null;

					for (Map.Entry<String, String> header : headers.entrySet()) {
						// The header name is matched ignoring case. Its value is looked up as a
						// string resource name in the app package; if there is no such resource,
						// getIdentifier returns 0 and the message stays null.
						if (header.getKey().equalsIgnoreCase(REFS_STATUS_NAME_HEADER)) {
							refsStatusCode = header.getValue();
							break;
						}
					}
					
					if (refsStatusCode != null) {
						Context c = MainApplication.getAppContext();

						int stringResourceId = c.getResources().getIdentifier(refsStatusCode, "string", c.getApplicationInfo().packageName);
						
						if (stringResourceId != 0)
							failureString = c.getString(stringResourceId);
					}
				}

			    handler.requestFailed(failureString);
			}
		});
    }
    
    public void autologin(final IRequestHandler handler) {
    	//Logs in again with the stored user name, customer id and the password of the last login
    	this.login(UserAccount.getInstance().getUserName(), this.password, UserAccount.getInstance().getStoredCustomerId(), handler);
    }
    
    public void logout() {
    	//Clear out any stored site data
    	this.siteMap = null;
    	this.defaultSiteId = null;
    	this.demoDate = null;
    	// Saving the cleared state removes the site map and site id keys, so a RefsAccount built
    	// later starts without them.
    	this.saveStoredPreferences();
    	
        Refs.logout();
        clearSessionId();
    }
    
    private void loadStoredPreferences() {
    	//Pull out any stored preferences, we pretty much only cache site data
    	
    	//Demo date first
    	String demoDateString = this.preferences.getString(DEMO_DATE_PREFERENCES_KEY, null);
    	
		try {
			// Also runs when nothing is stored, in which case the stored string is null. A parse
			// failure just leaves demoDate unset.
			this.demoDate = Iso8601DateFormat.dateFromIso8601String(demoDateString);
		} catch (ParseException e) {
			Log.d(TAG, "Unable to parse Demo Date from defaults, so it will remain unset");
		}
    	
    	//Now the site map
       	String siteMapString = this.preferences.getString(SITE_MAP_PREFERENCES_KEY, null);
       	
    	// A stored string that is not valid JSON leaves siteMap null and does not stop
    	// construction.
    	if (siteMapString != null) {
    		JSONObject siteMapJson;
			try {
				siteMapJson = new JSONObject(siteMapString);
				this.siteMap = JSONUtil.getMapFromJsonObject(siteMapJson);
			} catch (JSONException e) {
				Log.d(TAG, "Unable to load Site Map from defaults.");
			}
    	}
        
    	//Then the Site ID
    	this.defaultSiteId = this.preferences.getString(DEFAULT_SITE_ID_KEY, null);
    }
    
    private void saveStoredPreferences() {
    	SharedPreferences.Editor editor = this.preferences.edit();
    	
    	//Demo date first, as a ISO string 
    	String demoDateString = Iso8601DateFormat.iso8601StringFromDate(this.demoDate);
    	editor.putString(DEMO_DATE_PREFERENCES_KEY, demoDateString);
    	
    	//Now the site map
    	String siteMapString = null;
    	
    	// A null site map is written as null, which removes its key.
    	if (this.siteMap != null) {
    		JSONObject siteMapJson = JSONUtil.getJsonObjectFromMap(this.siteMap);
    		siteMapString = siteMapJson.toString();
    	}
    	
    	editor.putString(SITE_MAP_PREFERENCES_KEY, siteMapString);
    	
    	//Then store the site ID
    	editor.putString(DEFAULT_SITE_ID_KEY, this.defaultSiteId);
		
    	editor.apply();
    }
    
}
