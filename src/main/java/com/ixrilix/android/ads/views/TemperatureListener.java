/*
 * Stores the first value of each sensor event in the AdWebView's temperature field, replacing the
 * previous one. No lock is held and no conversion is applied.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class TemperatureListener implements SensorEventListener {

    final AdWebView webView;

    TemperatureListener(AdWebView webView) {
        this.webView = webView;
    }


	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
        webView.temperature = event.values[0];
	}
}
