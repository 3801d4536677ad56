/*
 * Shows a two-axis bubble level on screen. The activity gets the sensor, power and window
 * services, builds the layout around an inner custom view, and wires the calibration sheet buttons
 * and menu items to that view's tare methods. While the activity is resumed, the view listens to
 * the accelerometer and remaps each reading to the screen rotation. Each frame it subtracts the
 * stored tare, eases the shown value toward the result, and draws the ring, two bar levels and the
 * angle labels. Tare offsets persist in a private preferences file, and a screen-bright wake lock
 * is held between onResume and onPause.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextPaint;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mitanor.liveearthmap.livelocations.R;
import app.ui.CalibrateDialog;
import ads.BannerAdLoader;

public class BubbleActivitySatellite extends BaseActivity
{
	/**
	 * Shared with the inner view, whose constructor, startSensor and stopSensor all use it; when
	 * null, onResume and onPause skip the sensor entirely.
	 */
	private SensorManager sensorManager2;
	private BubbleLevelView bubbleView;
	private PowerManager powerManager;
	private WindowManager windowManager;

	private boolean sensorReady;
	/**
	 * When true, onDraw treats the x angle as zero for the axis-lock test.
	 */
	private boolean xAxisHidden;
	private boolean axisLocked;

	/**
	 * Pixels the cross bars slide per unit of smoothed reading; the view constructor multiplies
	 * these by ring size / 330, e.g. a 660 px ring turns 20 into 40.
	 */
	private float tiltScaleX = 20;
	private float tiltScaleY = 20;

	/**
	 * Converts a smoothed reading into the displayed angle in degrees, e.g. a reading of 1.0 shows
	 * as about 6.164°.
	 */
	private float tiltGain = 6.164f;
	/**
	 * Pixels per unit of dot displacement, scaled in the view constructor the same way as
	 * tiltScaleX.
	 */
	private float bubbleOffsetX = 12 + 5;
	private float bubbleOffsetY = 12 + 5;

	/**
	 * Stays null if the window service is missing, in which case onSensorChanged reports zero
	 * tilt.
	 */
	private Display display = null;
	private PowerManager.WakeLock wakeLock = null;

	public static SharedPreferences prefs;
	Vibrator vibrator;
	CalibrateDialog bubbleSheet;
	RelativeLayout rootLayout;
	int frameCount = 0;
	/**
	 * Scratch flags filled afresh in each out-of-range frame; exactly one entry per array is set
	 * before the margin markers are drawn.
	 */
	boolean[] xQuadrant = new boolean[4];
	boolean[] yQuadrant = new boolean[4];

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sensorManager2 = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		prefs = getPreferences(0);

		bubbleSheet = CalibrateDialog.newInstance(new CalibrateDialog.CalibrateDialogListener()
		{

		});

		// Set captures the latest raw reading as the new zero, writes it to preferences and closes
		// the sheet.
		bubbleSheet.setListener = new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				bubbleView.setTareToCurrent();
				bubbleView.saveTare();
				bubbleSheet.dismiss();
			}
		};

		// Reset clears the zero back to 0,0 and persists that before closing.
		bubbleSheet.resetListener = new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				bubbleView.resetTare();
				bubbleView.saveTare();
				bubbleSheet.dismiss();
			}
		};

		if (windowManager != null)
		{
			display = windowManager.getDefaultDisplay();
		}

		if (powerManager != null)
		{
			// Only created here; it is acquired in onResume and released in onPause so the screen
			// stays bright only while visible.
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this.getClass().getName());
		}
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// Must come after sensorManager2 is assigned, because the view's constructor looks up the
		// accelerometer through it.
		bubbleView = new BubbleLevelView(this);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = true;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.setGravity(Gravity.CENTER);
		// Kept in a field because onDraw looks up the x and y label TextViews inside it on every
		// frame.
		rootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_bubble_sat, null, false);
		LinearLayout bubbleContainer= (LinearLayout) rootLayout.findViewById(R.id.bubble_container);
		bubbleContainer.addView(bubbleView);
		bubbleContainer.setGravity(Gravity.CENTER);
		setContentView(rootLayout);

		FrameLayout adContainer = findViewById(R.id.ad_view_container);
		new BannerAdLoader(this, adContainer);

		findViewById(R.id.show_calibrate).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				bubbleSheet.show(getSupportFragmentManager(), "calibrate");
			}
		});

		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				BubbleActivitySatellite.this.onBackPressed();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The item ids 1 and 2 added here are the ones handled in onOptionsItemSelected.
		final int GROUP_ID_FUNCTION = 0;
		final int GROUP_ID_CAL = 1;
		final int MENU_ID_TARE = 1;
		final int MENU_ID_RESET_TARE = 2;

		SubMenu calMenu = menu.addSubMenu(getString(R.string.calibrate_btn));
		calMenu.add(GROUP_ID_FUNCTION, MENU_ID_TARE, 0, getString(R.string.set_button));
		calMenu.add(GROUP_ID_CAL, MENU_ID_RESET_TARE, 0, getString(R.string.button_reset));
		return true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		BannerAdLoader.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case 1:
				// Same set-then-save sequence as the calibration sheet's Set button.
				bubbleView.setTareToCurrent();
				bubbleView.saveTare();
				refreshBubble();
				return true;

			case 2:
				bubbleView.resetTare();
				bubbleView.saveTare();
				refreshBubble();
				return true;

			case 3:
				return true;

			default:
				return false;
		}
	}

	public void refreshBubble()
	{
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// stopSensor calls unregisterListener without a null check of its own, so the guard lives
		// here.
		if ((bubbleView != null) && (sensorManager2 != null))
		{
			bubbleView.stopSensor();
		}
		if (wakeLock != null)
		{
			wakeLock.release();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Cleared on every resume, before the wake lock and sensor start.
		frameCount = 0;
		if (wakeLock != null)
		{
			wakeLock.acquire();
		}
		if ((bubbleView != null) && (sensorManager2 != null))
		{
			bubbleView.startSensor();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	/**
	 * Draws the level and also receives accelerometer events, so the sensor registration is tied
	 * to this view instance.
	 */
	public class BubbleLevelView extends View implements SensorEventListener
	{

		/**
		 * Accelerometer reading remapped to screen axes, before the tare is subtracted.
		 */
		private float rawX;
		private float rawY;
		Matrix rotationM;
		/**
		 * Eased display value; zero is treated as "not yet seeded" in onDraw.
		 */
		private float smoothX;
		private float smoothY;
		private Sensor accelerometer;
		private float tareX;
		private float tareY;

		/**
		 * Replaced with a newly rotated copy on every frame that takes the out-of-range branch.
		 */
		private Bitmap bubbleRotated;
		private Bitmap marginRotated90;
		private Bitmap marginRotated180;
		private Bitmap marginRotated270;
		private Bitmap ringBitmap;
		private Bitmap levelBitmap;
		private Bitmap levelBitmapRotated;
		private Bitmap dotBitmap;
		private Bitmap crossBitmap;
		private Bitmap crossBitmapRotated;
		private Bitmap marginBitmap;
		private Bitmap backgroundBitmap;
		private Bitmap bubbleBitmap;

		Rect textBounds = new Rect();
		TextPaint textPaint;

		public BubbleLevelView(Context context)
		{
			super(context);
			textPaint = new TextPaint();
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(50);
			textPaint.setTypeface(Typeface.SERIF);
			textPaint.setTextAlign(Paint.Align.LEFT);
			textPaint.setColor(0xff777777);

			rotationM = new Matrix();
			// Resets the activity's shared flags each time a view is built.
			sensorReady = false;
			xAxisHidden = false;
			axisLocked = false;
			smoothX = smoothY = 0;

			if (sensorManager2 != null)
			{
				this.accelerometer = sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			}
			// Tare values saved by saveTare are read back under the same file name and keys,
			// defaulting to 0.
			SharedPreferences settings = BubbleActivitySatellite.this.getSharedPreferences("BubblePrefsCalibration",
					Context.MODE_PRIVATE);
			tareX = settings.getFloat("XTare", 0);
			tareY = settings.getFloat("YTare", 0);

			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inDither = true;
			opt.inPreferredConfig = Bitmap.Config.RGB_565;

			Matrix rotateMatrix90 = new Matrix();
			rotateMatrix90.setRotate(90);

			ringBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring, opt);
			levelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vertical_level_mask, opt);
			levelBitmapRotated = Bitmap.createBitmap(levelBitmap, 0, 0, levelBitmap.getWidth(), levelBitmap.getHeight(), rotateMatrix90,
					false);
			dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.little_dot, opt);
			crossBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.x_disk_level, opt);
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.card_black, opt);



			crossBitmapRotated = Bitmap.createBitmap(crossBitmap, 0, 0, crossBitmap.getWidth(), crossBitmap.getHeight(), rotateMatrix90,
					false);
			marginBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_margin, opt);
			bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_h, opt);
			marginRotated90 = Bitmap.createBitmap(marginBitmap, 0, 0, marginBitmap.getWidth(), marginBitmap.getHeight(), rotateMatrix90,
					false);

			Matrix rotateMatrix180 = new Matrix();
			rotateMatrix180.setRotate(180);
			marginRotated180 = Bitmap.createBitmap(marginBitmap, 0, 0, marginBitmap.getWidth(), marginBitmap.getHeight(), rotateMatrix180,
					false);
			Matrix rotateMatrix270 = new Matrix();
			rotateMatrix270.setRotate(270);

			marginRotated270 = Bitmap.createBitmap(marginBitmap, 0, 0, marginBitmap.getWidth(), marginBitmap.getHeight(), rotateMatrix270,
					false);

			// Scale the layout constants from the 330px reference ring to the actual bitmap size
			float cx = (float) ringBitmap.getWidth() / 330;
			float cy = (float) ringBitmap.getHeight() / 330;

			// These multiply the activity's fields in place, so each construction scales them
			// again; onCreate builds the view once.
			tiltScaleX *= cx;
			tiltScaleY *= cy;
			bubbleOffsetX *= cx;
			bubbleOffsetY *= cy;

			bubbleRotated = Bitmap.createBitmap(bubbleBitmap, 0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight(), rotateMatrix270,
					false);

		}

		/**
		 * Changes only the in-memory zero; callers follow it with saveTare to persist it.
		 */
		private void resetTare()
		{
			tareX = 0;
			tareY = 0;
		}

		private void setTareToCurrent()
		{
			// Uses the last raw reading, not the smoothed one, so the zero matches the true
			// current tilt.
			tareX = rawX;
			tareY = rawY;
		}

		private void saveTare()
		{

			SharedPreferences settings = BubbleActivitySatellite.this.getSharedPreferences("BubblePrefsCalibration",
					Context.MODE_PRIVATE);
			if (settings != null)
			{
				SharedPreferences.Editor editor = settings.edit();
				if (editor != null)
				{
					editor.putFloat("XTare", tareX);
					editor.putFloat("YTare", tareY);
					// commit writes synchronously, so the new tare is on disk before the sheet is
					// dismissed.
					editor.commit();
				}

			}
		}

		public void startSensor()
		{
			if ((sensorManager2 != null) && (this.accelerometer != null))
			{
				// Skipped silently when the device has no accelerometer, leaving the level at its
				// last values.
				BubbleActivitySatellite.this.sensorManager2.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
			}
		}

		public void stopSensor()
		{
			BubbleActivitySatellite.this.sensorManager2.unregisterListener(this);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}

		@Override
		public void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);

			final float disp_x = this.rawX - this.tareX;
			final float disp_y = this.rawY - this.tareY;

			float pw = canvas.getWidth();
			float phh = canvas.getHeight();

			float rw = ringBitmap.getHeight();

			float w = ringBitmap.getWidth();

			float lw = levelBitmap.getWidth();
			float lh = levelBitmap.getHeight();

			float dh = dotBitmap.getHeight();

			float xh = crossBitmap.getHeight();
			float xw = crossBitmap.getWidth();

			float mw = marginBitmap.getWidth();
			float mh = marginBitmap.getHeight();

			// Gap between the ring and the vertical bar; if the bitmaps give a negative value it
			// falls back to 5 px, e.g. lw 400, rw 330, lh 60 gives 10.
			float padLR = lw - rw - lh;
			if (padLR < 0)

				padLR = 5;

			float DISK_MARGIN_TOP = getResources().getDimension(R.dimen.disk_margin_top);

			int min = backgroundBitmap.getWidth() / 17;
			int h = backgroundBitmap.getHeight();

			// Top of the horizontal bar, chosen so that a block of height lw + 2·lh is centred
			// vertically.
			float y = phh / 2 - (lw + lh * 2) / 2;

			// A smoothed value of exactly zero snaps straight to the current displacement instead
			// of easing from zero.
			if (smoothX == 0)
				smoothX = disp_x;
			if (smoothY == 0)
				smoothY = disp_y;

			// Move the displayed value a sixth of the way towards the measured one
			double threshold = 0.01;
			float ratio = 6.0f;

			float newx = smoothX, newy = smoothY;

			// Differences under 0.01 in either direction leave the value unchanged; e.g. disp 3.0
			// and smooth 0.6 give 0.6 + 2.4/6 = 1.0.
			if ((disp_x - smoothX) >= threshold)
				newx = smoothX + (disp_x - smoothX) / ratio;

			if ((disp_x - smoothX) <= -threshold)
				newx = smoothX + (disp_x - smoothX) / ratio;

			if ((disp_y - smoothY) >= threshold)
				newy = smoothY + (disp_y - smoothY) / ratio;

			if ((disp_y - smoothY) <= -threshold)
				newy = smoothY + (disp_y - smoothY) / ratio;

			smoothX = newx;
			smoothY = newy;

			float angleX = tiltGain * smoothX;
			float angleY = tiltGain * smoothY;

			// x is the left edge of the horizontal bar centred on the canvas; the ring sits below
			// it at y1, and the vertical bar is at x2 to the ring's right.
			float x = pw / 2 - lw / 2;
			float y1 = DISK_MARGIN_TOP + lh + y;
			float x2 = x + w + padLR;
			float x3 = w / 2 + x - dh / 2;
			float y3 = w / 2 + y1 - dh / 2;
			float x4 = lw / 2 + x - xw / 2;
			float y4 = y + (lh / 2 - xh / 2);
			float x5 = lh / 2 + x2 - xh / 2;
			float y5 = lw / 2 + y1 - xw / 2;
			float x6 = lh / 2 + x2 - mw / 2;
			float y6 = y1 + lw - mh;
			float bubble1_x = w / 2 + x - bubbleRotated.getWidth() / 2;
			float bubble1_y = w / 2 + y1 - bubbleRotated.getHeight() / 2;

			double theta = 0;
			float dotDeltaX;
			float dotDeltaY;

			// Example: smoothed (6, 4) gives 52, which exceeds 46.24, so the dot is clamped to a
			// radius of 46.24 − 39.24 = 7.
			if (smoothX * smoothX + smoothY * smoothY > 46.24f)
			{
				// Outside the circle: keep the dot on its rim in the direction of the tilt
				float tanTheta = smoothY / smoothX;
				theta = Math.atan(tanTheta);
				// atan only returns angles in −π/2..π/2, so a negative x adds π to point into the
				// left half; x = 0 yields ±infinity, which atan maps to ±π/2.
				if (smoothX < 0)
				{
					theta += Math.PI;
				}

				// For (6, 4), theta ≈ 0.588 rad, giving a dot offset of about (5.82, 3.88).
				dotDeltaX = (float) Math.cos(theta) * (46.24f - 39.24f);
				dotDeltaY = (float) Math.sin(theta) * (46.24f - 39.24f);
			}
			else
			{
				dotDeltaX = smoothX;
				dotDeltaY = smoothY;
			}

			// Stays 0 inside the circle, so the bubble rotation only varies once the clamp
			// applies.
			float tiltAngle = (float) (theta * 180 / Math.PI);

			canvas.drawBitmap(ringBitmap, x, y1, null);
			canvas.drawBitmap(levelBitmapRotated, x2, y1, null);
			canvas.drawBitmap(levelBitmap, x, y, null);
			textPaint.setTextSize(backgroundBitmap.getHeight() / 2);
			// The label updates only inside ±46°; outside that range the TextView keeps its last
			// text.
			if ((angleY < 46) && (angleY > -46))
			{
				// Rounds to the nearest 0.2°, e.g. 3.27 → round(16.35) = 16 → 3.2.
				String angleStr = "y=" + Float.toString(((float) Math.round(angleY * 5)) * 2 / 10) + "°";
				TextView ytext = rootLayout.findViewById(R.id.y_axix);
				ytext.setText(angleStr);
				textPaint.getTextBounds(angleStr, 0, angleStr.length(), textBounds);
			}
			if ((angleX < 46) && (angleX > -46))
			{
				String angleStr = "x=" + Float.toString(((float) Math.round(angleX * 5)) * 2 / 10) + "°";
				TextView xtext = rootLayout.findViewById(R.id.x_axix);
				xtext.setText(angleStr);
				textPaint.getTextBounds(angleStr, 0, angleStr.length(), textBounds);
			}

			final float xAxis = xAxisHidden ? 0 : ((float) Math.round(angleX * 5)) * 2 / 10;
			final float yAxis = ((float) Math.round(angleY * 5)) * 2 / 10;

			if (!axisLocked)
			{
				if (xAxis == 0 && yAxis == 0 || xAxis == 0 && (yAxis > 45 || yAxis < -45) || yAxis == 0 && (xAxis > 45 || xAxis < -45))
				{
					axisLocked = true;
				}
			}
			if (axisLocked)
			{
				if (xAxis == 0 && yAxis == 0 || yAxis < 45 && yAxis > -45 && xAxis < 45 && xAxis > -45 || xAxis != 0
						&& (yAxis > 45 || yAxis < -45) || yAxis != 0 && (xAxis > 45 || xAxis < -45))
				{
					axisLocked = false;
				}
			}


			// Picks the drawing mode: e.g. angles 40 and 20 sum to 60, at or above 58, so the
			// rotated bubble and edge markers are drawn instead of the dot and sliding crosses.
			if ((Math.abs(angleX) + Math.abs(angleY)) < 46 + 12)
			{
				//Draw balanced
				canvas.drawBitmap(dotBitmap, x3 + dotDeltaX * bubbleOffsetX, y3 - dotDeltaY * bubbleOffsetY, null); //小圆圈
				// Screen y grows downward, so tilt offsets are subtracted for the vertical axis
				// and added for the horizontal one.
				canvas.drawBitmap(crossBitmapRotated, x5, y5 - smoothY * tiltScaleY, null); //垂直的虚线框
				canvas.drawBitmap(crossBitmap, x4 + smoothX * tiltScaleX, y4, null); //水平的虚线框
			}
			else
			{
				rotationM.reset();
				// Rebuilds the bubble bitmap every frame in this branch, turned by the negated
				// tilt direction plus a quarter turn.
				rotationM.setRotate((360 - tiltAngle) + 90);
				bubbleRotated = Bitmap.createBitmap(bubbleBitmap, 0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight(), rotationM, false);
				canvas.drawBitmap(bubbleRotated, bubble1_x + dotDeltaX * bubbleOffsetX, bubble1_y - dotDeltaY * bubbleOffsetY, null);

				// Cleared first so markers from an earlier frame are not drawn again.
				for (int i = 0; i < 4; i++)
				{
					xQuadrant[i] = false;
					yQuadrant[i] = false;
				}
				// Within ±46° the sign of angleX picks side 0 or 2; beyond that range, the sign of
				// angleY picks side 1 or 3.
				if (angleY<=46 && angleY>=-46 && angleX>=0)
				{
					yQuadrant[0] = true;
				}
				else if (angleY<=46 && angleY>=-46 && angleX<=0)
				{
					yQuadrant[2] = true;
				}
				else if(angleY>0)
				{
					yQuadrant[1] = true;
				}
				else
				{
					yQuadrant[3] = true;
				}

				// Mirror of the rule above: within ±46° the sign of angleY picks side 1 or 3, and
				// beyond it the sign of angleX picks side 0 or 2.
				if (angleX<=46 && angleX>=-46 && angleY>=0)
				{
					xQuadrant[1] = true;
				}
				else if (angleX<=46 && angleX>=-46 && angleY<=0)
				{
					xQuadrant[3] = true;
				}
				else	if(angleX>0)
				{
					xQuadrant[0] = true;
				}
				else
				{
					xQuadrant[2] = true;
				}


				if(yQuadrant[0])
					canvas.drawBitmap(marginRotated90, x2 + lh - mh, y5 - smoothY * tiltScaleY, null);

				if(yQuadrant[1])			canvas.drawBitmap(marginBitmap, x6, y1, null);
				if(yQuadrant[2])			canvas.drawBitmap(marginRotated270, x2, y5 - smoothY * tiltScaleY, null);
				if(yQuadrant[3])			canvas.drawBitmap(marginRotated180, x6, y6, null);

				if(xQuadrant[0])			canvas.drawBitmap(marginRotated90, x + lw - mh, lh / 2 + y - mw / 2, null);
				if(xQuadrant[1])			canvas.drawBitmap(marginBitmap, x4 + smoothX * tiltScaleX, y, null);
				if(xQuadrant[2])			canvas.drawBitmap(marginRotated270, x, lh / 2 + y - mw / 2, null);
				if(xQuadrant[3])			canvas.drawBitmap(marginRotated180, x4 + smoothX * tiltScaleX, y + lh - mh, null);
			}

			// Requests the next frame at once, so the easing keeps converging even between sensor
			// events.
			invalidate();
		}

		@Override
		public void onSensorChanged(SensorEvent event)
		{
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			{
				if (display != null)
				{
					// Swaps and negates the device axes so that x and y always follow the screen's
					// current orientation; the default case covers ROTATION_270.
					switch (display.getOrientation())
					{
						case Surface.ROTATION_0:
							rawX = event.values[0];
							rawY = event.values[1];
							break;
						case Surface.ROTATION_90:
							rawX = -event.values[1];
							rawY = event.values[0];
							break;
						case Surface.ROTATION_180:
							rawX = -event.values[0];
							rawY = -event.values[1];
							break;
						default:
							rawX = event.values[1];
							rawY = -event.values[0];
							break;
					}
				}
				else
				{
					// Without a display there is no rotation to map against, so the level reads
					// flat.
					rawX = 0;
					rawY = 0;
				}

			}
		}
	}
}
