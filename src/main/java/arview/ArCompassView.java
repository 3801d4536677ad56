/*
 * Drives an augmented-reality compass overlay from sensor events. onSensorChanged turns
 * rotation-vector readings into a smoothed azimuth and gravity readings into a tilt angle, then
 * positions the registered ArLabelView objects through layoutLabels and requests a redraw; onDraw
 * paints the labels marked visible. Two static projection helpers map degrees inside a 29° by 19°
 * window to pixels, and they are also used to aim the host's cursor at a target read from shared
 * preferences. Static fields hold the current azimuth, window bounds and pitch, so all instances
 * share them. Sensors start listening in the constructor and stop through stopSensors or when the
 * azimuth formats as NaN.
 */
package arview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.mainArView.MainComp;

import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

@SuppressLint({"InlinedApi", "DrawAllocation"})
public class ArCompassView extends View implements SensorEventListener, LocationListener {
    // Static, so the latest heading, scale factors and window bounds are readable without an
    // instance; azimuth starts at 22.4 until the first rotation-vector event.
    public static float azimuth = 22.4F, pixelsPerAzimuthDegree, pixelsPerElevationDegree;
    public static float azimuthMin, azimuthMax, elevationMin, elevationMax, pitch;
    public static String azimuthText;
    public double azimuthRad;
    public SensorManager sensorManager;


    private float yawSmoothed = 0;
    private float pitchSmoothed = 0;
    public boolean ready = false;
    float filterWeight = .8f;
    // Synchronized Vector walked by onDraw and layoutLabels through enumerations while addLabel
    // and clearLabels may change it.
    volatile Vector<ArLabelView> labels = new Vector<ArLabelView>();
    // Low-pass state for gravity, kept from one gravity event to the next; it starts at zero, so a
    // first z reading of 9.8 is filtered to 6.86.
    float[] gravity = new float[3];
    // Weight of the second smoothing pass: each gravity event moves gravityX and gravityZ 5%
    // toward the filtered gravity.
    public float alpha = 0.05f;
    private boolean rotationEnabled = false;
    WindowManager windowManager;
    float azimuthFiltered = 0;
    public float elevationFiltered = 0;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
// Reads the display size once for the cursor bounds check and registers sensors at once, so events
// can arrive as soon as this returns; field initializers declared further down, such as
// orientation and rotationMatrix, run before this body.
public ArCompassView(MainComp activity) {
    super(activity);

    this.host = activity;
    this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    screenWidth = size.x;
    screenHeight = size.y;

    registerSensors();
}
    double elevationRad;
    String elevationText;
    private MainComp host;
    private NumberFormat numberFormat;
    int screenWidth;
    int screenHeight;

    private void showSensorError()
    {
        new AlertDialog.Builder(this.getContext()).setMessage( "This application requires Accelerometer sensor in order to work properly. It seems that your device sensors are unavailable or missing. Please check your device's captors and restart the app, or try with an other mobile").setTitle( "Accelerometer Captor unavailable" ).setIconAttribute( android.R.attr.alertDialogIcon ).setCancelable( false ).setPositiveButton( "Close App", new AccelerometerErrorListener() ).create().show();
    }
    class AccelerometerErrorListener implements DialogInterface.OnClickListener
    {
        public void onClick( DialogInterface dialog, int which )
        {

        }
    }
    // Counts how many degrees azimuth lies right of azimuthMin and scales that by
    // pixelsPerAzimuthDegree / 29. When the window crosses 360 (min greater than max) and the
    // azimuth sits past 0, the distance is counted across 0: min 350, max 19, azimuth 5 gives 360
    // − 350 + 5 = 15; azimuth 355 takes the else branch and gives 5.
    public static float azimuthToPixel( final float azimuthMin, final float azimuthMax, final float azimuth )
        {

            float left = azimuth;

            if( (azimuthMin > azimuthMax) && azimuth<=azimuthMax )
            {
                left = 360-azimuthMin+azimuth;
            }
            else

                left = azimuth-azimuthMin;

            return (left)/29*pixelsPerAzimuthDegree;

        }
    // Simplifies to (elevationMax − elevation) / 19 × pixelsPerElevationDegree, so pixels grow
    // downward from the window top: with max 20, elevation 10.5 gives half the scale and 20 gives
    // 0.
    public static float elevationToPixel( final float elevationMin, final float elevationMax, final float elevation ){
        return pixelsPerElevationDegree - (elevationMax - 19 - elevation) * -1 / 19 * pixelsPerElevationDegree;
    }

