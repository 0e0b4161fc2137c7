/*
 * Robolectric tests of the map screen. Each test signs in against a local ServerStandIn and opens
 * the map either from the drawer or through Router. It then reads the GoogleMap held by the
 * MFMapFragment inside MapViewFragment to check markers, camera updates and route polylines.
 * openStops and mapOf are the shared lookups, and stop resets Play services availability to
 * SUCCESS so the missing-services test does not carry into the next one.
 */
package com.welvatia.mf.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.MFMapFragment;
import com.welvatia.mf.ui.fragments.Resource.MapViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.ServerStandIn;

/**
 * The map screen: stops as markers, the camera fitted to them, a route per leg.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        GooglePlayServicesUtil.setAvailability(ConnectionResult.SUCCESS);
        AppTestSupport.stopServer(server);
    }

    private static MapViewFragment openStops(MainActivity main) {
        final ListView tabs = (ListView) main.findViewById(R.id.drawerList);
        // The drawer is expected to list five entries once loaded. Waiting for that count keeps
        // the click on position 4 from landing before the adapter is filled.
        AppTestSupport.idleUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 5);
        AppTestSupport.waitForFirstList(main);
        tabs.performItemClick(null, 4, 4);
        // The screen is returned only after its model has arrived, though the map inside it may
        // not exist yet.
        AppTestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main) instanceof MapViewFragment
                && ((MapViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.main)).getModel() != null);
        return (MapViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    @Test
    public void stopsBecomeMarkersTheCameraFitsThemAndEachLegGetsARoute() {
        MainActivity main = AppTestSupport.signIn("cognos", "carol", "cognos-pw");
        MapViewFragment screen = openStops(main);
        // Two polylines plus at least one camera update mean both legs' routes and the camera fit
        // have reached the map.
        AppTestSupport.idleUntil(() -> mapOf(screen) != null && mapOf(screen).getPolylines().size() == 2
                && !mapOf(screen).getCameraUpdates().isEmpty());
        GoogleMap map = mapOf(screen);

        // Three stops give three markers and two legs between consecutive stops, and the marker at
        // index 1 is the middle stop.
        assertEquals(3, map.getMarkers().size());
        assertEquals("Acme Tools", map.getMarkers().get(1).getTitle());
        assertEquals("Delivery", map.getMarkers().get(1).getSnippet());

        // The first camera update must fit bounds around all stops with 100 px padding. Southwest
        // latitude 45.5017 is the smallest stop latitude, and northeast longitude -73.5540 is the
        // largest stop longitude.
        CameraUpdate camera = map.getCameraUpdates().get(0);
        assertEquals(100, camera.getPadding());
        assertEquals(45.5017, camera.getBounds().southwest.latitude, 1e-9);
        assertEquals(-73.5540, camera.getBounds().northeast.longitude, 1e-9);

        Polyline firstLeg = map.getPolylines().get(0);
        Polyline secondLeg = map.getPolylines().get(1);
        // Width and colour are checked on the first leg only.
        assertEquals(3f, firstLeg.getWidth(), 0);
        assertEquals(Color.BLUE, firstLeg.getColor());
        // Each leg runs from one stop to the next, so the second leg starts exactly where the
        // first ends.
        assertLeg(firstLeg, new LatLng(45.5017, -73.5673), new LatLng(45.5088, -73.5540));
        assertLeg(secondLeg, new LatLng(45.5088, -73.5540), new LatLng(45.5200, -73.5800));
    }

    @Test
    public void aMapWithNoStopsOpensWithNothingOnIt() {
        MainActivity main = AppTestSupport.signIn("cognos", "carol", "cognos-pw");
        AppTestSupport.waitForFirstList(main);
        Router.loadResourceFragment(Uri.parse("mf://map?url=" + Uri.encode(server.baseUrl() + "/mpdt/cognos/no-stops")), main, null);
        AppTestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main) instanceof MapViewFragment
                && mapOf((MapViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.main)) != null);
        // Once the map exists, half a second of looper time is run so any marker or camera work
        // still posted would have run before the map is checked empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        GoogleMap map = mapOf((MapViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.main));
        assertTrue(map.getMarkers().isEmpty() && map.getCameraUpdates().isEmpty());
    }

    private static void assertLeg(Polyline leg, LatLng from, LatLng to) {
        // Only the endpoints are compared, to 1e-5 degrees, since the encoded polyline format
        // rounds coordinates to five decimal places.
        LatLng first = leg.getPoints().get(0);
        LatLng last = leg.getPoints().get(leg.getPoints().size() - 1);
        assertEquals(from.latitude, first.latitude, 1e-5);
        assertEquals(from.longitude, first.longitude, 1e-5);
        assertEquals(to.latitude, last.latitude, 1e-5);
        assertEquals(to.longitude, last.longitude, 1e-5);
    }

    @Test
    public void withoutPlayServicesNoMapIsMadeAndTheErrorDialogShows() {
        GooglePlayServicesUtil.setAvailability(ConnectionResult.SERVICE_MISSING);
        MainActivity main = AppTestSupport.signIn("cognos", "carol", "cognos-pw");
        MapViewFragment screen = openStops(main);

        // With Play services reported missing, no fragment is added to the map container and the
        // latest dialog is shown.
        assertNull(screen.getChildFragmentManager().findFragmentById(R.id.map_container));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static GoogleMap mapOf(MapViewFragment screen) {
        Fragment map = screen.getChildFragmentManager().findFragmentById(R.id.map_container);
        // Returns null while no MFMapFragment sits in the container, which lets the waits above
        // poll before the map exists.
        return map instanceof MFMapFragment ? ((MFMapFragment) map).getMap() : null;
    }
}
