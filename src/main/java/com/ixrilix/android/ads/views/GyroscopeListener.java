/*
 * Converts each gyroscope reading from radians to degrees and stores the three axes in the
 * AdWebView's rotationRates, without locking. For example, 1.0 becomes about 57.3.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class GyroscopeListener implements SensorEventListener{

    final AdWebView webView;

    GyroscopeListener(AdWebView webView) {
        this.webView = webView;
    }


	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
        webView.rotationRates[0] = (float) Math.toDegrees(event.values[0]);
        webView.rotationRates[1] = (float) Math.toDegrees(event.values[1]);
        webView.rotationRates[2] = (float) Math.toDegrees(event.values[2]);
	}
}
