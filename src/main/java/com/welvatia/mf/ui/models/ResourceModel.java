/*
 * Base model for resources loaded from JSON, plus the loader and link lookups they share.
 * fetchModelAtUri picks local or remote reading by URI scheme; both paths convert the text with
 * GsonContainer.convertResourceJson into the requested class, call postProcess, then pass the
 * model to the listener, while null results and I/O or network errors go to modelLoadFailed.
 * Subclasses add fields and may override postProcess.
 */
package com.welvatia.mf.ui.models;

import android.net.Uri;
import android.util.Log;

import com.android.volley.VolleyError;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.IHttpClient;
import com.welvatia.mf.networking.IHttpRequestHandler;
import com.welvatia.mf.serialization.GsonContainer;
import com.welvatia.mf.serialization.JSONIgnore;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourceModel
{
    private static String ASSET_PREFIX = "/android_asset/";

    @JSONIgnore
    private ResourceFragment resourceFragment;

    protected int viewId = -1;

    private List<Link> links;

    private List<JavaScriptModel> javascript;

    /**
     * fetchModelAtUri reports through one of these two methods, except for a null URI, which gets
     * no callback.
     */
    public interface ResourceModelListener<T extends ResourceModel>
    {

        public void modelLoaded(T model);

        public void modelLoadFailed(Throwable exception);

    }

    ;

    /*
     * Load model from a local file or asset, or from a remote uri
     */
    public static <T extends ResourceModel> void fetchModelAtUri(
            final Class<T> clazz, final Uri uri,
            final ResourceModelListener<T> listener)
    {
        if (uri == null)
        {
            return;
        }

        // Only the file scheme, in any letter case, is read locally; a missing or any other scheme
        // goes to the network client.
        if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("file"))
        {
            fetchModelFromFileSystem(clazz, uri, listener);
        } else
        {
            fetchModelFromRemote(clazz, uri, listener);
        }

    }

    /**
     * Runs on the caller's thread and calls the listener before returning; IOException and a file
     * that converts to no model are reported through modelLoadFailed.
     */
    private static <T extends ResourceModel> void fetchModelFromFileSystem(
            final Class<T> clazz, final Uri uri,
            final ResourceModelListener<T> listener)
    {

        String path = uri.getPath();

        BufferedReader in = null;
        try
        {
            StringBuilder jsonBuilder = new StringBuilder();
            InputStream stream;
            if (path.startsWith(ASSET_PREFIX))
            {
                // replace strips every occurrence of the prefix, not only the leading one.
                String assetPath = path.replace(ASSET_PREFIX, "");
                stream = MainApplication.getAppContext().getAssets()
                        .open(assetPath);
            } else
            {
                stream = new FileInputStream(path);
            }
            in = new BufferedReader(new InputStreamReader(stream));
            String line;
            // readLine drops line breaks, so lines are joined with no separator.
            while ((line = in.readLine()) != null)
            {
                jsonBuilder.append(line);
            }
            T model = GsonContainer.convertResourceJson(clazz,
                    jsonBuilder.toString());
            // A conversion that yields null is reported as a bare Throwable with no message.
            if (model == null)
            {
                listener.modelLoadFailed(new Throwable());
                return;
            }
            // postProcess runs before modelLoaded, so subclass setup is finished when the listener
            // sees the model.
            model.postProcess();
            listener.modelLoaded(model);
        } catch (IOException e)
        {
            listener.modelLoadFailed(e);
        } finally
        {
            // Closing the reader closes the wrapped stream too; a close failure is only logged
            // because the listener has already been called.
            if (in != null)
                try
                {
                    in.close();
                } catch (IOException e)
                {
                    Log.wtf("ResourceModel",
                            "Failed to close resource file");
                    e.printStackTrace();
                }
        }
    }

    private static <T extends ResourceModel> void fetchModelFromRemote(
            final Class<T> clazz, final Uri uri,
            final ResourceModelListener<T> listener)
    {
        IHttpClient client = HttpClientWrapper.getSharedClient();

        IHttpRequestHandler response = new IHttpRequestHandler() {

            @Override
            public void onSuccess(String result)
            {
                T model = GsonContainer.convertResourceJson(clazz, result);

                if (model == null)
                {
                    listener.modelLoadFailed(new Throwable());
                } else
                {
                    model.postProcess();
                    listener.modelLoaded(model);
                }
            }

            @Override
            public void onFailure(Exception e)
            {
                VolleyError error = (VolleyError) e;

                String err;

                // With a network response the log shows status and body, e.g. "Status Code: 404
                // Message: Not Found"; otherwise it uses the error's message.
                if (error != null && error.networkResponse != null)
                {
                    err = "Status Code: "
                            + error.networkResponse.statusCode
                            + " Message: "
                            + new String(error.networkResponse.data);
                } else
                {
                    err = "Status Code: "
                            + (error != null && error.networkResponse != null ? +error.networkResponse.statusCode
                            : "")
                            + " Message: "
                            + (error != null ? error.getMessage()
                            : "");
                }
                Log.v("Network Error", err);

                // The listener gets the original exception; the formatted text only goes to the
                // verbose log.
                listener.modelLoadFailed(e);
            }
        };

        client.get(uri.toString(), response);

    }

    public int getViewId()
    {
        return viewId;
    }

    public void setViewId(int viewId)
    {
        this.viewId = viewId;
    }

    /**
     * Called after conversion and before modelLoaded; empty here so subclasses override it only
     * when they need extra setup.
     */
    public void postProcess()
    {

    }

    public List<Link> getLinks()
    {
        return links;
    }

    public void setLinks(List<Link> links)
    {
        this.links = links;
    }

    /**
     * Returns the trimmed href of the first link whose rel matches, or null when there are no
     * links or no match.
     */
    public String getUrlStringForRel(String rel)
    {
        String urlString = null;

        if (links != null)
        {
            for (Link link : links)
            {
                if (link.getRel().equals(rel))
                {
                    urlString = link.getHref();
                    break;
                }
            }

        }

        return urlString;
    }

    /**
     * Same first-match search, but returns the Link itself so callers can also read its HTTP
     * method.
     */
    protected Link getLinkForRel(String rel)
    {
        Link linkForRel = null;

        if (links != null)
        {
            for (Link link : links)
            {
                if (link.getRel().equals(rel))
                {
                    linkForRel = link;
                    break;
                }
            }

        }

        return linkForRel;
    }

    /**
     * Collects every match in list order; returns null rather than an empty array when nothing
     * matches.
     */
    protected Link[] getLinksForRel(String rel)
    {
        Link[] matchingLinks = null;

        if (links != null)
        {
            ArrayList<Link> tempList = new ArrayList<>();

            for (Link link : links)
            {
                if (link.getRel().equals(rel))
                {
                    tempList.add(link);
                }
            }

            if (tempList.size() != 0)
            {
                matchingLinks = tempList.toArray(new Link[tempList.size()]);
            }
        }

        return matchingLinks;
    }

    public ResourceFragment getResourceFragment()
    {
        return resourceFragment;
    }

    public void setResourceFragment(ResourceFragment resourceFragment)
    {
        this.resourceFragment = resourceFragment;
    }

    /**
     * Return JavaScript content list
     *
     * @return List of JavaScriptModel
     */
    public List<JavaScriptModel> getJavascript()
    {
        return javascript;
    }
}
