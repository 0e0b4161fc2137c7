/*
 * Declares the routing operations: registering URI patterns with or without a fragment class,
 * resolving a Uri to a Fragment, and loading resource fragments into an activity or into a
 * fragment's container.
 */
package com.welvatia.mf.routing;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;

/**
 * Router interface
 */
public interface IRouter {

    void register(String pattern);
    void register(Class<? extends Fragment> fragmentClass, String pattern);
    Fragment fragmentForUri(Uri uri, Context context);
    void loadResourceFragment(String tag, Uri uri, FragmentActivity activity);
    void loadResourceFragmentContainer(Uri uri, FragmentActivity activity, int containerId, ResourceFragment fragmentToSubmit);

}
