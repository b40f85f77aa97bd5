/*
 * Drives MapsActivity against the local ApiServer. The bus is moved by posting uploads as another
 * device would, and the map's markers, polylines and alert fragments are read back. Main-looper
 * time is advanced in three-second steps so the activity's delayed fetches run. The tests cover
 * following a moving bus across tab switches and a stop and restart, drawing a route, and the
 * location upload and punch flow for a type 6 session.
 */
package com.lorrozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrozo.app.fragment.NotificationAlertFragment;
import com.lorrozo.app.fragment.SelectStudentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;

public class MapsActivityTest extends AppTestBase {

    /**
     * FIRST_STAND, SECOND_STAND and SCHOOL are also expected as stored route points in the route
     * test.
     */
    private static final LatLng SECOND_POINT = new LatLng(28.5550, 77.2835);
    private static final LatLng FIRST_STAND = new LatLng(28.5520, 77.2860);
    private static final LatLng SECOND_STAND = new LatLng(28.5580, 77.2810);
    private static final LatLng THIRD_STAND = new LatLng(28.5635, 77.2760);
    private static final LatLng SCHOOL = new LatLng(28.566548, 77.273069);

    private void moveBus(LatLng position) {
        // Coordinates are sent as strings; busReaches compares LatLng exactly, so each double must
        // survive the string round trip unchanged.
        call("uploadBusLocation", "{\"latitude\":\"" + position.latitude + "\",\"longitude\":\"" + position.longitude
                + "\",\"routeId\":\"R1\",\"userId\":\"B201\"}");
    }

    private static GoogleMap mapOf(MapsActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
    }

