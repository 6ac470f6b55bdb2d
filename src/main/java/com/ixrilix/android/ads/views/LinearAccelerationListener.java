/*
 * Copies the x, y and z values of each reading into the AdWebView's accelerationValues unchanged.
 * No conversion is applied and no lock is held.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class LinearAccelerationListener implements SensorEventListener {

    final AdWebView webView;

    LinearAccelerationListener(AdWebView webView) {
        this.webView = webView;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        // Process acceleration values
        webView.accelerationValues[0] = event.values[0];
        webView.accelerationValues[1] = event.values[1];
        webView.accelerationValues[2] = event.values[2];
    }
}
