package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ProximityListener implements SensorEventListener {

    final AdWebView webView;

    ProximityListener(AdWebView webView) {
        this.webView = webView;
    }

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Held under proximityLock. A reading of 0 gives proximityValue 0 and a positive reading gives
	 * 1. A negative reading leaves the previous value.
	 */
	public void onSensorChanged(SensorEvent event) {
        synchronized (webView.proximityLock) {
            webView.proximityDistance = event.values[0];
            if (webView.proximityDistance == 0) {
                webView.proximityValue = 0;
            } else if (webView.proximityDistance > 0) {
                webView.proximityValue = 1;
            }
        }
	}
}
