/*
 * Shows a map model's stops as markers on a Google map, asks for driving directions between each
 * pair of neighbouring stops and draws each returned route as a blue line. After layout the camera
 * is fitted to all stops. updateView checks Play Services, puts an MFMapFragment in the container
 * and tries setup at once. The map may not be ready then, so onMapReady runs setup again.
 * Directions come from GetDirectionsAsyncTask, which is given this fragment and whose points
 * handleGetDirectionsResult draws.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.fragments.GetDirectionsAsyncTask;
import com.welvatia.mf.ui.fragments.MFMapFragment;
import com.welvatia.mf.ui.models.MapModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Map fragment that converts a map model to ui.
 * 
 */
public class MapViewFragment extends ResourceFragment<MapModel> implements MFMapFragment.MapCallback {

    /**
     * Null until the child map fragment supplies a map.
     */
    private GoogleMap mMap;
    /**
     * Request code passed to the Play Services error dialog.
     */
    private static final int GPS_ERRORDIALOG_REQUEST = 9001; 
    private MFMapFragment mMapFragment;
    /**
     * Filled with every stop in setUpMap and read later by the layout listener that moves the
     * camera.
     */
    private LatLngBounds.Builder builder;
    /**
     * Pixels of padding kept between the stops' bounds and the map edges.
     */
    private static final int MAP_PADDING = 100;

    @Override
    public Class<MapModel> resourceClass() {
        return MapModel.class;
    }

    @Override
    protected void updateView (FrameLayout view)
    {
        if (isGooglePlayServicesAvailable()) {
            mMapFragment = MFMapFragment.newInstance();
            mMapFragment.setMapCallback(this);

            // The container gets a fixed id so the child map fragment can be placed into it.
            view.setId(R.id.map_container);
            Router.replaceResourceFragment(getChildFragmentManager(), R.id.map_container, mMapFragment, null);
            // The map may still be null here, in which case setUpMap does nothing until
            // onMapReady.
            setUpMapIfNeeded();
        }
    }

    private void setUpMapIfNeeded() {
        // The map is fetched only once; later calls reuse it.
        if (mMap == null && mMapFragment != null) {
            mMap = mMapFragment.getMap();
        }

        setUpMap();
    }


    private void setUpMap() {
        
		if (null != mMap && null != getModel()) {
			MapModel mapModel = getModel();
			PolylineOptions polyLine = new PolylineOptions();
			builder = new LatLngBounds.Builder();
			// Holds the prior stop, so stops A, B and C give two direction requests, A to B and B
			// to C.
			LatLng previous = null;

			for (MapModel.StopModel stop : mapModel.getStops()) {
				LatLng latLong = new LatLng(stop.getLatitude(), stop.getLongitude());
				polyLine.add(latLong);
				MarkerOptions marker = new MarkerOptions();
				marker.title(stop.getTitle());
				marker.snippet(stop.getDetails());
				marker.position(latLong);
				builder.include(latLong);

				mMap.addMarker(marker);

				if (previous != null) {
					findDirections(
							previous.latitude,
							previous.longitude,
							latLong.latitude,
							latLong.longitude,
							"driving");
				}
				previous = latLong;
			}

			

			final View view = mMapFragment.getView();
			// Camera fitting waits for layout because bounds-based camera moves need a map view
			// that already has a size; with no stops nothing is fitted.
			if (previous != null && view != null  && view.getViewTreeObserver() != null) {
				view.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								// The listener removes itself so the camera is fitted only once.
								view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
								mMap.moveCamera(CameraUpdateFactory
										.newLatLngBounds(builder.build(),
												MAP_PADDING));
							}
						});
			}
		}
	}

	
	void findDirections(double fromPositionDoubleLat, double fromPositionDoubleLong, double toPositionDoubleLat,
			double toPositionDoubleLong, String mode) {

		// Coordinates are sent as decimal strings under fixed keys, together with the travel mode.
		Map<String, String> map = new HashMap<String,String>();
		map.put("user_current_lat",String.valueOf(fromPositionDoubleLat));
		map.put("user_current_long",String.valueOf(fromPositionDoubleLong));
		map.put("destination_lat",String.valueOf(toPositionDoubleLat));
		map.put("destination_long",String.valueOf(toPositionDoubleLong));
		map.put("directions_mode",mode);
		
		GetDirectionsAsyncTask asyncTask = new GetDirectionsAsyncTask(this);
		asyncTask.execute(map);
	}
	
	
	public void handleGetDirectionsResult(ArrayList<LatLng> directionPoints) {
        // Draws the returned points in order as one blue polyline 3 pixels wide.
        PolylineOptions rectLine = new PolylineOptions().width(3).color(Color.BLUE);
         
        for(int i = 0 ; i < directionPoints.size() ; i++) {          
        	 rectLine.add(directionPoints.get(i));
        }
        
        mMap.addPolyline(rectLine);
    }

    @Override
    public void onMapReady (GoogleMap map)
    {
        // The map gets created async, so the map is set up again once it is ready.
        setUpMapIfNeeded();
    }
    
    /**
     * Returns true only when Play Services reports success; a recoverable problem shows its error
     * dialog, any other status or an exception shows a toast, and the result is then false.
     */
    private boolean isGooglePlayServicesAvailable() {

        boolean retVal = false;

        try {

            int isAvailable  = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());

            if(isAvailable != ConnectionResult.SUCCESS) {

                if (GooglePlayServicesUtil.isUserRecoverableError(isAvailable)) {

                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(isAvailable, getActivity(), GPS_ERRORDIALOG_REQUEST);

                    dialog.show();

                } else {

                    Toast.makeText(getActivity(), getResources().getString(R.string.mf_maps_CouldNotFindMap), Toast.LENGTH_SHORT).show();
                }

            } else {

                retVal = true;
            }

        } catch (Exception ex) {
            Log.v(MapViewFragment.class.getName(), ex.getMessage() + " "
                    + ex.getStackTrace());

            Toast.makeText(getActivity(), getResources().getString(R.string.mf_maps_MapsNotSupported), Toast.LENGTH_SHORT).show();
        }

        return retVal;
    }
}
