/*
 * Stores each magnetic reading in magneticValues under orientationLock, where
 * AccelerometerListener reads them for its rotation matrix. It also rates the field strength as
 * magneticAccuracy from 1 to 4. After the first page load it fires the AdWebView's sensor events.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class MagneticListener implements SensorEventListener {

    final AdWebView webView;

    MagneticListener(AdWebView webView) {
        this.webView = webView;
    }


	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

    // 根据x,y,z的合值划分等级
    public void onSensorChanged(SensorEvent event) {
        synchronized (webView.orientationLock) {
            webView.magneticValues[0] = event.values[0];
            webView.magneticValues[1] = event.values[1];
            webView.magneticValues[2] = event.values[2];
            // The vector length is truncated to an int. Examples: (30, 40, 0) gives 50, which
            // rates as 1; (300, 400, 0) gives 500, which rates as 4.
            int value = (int) Math.sqrt((webView.magneticValues[0] * webView.magneticValues[0] + webView.magneticValues[1] * webView.magneticValues[1] + webView.magneticValues[2] * webView.magneticValues[2]) * 1.0);
            if (value < 150) {
                webView.magneticAccuracy = 1;
            } else if (value >= 150 && value < 300) {
                webView.magneticAccuracy = 2;
            } else if (value >= 300 && value < 500) {
                webView.magneticAccuracy = 3;
            } else if (value >= 500) {
                webView.magneticAccuracy = 4;
            }
        }

        // Runs outside the lock, and only after AdWebViewClient has set sensorsEnabled.
        if (webView.sensorsEnabled) {
            webView.fireSensorEvents();
        }
    }
}
