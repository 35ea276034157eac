/*
 * Turns accelerometer readings into three events: screen facing down, screen facing up, and shake.
 * onCreate must run first to fetch the sensor manager and accelerometer and to store the callback.
 * startDetection then registers one lazily built listener, and stopDetection unregisters it. The
 * listener low-pass filters each reading into a gravity estimate and reports it scaled by 100. It
 * raises a face event after the device stays flat long enough, and raises a shake after repeated
 * spikes of the raw reading away from gravity.
 */
package com.ss.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class GeoSensorEventDetector {

	public interface GeoSensorEventListener {
		void onGeoSensorEvent(int event);
		void onGeoSensorChanged(int x, int y, int z);
	}

	private SensorManager sensorManager;
	private Sensor aSensor;
	GeoSensorEventListener callback;
	private SensorEventListener sensorEventListener;
	
	public static final int EVENT_SCREEN_DOWN = 1;
	public static final int EVENT_SCREEN_UP = 2;
	public static final int EVENT_SHAKE = 3;
	
	/**
	 * Largest absolute x and y gravity, times 100, that still counts as lying flat.
	 */
	int directionThreshold = 80;
	long ignoreDirectionUntil;
	
	/**
	 * These hold the start of the current flat period. A value of 0 means timing starts on the
	 * next flat reading. Long.MAX_VALUE - timeThreshold means the event already fired; the
	 * subtraction keeps timeX + timeThreshold from overflowing, so no new event fires until the
	 * position is left.
	 */
	long timeDown;
	long timeUp;
	long timeThreshold = 200;
	
	long shakeBegin;
	int shakeCount;
	long shakeTimeOut = 300;
	float shakeThreshold = 7;
	/**
	 * Three spikes arriving within shakeTimeOut ms of the first one make a shake.
	 */
	int shakeCountThreshold = 3;
	long ignoreShakeUntil;

	/**
	 * These are possible shakeThreshold values. A lower value needs a smaller deviation from
	 * gravity, so HIGH sensitivity is the smallest number.
	 */
	public static final float SHAKE_SENSITIVITY_LOW = 11;
	public static final float SHAKE_SENSITIVITY_NORMAL = 7;
	public static final float SHAKE_SENSITIVITY_HIGH = 4;

	
	public GeoSensorEventDetector() {
	}
	
	public static boolean isDetectable(Context context, int geoSensorEvent) {
		boolean supported = false;
		SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		
		// All three events need only an accelerometer; unknown event codes give false.
		switch (geoSensorEvent) {
		case EVENT_SCREEN_DOWN:
		case EVENT_SCREEN_UP:
		case EVENT_SHAKE:
			supported = mSensorManager.getSensorList(
					Sensor.TYPE_ACCELEROMETER).size() > 0;
			break;
		default:
			supported = false;
		}
		return supported;
	}
	
	public void onCreate(Context context, GeoSensorEventListener callback) {
		// Starting both timers in the fired state means no face event fires until the device first
		// leaves the flat position.
		timeDown = timeUp = Long.MAX_VALUE - timeThreshold;
		
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		aSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// When either is missing, callback stays unset and both detection methods return early.
		if (sensorManager == null || aSensor == null) return;
		this.callback = callback;
	}
	
	public void setShakeSensitivity(float shakeThreshold) {
		this.shakeThreshold = shakeThreshold;
	}
	
	public void startDetection() {
		startDetection(0);
	}
	
	public void startDetection(long ignoreTime) {
		// Unregistering first keeps repeated calls from registering the listener twice.
		stopDetection();
		
		shakeBegin = 0;
		// Only face events are suppressed until now + ignoreTime; shakes use ignoreShakeUntil.
		ignoreDirectionUntil = System.currentTimeMillis() + ignoreTime;
		
		if (sensorManager == null || aSensor == null) return;
		
		if (sensorEventListener == null) sensorEventListener = new SensorEventListener() {
			private float[] gravity = new float[3];
			private float[] accel;
			
			public void onSensorChanged(SensorEvent event) {
				// It is good practice to check that we received the proper sensor event
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					// Isolate the force of gravity with the low-pass filter.
					final float alpha = 0.8f;
					// With alpha 0.8, each reading moves the estimate 20% of the way; from 0
					// toward a steady 9.8, it reaches about 7.7 after 7 readings.
					gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
					gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
					gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];
					
					accel = event.values;
				}
				
				if (accel != null) {
					// gravity scaled by 100; the screen counts as facing up/down beyond this value
					final int MAX = 900;
					
					int x = (int) (gravity[0] * 100);
					int y = (int) (gravity[1] * 100);
					int z = (int) (gravity[2] * 100);
					
					if (callback != null) callback.onGeoSensorChanged(x, y, z);
					
					int ax = Math.abs(x);
					int ay = Math.abs(y);
					
					long now = System.currentTimeMillis();
					
					// Example: gravity (0.3, -0.5, -9.7) gives x=30, y=-50, z=-970, which is flat
					// and face down.
					if (ax < directionThreshold && ay < directionThreshold && z < -MAX) {
						// The first flat reading starts the timer. A later one more than 200 ms
						// after it fires once and parks the timer.
						if (timeDown == 0) timeDown = now; 
						else if (timeDown + timeThreshold < now) {
							if (callback != null && now > ignoreDirectionUntil) callback.onGeoSensorEvent(EVENT_SCREEN_DOWN);
							timeDown = Long.MAX_VALUE - timeThreshold;
						}
						// Resetting the opposite timer makes a flip straight to face up get timed
						// afresh.
						timeUp = 0;
					} else if (ax < directionThreshold && ay < directionThreshold && z > MAX) {
						if (timeUp == 0) timeUp = now; 
						else if (timeUp + timeThreshold < now) {
							if (callback != null && now > ignoreDirectionUntil) callback.onGeoSensorEvent(EVENT_SCREEN_UP);
							timeUp = Long.MAX_VALUE - timeThreshold;
						}
						timeDown = 0;
					} else {
						// Any tilt resets both timers, so each face event needs an unbroken flat
						// period.
						timeDown = timeUp = 0;
					}
					
					// Remove the gravity contribution with the high-pass filter.
					if (now > ignoreShakeUntil) {
						// Largest absolute deviation of the raw reading from filtered gravity on
						// any axis.
						float delta = Math.max(Math.max(Math.abs(accel[0] - gravity[0]), Math.abs(accel[1] - gravity[1])), Math.abs(accel[2] - gravity[2]));
						if (delta > shakeThreshold) {
							if (shakeCount == 0) {
								shakeCount = 1;
								shakeBegin = now;
							} else if (shakeBegin + shakeTimeOut > now) {
								shakeCount++;
								if (shakeCount >= shakeCountThreshold) {
									if (callback != null) callback.onGeoSensorEvent(EVENT_SHAKE);
									// Further shakes are ignored for one second after a report.
									ignoreShakeUntil = now + 1000;
									shakeCount = 0;
									shakeBegin = 0;
								}
							} else {
								shakeCount = 0;
								shakeBegin = 0;
							}
						}
					}
					
				}
			}
			
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		
		sensorManager.registerListener(sensorEventListener, aSensor, SensorManager.SENSOR_DELAY_UI);
	}
	
	public void stopDetection() {
		if (sensorManager == null || aSensor == null) return;
		try {
			sensorManager.unregisterListener(sensorEventListener);
		} catch (Exception e) {
		}
	}
}
