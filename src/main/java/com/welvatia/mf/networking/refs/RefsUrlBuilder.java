package com.welvatia.mf.networking.refs;

import com.welvatia.mf.networking.UrlBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 Forms url using siteMap, appId and query parameters
 */

public class RefsUrlBuilder extends UrlBuilder {
    private Map<String,Object> siteMap;

    private String defaultSiteId;

    private static final String DATA_ROOT = "data/";

    /// designated initializer
    public RefsUrlBuilder(Map<String,Object> sites, String defSiteId){
        this.siteMap = sites;

        this.defaultSiteId = defSiteId;
    }

    public Map<String,Object> getSiteMap(){
        return this.siteMap;
    }

    public String getDefaultSiteId(){
        return this.defaultSiteId;
    }


    /// composes a path to an asset that is relative to an environment provided by a user
    /// Relative path to asset:
    /// assetPath = "data/" + appId + "/" + base resource url path + querystring parameters string (if exists)
    /// queryParameterString = "?siteName={serverURL}&siteId={nativeSiteId}&{key1}={value1}&{key2}={value2}&...&{keyN}={valueN}"
    /// Returns null if a site map is present but no site matches the given appId/siteId pair
    @Override
    public String getPath(String path, String appId, String siteId, Map<String,String> queryParameters){
        String queryParameterString = "";
        String appPath = "";

        boolean hasAppId = false;
        if (appId != null && appId.length() > 0){
            hasAppId = true;
        }

        if ( hasAppId){
            appPath = appPath.concat(appId).concat("/");
        }

        //checking site map
        boolean hasSiteMap = false;
        if (this.siteMap != null){
            hasSiteMap = true;
        }

        if (hasSiteMap && hasAppId){

            // if siteId is null use default
            if (siteId == null){
                siteId = this.defaultSiteId;
            }

            String nativeId = this.nativeId(appId, siteId);

            String serverUrl = this.siteName(appId, siteId);

            if (nativeId == null || serverUrl == null){
                return null;
            }

            queryParameterString = queryParameterString.concat("?siteName=").concat(serverUrl).concat("&siteId=").concat(nativeId);
        }



        // add additional query parameters

        boolean hasQParams = false;
        if (queryParameters != null && queryParameters.size() > 0){
            hasQParams = true;
        }

        if (hasQParams){
            String eParam = "%s=%s&";

            boolean needsAmpersand = queryParameterString.startsWith("?");
            if (needsAmpersand){
                queryParameterString = queryParameterString.concat("&");
            } else {
                queryParameterString = "?";
            }

            String[] qParamsKeys = queryParameters.keySet().toArray(new String[queryParameters.size()]);
            for (String key : qParamsKeys){
                queryParameterString = queryParameterString.concat(String.format(eParam, this.urlEncodeString(key), this.urlEncodeString(queryParameters.get(key))));
            }

                    //remove last &
                    queryParameterString = queryParameterString.substring(0,
                                                   queryParameterString.length()-1
                    );
        }
        // build path
        String fullPath = "";

        fullPath = fullPath.concat(DATA_ROOT).concat(appPath).concat(path);

        if (queryParameterString.length() > 0){
            fullPath =  fullPath.concat(queryParameterString);

        }

        return fullPath;
    }
    /// returns the native site id that will be used for requests directed at the given application id
    /// Parameters:
    /// applicationId:
    ///     application ID for which you need the native/server side site id
    /// Returns:
    ///     native site id of the default site for the given application id
    ///     native/server side site id is different that the client provided site id
    public String nativeId(String appId){
        return this.nativeId(appId, this.defaultSiteId);
    }


    /// returns the native site id that is referenced by the given site id/application id pair
    /// Parameters:
    /// applicationId:
    ///     application ID of interest
    /// siteId:
    ///     client provided site id (a unique number corresponding to a site from the list of sites that the logged in user can access)
    /// returns: native/server side site id, or null if no site matches
    String nativeId(String appId, String siteId){
        String nativeId = null;

        List<Map<String,String>> appSiteArray = (List<Map<String,String>>)this.siteMap.get(appId);
        if (appSiteArray != null){

            for (Map<String,String> site :appSiteArray){

                if (siteId.equals(site.get("siteId")) == false){
                    continue;
                }
                nativeId = site.get("nativeId");
                break;
            }
        }

        return nativeId;
    }

    /// returns the server name of the site that is referenced by the given site id/application id pair
    /// Parameters:
    /// applicationId:
    ///     application ID of interest
    /// siteId:
    ///     client provided site id (a unique number corresponding to a site from the list of sites that the logged in user can access)
        /// returns: the site's "server" value, or null if no site matches
    String siteName(String appId, String siteId){
        String nativeId = null;

        List<Map<String,String>> appSiteArray = (List<Map<String,String>>)this.siteMap.get(appId);
        if (appSiteArray != null){

            for (Map<String,String> site :appSiteArray){

                if (siteId.equals(site.get("siteId")) == false){
                    continue;
                }
                nativeId = site.get("server");
                break;
            }
        }

        return nativeId;
      }

    /// returns the server name of the default site for the given application id
    /// Parameters:
    /// applicationId:
    ///     application id of interest
    /// Returns:
    ///     the default site's "server" value for the given application id
    ///

    public String nativeIdOfDefaultSite(String appId){
        return this.siteName(appId, this.defaultSiteId);
    }
}
