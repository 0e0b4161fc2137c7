/*
 * Appends URL-encoded query parameters to a base path.
 */
package com.welvatia.mf.networking;

import android.net.Uri;

import java.util.Map;

public class UrlBuilder {
    /**
     * Only basePath and queryParams affect the result. Example: basePath /views with a map
     * iterating a=1 2 then b=null gives /views?a=1%202&b=, since pair order follows the map's key
     * iteration.
     */
    public String getPath(final String basePath, final String appId, final String viewResourceId, final Map<String, String> queryParams)
    {
        boolean requestHasQueryParams = false;
        String concatenatedQueryParams = "";
        String replacement = "";

        // A null or empty map returns basePath unchanged.
        if (queryParams != null && queryParams.size() > 0)
        {
            requestHasQueryParams = true;
        }

        if (requestHasQueryParams == true)
        {
            replacement = "%s=%s&";
            boolean parametersHaveAlreadyBeenAdded = concatenatedQueryParams.startsWith("?");
            concatenatedQueryParams =  (parametersHaveAlreadyBeenAdded ? concatenatedQueryParams.concat("&") : "?");
            String[] keys = queryParams.keySet().toArray(new String[0]);
            for (String key: keys)
            {
                concatenatedQueryParams = concatenatedQueryParams + String.format(replacement, urlEncodeString(key), urlEncodeString(queryParams.get(key)));
            }
            // Drop the trailing separator
            concatenatedQueryParams = concatenatedQueryParams.substring(0, concatenatedQueryParams.length() - 1);
        }

        String createUrl = basePath;
        if (concatenatedQueryParams.length() > 0)
        {
            createUrl = createUrl.concat(concatenatedQueryParams);
        }
        return createUrl;
    }

    protected String urlEncodeString(String encodableString)
    {
        // Null becomes empty; Uri.encode escapes everything but letters, digits and _-!.~'()*.
        return encodableString == null ? "" : Uri.encode(encodableString);
    }
}
