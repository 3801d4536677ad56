/*
 * Shows a Google map, finds the device's position once through LocationFinder, marks it with a
 * circle and moves the camera there, and looks up the elevation and street address of whatever
 * point the camera rests on. Permission and provider checks run in onCreate while the map loads on
 * its own path; mapLiveData joins the two, so location tracking starts only after onMapReady has
 * published the controller. Each camera stop queues a lookup on the single lookups thread, which
 * updates elevation, addressLine, lastLatLng and altitudeAddress. The map-type dialog and the
 * share and copy actions then read altitudeAddress, and the map and share actions do nothing while
 * mapController is still null.
 */
package com.mitanor.liveearthmap.livelocations.alititudeMeter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import ads.BannerAdLoader;

import api.ElevationResponse;
import api.ElevationService;
import api.RetrofitClient;
import api.ShareUtils;

import kotlin.jvm.internal.Ref;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.ui.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class LiveMapActivitySatellite extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Request code compared in onActivityResult for a speech recognition result; the prepared
     * speech intent carries the same language model extra.
     */
    public static int SPEECH_REQUEST_CODE = 201;
    ImageView zoom_in, zoom_out, current_location, maps, backBtn, trafic_map, share_location;
    private LatLng currentLatLng;
    private Intent intent;
    /**
     * Replaced by a fresh LocationFinder on every startLocationTracking call, together with
     * locationCallback.
     */
    public LocationFinder lo;
    Location currentLoc;
    private Geocoder geocoder;
    /**
     * First line of the newest successful lookup's address, written on the lookups thread.
     */
    private String addressLine;
    private LatLng lastLatLng;
    /**
     * Set asynchronously by the Retrofit callback in fetchElevation; keeps its previous value when
     * a response fails or has no elevations.
     */
    private String elevation;
    /**
     * Every address line of the last looked-up point, each followed by a newline; null until a
     * lookup succeeds, and read by the dialog, the copy button and shareAddress.
     */
    String altitudeAddress;
    /**
     * Null until onMapReady runs, which is why every map action checks it first.
     */
    private GoogleMap mapController;
    /**
     * Request code for the location settings screen; a result with this code rechecks the
     * providers in checkLocationOnResume.
     */
    private int pmsRequestCode = 300;
    /**
     * Carries the ready map to observers, so startLocationTracking waits for onMapReady however
     * early the permission and provider checks finish.
     */
    MutableLiveData<GoogleMap> mapLiveData = new MutableLiveData<>();
    public LocationFinder.LocationCallback locationCallback;
    /**
     * Runs the address lookups one at a time in the order they were asked for, so an older
     * point's result never overwrites a newer one's. Its one thread ends after a second idle.
     */
    private final ExecutorService lookups = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Blocking reverse geocode used from the lookups thread; it builds its own Geocoder and joins
     * every address line of the first match, so an address with max line index 1 gives
     * "line0\nline1\n".
     */
    private String getAddressFromLocation(double latitude, double longitude) {
        String[] add = {""};
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            String result = "";
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // A null list skips the lookup; an empty list makes get(0) throw, and the catch below
            // leaves add[0] at its starting value.
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                // The bound is inclusive because getMaxAddressLineIndex is the last valid index;
                // for an address with no lines it is -1 and the loop adds nothing.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                add[0] = strReturnedAddress.toString();
                result = strReturnedAddress.toString();
            } else {
                result = "No Address returned!";
            }
            Log.w("My Current address", result);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("My Current  address", "Canont get Address!");
        }
        // Only add[0] is returned; result is used just for the log line.
        return add[0];
    }

    /**
     * Sends one elevation request for a "lat,lon" string, for example "12.5,-3.25", and returns at
     * once; the value lands in the elevation field later.
     */
    private void fetchElevation(String latlong) {
        ElevationService api = RetrofitClient.INSTANCE.getRetrofit().create(ElevationService.class);
        Call<ElevationResponse> call = api.getElevation(latlong);
        call.enqueue(new Callback<ElevationResponse>() {
            @Override
            public void onResponse(Call<ElevationResponse> call, Response<ElevationResponse> response) {
                Log.d("response", "onResponse code " + response.body());
                if (response.isSuccessful()) {
                    ElevationResponse elevationResponse = response.body();
                    List<Integer> list = new ArrayList<>();
                    try {
                        // A null body or an empty list throws here and is caught, so elevation
                        // keeps its previous value.
                        list = elevationResponse.getElevations();
                        elevation = list.get(0).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ElevationResponse> call, Throwable t) {
                Log.d("faield", "onResponse code ");
            }
        });
    }

    /**
     * The callback may run on LocationFinder's timer thread when the fallback path reports, so all
     * map and Toast work is posted to the UI thread.
     */
    private void startLocationTracking(GoogleMap map) {
        lo = new LocationFinder();
        locationCallback = new LocationFinder.LocationCallback() {
            @Override
            public void onLocationFound(final Location location) {
                if (location != null) {
                    // Set even when map is null, because the current_location, traffic and share
                    // actions need only this fix.
                    currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    if (map != null) {
                        // Queued before the UI work, so the lookup for the fix starts without
                        // waiting for the camera animation.
                        updateElevationAndAddress(new LatLng(location.getLatitude(), location.getLongitude()));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentLoc = location;
                                CircleOptions circleOptions = new CircleOptions();
                                // Radius is in metres, so the circle covers 20 m around the fix;
                                // no code in this activity removes circles, so earlier ones stay
                                // on the map.
                                map.addCircle(circleOptions.center(new LatLng(location.getLatitude(),
                                                location.getLongitude()))
                                        .radius(20.0)
                                        .fillColor(Color.argb(80, 80, 190, 80))
                                        .strokeColor(Color.argb(200, 80, 190, 80))
                                        .strokeWidth(3.0F));
                                // Zoom 18 matches the zoom used by the current_location button.
                                CameraPosition cameraPosition = new CameraPosition.Builder()
                                        .target(new LatLng(location.getLatitude(),
                                                location.getLongitude()))
                                        .zoom(18.0F)
                                        .build();
                                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            }
                        });


                    }
                } else {
                    // LocationFinder reports null only when no fix arrived in time and neither
                    // provider had a last known location.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LiveMapActivitySatellite.this, "Error in Getting Your Location.", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        };

        // Requests updates only from providers that are enabled at this moment and reports a
        // single location per start.
        lo.startLocationUpdates(this, locationCallback);
    }


    /**
     * Each provider check is wrapped on its own, so an exception from one leaves only that flag
     * false and the other is still tried.
     */
    private void checkLocationSettings() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // With both providers off the user must either leave the activity or open the settings
        // screen; tracking starts only through the later onActivityResult path.
        if (!gps_enabled && !network_enabled) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.gps_dailog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.findViewById(R.id.no_thanks).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    finish();
                }
            });
            dialog.findViewById(R.id.btn_seting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result returns to onActivityResult with pmsRequestCode, which leads to
                    // checkLocationOnResume.
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), pmsRequestCode);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            // LiveData hands an observer its current value once the activity is active, so
            // tracking starts whether the map became ready before or after this call.
            mapLiveData.observe(this, new Observer<GoogleMap>() {
                @Override
                public void onChanged(GoogleMap map) {
                    startLocationTracking(map);
                }
            });
        }
    }


    /**
     * Runs after the user returns from the settings screen; unlike checkLocationSettings it shows
     * no dialog and finishes the activity when both providers are still off.
     */
    private void checkLocationOnResume() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (gps_enabled || network_enabled) {
            mapLiveData.observe(this, new Observer<GoogleMap>() {
                @Override
                public void onChanged(GoogleMap map) {
                    startLocationTracking(map);
                }
            });
        } else {
            Toast.makeText(this, "Please on Your Gps location", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Locks the activity to one orientation before its layout is set, so it is not recreated on
     * rotation.
     */
    public static void lockScreenOrientation(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        int orientation = activity.getResources().getConfiguration().orientation;
        int frontOrientation;
        // Both a portrait and a landscape configuration map to portrait; only an undefined
        // orientation value selects landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_LANDSCAPE) {
            frontOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            frontOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        activity.setRequestedOrientation(frontOrientation);
    }

    /**
     * Both coarse and fine permissions must be granted; with only one, onCreate shows the
     * permission dialog.
     */
    public boolean hasLocationPermission() {
        return
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Geocoder.getFromLocation blocks, so the lookup runs on the lookups thread. addressLine,
     * lastLatLng and altitudeAddress change only when the lookup returns at least one address; on
     * failure or an empty result they keep the previous point.
     */
    public final void updateElevationAndAddress(final LatLng latLng) {
        // The holder lets the Runnable below assign the result list, and starting with an empty
        // list keeps the emptiness check from seeing stale data.
        final Ref.ObjectRef<List<Address>> addresses = new Ref.ObjectRef<>();
        addresses.element = CollectionsKt.emptyList();

        // Perform the geocoding operation on a background thread
        lookups.execute(new Runnable() {
            @Override
            public void run() {

                // Get the elevation
                try {
                    // fetchElevation only enqueues the request, so elevation is usually not yet
                    // updated for this point when geocoding continues.
                    fetchElevation(latLng.latitude + "," + latLng.longitude);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Use the Geocoder to get the address information
                    addresses.element = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }


                // A null or empty result leaves every field on the previous point, as the method
                // comment states.
                if (addresses.element != null && !addresses.element.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String elevationText = elevation;
                        }
                    });
                    Address address = addresses.element.get(0);
                    addressLine = address.getAddressLine(0);

                    // lastLatLng and altitudeAddress are kept in step with addressLine, so the
                    // dialog shows the address of the same point.
                    lastLatLng = new LatLng(latLng.latitude, latLng.longitude);
                    // A second blocking geocode of the same point gives the full multi-line text,
                    // while addressLine keeps only the first line of the first one.
                    altitudeAddress = getAddressFromLocation(latLng.latitude, latLng.longitude);
                }
            }
        });
    }

    /**
     * The layout must contain the ids looked up in onCreate, including the map fragment and the ad
     * container.
     */
    protected int getLayoutId() {
        return R.layout.live_traffic_new_sat;
    }

    /**
     * The shown address is the one the last lookup found for lastLatLng. Until a lookup has
     * succeeded, altitudeAddress is null. Every button does nothing and leaves the dialog open
     * while mapController is null.
     */
    public void showMapDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.maps_dailog_altitude, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        ImageView normal = (ImageView) view.findViewById(R.id.normal_map);
        ImageView satellite = (ImageView) view.findViewById(R.id.satellite_map);
        ImageView terin = (ImageView) view.findViewById(R.id.terin_map);
        ImageView hybrid = (ImageView) view.findViewById(R.id.hybrid_map);
        TextView addressAltitudeTextView = (TextView) view.findViewById(R.id.adrees_txt);
        ImageView share_address = (ImageView) view.findViewById(R.id.share_address);
        ImageView copy_addrees = (ImageView) view.findViewById(R.id.copy_addrees);
        ImageView trafic_map = (ImageView) view.findViewById(R.id.trafic_map);

        // A null altitudeAddress leaves the text view empty.
        addressAltitudeTextView.setText(altitudeAddress);

        Log.i("AltitudeActivity", "mapDailog: " + altitudeAddress);

        normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapController != null) {
                    mapController.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    dialog.dismiss();
                }
            }
        });

        // The dialog closes after this button even when no location fix exists and nothing is
        // shared.
        share_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapController != null) {
                    try {
                        if (currentLatLng != null) {
                            if (mapController != null) {
                                shareAddress();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("AltitudeActivity", "onClick: share_location", e);
                    }

                    Log.i("AltitudeActivity", "mapDailogcheck: " + altitudeAddress);
                    dialog.dismiss();
                }
            }
        });

        copy_addrees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapController != null) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies whatever altitudeAddress holds when tapped, including null before any
                    // successful lookup.
                    ClipData clip = ClipData.newPlainText("label", altitudeAddress);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(LiveMapActivitySatellite.this, "Address Copied", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
        satellite.setOnClickListener(new View.OnClickListener() {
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

        trafic_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapController != null) {
                    // No code in this activity turns traffic off again, so repeated taps keep it
                    // on.
                    mapController.setTrafficEnabled(true);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        // The background is set after show, once the dialog's window has been set up.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void shareAddress() {
        // Guards against sharing before any lookup has produced an address.
        if (altitudeAddress == null) {
            Toast.makeText(this, "No Altitude found", Toast.LENGTH_SHORT).show();
            return;
        }


        String share_url =  "Address = "+altitudeAddress+"\n Please download this app for finding the Exact  Location  and Address \n";
        // The store link is built from the running app's package name, so it follows the installed
        // package.
        String app_url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        ShareUtils.shareText(this, "Address", share_url + app_url);

    }

    /**
     * The same controller goes to the field and to mapLiveData. A lookup runs once for the
     * position from getCameraPosition(), and again on every onCameraIdle call of the listener passed to setOnCameraIdleListener.
     */
    @Override
    public void onMapReady(GoogleMap controller) {
        mapController = controller;
        // onMapReady runs on the main thread, so setValue is allowed here; it wakes any observer
        // registered by the location checks.
        mapLiveData.setValue(controller);
        mapController.getUiSettings().setZoomControlsEnabled(false);
        mapController.getUiSettings().setCompassEnabled(false);
        mapController.getUiSettings().setMyLocationButtonEnabled(false);
        mapController.getUiSettings().setMapToolbarEnabled(false);
        // Gives the dialog an address before the user moves the map, using the camera's target at
        // load time.
        updateElevationAndAddress(new LatLng(mapController.getCameraPosition().target.latitude, mapController.getCameraPosition().target.longitude));
        mapController.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // onCameraIdle also fires after the animation started by location tracking, so the
                // found position gets its own lookup.
                updateElevationAndAddress(new LatLng(mapController.getCameraPosition().target.latitude, mapController.getCameraPosition().target.longitude));
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty list of recognised words returns early, skipping the settings check below.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> voiceWords = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!voiceWords.isEmpty()) {
                return;
            } else {
                Toast.makeText(this, "Problem Detected. Please try again later", Toast.LENGTH_SHORT).show();
            }
        }
        // 300 comes only from the settings screen opened by the GPS dialog.
        if (pmsRequestCode == requestCode) {
            checkLocationOnResume();
        }
    }


    @Override
    public void onClick(View v) {
        // Each button in onCreate sends its click here, routed by view id.
        switch (v.getId()) {
            case R.id.zoom_in:
                if (mapController != null) {
                    mapController.animateCamera(CameraUpdateFactory.zoomIn());
                }
                break;
            case R.id.zoom_out:
                if (mapController != null) {
                    mapController.animateCamera(CameraUpdateFactory.zoomOut());
                }
                break;
            case R.id.maps:
                if (mapController != null) {
                    showMapDialog();
                }
                break;
            case R.id.current_location:
                // Needs a fix from location tracking; until then the button does nothing.
                if (currentLatLng != null) {
                    if (mapController != null) {
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(currentLatLng)
                                .zoom(18.0F)
                                .build();
                        mapController.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    }
                }
                break;
            case R.id.trafic_map:
                if (currentLatLng != null) {
                    if (mapController != null) {

                        mapController.setTrafficEnabled(true);

                    }
                }
                break;
            // Traffic and share do nothing until both a location fix and the controller exist.
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.share_location:
                try {
                    if (currentLatLng != null) {
                        if (mapController != null) {
                            shareAddress();
                        }
                    }
                } catch (Exception e) {
                    Log.e("AltitudeActivity", "onClick: share_location", e);
                }


                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is built only once in the locked orientation.
        lockScreenOrientation(this);
        setContentView(getLayoutId());

        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // The banner is loaded into the layout's ad container, so this must follow setContentView.
        new BannerAdLoader(this, adContainerView);

        geocoder = new Geocoder(this, Locale.getDefault());
        intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        zoom_in = findViewById(R.id.zoom_in);
        zoom_out = findViewById(R.id.zoom_out);
        current_location = findViewById(R.id.current_location);
        backBtn = findViewById(R.id.back_btn);
        share_location = findViewById(R.id.share_location);
        trafic_map = findViewById(R.id.trafic_map);
        maps = findViewById(R.id.maps);
        zoom_in.setOnClickListener(this);
        zoom_out.setOnClickListener(this);
        maps.setOnClickListener(this);
        trafic_map.setOnClickListener(this);
        current_location.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        share_location.setOnClickListener(this);


        // Below Android M permissions are granted at install, so the check goes straight to the
        // provider check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasLocationPermission()) {
            checkLocationSettings();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            View view = View.inflate(this, R.layout.permisions_dailog, null);
            builder.setView(view);
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Request code 101 is matched in onRequestPermissionsResult, which continues
                    // with checkLocationSettings when both permissions are granted.
                    ActivityCompat.requestPermissions(
                            LiveMapActivitySatellite.this,
                            new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                            },
                            101
                    );
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Leaving without permission ends the activity, because the whole screen
                    // depends on location.
                    finish();
                }
            });
            // The map fragment is asked for the map on the next statement in both branches, so the
            // map loads while this dialog is still open.
            builder.create().show();
        }

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_in_alitude)).getMapAsync(this);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "en-US");

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request of the Grant button in onCreate.
        if (requestCode == 101 && hasLocationPermission()) {
            // A denial reaches no branch here, so the activity stays open with no tracking.
            checkLocationSettings();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the banner is released when the activity is destroyed.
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


}
