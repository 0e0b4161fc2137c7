/*
 * Refs HTTP client that adds a Referer header equal to its base url. get goes through the base
 * class's queued string request. post builds its own Volley StringRequest, so the form parameters
 * are sent in the body through getParams, and the headers are copied from the wrapper when Volley
 * asks for them.
 */
package com.welvatia.mf.networking.refs;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.welvatia.mf.networking.HttpClientWrapper;

import java.util.Map;

public class RefsHttpClient extends HttpClientWrapper {
	
	public RefsHttpClient(Uri baseUrl) {
		super(baseUrl);
		this.addHeader("Referer", baseUrl.toString());
	}

    public void get(String path, Map<String, String> params, Response.Listener<String> responseHandler, Response.ErrorListener errorHandler){
        queueStringRequest(Request.Method.GET, path, params, responseHandler, errorHandler);
    }

    public void post(final String path, final Map<String, String> params, Response.Listener<String> responseHandler, Response.ErrorListener errorHandler){
    	StringRequest request = new StringRequest(Request.Method.POST, this.resolveAbsoluteUrl(path), responseHandler, errorHandler){
    		@Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return copyHeaders();
            }
    		
    		@Override
    		protected Map<String, String> getParams() {
    			return params;
    		}
    	};
        // The first attempt times out after 15000 ms, and Volley's default retry count applies.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        requestQueue.add(request);
    }
}
