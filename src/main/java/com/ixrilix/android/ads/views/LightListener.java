/*
 * Stores each light reading in lastLight and maps it to lightLevel from 1 to 4, holding lightLock
 * so that both fields change together.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class LightListener implements SensorEventListener {

    final AdWebView webView;

    LightListener(AdWebView webView) {
        this.webView = webView;
    }

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
        synchronized (webView.lightLock) {
            webView.lastLight = event.values[0];
            // Buckets: below 100 gives 1, 100 to 399 gives 2, 400 to 9999 gives 3, and 10000 or
            // more gives 4. For example, 250 gives 2. A NaN reading matches no branch and leaves
            // the previous level.
            if (webView.lastLight < 100) {
                webView.lightLevel = 1;
            } else if (webView.lastLight >= 100 && webView.lastLight < 400) {
                webView.lightLevel = 2;
            } else if (webView.lastLight >= 400 && webView.lastLight < 10000) {
                webView.lightLevel = 3;
            } else if (webView.lastLight >= 10000) {
                webView.lightLevel = 4;
            }
        }
	}
}
