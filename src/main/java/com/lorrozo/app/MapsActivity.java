/*
 * Shows a Google map that either follows a bus position fetched from the server (users of type 4)
 * or reports the device's own location to the server (type 6), with both choices made from
 * AppPreference.getType(). Device fixes arrive through a fused-location callback started in
 * onResume and removed in onPause. Each fix is stored in AppPreference, and for type 6 it is also
 * posted by sendLatLng, whose reply can open a student-selection dialog. For type 4, onMapReady
 * creates the Handler and starts a self-reposting runnable that calls getBusLocation every 3
 * seconds; a second tab loads routes into a spinner whose selection draws that route. mMap,
 * busMarker, routeMarkers, routeLine and the last bus coordinates are shared by these asynchronous
 * callbacks, and most of them need onMapReady to have run first.
 */
package com.lorrozo.app;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.lorrozo.app.fragment.NotificationAlertFragment;
import com.lorrozo.app.fragment.SelectStudentFragment;
import com.lorrozo.app.helper.AppPreference;
import com.lorrozo.app.helper.CustomSpinner;
import com.lorrozo.app.model.maps.BusRoutePost;
import com.lorrozo.app.model.maps.BusRouteResponse;
import com.lorrozo.app.model.maps.DirectionApiResponse;
import com.lorrozo.app.model.maps.LatLongPost;
import com.lorrozo.app.model.maps.LatLongResponse;
import com.lorrozo.app.model.maps.SendBusLocationPost;
import com.lorrozo.app.model.maps.SendBusLocationResponse;
import com.lorrozo.app.model.maps.SnapToRoadResponse;
import com.lorrozo.app.retrofit.ApiInterface;
import com.lorrozo.app.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * getMapAsync in onCreate hands the map to onMapReady, so every step that draws on mMap depends on
 * that callback having already arrived.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private static final String TAG = MapsActivity.class.getSimpleName();
    /**
     * Tags for the two dialogs; looking a tag up before showing a dialog keeps repeated server
     * replies from stacking copies of the same dialog.
     */
    private static final String STUDENT_FRAGMENT = TAG + ".studentfragment";
    private static final String NOTIFICATION_FRAGMENT = TAG + ".notificationfragment";

    /**
     * Null until onMapReady runs.
     */
    private GoogleMap mMap;
    /**
     * Created by the first successful bus response and then moved on later ones; reset to null
     * whenever mMap.clear() removes it from the map, so the next response builds it again.
     */
    private Marker busMarker;
    /**
     * Stand, source and destination markers of the route now drawn; the next spinner selection
     * removes them before it adds its own.
     */
    private List<Marker> routeMarkers = new ArrayList<>();
    private Polyline routeLine;
    /**
     * Last bus coordinates, used as the start point when the bearing to the next position is
     * computed. They stay 0.0 until the first successful response, which creates the marker
     * without rotation and then stores them.
     */
    private double latitude_, longitude_;

    private TabLayout tab_;
    private LinearLayout linear_;
    private CustomSpinner spinner_;

    /**
     * Only created in onMapReady for type 4, which is why onResume and onStop check it for null.
     */
    private Handler handler;

    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * The same instance must be passed to removeLocationUpdates as to requestLocationUpdates for
     * updates to stop.
     */
    private LocationCallback mLocationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        linear_ = findViewById(R.id.linear_);
        // linear_ holds the route spinner; it is hidden on the live tab and shown on the route
        // tab.
        linear_.setVisibility(View.GONE);
        spinner_ = findViewById(R.id.spinner_);

        tab_ = findViewById(R.id.tab_);
        tab_.addTab(tab_.newTab().setText("Live Location"));
        // Only type 4 gets the route tab, so for other types position 1 is never selected.
        if(AppPreference.getType() == 4) {
            tab_.addTab(tab_.newTab().setText("Bus Route"));
        }
        tab_.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "in the tablayout");
                int tab_position = tab.getPosition();
                if(tab_position == 0) {

                    linear_.setVisibility(View.GONE);
                    if(AppPreference.getType() == 4) {
                        // Clearing removes any route overlays and the bus marker; nulling
                        // busMarker makes getBusLocation build a new one, the true flag fits the
                        // camera to user and bus, and startPolling restarts the chain that ended
                        // when another tab was chosen.
                        mMap.clear();
                        busMarker = null;
                        getBusLocation(true);
                        startPolling();
                    } else if(AppPreference.getType() == 6) {
                        // Type 6 only recentres on the last stored device location; its uploads
                        // come from the location callback, not from this tab.
                        showCurrentLocation();
                    }

                } else if(tab_position == 1) {
                    linear_.setVisibility(View.VISIBLE);
                    // The map is not cleared here, so the route is drawn on top of whatever is
                    // already shown; the spinner's listener replaces only the previous route.
                    fetchRouteData(MapsActivity.this, false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i(TAG, "is this getting selected");
                int tab_position = tab.getPosition();
                // Reselecting the live tab refreshes the bus once with a camera fit but does not
                // restart polling, since the chain is still running while tab 0 stays selected.
                if(tab_position == 0) {
                    if(AppPreference.getType() == 4) {
                        getBusLocation(true);
                    } else if(AppPreference.getType() == 6) {
                        showCurrentLocation();
                    }
                } else if(tab_position == 1) {
                    try {
                        // Returns the spinner to the first route.
                        spinner_.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Each fix in the batch overwrites the stored location and, for type 6, triggers
                // one upload. The double is turned into a String and then a float, so about seven
                // significant digits survive; for example 12.3456789 is stored as roughly
                // 12.345679.
                for (Location location : locationResult.getLocations()) {
                    AppPreference.setLatLong(Float.parseFloat((location.getLatitude()) + ""),
                            Float.parseFloat((location.getLongitude()) + ""));
                    Log.i(TAG, "lat: " + location.getLatitude() + " long: " + location.getLongitude());

                    if(AppPreference.getType() == 6) {
                        sendLatLng();
                    }

                }
            };
        };
    }

    /**
     * Called when the map is ready: enables the my-location layer if permitted,
     * centers on the stored location and, for type 4 users, starts polling the bus location.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // setMyLocationEnabled needs the location permission, so the blue-dot layer and its button
        // are only turned on when ACCESS_FINE_LOCATION is granted.
        if (checkPermissions()) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        }

        // On first load tab 0 is selected, so the camera starts on the stored device location.
        if(tab_.getSelectedTabPosition() == 0) {
            showCurrentLocation();
        }

        // The Handler is created here rather than in onCreate, so polling cannot begin before mMap
        // exists; the first fetch fits the camera, and later polled fetches do not.
        if(AppPreference.getType() == 4) {
            getBusLocation(true);
            handler = new Handler();
            startPolling();
        }

    }

    private void showCurrentLocation() {
        // Reads the location saved by the last callback, not a fresh fix; zoom 18 is a close
        // street-level view.
        LatLng user_ = new LatLng(AppPreference.getLatitude(), AppPreference.getLongitude());
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(user_, 18));
    }

    private void sendLatLng() {
        Log.i(TAG, "in the method now");
        // Every field comes from AppPreference, so the upload carries the most recently stored
        // fix, with the coordinates sent as decimal strings.
        SendBusLocationPost post = new SendBusLocationPost();
        post.setLatitude(AppPreference.getLatitude() + "");
        post.setLongitude(AppPreference.getLongitude() + "");
        post.setRouteId(AppPreference.getRouteId());
        post.setUserId(AppPreference.getUserId());

        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface api = retrofit.create(ApiInterface.class);
        Call<SendBusLocationResponse> call = api.sendData(post);
        call.enqueue(new Callback<SendBusLocationResponse>() {
            @Override
            public void onResponse(Call<SendBusLocationResponse> call, Response<SendBusLocationResponse> response) {
                if(response.isSuccessful()) {
                    if(response.body().isSuccess()) {
                        Log.i(TAG, "in the sendLatLng success");
                        // When the server reports students, the whole response body is serialised
                        // to JSON and passed to SelectStudentFragment under its DATA key. Because
                        // every location fix sends a request, the tag lookup ensures a second
                        // dialog is not opened while one is already attached.
                        if(response.body().getData().isStudents()) {
                            Fragment f = getFragmentManager().findFragmentByTag(STUDENT_FRAGMENT);
                            if(f == null) {
                                Log.i(TAG, "in the sendLatLng success dialog dikhao");
                                SelectStudentFragment fragment = new SelectStudentFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString(SelectStudentFragment.DATA, new Gson().toJson(response.body()));
                                fragment.setArguments(bundle);
                                fragment.show(getFragmentManager(), STUDENT_FRAGMENT);
                            } else {
                                Log.i(TAG, "in the sendLatLng success dialog mat dikhao");
                            }

                        }

                    } else {
                        Log.i(TAG, "in the sendLatLng not success");
                    }

                } else {
                    Log.i(TAG, "in the sendLatLng else");
                }
            }

            @Override
            public void onFailure(Call<SendBusLocationResponse> call, Throwable t) {
                // A failed upload is only logged; the next location fix sends a new one.
                Log.i(TAG, "in the sendLatLng failure: " + t.getCause() + " " + t.getStackTrace());
            }
        });
    }

    /**
     * isMoveCamera is true for explicit refreshes and false for polled ones, so polling moves the
     * marker without taking the camera away from the user. The route id is set only when a
     * non-empty one is stored; otherwise the request is sent without it.
     */
    private void getBusLocation(final boolean isMoveCamera) {
        LatLongPost post = new LatLongPost();
        if(!AppPreference.getRouteId().equalsIgnoreCase("")) {
            post.setRouteId(AppPreference.getRouteId());
        }

        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface api = retrofit.create(ApiInterface.class);
        Call<LatLongResponse> call = api.getLatLng(post);
        call.enqueue(new Callback<LatLongResponse>() {
            @Override
            public void onResponse(Call<LatLongResponse> call, Response<LatLongResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.i(TAG, "in the getbuslocation success");

                        final LatLng bus_ = new LatLng(response.body().getData().getLatitude(),
                                response.body().getData().getLongitude());

                        if(busMarker == null) {
                            // The icon is scaled to 64 dp converted to pixels, e.g. 128 px on a
                            // density-2.0 screen; a centre anchor and a flat marker let the later
                            // rotation turn the icon on the map surface about its middle.
                            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    64, getResources().getDisplayMetrics());
                            BitmapDrawable bitmapdraw=(BitmapDrawable)getResources().getDrawable(R.drawable.bus_);
                            Bitmap smallMarker = Bitmap.createScaledBitmap(bitmapdraw.getBitmap(), (int)px,(int)px, false);

                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(bus_);
                            markerOptions.title("Bus");
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(smallMarker));
                            markerOptions.anchor(0.5f, 0.5f);
                            markerOptions.flat(true);
                            busMarker = mMap.addMarker(markerOptions);
                        } else {

                            // The marker is rotated to the bearing, in degrees east of true north,
                            // from the previously stored position to the new one, and then moved
                            // there.
                            Location previous_ = new Location("");
                            previous_.setLatitude(latitude_);
                            previous_.setLongitude(longitude_);

                            Location current_ = new Location("");
                            current_.setLatitude(response.body().getData().getLatitude());
                            current_.setLongitude(response.body().getData().getLongitude());


                            busMarker.setRotation(previous_.bearingTo(current_));
                            busMarker.setPosition(bus_);
                        }

                        // The bounds contain both the stored user location and the bus, padded by
                        // 64 px, so both end up on screen.
                        if(isMoveCamera) {
                            Log.i(TAG, "in the move camera mai");
                            LatLng user_ = new LatLng(AppPreference.getLatitude(), AppPreference.getLongitude());
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            builder.include(user_); builder.include(bus_);
                            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 64));
                        }

                        // While the server reports arrival, every 3-second poll reaches this
                        // point; the tag check keeps a single alert on screen until it is
                        // dismissed.
                        if(response.body().getData().isArrived()) {
                            Fragment f = getFragmentManager().findFragmentByTag(NOTIFICATION_FRAGMENT);
                            if(f == null) {
                                NotificationAlertFragment fragment = new NotificationAlertFragment();
                                fragment.show(getFragmentManager(), NOTIFICATION_FRAGMENT);
                            }

                        }
                        // Stored last, after the bearing above has used the old values, so the
                        // next response rotates relative to this one.
                        latitude_ = response.body().getData().getLatitude();
                        longitude_ = response.body().getData().getLongitude();
                    } else {
                        Log.i(TAG, "in the getbuslocation not success");
                    }
                } else {
                    Log.i(TAG, "in the getbuslocation else");
                }
            }

            @Override
            public void onFailure(Call<LatLongResponse> call, Throwable t) {
                Log.i(TAG, "in the getbuslocation failure: " + t.getStackTrace() + " " + t.getCause());
            }
        });
    }

    /**
     * The poll re-posts itself only while the live tab is selected. Once another tab is chosen,
     * the chain ends after the next run; startPolling begins it again when tab 0 is selected
     * again or the screen is shown again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "in the handler");

            // The tab is checked at run time, so leaving tab 0 ends the chain after this run
            // without any explicit cancel.
            if(tab_.getSelectedTabPosition() == 0) {
                Log.i(TAG, "in the handler condition");
                getBusLocation(false);
                // Re-posts itself 3000 ms after the request is queued, without waiting for the
                // reply.
                handler.postDelayed(this, 3000);
            }

        }
    };

    /**
     * Drops a pending run before posting, so only one poll chain runs at a time.
     */
    private void startPolling() {
        // Removing first means repeated calls, e.g. from onResume and a tab change, still leave a
        // single pending run.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3000);
    }

    /**
     * When isClearMap is false, the existing overlays are kept. Each spinner selection removes the
     * previous route's markers and polyline before it adds its own.
     */
    private void fetchRouteData(final Context context, boolean isClearMap) {

        if(isClearMap) {
            mMap.clear();
        }

        BusRoutePost post = new BusRoutePost();
        post.setUserId(AppPreference.getUserId());

        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface api = retrofit.create(ApiInterface.class);
        Call<BusRouteResponse> call = api.sendRouteData(post);
        call.enqueue(new Callback<BusRouteResponse>() {
            @Override
            public void onResponse(Call<BusRouteResponse> call, final Response<BusRouteResponse> response) {
                if(response.isSuccessful()) {
                    if(response.body().isSuccess()) {
                        Log.i(TAG, "in the success");
                        // A null or empty route list changes nothing, so the spinner keeps
                        // whatever adapter it had.
                        if(response.body().getData() != null && response.body().getData().size() > 0) {
                            // Names are added in data order, so a spinner position indexes the
                            // same entry of response.body().getData().
                            List<String> list_ = new ArrayList<String>();
                            for(int index = 0; index < response.body().getData().size(); index++) {
                                list_.add(response.body().getData().get(index).getRouteName());
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item);
                            adapter.addAll(list_);

                            spinner_.setAdapter(adapter);
                            // The listener reads from the response captured here, so each
                            // selection draws from the route list of the latest successful fetch.
                            spinner_.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Log.i(TAG, "in the spinner item selected");
                                    // The previous route's markers and line are removed first so
                                    // only the selected route stays drawn; bus and location
                                    // overlays are left alone.
                                    for (Marker marker : routeMarkers) {
                                        marker.remove();
                                    }
                                    routeMarkers.clear();
                                    if (routeLine != null) {
                                        routeLine.remove();
                                    }
                                    if(response.body().getData() != null && response.body().getData().size() > 0) {
                                        if(response.body().getData().get(position).getLocations() != null &&
                                                response.body().getData().get(position).getLocations().size() > 0) {
                                            List<LatLng> list = new ArrayList<LatLng>();
                                            int length = response.body().getData().get(position).getLocations().size();
                                            for(int index = 0; index < length; index++) {
                                                LatLng temp_ = new LatLng(response.body().getData().get(position).
                                                        getLocations().get(index).getLatitude(),
                                                        response.body().getData().get(position).
                                                                getLocations().get(index).getLongitude());
                                                list.add(temp_);

                                                // Stops flagged with isStand get a stand icon scaled
                                                // to 72 by 72 raw pixels, unlike the bus icon, which
                                                // is sized in dp.
                                                if(response.body().getData().get(position).getLocations().get(index).isStand()) {
                                                    Log.i(TAG, "stand mai hoon mai");
                                                    int height = 72;
                                                    int width = 72;
                                                    BitmapDrawable bitmapdraw=(BitmapDrawable)getResources().getDrawable(R.drawable.ic_stand);
                                                    Bitmap smallMarker = Bitmap.createScaledBitmap(bitmapdraw.getBitmap(), width, height, false);

                                                    routeMarkers.add(mMap.addMarker(new MarkerOptions().position(temp_).title("Stand")
                                                                .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))));
                                                }
                                            }

                                            // The first point gets a green Source marker and the
                                            // last a red Destination marker; with a single
                                            // location both land on the same point, since length -
                                            // 1 is then 0.
                                            LatLng source_ = new LatLng(response.body().getData().get(position).
                                                    getLocations().get(0).getLatitude(),
                                                    response.body().getData().get(position).
                                                            getLocations().get(0).getLongitude());
                                            routeMarkers.add(mMap.addMarker(new MarkerOptions().position(source_).title("Source").
                                                    icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));

                                            LatLng destination_ = new LatLng(response.body().getData().get(position).
                                                    getLocations().get(length - 1).getLatitude(),
                                                    response.body().getData().get(position).
                                                            getLocations().get(length - 1).getLongitude());
                                            routeMarkers.add(mMap.addMarker(new MarkerOptions().position(destination_).title("Destination").
                                                    icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));

                                            // The line joins every location in order as a geodesic
                                            // 10 px line with rounded ends, coloured from
                                            // polyline_color.
                                            PolylineOptions options = new PolylineOptions();
                                            options.geodesic(true);
                                            options.width(10);
                                            options.startCap(new RoundCap());
                                            options.endCap(new RoundCap());
                                            options.addAll(list);
                                            options.color(ContextCompat.getColor(context, R.color.polyline_color));
                                            routeLine = mMap.addPolyline(options);

                                            // The camera bounds are built from only the two ends
                                            // of the route, padded by 64 px.
                                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                            builder.include(source_); builder.include(destination_);
                                            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 64));
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // Selecting the first route once the list is loaded gets a route drawn
                            // without any input from the user.
                            spinner_.setSelection(0);
                        }
                    } else {
                        Log.i(TAG, "in the not success");
                    }
                } else {
                    Log.i(TAG, "in the else");
                }
            }

            @Override
            public void onFailure(Call<BusRouteResponse> call, Throwable t) {
                Log.i(TAG, "in the failure: " + t.getCause() + " " + t.getStackTrace());
            }
        });
    }

    private void snapToRoad(BusRouteResponse response) {
        String url = "";
        for(int index = 0; index < response.getData().size(); index++) {

        }
        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface api = retrofit.create(ApiInterface.class);
        Call<SnapToRoadResponse> call = api.getRoadData(url);
        call.enqueue(new Callback<SnapToRoadResponse>() {
            @Override
            public void onResponse(Call<SnapToRoadResponse> call, Response<SnapToRoadResponse> response) {
                if(response.isSuccessful()) {
                    if(response.body() != null && response.body().getSnappedPoints() != null
                            && response.body().getSnappedPoints().size() > 0) {
                        Log.i(TAG, "in the snapToRoad success pe");
                    } else {
                        Log.i(TAG, "in the snapToRoad not success pe");
                    }
                } else {
                    Log.i(TAG, "in the snapToRoad else pe");
                }
            }

            @Override
            public void onFailure(Call<SnapToRoadResponse> call, Throwable t) {
                Log.i(TAG, "in the snapToRoad failure pe: " + t.getCause() + " " + t.getStackTrace());
            }
        });
    }

    private void sendData() {
        String url = "https://maps.googleapis.com/maps/api/directions/json?origin=" + AppPreference.getLatitude() + "," +
                AppPreference.getLongitude() + "&destination=28.566548,77.273069&key=YOUR_API_KEY";

        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface api = retrofit.create(ApiInterface.class);
        Call<DirectionApiResponse> call = api.sendDApiData(url);
        call.enqueue(new Callback<DirectionApiResponse>() {
            @Override
            public void onResponse(Call<DirectionApiResponse> call, Response<DirectionApiResponse> response) {
                if(response.isSuccessful()) {
                    if(response.body() != null && response.body().getRoutes() != null && response.body().
                            getRoutes().size() > 0) {
                        Log.i(TAG, "in the sendata success pe");
                        mMap.addPolyline(new PolylineOptions().clickable(true).addAll(PolyUtil.decode(response.body().getRoutes().get(0).getOverview_polyline().getPoints())));
                    }
                } else {
                    Log.i(TAG, "in the sendata else pe");
                }
            }

            @Override
            public void onFailure(Call<DirectionApiResponse> call, Throwable t) {
                Log.i(TAG, "in the sendata failure pe: " + t.getStackTrace() + " " + t.getCause());
            }
        });
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked; both starting location updates and enabling the
     * my-location layer depend on this result.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void stopLocationUpdates() {
        // Uses the same callback instance that startLocationUpdates registered.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    private void startLocationUpdates() {
        // Asks for high-accuracy fixes about every 5000 ms and accepts them no faster than every
        // 4000 ms.
        LocationRequest mLocationRequest = new LocationRequest();

        // Set the desired interval for active location updates.
        mLocationRequest.setInterval(5000);

        mLocationRequest.setFastestInterval(4000);

        // Sets the priority of the request
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // With a null Looper the callback runs on the calling thread's looper, here the main
        // thread, so AppPreference writes and sendLatLng run there.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                mLocationCallback,
                null /* Looper */);
    }

    @Override
    protected void onPause() {
        // Pairs with onResume, which starts updates again only if permission is still granted.
        super.onPause();
        // Remove location updates to save battery.
        stopLocationUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location updates restart on every resume when permitted, so type 6 uploads continue
        // after returning to the screen.
        if (checkPermissions()) {
            startLocationUpdates();
        }
        // On the first resume handler is still null and onMapReady starts polling instead; later
        // resumes restart the chain stopped in onStop, but only when the live tab is selected.
        if(handler != null && tab_.getSelectedTabPosition() == 0) {
            startPolling();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop polling the bus location.
        if(handler != null) {
            // Removing the pending run ends the poll chain; it stays stopped until onResume or a
            // tab-0 selection posts it again.
            handler.removeCallbacks(runnable);
        }

    }
}
