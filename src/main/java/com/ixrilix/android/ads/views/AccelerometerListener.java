/*
 * Copies each accelerometer reading into the AdWebView's gravityValues. It then combines that
 * reading with the magneticValues written by MagneticListener to get the device orientation, which
 * it stores in orientationValues in degrees. Azimuth is remapped and pitch is negated. No lock is
 * taken here, although MagneticListener writes magneticValues while holding orientationLock.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class AccelerometerListener implements SensorEventListener {
    final AdWebView webView;

    AccelerometerListener(AdWebView webView) {
        this.webView = webView;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        webView.gravityValues[0] = event.values[0];
        webView.gravityValues[1] = event.values[1];
        webView.gravityValues[2] = event.values[2];
        // Builds the rotation from the latest gravityValues together with the magneticValues
        // written by MagneticListener.
        SensorManager.getRotationMatrix(webView.rotationMatrix, null, webView.gravityValues, webView.magneticValues);
        // getRotationMatrix returns false when it cannot build a matrix, for example in free fall,
        // and leaves the matrix unchanged. That result is ignored, so the orientation is then
        // derived from the previous matrix. getOrientation writes azimuth, pitch and roll in
        // radians.
        SensorManager.getOrientation(webView.rotationMatrix, webView.orientationValues);

        // 弧度转化成角度
        webView.orientationValues[0] = (float) Math.toDegrees(webView.orientationValues[0]);
        webView.orientationValues[1] = (float) Math.toDegrees(webView.orientationValues[1]);
        webView.orientationValues[2] = (float) Math.toDegrees(webView.orientationValues[2]);

        // 计算绕Z轴的角度
        if (-180 <= webView.orientationValues[0] && webView.orientationValues[0] <= -90) {
            webView.orientationValues[0] = (float) Math.abs(webView.orientationValues[0]) - 90.0f;
        } else {
            webView.orientationValues[0] = 270.0f - webView.orientationValues[0];
        }

        // Pitch is negated so that it has the opposite sign to the value getOrientation reports.
        webView.orientationValues[1] = -webView.orientationValues[1];
    }
}
