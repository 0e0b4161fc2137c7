package com.welvatia.mf.networking.jda;

import android.net.Uri;
import android.util.Log;

import com.welvatia.mf.login.IRequestHandler;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.IHttpRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class JdaAccount {
	private String userId;
	private String sessionId;
	private Uri operationsUri;
    public Uri getOperationsUri() {
		return operationsUri;
	}

	public String getSessionId() {
		return sessionId;
	}

    public String getUserId() {
		return userId;
	}

	/*
     * Asynchronous login function.  The credentials are sent with basic authentication
     * to the platform login URL.  If the server answers with a JSON object, the client
     * becomes the shared client and the handler is told of the success; otherwise the
     * handler's requestFailed is called.
     */
	void login(final String userId, final String password, final String storeId, String platform,
			String login, final IRequestHandler handler) {
		if (platform != null && login != null)
		{
			
			final JdaHttpClient client = Jda.getJsonClient(platform, "");
			client.setBasicAuthHeader(userId, password);
			
			client.get(
					platform.concat("/").concat(login) ,
					new IHttpRequestHandler() {
				
				@Override
				public void onSuccess(String stringObject) {
					
					JSONObject loginResult;
					try {
						loginResult = new JSONObject(stringObject);
						HttpClientWrapper.setSharedClient(client);
						handler.requestSucceeded();
					} catch (JSONException e){
						Log.e("JDAAccount", "Failed to parse login result object from server", e);
						handler.requestFailed(null);
					}
				}
				
				@Override
				public void onFailure(Exception exception) {
					Log.e("JDAAccount", "Failed to obtain environment from server", exception);
					handler.requestFailed("Invalid Login Credentials");
				}
			});
		}
		else {
			Log.e("JdaAccount", "Failed to get platform Login and platform values");
			handler.requestFailed(null);
		}
    }
	
	/*
     * Logout function
     */
    void logout() { 

    }


}
