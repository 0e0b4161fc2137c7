/*
 * Shows a form row that fills itself with the street address of the device's current position, and
 * writes that address and its coordinates into the location item. getView registers a location
 * listener with GPS if it is enabled, or else with the network provider if a connection is up. It
 * keeps the listener in a static per-form, per-item map, and building the same item's view again
 * unregisters the older listener first. Each fix is reverse-geocoded in the listener's callback,
 * which updates both the model and the on-screen text. removeLocationUpdates must be called for a
 * form to unregister its listeners and drop its map entry, which otherwise keeps holding the
 * fragment.
 */
package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.ui.models.form.models.LocationFormItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LocationComponent extends FormEntryComponent
{
    // Each form's registered listeners by item, so a rebuilt view replaces its item's listener and
    // the form releases them all when its view goes away.
    private static final HashMap<FormFragment, HashMap<FormItemModel, LocationListener>> activeListeners = new HashMap<FormFragment, HashMap<FormItemModel, LocationListener>>();

    public LocationComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap,
            FormDependencyInfo selectedDependency, FormItemModel formItem, LayoutInflater inflater, Context context,
            int sectionId, int itemId)
    {
        super(fragment, dependencyMap, selectedDependency, formItem, inflater, context,
                sectionId, itemId);
    }

    @Override
    public View getView()
    {

        final LocationFormItem objectFormItem = (LocationFormItem) formItem;

        View textLayout = inflater.inflate(R.layout.form_text_item, null);

        TextView title = (TextView) textLayout.findViewById(R.id.form_text_title);
        TextView value = (TextView) textLayout.findViewById(R.id.form_text_value);

        title.setText(formItem.getLabel());
        value.setText(context.getResources().getString(R.string.mf_form_location_LoadingMessage));

        LocationManager locManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        // Creates this form's inner map lazily, on the first location item built for it.
        HashMap<FormItemModel, LocationListener> formListeners = activeListeners.get(mFragment);
        if (formListeners == null)
        {
            formListeners = new HashMap<FormItemModel, LocationListener>();
            activeListeners.put(mFragment, formListeners);
        }
        // Removing and unregistering the earlier listener keeps one registration per item; for
        // example, building the same item's view three times leaves only the third listener
        // receiving fixes.
        LocationListener previous = formListeners.remove(formItem);
        if (previous != null)
        {
            locManager.removeUpdates(previous);
        }

        LocationListener locList = createLocationListener(context, objectFormItem, value);
        // The listener is recorded even when no provider is requested below, so
        // removeLocationUpdates also visits it.
        formListeners.put(formItem, locList);

        if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            // Updates are requested with a minimum interval of 20000 ms (20 s) and a minimum
            // distance of 1 metre, and each getView call replaces the previously registered listener.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 20000, 1, locList);
        }
        else
        {
            // Network positioning is tried only when GPS is off and a connection is active; with
            // neither, the row shows the no-access message and gets no updates.
            if (isNetworkAvailable(context))
            {
                locManager
                        .requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 20000, 1, locList);
            }
            else
            {
                value.setText(context.getResources().getString(
                        R.string.mf_form_location_NoNetworkAccessOrGPS));
            }
        }

        return textLayout;
    }

    /** Stops the updates the form's location items asked for; they ask again when it is rebuilt. */
    public static void removeLocationUpdates(FormFragment fragment, Context context)
    {
        // The form's entry is removed before the null-context check, so a call with a null context
        // still forgets the listeners without unregistering them.
        HashMap<FormItemModel, LocationListener> formListeners = activeListeners.remove(fragment);
        if (formListeners == null || context == null)
        {
            return;
        }
        LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (LocationListener listener : formListeners.values())
        {
            locManager.removeUpdates(listener);
        }
    }

    /**
     * Each listener is bound to one item and its value view; only onLocationChanged does any work,
     * and the status and provider callbacks are empty.
     */
    private LocationListener createLocationListener(final Context context,
            final LocationFormItem formItem, final TextView value)
    {
        LocationListener locationListener = new LocationListener()
        {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extra)
            {
            }

            @Override
            public void onProviderEnabled(String provider)
            {
            }

            @Override
            public void onProviderDisabled(String provider)
            {
            }

            @Override
            public void onLocationChanged(Location location)
            {
                try
                {
                    Geocoder geo = new Geocoder(context, Locale.getDefault());

                    List<Address> addresses = null;

                    try
                    {
                        // Asks for at most one address; an IOException is printed and leaves
                        // addresses null, which falls through to the failure message.
                        addresses = geo.getFromLocation(location.getLatitude(),
                                location.getLongitude(), 1);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }

                    if (addresses != null && addresses.size() > 0)
                    {
                        Address address = addresses.get(0);

                        StringBuilder addy = new StringBuilder();

                        // Joins every address line from index 0 through getMaxAddressLineIndex,
                        // each followed by a newline, so lines A and B give A, newline, B,
                        // newline, and a maximum index of -1 gives empty text.
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
                        {
                            addy.append(address.getAddressLine(i));
                            addy.append('\n');
                        }


                        String addressText = (addy).toString();
                        formItem.setDescription(addressText);
                        // The stored coordinates come from the geocoded address rather than
                        // directly from the location fix, and they are kept as strings.
                        formItem.setLatitude(String.valueOf(address.getLatitude()));
                        formItem.setLongitude(String.valueOf(address.getLongitude()));

                        value.setText(addressText);
                    }
                    else
                    {
                        value.setText(context.getResources().getString(
                                R.string.mf_form_location_FailureMessage));
                    }
                }
                catch (Exception ex)
                {
                    // Any other exception during geocoding or updating is printed, and the
                    // callback ends without making further changes.
                    ex.printStackTrace();
                }
            }
        };

        return locationListener;
    }

    /**
     * Returns true if network access is available in the current state
     * 
     * @param context
     *            Context used to reference Java objects
     * @return Returns true if network access is available
     */

    private boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // No active network counts as unavailable, and so does one that exists but is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
