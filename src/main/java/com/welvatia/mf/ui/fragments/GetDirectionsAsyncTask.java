/*
 * Runs one directions lookup off the main thread. doInBackground builds the address from the first
 * map's origin, destination and mode. fetch downloads the body with time limits, and parseRoute
 * collects the first route's points through decodePolyline and decodeValue. onPostExecute hands a
 * non-null list to the fragment given at construction. Network errors, JSON errors and truncated
 * polylines are logged and end as null, so the fragment is not called.
 */
package com.welvatia.mf.ui.fragments;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.welvatia.mf.ui.fragments.Resource.MapViewFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * Asks the directions service for the route of one leg and hands its points, in order, to
 * MapViewFragment.handleGetDirectionsResult. A failed request or an answer without a route hands
 * nothing back.
 */
public class GetDirectionsAsyncTask extends AsyncTask<Map<String, String>, Object, ArrayList<LatLng>> {

    /**
     * Keys the caller's map must use for the five request values.
     */
    private static final String USER_CURRENT_LAT = "user_current_lat";
    private static final String USER_CURRENT_LONG = "user_current_long";
    private static final String DESTINATION_LAT = "destination_lat";
    private static final String DESTINATION_LONG = "destination_long";
    private static final String DIRECTIONS_MODE = "directions_mode";

    /**
     * Address of the directions service (JSON output). The system property
     * "mf.directions.baseUrl" overrides the default.
     */
    public static String directionsBaseUrl =
            System.getProperty("mf.directions.baseUrl", "https://maps.googleapis.com/maps/api/directions/json");

    private static final String TAG = GetDirectionsAsyncTask.class.getName();
    /**
     * Applies to both connecting and reading, so a stalled request gives up after 30 seconds at
     * either stage.
     */
    private static final int TIMEOUT_MS = 30000;

    private final MapViewFragment mFragment;

    public GetDirectionsAsyncTask(MapViewFragment fragment) {
        mFragment = fragment;
    }

    @Override
    protected ArrayList<LatLng> doInBackground(Map<String, String>... params) {
        // Only the first map is used; any further arguments are ignored.
        Map<String, String> leg = params[0];
        try {
            // Coordinates are inserted exactly as the map holds them and only the travel mode is
            // URL-encoded. A missing coordinate key shows up as the text null.
            String url = directionsBaseUrl
                    + "?origin=" + leg.get(USER_CURRENT_LAT) + "," + leg.get(USER_CURRENT_LONG)
                    + "&destination=" + leg.get(DESTINATION_LAT) + "," + leg.get(DESTINATION_LONG)
                    + "&mode=" + URLEncoder.encode(leg.get(DIRECTIONS_MODE), "UTF-8")
                    + "&sensor=false";
            return parseRoute(fetch(url));
        } catch (IOException | JSONException | IndexOutOfBoundsException e) {
            Log.w(TAG, "No directions: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<LatLng> points) {
        // onPostExecute runs on the main thread, so the fragment receives the points where it can
        // update the map.
        if (points != null) {
            mFragment.handleGetDirectionsResult(points);
        }
    }

    private static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            // getResponseCode sends the request and waits for the status. Any status outside 200
            // to 299 becomes an IOException, which doInBackground handles.
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Collects the raw bytes in 8 KB blocks and decodes them as UTF-8 only once at the
            // end, so a multi-byte character split across two blocks stays intact.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Takes the first route: the polylines of its legs' steps in order, or, when it has no steps,
     * its overview polyline. Null when there is no route.
     */
    static ArrayList<LatLng> parseRoute(String json) throws JSONException {
        JSONArray routes = new JSONObject(json).optJSONArray("routes");
        if (routes == null || routes.length() == 0) {
            return null;
        }
        JSONObject route = routes.getJSONObject(0);
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        JSONArray legs = route.optJSONArray("legs");
        // A missing "legs" or "steps" array simply skips its loop, and a step without a polyline
        // adds nothing.
        for (int l = 0; legs != null && l < legs.length(); l++) {
            JSONArray steps = legs.getJSONObject(l).optJSONArray("steps");
            for (int s = 0; steps != null && s < steps.length(); s++) {
                JSONObject polyline = steps.getJSONObject(s).optJSONObject("polyline");
                if (polyline != null) {
                    points.addAll(decodePolyline(polyline.getString("points")));
                }
            }
        }
        // The overview polyline is only a fallback, used when no step contributed a single point.
        if (points.isEmpty()) {
            JSONObject overview = route.optJSONObject("overview_polyline");
            if (overview == null) {
                return null;
            }
            points.addAll(decodePolyline(overview.getString("points")));
        }
        return points;
    }

    /**
     * Decodes the encoded polyline format: per point, latitude then longitude deltas in units of
     * 1e-5 degrees, each zig-zag encoded in 5-bit chunks offset by 63.
     */
    static ArrayList<LatLng> decodePolyline(String encoded) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        int index = 0;
        // These are running totals starting from zero. Each decoded number is a change from the
        // previous point, so the first pair is absolute.
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            // A one-element array lets decodeValue move the shared read position forward.
            int[] next = {index};
            lat += decodeValue(encoded, next);
            lng += decodeValue(encoded, next);
            index = next[0];
            // Scales back to degrees; for example, a total of 3850000 gives 38.5.
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }

    private static int decodeValue(String encoded, int[] index) {
        int result = 0;
        int shift = 0;
        int chunk;
        do {
            // Subtracting 63 removes the printable offset. The low five bits are added at the next
            // higher position, and bit 0x20 means another chunk follows.
            chunk = encoded.charAt(index[0]++) - 63;
            result |= (chunk & 0x1f) << shift;
            shift += 5;
        } while (chunk >= 0x20);
        // A set lowest bit means a negative value: 3 becomes ~1 = -2, while 4 becomes 2.
        return (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
    }
}
