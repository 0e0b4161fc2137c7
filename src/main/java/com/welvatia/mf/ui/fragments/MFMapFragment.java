package com.welvatia.mf.ui.fragments;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

import java.lang.ref.WeakReference;

/**
 *  Wraps GoogleMap's SupportMapFragment so as to be able to pass the map
 *  to a callback once the activity has been created.
 *  */
public class MFMapFragment extends SupportMapFragment {

    /**
     * A weak reference does not keep the callback alive. The caller must hold a strong reference
     * until onActivityCreated runs.
     */
    private WeakReference<MapCallback> callback;

    private static final String SUPPORT_MAP_BUNDLE_KEY = "MapOptions";

    public static interface MapCallback {
        public void onMapReady(GoogleMap map);
    }

    /**
     * Set this before the activity is created; a callback set later is never invoked by this
     * class.
     */
    public void setMapCallback(MapCallback callback) {
        this.callback = new WeakReference<MapCallback>(callback);
    }

    public static MFMapFragment newInstance() {
        return new MFMapFragment();
    }

    public static MFMapFragment newInstance(GoogleMapOptions options) {
        Bundle args = new Bundle();
        args.putParcelable(SUPPORT_MAP_BUNDLE_KEY, options);

        MFMapFragment fragment = new MFMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a callback, or once it has been collected, the map is not handed out.
        if (callback != null) {
            // the weakly referenced callback may already have been collected
            MapCallback mapCallback = callback.get();
            if (mapCallback != null) {
                mapCallback.onMapReady(getMap());
            }
        }
    }

}