    /**
     * Returns the first marker with the given title, or null when none matches.
     */
    private static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle().equals(title)) {
                return marker;
            }
        }
        return null;
    }

    private static void busReaches(GoogleMap map, LatLng position) {
        // Exact LatLng equality: waits until the marker shows precisely the uploaded position.
        waitFor(() -> marker(map, "Bus") != null && marker(map, "Bus").getPosition().equals(position));
    }

    private static int alerts(MapsActivity activity) {
        int count = 0;
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof NotificationAlertFragment) {
                count++;
            }
        }
        return count;
    }

    private static void nextPoll() {
        // Moves the main looper's clock on three seconds and runs tasks posted with delays up to
        // then; the tests use it to trigger the activity's next position fetch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void parentFollowsTheBusAfterTheRouteTabAndInTheForeground_andIsAlertedOnceOnArrival() {
        loginAs("ST601", 4, "R1");
        // Placed before the activity starts, so its first fetch already finds the bus here.
        moveBus(SECOND_POINT);
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class).setup();
        MapsActivity activity = controller.get();
        GoogleMap map = mapOf(activity);
        busReaches(map, SECOND_POINT);

        moveBus(SECOND_STAND);
        nextPoll();
        busReaches(map, SECOND_STAND);
        Location from = new Location("");
        from.setLatitude(SECOND_POINT.latitude);
        from.setLongitude(SECOND_POINT.longitude);
        Location to = new Location("");
        to.setLatitude(SECOND_STAND.latitude);
        to.setLongitude(SECOND_STAND.longitude);
        // The bus marker is turned to the bearing from its previous position to the new one,
        // within 0.01 degrees.
        assertEquals(from.bearingTo(to), marker(map, "Bus").getRotation(), 0.01f);

        TabLayout tab_ = activity.findViewById(R.id.tab_);
        tab_.getTabAt(1).select();
        // The route tab shows a Source marker, and going back to tab 0 must put the bus back at
        // its last known position.
        waitFor(() -> marker(map, "Source") != null);
        tab_.getTabAt(0).select();
        busReaches(map, SECOND_STAND);
        moveBus(THIRD_STAND);
        nextPoll();
        busReaches(map, THIRD_STAND);

        // The bus moves while the activity is paused and stopped; after restart and resume, one
        // fetch must show the new position.
        controller.pause().stop();
        moveBus(FIRST_STAND);
        controller.restart().resume();
        nextPoll();
        busReaches(map, FIRST_STAND);
        // No alert fragment exists yet at the first stand.
        assertEquals(0, alerts(activity));

        moveBus(SCHOOL);
        nextPoll();
        // Reaching SCHOOL adds one alert, and a further fetch at the same position must not add a
        // second.
        waitFor(() -> alerts(activity) == 1);
        nextPoll();
        busReaches(map, SCHOOL);
        assertEquals(1, alerts(activity));
    }

    @Test
    public void routeTabDrawsTheRouteWithItsStands_pickingARouteAgainReplacesItsOverlays() {
        loginAs("ST601", 4, "R1");
        MapsActivity activity = Robolectric.setupActivity(MapsActivity.class);
        GoogleMap map = mapOf(activity);
        ((TabLayout) activity.findViewById(R.id.tab_)).getTabAt(1).select();
        waitFor(() -> map.getPolylines().size() == 1);

        // Source sits at the first stand and Destination at the school, with three Stand markers
        // between them.
        assertEquals(FIRST_STAND, marker(map, "Source").getPosition());
        assertEquals(SCHOOL, marker(map, "Destination").getPosition());
        int stands = 0;
        for (Marker marker : map.getMarkers()) {
            stands += marker.getTitle().equals("Stand") ? 1 : 0;
        }
        assertEquals(3, stands);
        PolylineOptions line = map.getPolylines().get(0);
        // The polyline has six points, the third being SECOND_STAND, and is drawn in the
        // polyline_color resource.
        assertEquals(6, line.getPoints().size());
        assertEquals(SECOND_STAND, line.getPoints().get(2));
        assertEquals(ContextCompat.getColor(activity, R.color.polyline_color), line.getColor());

        ((Spinner) activity.findViewById(R.id.spinner_)).setSelection(0);
        // Choosing the route again leaves one polyline and five markers (source, destination,
        // three stands), so the old overlays are removed; these counts are checked without
        // waiting.
        assertEquals(1, map.getPolylines().size());
        assertEquals(5, map.getMarkers().size());
    }

    @Test
    public void busStaffGrantsLocationOnHome_theFixReachesTheServer_andTheStandsStudentsAreMarkedAndPunched() {
        // On Home a type 6 session is asked for fine location first; granting it lets the
        // MapsActivity started from the bus tap receive fixes.
        loginAs("B201", 6, "R1");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        home.findViewById(R.id.txt_bus).performClick();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(FIRST_STAND.latitude);
        fix.setLongitude(FIRST_STAND.longitude);
        // Both timestamps are set so the simulated fix carries the current time.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);

        // After the fix the student dialog opens under this tag, and the server holds the fix for
        // R1 within 0.0001 degrees.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("MapsActivity.studentfragment") != null);
        JsonObject bus = call("getLatLong", "{\"routeId\":\"R1\"}").getAsJsonObject("data");
        assertEquals(FIRST_STAND.latitude, bus.get("latitude").getAsDouble(), 0.0001);
        assertEquals(FIRST_STAND.longitude, bus.get("longitude").getAsDouble(), 0.0001);

        SelectStudentFragment dialog = (SelectStudentFragment) activity.getFragmentManager().findFragmentByTag("MapsActivity.studentfragment");
        RecyclerView recycler_ = dialog.getView().findViewById(R.id.recycler_);
        // Two students are listed; selecting the first and punching brings the success toast.
        waitFor(() -> recycler_.getChildCount() == 2);
        recycler_.getChildAt(0).performClick();
        dialog.getView().findViewById(R.id.txt_punch).performClick();
        waitFor(() -> "Marked Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // The date is sent as the current Instant in ISO-8601 form; ST601 gets exactly one punch
        // with a place name, while ST612 gets none.
        JsonArray punches = call("getMyTrackRecord", "{\"studentId\":\"ST601\",\"date\":\"" + Instant.now() + "\"}").getAsJsonArray("data");
        assertEquals(1, punches.size());
        assertEquals("Sarita Vihar Block C", punches.get(0).getAsJsonObject().get("place").getAsString());
        assertTrue(call("getMyTrackRecord", "{\"studentId\":\"ST612\",\"date\":\"" + Instant.now() + "\"}").getAsJsonArray("data").isEmpty());
    }
}
