/*
 * Guides the user to turn a device or antenna toward a chosen satellite, using compass and
 * position data collected by satelliteInfo. onResume registers satelliteInfo with the magnetic and
 * acceleration sensors, checks location permission and providers, and subscribes this activity.
 * onSatelliteUpdate then routes each event type to compass rotation, azimuth text, the satellite
 * button label or the calibration prompt. updateInstructions turns the satellite offset into a
 * turn direction and gives a beep and vibration on reaching alignment. The chosen satellite is
 * kept in activity preferences, restored in onMapReady and replaced through a selection screen
 * that returns with request code 10001.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ads.BannerAdLoader;
import com.mitanor.liveearthmap.livelocations.Allviews.CompassView;
import com.mitanor.liveearthmap.livelocations.Allviews.FinderMapView;
import com.mitanor.liveearthmap.livelocations.Allviews.SatAzimuthView;
import com.mitanor.liveearthmap.livelocations.R;
import exceptions.LocationUnavailableException;
import utils.ConnectivityUtils;
import satellite.AngleUtils;
import model.SatelliteInfo;
import satellite.Satellite;
import model.SatelliteListener;
import model.SensorListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.MapView;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Queue;

public class SatliteFinderMainActivitySatellite extends BaseActivity implements OnMapReadyCallback, SensorListener {
    CompassView compassView;
    TextView gradText;
    TextView azimuthText;
    TextView directionText;
    TextView turnDegreesText;
    TextView instructionText;
    TextView calibrateText;
    TextView yourPositionText;
    TextView errorText;
    ConnectivityUtils settingsHelper;
    ImageView helpLink;
    TextView satSelectButton;
    /**
     * Static, so it is shared by every instance of this activity; it becomes true once the offset
     * is within plus or minus 1 degree, which lets updateInstructions beep only on the transition.
     */
    public static boolean isAligned;
    View azimuthFrame;
    ViewGroup calibrateContainer;
    ViewGroup turnContainer;
    TextView calibrateHintText;
    SatAzimuthView azimuthView;
    FinderMapView mapView;
    ImageView backArrow;

    /**
     * Makes the automatic calibration screen open at most once per activity lifetime; onDestroy
     * clears it.
     */
    Boolean calibrationStarted = false;
    boolean debugEnabled = false;
    TextView debugView;

    /**
     * Raw heading from the previous updateCompass call; the next call measures its step from this
     * value, and it starts at 0.
     */
    Integer lastCompassAngle = 0;
    /**
     * Set only in onMapReady, and only when the compass view exists; until then, low sensor
     * accuracy does not open calibration.
     */
    Boolean sensorReady=false;
    Vibrator vibrator = null;

    /**
     * Unwrapped running angle that may leave the 0..360 range, so turning past north stays
     * continuous. Null means the next compass update seeds it from the heading; onPause sets it
     * back to null.
     */
    Integer calculatedAngle = null;
    final Comparator<SatelliteInfo> satelliteComparator = new SatelliteNameComparator();

    /**
     * Holds at most six recent calculatedAngle values, which are averaged to smooth the compass
     * rotation.
     */
    Queue<Integer> recentAngles = new LinkedList<Integer>();
    Queue<Integer> diffHistory = new LinkedList<Integer>();
    Integer previousAngle = 0;

    private void showError(final Integer errorText) {
        findViewById(R.id.idErrorText);
    }

    /**
     * Below API 23, or with both location permissions granted, checks the location providers next.
     * Otherwise it shows a dialog that cannot be cancelled: Grant requests both permissions with
     * code 101, which onRequestPermissionsResult answers, and Exit closes the activity.
     */
    private void checkLocationPermission() {
        if ((Build.VERSION.SDK_INT < 23) || hasLocationPermission()) {
            showGpsDialogIfDisabled();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(SatliteFinderMainActivitySatellite.this);
            builder.setCancelable(false); // the user has to choose one of the buttons
            builder.setView(View.inflate(SatliteFinderMainActivitySatellite.this, R.layout.permisions_dailog, null));
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    String[] Permissions = {
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION};
                    ActivityCompat.requestPermissions(SatliteFinderMainActivitySatellite.this, Permissions, 101);
                    dialog.dismiss();
                }


            });
            builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        // Location updates are requested in both branches; when permission is granted later,
        // onRequestPermissionsResult requests them again.
        try {
            satelliteInfo.startLocationUpdates(locationManager);
        } catch (LocationUnavailableException e) {
            showError(R.string.error_msg_no_position);
        }
    }

    /**
     * Stores the satellite's toString text in activity-private preferences, under a key taken from
     * a string resource. loadLastSatellite reads it back through SatelliteInfo.parse, so the two
     * formats must match. With no satellite selected, nothing is written and the earlier value
     * stays; any exception is ignored.
     */
    private void saveLastSatellite()
    {
        try
        {
            if (satelliteInfo.getSatellite() != null)
            {
                SharedPreferences settings = this.getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor ed = settings.edit();
                ed.putString(getString(R.string.last_satellite), satelliteInfo.getSatellite().toString());
                ed.commit();
            }
        }
        catch (Exception ex)
        {

        }

    }

    private void createDecimalFormat()
    {
        DecimalFormat df = new DecimalFormat("##0.000");
    }

    /**
     * Does nothing while the azimuth is 0 or below. The integer offset is sorted into five bands:
     * below -10 uses nach_rechts in red; -10 to -2 uses lagnsam_nach_rechts in blue; -1 to 1
     * counts as aligned; 2 to 10 uses langsam_nach_links in blue; above 10 uses nach_links in red.
     * For example, an offset of -5 shows "5°" in blue with lagnsam_nach_rechts.
     */
    private void updateInstructions()
    {

        if (satelliteInfo.getAzimuth() > 0)
        {
            int offset = satelliteInfo.getOffset();
            int absOffset = Math.abs(offset);

            instructionText.setText(R.string.Drehen_Sie_die_Antenne);

            turnDegreesText.setText(String.valueOf(absOffset) + "°");

            if (offset < -10)
            {
                isAligned = false;
                directionText.setText(R.string.nach_rechts);
                turnDegreesText.setTextColor(Color.RED);
            }
            else if (offset < -1)
            {
                isAligned = false;
                directionText.setText(R.string.lagnsam_nach_rechts);
                turnDegreesText.setTextColor(Color.BLUE);
            }
            else if (offset <= 1)
            {
                // The vibration and beep fire only on the first update inside the aligned band;
                // later updates that stay aligned pause playback instead.
                if (!isAligned)
                {
                    // Ziel eben eingependelt
                    azimuthView.invalidate();
                    vibrate();
                    BeepPlayer.factory.getPlayer(this).playBeep();
                } else {
                    BeepPlayer.factory.getPlayer(this).pausePlayback();
                    azimuthView.invalidate();
                }
                isAligned = true;

                directionText.setText(R.string.perfekt);
                directionText.setTextColor(Color.WHITE);
                turnDegreesText.setTextColor(Color.BLACK);
                // The degree and instruction texts are cleared, so only the direction text remains
                // while aligned.
                turnDegreesText.setText("");
                instructionText.setText("");

            }
            else if (offset <= 10)
            {
                isAligned = false;
                directionText.setText(R.string.langsam_nach_links);
                turnDegreesText.setTextColor(Color.BLUE);
            }
            else
            {
                isAligned = false;
                directionText.setText(R.string.nach_links);
                turnDegreesText.setTextColor(Color.RED);
            }

        }
    }

    /**
     * Must run after setContentView. calibrateHintText and calibrateText both refer to the same
     * txtCalibrate view. The elevation and azimuth views are added as satelliteInfo listeners only
     * if they implement SensorListener, so they receive the same updates as this activity.
     */
    private void initViews()
    {
        calibrateHintText = (TextView)findViewById(R.id.txtCalibrate);
        calibrateContainer = (ViewGroup)findViewById(R.id.calibrateView);
        turnContainer = (ViewGroup)findViewById(R.id.turnDisplay);
        compassView = (CompassView)findViewById(R.id.comapssView);
        compassView.setShapeCircle(true);
        compassView.setDrawBorder(true);
        compassView.setBorderWidth(2);
        gradText = (TextView)findViewById(R.id.txtGrad);
        azimuthText = (TextView) findViewById(R.id.azimuth_value);
        turnDegreesText = (TextView) findViewById(R.id.txtdrehen);
        instructionText = (TextView) findViewById(R.id.txtAnweisung);
        directionText = (TextView) findViewById(R.id.txtWohin);
        helpLink = (ImageView) findViewById(R.id.imgHelpHyperlink);
        calibrateText = (TextView)findViewById(R.id.txtCalibrate);
        debugView = (TextView)findViewById(R.id.debug);
        if (!debugEnabled)
        {
            debugView.setVisibility(View.GONE);
        }

        satSelectButton = (TextView) findViewById(R.id.btnSatSelect);

        helpLink.setOnTouchListener(new HelpTouchListener());
        calibrateText.setOnTouchListener(new CalibrateTouchListener());

        View elevationView = findViewById(R.id.elevationView);
        if (elevationView instanceof SensorListener)
        {
            satelliteInfo.addListener((SensorListener)elevationView);
        }

        azimuthFrame = findViewById(R.id.azimuthView);
        if (azimuthFrame instanceof SensorListener)
        {
            satelliteInfo.addListener((SensorListener) azimuthFrame);
        }
    }

    /**
     * Acts only on ACTION_UP and returns true for every event, so the view consumes the whole
     * gesture.
     */
    class HelpTouchListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) startCalibrateDelayed(true); // one screen per tap
            return true;
        }
    };

    /**
     * Same behaviour as HelpTouchListener: a finished tap opens the calibration screen right away.
     */
    class CalibrateTouchListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event){
            if (event.getAction() == MotionEvent.ACTION_UP) startCalibrateDelayed(true);
            return true;
        }
    }

    private void goBack(View vv){
        onBackPressed();
    }

    /**
     * Reads the saved satellite text, using "" as the default when nothing was saved, and passes
     * the parse result straight to setSatellite; exceptions are only printed.
     */
    private void loadLastSatellite()
    {
        try
        {
            SharedPreferences settings = this.getPreferences(MODE_PRIVATE);
            satelliteInfo.setSatellite(SatelliteInfo.parse(settings.getString(getString(R.string.last_satellite), "")));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows a custom dialog only when both the GPS and network providers are off; a provider whose
     * check throws counts as off. "No thanks" closes the activity. The settings button opens the
     * system location settings with request code 300, and onActivityResult re-checks the providers
     * after that.
     */
    private void showGpsDialogIfDisabled() {

        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        try {gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);} catch(Exception ex) {ex.printStackTrace();}
        try {networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);} catch(Exception ex) {ex.printStackTrace();}

        if (!gpsEnabled && !networkEnabled) {

            final Dialog dialog  = new Dialog(this);
            dialog.setContentView(R.layout.gps_dailog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.findViewById(R.id.no_thanks).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog.isShowing())
                        dialog.dismiss();
                    finish();
                }
            });
            dialog.findViewById(R.id.btn_seting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 300);
                    if(dialog.isShowing())
                        dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * Runs after returning from location settings; if both providers are still off, it shows a
     * toast and closes the activity.
     */
    private  void checkGpsAndFinish( ){
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        try {gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);} catch(Exception ex) {ex.printStackTrace();}
        try {networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);} catch(Exception ex) {ex.printStackTrace();}
        if (!gpsEnabled && !networkEnabled) {
            Toast.makeText(getApplicationContext(),"Please on Your Gps location", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Turns each raw heading into a smoothed rotation of the compass view. A step wider than 180
     * degrees is read as crossing 0/360 by the shorter way. Example: last 350, new 10; the spread
     * is 340, so from becomes -10 and diff is -20, and calculatedAngle rises by 20 (350 to 370).
     * On the first call after a reset, with lastCompassAngle 0 and heading 300, neu becomes -60,
     * which points the same way.
     */
    private void updateCompass()
    {
        try {
            Integer heading = satelliteInfo.getHeading();
            Integer from = lastCompassAngle;
            Integer neu = heading;
            Integer diff = null;

            // a spread of more than half a turn between the old and the new heading means the
            // 0°/360° mark was crossed
            Boolean nullPunkt = AngleUtils.max(from, heading) - AngleUtils.min(lastCompassAngle, heading) > 180;
            if (nullPunkt)
            {
                Log.d("Nulldurchgang", "wahr");
                if ((Math.abs(from)) < Math.abs(heading))
                    neu = Math.abs(heading) - 360;
                else {
                    from = Math.abs(from) - 360;

                }
            }
            diff = from - neu;
            Log.d("von:", from.toString());
            Log.d("nach:", neu.toString());
            Log.d("dif:", diff.toString());

            Integer anim = 0;

            if (calculatedAngle == null) {
                previousAngle = neu;
                calculatedAngle = neu;
            } else
            {
                previousAngle = calculatedAngle;
                calculatedAngle = calculatedAngle - diff;
            }

            // Trimming before adding keeps at most six entries; the average uses integer division,
            // so it truncates toward zero.
            if (recentAngles.size() > 5)
                recentAngles.remove();

            recentAngles.add(calculatedAngle);

            int sum = 0;

            for(Integer item : recentAngles)
            {
                sum += item;
            }
            if (diffHistory.size() > 5)
                diffHistory.remove();

            Integer alltimeAvg = sum / recentAngles.size();

            Log.d("calculatedAngle:", calculatedAngle.toString());

            anim = alltimeAvg;

            // The start and end angles are equal, so the view is set to the averaged angle and
            // held there by fill-after rather than swept.
            RotateAnimation ra = new RotateAnimation(
                    anim*-1,
                    anim*-1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);

            // how long the animation will take place
            ra.setDuration(250);

            // keep the final rotation after the animation ends
            ra.setFillAfter(true);

            // After each rotation ends, CompassResetListener calls compassView.onReset.
            ra.setAnimationListener(new CompassResetListener());

            // Start the animation
            compassView.startAnimation(ra);
            // The raw heading, not the unwrapped value, is stored, so the next wrap test compares
            // two values in the sensor's own range.
            lastCompassAngle = heading;
            gradText.setText(new Integer(heading).toString() + "°");
            //Darstellung der Richtung nach rechts / links
            updateInstructions();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends a line only when debugEnabled is set; it is false here, and initViews hides the
     * debug view.
     */
    void debugLog(String text)
    {
        if (debugEnabled)
        {
            debugView.setText(debugView.getText() + "\r\n" + text);
        }
    }

    /**
     * Shown only for an azimuth above 0: the resource label, a line break, then the azimuth in
     * degrees; it also refreshes the turn instructions.
     */
    private void updateAzimuth()
    {
        if (satelliteInfo.getAzimuth() > 0)
        {
            String az = getString(R.string.azimuth);
            az = az + "\n" +satelliteInfo.getAzimuth().toString() + "°";
            azimuthText.setText(az);
            //Darstellung der Richtung nach rechts / links
            updateInstructions();

        }
    }

    public void onSatSelectClick() {
        openSatSelect();
    }

    /**
     * Passes the current latitude and longitude to the selection screen. Request code 10001 must
     * match the constant in onActivityResult.
     */
    public void openSatSelect() {
        Intent messageIntent = new Intent(this, SatSelectActivitySatellite.class);
        messageIntent.putExtra("MESSAGE_LATITUDE", satelliteInfo.getPosition().getLatitude());
        messageIntent.putExtra("MESSAGE_LONGITUDE", satelliteInfo.getPosition().getLongitude());
        
        final int RESULT_SAT_SELECTED=10001;
        
        startActivityForResult(messageIntent, RESULT_SAT_SELECTED);
    }

    /**
     * Orders satellites by their toString text, using String.compareTo, which is case-sensitive.
     */
    class SatelliteNameComparator implements Comparator<SatelliteInfo> {
        @Override
        public int compare(SatelliteInfo lhs, SatelliteInfo rhs) {
            String lhsName = lhs.toString();
            String rhsName = rhs.toString();

            int res = lhsName.compareTo(rhsName);
            return res;
        }
    }

    class CompassResetListener implements Animation.AnimationListener{
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            compassView.onReset();

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Opens satellite selection for any clicked view, provided the compass view is in the layout.
     */
    public void onClick(View v) {

        CompassView compass = (CompassView)findViewById(R.id.comapssView);
        if (compass != null)
        {
            onSatSelectClick();
        }
    }

    /**
     * Each call posts a new CalibrateStarter on a Handler tied to the calling thread's looper, so
     * repeated calls open repeated screens. Only the automatic path is limited by
     * calibrationStarted.
     */
    void startCalibrateDelayed(boolean immediate)    {
        // start calibration right away or after 1 second
        new Handler().postDelayed(new CalibrateStarter(), immediate ? 0 : 1000);
    }

    class CalibrateStarter implements Runnable{
        public void run() {
            Intent i = new Intent(SatliteFinderMainActivitySatellite.this, CalibrateActivitySatellite.class);
            startActivity(i);
        }
    }

    /**
     * The guard covers a device that returned no vibrator service in onCreate.
     */
    void vibrate()    {
        if (vibrator != null) {
            // Vibrate for 100 milliseconds
            vibrator.vibrate(100);
        }

    }

    /**
     * Runs only if the compass view is found. It gives the view the map and satelliteInfo, then
     * seeds the position from the last known GPS fix, falling back to the network provider. A
     * SecurityException, from missing permission, leaves the location null and skips seeding. It
     * then restores the saved satellite and allows automatic calibration.
     */
    @Override
    public void onMapReady(GoogleMap data) {
        CompassView mCompassView = (CompassView) findViewById(R.id.comapssView);

        if (mCompassView != null) {

            mCompassView.init(data, satelliteInfo);
            Location location = null;
            try {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException ex) {
                //no permission
            }
            if (location != null) {
                satelliteInfo.onLocationChanged(location);
            }
            loadLastSatellite();
            sensorReady = true;
        }
    }
    
    /**
     * Both coarse and fine location must be granted; either one alone returns false.
     */
    public boolean hasLocationPermission() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED )
            return true;
        return false;
    }
    
    /**
     * For request 10001 with RESULT_OK and data, it parses the returned satellite text; a null
     * result keeps the current satellite. Request 300 re-checks the providers whatever resultCode
     * the settings screen returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        
        final int RESULT_SAT_SELECTED=10001;
        if (requestCode == RESULT_SAT_SELECTED) {
            if(resultCode == Activity.RESULT_OK){
                if (returnIntent != null)
                {

                    Bundle extras = returnIntent.getExtras();
                    Satellite sat = SatelliteInfo.parse(returnIntent.getStringExtra("MESSAGE_SELECTED_SATELLITE"));
                    if (sat != null)
                    {
                        satelliteInfo.setSatellite(sat);
                    }
                }
                else {
                    debugLog("Do data returned");
                }
            }
        }
        // 300 is the return from the location settings opened by showGpsDialogIfDisabled.
        if(300 == requestCode)
            checkGpsAndFinish();
    }

    /**
     * azimuthView must be looked up before initViews, which reads the same id as azimuthFrame. The
     * map view receives onCreate with the saved state, and getMapAsync later calls onMapReady.
     * Hardware acceleration is requested only when ConnectivityUtils reports a connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(getLayoutId());

        //add ad on the AdView
        FrameLayout ad = findViewById(R.id.ad_view_container);
        new BannerAdLoader(this, ad);

        settingsHelper = new ConnectivityUtils();

        azimuthView = (SatAzimuthView)findViewById(R.id.azimuthView);
        //Get views from XML
        initViews();
        mapView = (FinderMapView)findViewById(R.id.satFinderMapView);
        yourPositionText = (TextView) findViewById(R.id.txtYourPosition);
        errorText = (TextView) findViewById(R.id.idErrorText);
        backArrow = findViewById(R.id.back_arr);

        if(ConnectivityUtils.isConnected())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        MapView map = (MapView)findViewById(R.id.satFinderMapView);
        if (map != null)
        {
            map.onCreate(savedInstanceState);
            map.getMapAsync(this);
        }

        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        backArrow.setOnClickListener(v -> {goBack(v);});

    }

    /**
     * Subclasses may override this to supply another layout; it must contain every id looked up in
     * onCreate and initViews.
     */
    protected int getLayoutId() {
        return R.layout.activity_sat_finder_sat;
    }

    /**
     * Hides the calibration container on every accuracy event. It then returns for medium or high
     * accuracy, and otherwise opens calibration once, after a one-second delay, if the map is
     * ready. Exceptions are ignored.
     */
    protected void onAccuracyChanged() {

        calibrateContainer.setVisibility(View.INVISIBLE);

        // only react when the sensor accuracy is missing, unreliable or low
        try {
            int accuracy = satelliteInfo.getAccuracy();
            if (accuracy != SensorManager.SENSOR_STATUS_NO_CONTACT
                    && accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE
                    && accuracy != SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
                return;
            }

            if (sensorReady && calibrationStarted == false)    {
                calibrationStarted = true;

                // open the calibration screen once, after a short delay
                startCalibrateDelayed(false);
            }
        }
        catch (Exception ex)    {
        }
    }

    /**
     * Releases the banner ad, saves the satellite and clears the calibration flag before the
     * superclass teardown.
     */
    @Override
    public void onDestroy() {
        BannerAdLoader.destroy();
        saveLastSatellite();
        calibrationStarted = false;
        super.onDestroy();
    }

    /**
     * Opens calibration at once, with no delay and no calibrationStarted check, so it works even
     * after the automatic prompt.
     */
    public void onManualCalibrate(View view){
        startActivity(new Intent(SatliteFinderMainActivitySatellite.this, CalibrateActivitySatellite.class));
    }

    /**
     * Unregisters satelliteInfo from the sensors and location updates started in onResume and
     * checkLocationPermission. Clearing calculatedAngle makes the first compass update after
     * resuming re-seed from the heading instead of adding a step across the paused gap.
     */
    @Override
    protected void onPause() {
        sensorManager.unregisterListener(satelliteInfo);
        locationManager.removeUpdates(satelliteInfo);
        saveLastSatellite();
        calculatedAngle=null;

        super.onPause();
    }

    /**
     * For request 101 it walks permissions and grantResults as parallel arrays. Location updates
     * start only when fine location is granted, so a grant of coarse location alone starts nothing
     * here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 101: {
                int count = 0;
                for (String per : permissions) {
                    if (grantResults[count] == PackageManager.PERMISSION_GRANTED) {
                        if (per.compareToIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                            try {
                                satelliteInfo.startLocationUpdates(locationManager);
                            } catch (LocationUnavailableException e) {
                                showError(R.string.error_msg_no_position);
                            }
                        }
                    }

                    count++;
                }

            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Resumes the map, registers both sensors at normal delay, and runs the permission and
     * provider checks, which may show dialogs. It then subscribes this activity, so
     * onSatelliteUpdate starts receiving events.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null)
        {
            mapView.onResume();
        }

        // register magnetic sensor listener
        sensorManager.registerListener(satelliteInfo, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(satelliteInfo, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);

        checkLocationPermission();

        satelliteInfo.addListener(this);
    }

    /**
     * Routes each event type: magnetic position updates the compass; satellite updates the azimuth
     * text and the selection button label; position calls createDecimalFormat; accuracy runs
     * onAccuracyChanged. Other types are ignored.
     */
    @Override
    public void onSatelliteUpdate(SatelliteListener sender, SatelliteListener.SensorEventType eventType) {
        if (eventType == SatelliteListener.SensorEventType.MageticPosition)
        {
            updateCompass();
        }
        else if (eventType == SatelliteListener.SensorEventType.Satellite)
        {
            updateAzimuth();

            if (satelliteInfo != null)
            {	// Satelliten Namen im Button anzeigen.
                if (satelliteInfo.getSatellite() != null)
                {
                    satSelectButton.setText(satelliteInfo.getSatellite().toString());
                }
            }
        }
        else if (eventType == SatelliteListener.SensorEventType.Position)
        {
            createDecimalFormat();
        }
        else if (eventType == SatelliteListener.SensorEventType.Accuracy)
        {
            this.onAccuracyChanged();
        }
    }
}
