/*
 * Shows a map screen that follows the device location and displays the ground altitude under the
 * map centre. onCreate asks for location permission and checks that a location provider is on,
 * then waits for the map through locationLiveData. Once both the map is ready and the check
 * passes, showCurrentLocation starts location updates that mark and centre each fix. Every fix and
 * every stop of the camera calls updateAddress, which starts the altitude request and a
 * reverse-geocode lookup on a worker thread. The altitude text is shared through lastAltitude and
 * addressText, and share and zoom buttons act on the same map held in mapController.
 */
package com.mitanor.liveearthmap.livelocations.alititudeMeter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import ads.BannerAdLoader;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.ui.BaseActivity;

import kotlin.jvm.internal.Ref;

import api.ElevationResponse;
import api.ElevationService;
import api.RetrofitClient;
import api.ShareUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AltitudeActivitySatellite extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {
        public static int Speech_Request_Code = 201;
        /**
         * Request code for the system location settings screen; onActivityResult matches it to
         * re-check the providers once the user returns.
         */
        private int locationSettingsRequestCode = 300;
        ImageView zoom_in, zoom_out, trafic, current_location;
        TextView addressText;
        ImageView maps, share_location;
        /**
         * Kept in fields so the callback object and the finder outlive showCurrentLocation, which
         * only starts the updates.
         */
        public LocationFinder.LocationCallback locationListener;
        public com.mitanor.liveearthmap.livelocations.alititudeMeter.LocationFinder locationFinder;


        /**
         * Bridges the two independent start-up paths: onMapReady sets the map here, and the
         * observer added after the provider check only runs once a value exists. Because LiveData
         * hands its current value to a newly added observer, the order in which map readiness and
         * the permission or settings check finish does not matter.
         */
        MutableLiveData<GoogleMap> locationLiveData = new MutableLiveData<>();


        /**
         * Written on the UI thread for each fix; lastLatLng holds the same point and is what the
         * buttons read.
         */
        Location lastlocation;

        private LatLng lastLatLng;
        private String lastAddress;
        private Geocoder geocoder;
        private GoogleMap mapController;
        private Intent intent;


        // Requests the elevation for the "lat,lng" pair and keeps the first result.
        private void getFromLocation(final String coord) {

            Retrofit retrofit = RetrofitClient.INSTANCE.getRetrofit();

            ElevationService apiService = retrofit.create(ElevationService.class);
            // enqueue returns at once, so this is safe to call from the worker thread in
            // updateAddress; on Android, Retrofit delivers the callbacks on the main thread, which
            // is why they can set addressText directly.
            apiService.getAltitude(coord).enqueue(new Callback<ElevationResponse>() {
                @Override
                public void onResponse(@NonNull Call<ElevationResponse> call, @NonNull Response<ElevationResponse> response) {
                    Log.d("response", "onResponse code " + response.body());
                    if (response.isSuccessful()) {
                        List<Integer> elevations;
                        ElevationResponse aResponse = response.body();
                        elevations = new ArrayList<>();
                        // The catch covers a null body and an empty results list; in both cases
                        // the previous lastAltitude and text stay as they were.
                        try {
                            elevations = aResponse.getResults();
                            // Only the first value is used, since one coordinate pair is sent. For
                            // example, results [512] stores "512" and shows "512m".
                            int intAlt = elevations.get(0);
                            lastAltitude = String.valueOf(intAlt);
                            addressText.setText(lastAltitude + "m");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(@NonNull Call<ElevationResponse> call, @NonNull Throwable t) {
                    // A failed request leaves lastAltitude unchanged, so the updateAddress
                    // runnable still shows the previous value or "0.0m".
                    Log.d("faield", "onResponse code ");
                }
            });
        }

        /**
         * Stays null until the first successful response; shareAltitude and the updateAddress
         * runnable test it to decide what to show.
         */
        private String lastAltitude;


        /**
         * Each call creates a new LocationFinder and starts its updates, so this must run once per
         * map; the observer in checkLocationSettings and checkLocationAvailable is its only
         * caller.
         */
        private void showCurrentLocation(final GoogleMap mMap) {
            locationFinder = new com.mitanor.liveearthmap.livelocations.alititudeMeter.LocationFinder();
            locationListener = new LocationFinder.LocationCallback() {
                @Override
                public void onLocationFound(final Location location) {
                    // A null fix shows an error toast instead of moving the map.
                    if (location != null) {
                        // Stored before the map check so the traffic and current-location buttons
                        // work even when no map was passed.
                        lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        if (mMap != null) {


                            // Fetches the altitude of the fix itself, while the camera-idle
                            // listener later fetches it for wherever the camera settles.
                            updateAddress(new LatLng(location.getLatitude(), location.getLongitude()));

                            // The map and the toast are touched through runOnUiThread, so this
                            // works on whatever thread LocationFinder delivers the callback.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    lastlocation = location;

                                    // Every fix adds another 20 m circle at the new point; earlier
                                    // circles are not removed.
                                    mMap.addCircle(new CircleOptions()
                                            .center(new LatLng(location.getLatitude(), location.getLongitude()))
                                            .radius(20)
                                            .fillColor(Color.argb(80, 80, 190, 80))
                                            .strokeColor(Color.argb(200, 80, 190, 80))
                                            .strokeWidth(3));
                                    // Zoom 18 is a street-level view; the current_location button
                                    // reuses the same zoom when returning to lastLatLng.
                                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                                            .target(new LatLng(location.getLatitude(), location.getLongitude()))
                                            .zoom(18.00f)
                                            .build()));
                                }
                            });
                        }

                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(AltitudeActivitySatellite.this, "Error in Getting Your Location.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            };
            locationFinder.startLocationUpdates(AltitudeActivitySatellite.this, locationListener);
        }


        /**
         * Entry point after permission is held. With both GPS and network providers off it shows a
         * dialog whose two buttons either close the activity or open the location settings screen;
         * otherwise it waits for the map.
         */
        private void checkLocationSettings() {
            LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = false;
            boolean networkEnabled = false;
            try {
                // Each provider is queried in its own try, so an exception from one still lets the
                // other be checked; a failed query counts as disabled.
                gpsEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                networkEnabled = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (!gpsEnabled && !networkEnabled) {
                final Dialog dailog = new Dialog(AltitudeActivitySatellite.this);
                dailog.setContentView(R.layout.gps_dailog);
                // Colour 0 is fully transparent ARGB, so only the custom layout's own shape shows.
                dailog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dailog.findViewById(R.id.no_thanks).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dailog.isShowing()) {
                            dailog.dismiss();
                        }
                        finish();
                    }
                });
                dailog.findViewById(R.id.btn_seting).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result comes back through onActivityResult with code 300, which
                        // calls checkLocationAvailable instead of showing this dialog again.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), locationSettingsRequestCode);
                        if (dailog.isShowing()) {
                            dailog.dismiss();
                        }
                    }
                });
                dailog.show();
            } else {

                locationLiveData.observe(this, new Observer<GoogleMap>() {
                    @Override
                    public void onChanged(final GoogleMap mMap) {
                        showCurrentLocation(mMap);
                    }
                });
            }


        }

        /**
         * Second check after the user returns from the settings screen: if both providers are
         * still off the activity closes with a toast instead of asking again.
         */
        private void checkLocationAvailable() {
            LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = false;
            boolean networkEnabled = false;
            try {
                gpsEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                networkEnabled = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (!gpsEnabled && !networkEnabled) {
                Toast.makeText(this, "Please on Your Gps location", Toast.LENGTH_SHORT).show();
                finish();
            } else {

                locationLiveData.observe(this, new Observer<GoogleMap>() {
                    @Override
                    public void onChanged(final GoogleMap mMap) {
                        showCurrentLocation(mMap);
                    }
                });
            }


        }


        // Locks to portrait while the configuration is portrait or landscape, otherwise to landscape.
        public static void lockScreenOrientation(Activity context) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getRotation();
            int orientation = context.getResources().getConfiguration().orientation;
            context.setRequestedOrientation(orientation != Configuration.ORIENTATION_PORTRAIT && orientation != Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        /**
         * Layout passed to setContentView in onCreate.
         */
        protected int getLayoutId() {
            return R.layout.activity_altitude_sat;
        }

        /**
         * Each map-type button acts only when a map exists and closes the dialog after applying;
         * taps before the map is ready leave the dialog open.
         */
        public void showMapTypeDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.maps_dailog, null);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            ImageView normal, satellit, terin, hybrid, trafic;
            normal = view.findViewById(R.id.normal_map);
            satellit = view.findViewById(R.id.satellite_map);
            terin = view.findViewById(R.id.terin_map);
            hybrid = view.findViewById(R.id.hybrid_map);
            trafic = view.findViewById(R.id.trafic_map);
            normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mapController != null) {
                        mapController.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        dialog.dismiss();
                    }

                }
            });
            satellit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mapController != null) {
                        mapController.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        dialog.dismiss();
                    }
                }
            });
            terin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mapController != null) {
                        mapController.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        dialog.dismiss();
                    }
                }
            });
            hybrid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mapController != null) {
                        mapController.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        dialog.dismiss();
                    }
                }
            });
            trafic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mapController != null) {
                        // This button only turns traffic on; no shown path turns it off.
                        mapController.setTrafficEnabled(true);
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            // The window exists only after show(), so the transparent background is set
            // afterwards.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        /**
         * Shares the displayed text rather than the raw lastAltitude, so the message carries the
         * "m" suffix, e.g. "Altitude = 512m".
         */
        public void shareAltitude() {
            if (lastAltitude == null) {
                Toast.makeText(this, "No Altitude found", Toast.LENGTH_SHORT).show();
            } else {
                ShareUtils.share(this, "Altitude", "Altitude = " + addressText.getText().toString() + "\n Please download this app for finding the Exact Altitude of any Location \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            }

        }


        @Override
        public void onMapReady(final GoogleMap mMap) {

            // Stored first because the LiveData observer triggered by the next line reaches
            // showCurrentLocation, and the buttons read mapController.
            mapController = mMap;
            locationLiveData.setValue(mMap);
            // The built-in controls are turned off because the layout's own zoom, location and
            // map-type buttons replace them.
            mapController.getUiSettings().setZoomControlsEnabled(false);
            mapController.getUiSettings().setCompassEnabled(false);
            mapController.getUiSettings().setMyLocationButtonEnabled(false);
            mapController.getUiSettings().setMapToolbarEnabled(false);
            // Fetches data for the initial camera target at once; later fetches happen each time
            // the camera comes to rest, not during movement.
            updateAddress(new LatLng(mapController.getCameraPosition().target.latitude, mapController.getCameraPosition().target.longitude));
            mapController.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    updateAddress(new LatLng(mapController.getCameraPosition().target.latitude, mapController.getCameraPosition().target.longitude));
                }
            });
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only an empty result list is handled, with a toast; recognized text is not otherwise
            // used here.
            if (requestCode == Speech_Request_Code && resultCode == RESULT_OK && data != null) {
                ArrayList<String> speech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (speech.isEmpty()) {
                    Toast.makeText(AltitudeActivitySatellite.this, "Problem Detected. Please try again later", Toast.LENGTH_SHORT).show();
                }

            }

            // Checked separately from the speech branch, so it runs whatever the result code,
            // since the settings screen does not report success.
            if (locationSettingsRequestCode == requestCode) {
                checkLocationAvailable();
            }

        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_location:
                    shareAltitude();
                    break;
                case R.id.zoom_out:
                    if (mapController != null) {
                        mapController.animateCamera(CameraUpdateFactory.zoomOut());
                    }

                    break;
                case R.id.zoom_in:
                    if (mapController != null) {
                        mapController.animateCamera(CameraUpdateFactory.zoomIn());
                    }
                    break;
                case R.id.maps:
                    if (mapController != null) {
                        showMapTypeDialog();
                    }
                    break;
                case R.id.trafic:
                    // Requires a location fix as well as a map before traffic is enabled.
                    if (lastLatLng != null) {
                        if (mapController != null)
                            mapController.setTrafficEnabled(true);
                    }
                    break;

                case R.id.current_location:
                    // Returns to the last fix at zoom 18; before any fix arrives the tap does
                    // nothing.
                    if (lastLatLng != null) {
                        if (mapController != null)
                            mapController.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                                    .target(lastLatLng)
                                    .zoom(18.00f)
                                    .build()));
                    }
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Called before setContentView so the layout is inflated in the locked orientation.
            lockScreenOrientation(this);
            setContentView(getLayoutId());
            FrameLayout mAdContainer;

            mAdContainer = findViewById(R.id.ad_view_container);
            new BannerAdLoader(this, mAdContainer);

            // Uses the device locale, so address lines come back in the user's language.
            geocoder = new Geocoder(this, Locale.getDefault());
            intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            zoom_in = findViewById(R.id.zoom_in);
            zoom_out = findViewById(R.id.zoom_out);
            current_location = findViewById(R.id.current_location);
            share_location = findViewById(R.id.share_location);
            addressText = findViewById(R.id.address_in_alitude);
            maps = findViewById(R.id.maps);
            trafic = findViewById(R.id.trafic);
            zoom_in.setOnClickListener(this);
            zoom_out.setOnClickListener(this);
            maps.setOnClickListener(this);
            trafic.setOnClickListener(this);
            current_location.setOnClickListener(this);
            share_location.setOnClickListener(this);
            // Runtime permissions exist from API 23; below that, permission granted at install is
            // assumed and the check runs directly.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!hasLocationPermission()) {
                    AlertDialog.Builder permssionDailog = new AlertDialog.Builder(this);
                    // Not cancelable, so the user must pick Grant or Exit and the flow cannot
                    // stall with no decision.
                    permssionDailog.setCancelable(false);
                    View view = View.inflate(this, R.layout.permisions_dailog, null);
                    permssionDailog.setView(view);
                    permssionDailog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialull, int which) {
                            // Both fine and coarse location are requested together because
                            // hasLocationPermission requires both.
                            ActivityCompat.requestPermissions(AltitudeActivitySatellite.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                            dialull.dismiss();
                        }
                    });
                    permssionDailog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    permssionDailog.create().show();

                } else {
                    // The location check starts here when permission is already held, else in
                    // onRequestPermissionsResult once it is granted.
                    checkLocationSettings();
                }
            } else {

                checkLocationSettings();
            }

            // The map loads asynchronously; onMapReady later feeds locationLiveData, which the
            // location check may already be observing.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_in_alitude);
            mapFragment.getMapAsync(this);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "en-US");
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // 101 is the request of the Grant button in onCreate.
            if (requestCode == 101 && hasLocationPermission()) {
                checkLocationSettings();
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
           BannerAdLoader.destroy();
        }

        @Override
        protected void onPause() {
            super.onPause();
        }

        @Override
        protected void onResume() {
            super.onResume();
        }


        /**
         * True only when both coarse and fine location are granted; holding just one counts as
         * missing.
         */
        public boolean hasLocationPermission() {
            return ContextCompat.checkSelfPermission(AltitudeActivitySatellite.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(AltitudeActivitySatellite.this,
                                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ;
        }


        /**
         * Written on the worker thread together with lastAddress after a successful geocode.
         */
        private LatLng lastPosition;

        // Fetches the altitude and the address of the position on a background thread.
        public final void updateAddress(final LatLng position) {

                // The holder gives the worker thread a mutable slot, since a local captured by the
                // anonymous class must be final; it starts as an empty list so the check below
                // fails if the geocoder throws.
                final Ref.ObjectRef<List<Address>> addressHolder = new Ref.ObjectRef<List<Address>>();
                addressHolder.element = CollectionsKt.emptyList();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            try {
                                // Formats the pair as "lat,lng", e.g. (33.6, 73.1) becomes
                                // "33.6,73.1". The call only queues the request, so the geocode
                                // below does not wait for the altitude.
                                getFromLocation(position.latitude + "," + position.longitude);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Geocoder lookups block, which is why this method runs them off the
                            // UI thread. IOException covers network or service failure,
                            // IllegalArgumentException a latitude outside -90..90 or longitude
                            // outside -180..180, and at most one address is asked for.
                            addressHolder.element = geocoder.getFromLocation(position.latitude, position.longitude, 1);
                        } catch (final IOException | IllegalArgumentException ioException) {
                            ioException.printStackTrace();
                        }

                        // This runnable runs only when the geocoder returned at least one address
                        // (it returns null or an empty list where none matches). Each altitude
                        // response also shows itself when it arrives.
                        if (addressHolder.element != null && !addressHolder.element.isEmpty()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows the altitude stored last, or "0.0m" when no response
                                    // has arrived yet.
                                    if (lastAltitude == null) {
                                        addressText.setText("0.0m");
                                    } else {
                                        addressText.setText(lastAltitude + "m");
                                    }
                                }
                            });
                            // Only the first line of the single returned address is kept; these
                            // fields are written from the worker thread.
                            lastAddress = addressHolder.element.get(0).getAddressLine(0);
                            lastPosition = new LatLng(position.latitude, position.longitude);
                        }

                    }
                }).start();

        }


    }