    // Follows small changes at 90% per call and jumps straight to readings more than 30° away,
    // measuring the gap the short way round the circle.
    private float smoothAzimuth( final float azimuth )
    {
        if( Math.abs( azimuth - azimuthFiltered ) < 180 )
        {
            if( Math.abs( azimuth - azimuthFiltered ) > 30 )
            {
                azimuthFiltered = azimuth;
            }
            else
            {
                azimuthFiltered += (azimuth - azimuthFiltered) * 0.9f;
            }
        }
        else
        {
            // Here 360 minus the raw difference is the real gap across north, so only gaps up to
            // 30° are smoothed.
            if( 360 - Math.abs( azimuth - azimuthFiltered ) > 30 )
            {
                azimuthFiltered = azimuth;
            }
            else
            {
                // step across the 0/360 boundary
                if( azimuthFiltered > azimuth )
                {
                    azimuthFiltered += (azimuth + 360 - azimuthFiltered) % 360 * 0.9f;
                }
                else
                {
                    azimuthFiltered -= (360 - azimuth + azimuthFiltered) % 360 * 0.9f;
                }
                // Wraps the stepped value back into 0 to 360: filtered 350 with new 10 steps by 18
                // to 368 and becomes 8; filtered 10 with new 350 steps to −8 and becomes 352.
                azimuthFiltered = (azimuthFiltered + 360) % 360;
            }
        }


        return azimuthFiltered;
    }


public void addLabel(ArLabelView lbl){
    labels.add(lbl);
}

    public void clearLabels( ){
        labels.removeAllElements();
    }

    public void stopSensors()
    {
        sensorManager.unregisterListener(this);

    }

    // Moves each element of output a fraction alpha toward input, in place, and returns output;
    // with alpha 0.7, output 0 and input 10 the result is 7. A null output makes it return input
    // unchanged.
    protected float[] lowPass( float[] input, float[] output, float alpha ){
        if( output == null ){
            return input;
        }
        for( int i = 0; i < input.length; i++ ){
            output[i] = output[i] + (input[i] - output[i]) * alpha;
        }
        return output;
    }
    // One listener serves three sensors at the fastest rate; onSensorChanged tells them apart by
    // sensor type.
    public void registerSensors(){
        sensorManager.registerListener( this, sensorManager.getDefaultSensor( Sensor.TYPE_ROTATION_VECTOR ), SensorManager.SENSOR_DELAY_FASTEST );
        sensorManager.registerListener( this, sensorManager.getDefaultSensor( Sensor.TYPE_GRAVITY ), SensorManager.SENSOR_DELAY_FASTEST );
        sensorManager.registerListener( this, sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD ), SensorManager.SENSOR_DELAY_FASTEST );
    }

    // An azimuth of exactly −1 leaves every label where it is.
    public void layoutLabels(float azimuth, float elevation)
    {
        if(azimuth==-1)
            return;
        // half of the 29 degree horizontal and 19 degree vertical span
        float left = azimuth - 14.5f;
        float right = azimuth + 14.5f;
        // Wrapping the edges lets azimuthToPixel detect a window that crosses north, where left
        // ends up greater than right.
        if( left < 0 ) left += 360;
        if( right > 360 ) right -= 360;
        float elevationTop = elevation + 9.5f;
        float elevationBottom = elevation - 9.5f;
        Enumeration<ArLabelView> children = this.labels.elements();
            Log.i("left", left+" - " + right);

        if(labels.size()==0) return;
        while (children.hasMoreElements()) {
            try{
                ArLabelView arLabelView = children.nextElement();
                // The visible flag is what onDraw checks; left and top come from the projections
                // while right and bottom keep the label's current values.
                arLabelView.visible = true;
                arLabelView.layout(
                        (int) (azimuthToPixel( left, right, arLabelView.azimuth )),
                        (int) (elevationToPixel(elevationBottom, elevationTop, arLabelView.elevation)),
                        arLabelView.getRight(),
                        arLabelView.getBottom() );
            }
            catch (Exception e){
                // A failure on one label is logged and the loop goes on with the next.
                Log.e("ArLayout", e.getMessage());
            }
        }
    }

@Override
public void onAccuracyChanged( Sensor sensor, int accuracy )
{

}
    @Override
    public void onDraw( Canvas canvas )
    {
        // Labels are painted in list order, so later ones cover earlier ones.
        Enumeration<ArLabelView> children = this.labels.elements();
        while( children.hasMoreElements() ){
            ArLabelView arLabelView = children.nextElement();
            if(arLabelView.visible)
                arLabelView.draw( canvas );
        }
    }

    @Override
    public void onLocationChanged( Location currentLocation )
    {
        postInvalidate();
    }

    @Override
    public void onProviderDisabled( String provider )
    {
    }

    @Override
    public void onProviderEnabled( String provider )
    {
    }

    @Override
    public void onSensorChanged( SensorEvent event )
    {
        // Any exception aborts the rest of this event and is logged, and the next event starts over.
        try{
            // English locale gives a dot as decimal separator; two fraction digits apply to both
            // display strings.
            numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
            numberFormat.setMinimumFractionDigits(2);
            numberFormat.setMaximumFractionDigits(2);

            float[] values = event.values;
            // Holds the heading from before this event so the rotation branch can compare old and
            // new.
            yawSmoothed = azimuth;
            if( event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR )
            {
                SensorManager.getRotationMatrixFromVector( rotationMatrix, event.values );
                SensorManager.remapCoordinateSystem( rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Y, rotationMatrix );

                SensorManager.getOrientation( rotationMatrix, orientation );
                // getOrientation gives azimuth in radians from −π to π; +360 then % 360 maps it to
                // 0 to 360 before the +90 offset, and the next lines wrap results above 360: 300°
                // becomes 390 then 30, while 270 becomes exactly 360 and stays.
                float direction = (float) ( Math.toDegrees(orientation[0])  + 360) % 360 +90;
                azimuth = direction;
                if(azimuth>360)
                    azimuth = azimuth-360;

                azimuth = smoothAzimuth( azimuth );
                pitch = (float) Math.toDegrees(orientation[1]);
                if(rotationEnabled)
                {
                    if(azimuth-yawSmoothed>5)
                        layoutLabels(azimuth, (float) azimuthRad);
                }

            }
            // lowPass with a null output returns this copy unchanged, so outputMagnetic is the raw
            // reading.
            final float[] inputMagnetic = event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD ? (float[]) event.values.clone() : null; // Raw magnetic field values.
            float[] outputMagnetic = null;
            if( event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD )
                outputMagnetic = lowPass( inputMagnetic, null, .7f );

            if( outputMagnetic != null ){
                float R[] = new float[9];
                float I[] = new float[9];
                SensorManager.getRotationMatrix( R, I, gravity, outputMagnetic );
            }

            azimuthText = numberFormat.format(azimuth);
            // Unregistering all three sensors ends further events; a failure while showing the
            // dialog is caught so unregistering still runs.
            if( azimuthText.equals( "NaN" ) )
            {
                try{
                    showSensorError();
                }
                catch( Exception ex ){
                    ex.printStackTrace();
                }
                sensorManager.unregisterListener( this );
            }

            // The 29° window is centred on the azimuth and wrapped into 0 to 360 on every event.
            azimuthMin = azimuth - 14.5f;
            azimuthMax = azimuth + 14.5f;
            if( azimuthMin < 0 ) azimuthMin += 360;
            if( azimuthMax > 360 ) azimuthMax -= 360;
            if( event.sensor.getType() == Sensor.TYPE_GRAVITY )
            {
                final float[] inputGravity = event.sensor.getType() == Sensor.TYPE_GRAVITY ? (float[]) event.values.clone() : null; // Raw gravity values.

                if( inputGravity != null )
                    gravity = lowPass( inputGravity, gravity, .7f );

                gravityZ = gravity[2] * alpha + gravityZ*(1.0-alpha);
                gravityX = gravity[0] * alpha + gravityX*(1.0-alpha);
                // With Z exactly zero the angle is set directly to π/2 or 3π/2 by the sign of X.
                if( gravityZ != 0 )
                {
                    azimuthRad = Math.atan(gravityX / gravityZ);
                    elevationText = numberFormat.format(azimuthRad);
                }
                else if( gravityX < 0 )
                {
                    azimuthRad = Math.PI / 2;
                    elevationText = numberFormat.format(azimuthRad);
                }
                else if( gravityX >= 0 )
                {
                    azimuthRad = Math.PI * 3 / 2;
                    elevationText = numberFormat.format(azimuthRad);
                }
                azimuthRad *= 180/Math.PI;
                elevationText = numberFormat.format(azimuthRad);
                // Shifts by 90 toward zero: a ratio of −1 gives −45 then 45, a ratio of 1 gives 45
                // then −45, and the Z-zero cases give 0 or 180.
                azimuthRad = azimuthRad <0 ? azimuthRad + 90 : azimuthRad - 90;
                elevationText = numberFormat.format(azimuthRad);

                    // The 19° vertical window is centred on this angle, and labels are laid out on
                    // every gravity event with it as elevation.
                    elevationMax = (float) (azimuthRad + 9.5);
                    elevationMin = (float) (azimuthRad - 9.5);
                    if(rotationEnabled){

                    }
                    layoutLabels(azimuth, (float) azimuthRad);
            }

            azimuth = azimuth<0?azimuth+360:azimuth;
// The saved target, keys azim_prefs and elev_prefs each defaulting to 0, is read from this file on
// every event.
prefs = host.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES",
        Context.MODE_PRIVATE);
prefsEditor = prefs.edit();

            // the saved target is on screen: cursor upright, otherwise point the cursor towards it
            if(!(azimuthToPixel(azimuthMin, azimuthMax, prefs.getFloat("azim_prefs", 0f))>=screenWidth) && !(azimuthToPixel(azimuthMin, azimuthMax, prefs.getFloat("azim_prefs", 0f))<=0.0f) &&
                    !((elevationToPixel(elevationMin, elevationMax, prefs.getFloat("elev_prefs", 0f)))
                    <=0.0f) && !((elevationToPixel(elevationMin, elevationMax, prefs.getFloat("elev_prefs", 0f)))>=screenHeight))
            {
                MainComp.cursorView.setBackgroundResource(R.drawable.cursor);
                MainComp.cursorView.setRotation( 0 );
            }
            else
            {
                MainComp.cursorView.setBackgroundResource(R.drawable.cursor);

                // Angle from a point near the screen centre, offset by half the cursor height on
                // both axes, to the target pixel; subtracting atan2(−1, 0) = −π/2 makes a target
                // straight above give 0 and one straight to the right give a 90° clockwise turn.
                elevationRad = Math.atan2(elevationToPixel(elevationMin, elevationMax, prefs.getFloat("elev_prefs", 0.0f)) -
                                (screenHeight / 2 + (MainComp.cursorView.getHeight()) * 0.5)
                        , azimuthToPixel(azimuthMin, azimuthMax, prefs.getFloat("azim_prefs", 0f)) - (screenWidth / 2 + (MainComp.cursorView.getHeight()) * 0.5)) - Math.atan2(-1, 0);
                MainComp.cursorView.setRotation( (float) (elevationRad * (180/Math.PI)) );
            }

            // The elevation part shows the last value set by a gravity event.
            MainComp.orientationText.setText("Azimuth : "+azimuthText+"° | Elevation : "+elevationText+"°");
            postInvalidate();
        }
        catch (Exception e){
            Log.e("ArCompassView", "onSensorChanged", e);
        }
    }

    float[] orientation = new float[3];
    float[] rotationMatrix = new float[9];
   // Smoothed gravity components that persist across events and feed the tilt angle.
   public double gravityX = 0, gravityZ = 0;
    public float yawOffset = 0;
    public float pitchOffset = 0;

    @Override
    public void onStatusChanged( String provider, int status, Bundle extras ){};



}
