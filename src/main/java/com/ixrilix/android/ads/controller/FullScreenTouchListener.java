/*
 * Handles touches on a full-screen ad. On each press it notifies interstitialListener and records
 * the press coordinates and the time since display on the controller; it opens the click URL
 * itself only for material named img.
 */
package com.ixrilix.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.ixrilix.android.ads.callback.TouchListener;

class FullScreenTouchListener implements TouchListener {
    final InterstitialAdController owner;

    FullScreenTouchListener(InterstitialAdController ic) {
        owner = ic;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 判断是不是点击操作
            if (owner.interstitialListener != null) {
                owner.interstitialListener.onClickFullScreenAd();
            }

            owner.clickPosition = String.valueOf(event.getX()) + ","
                    + event.getY();
            // Milliseconds since display; startTime is set when the ad is shown, e.g. shown at
            // 1000, pressed at 3500 gives "2500".
            owner.clickDelay = String.valueOf(System.currentTimeMillis() - owner.startTime);

            if (owner.adMaterial.getName().equalsIgnoreCase("img")) {
                owner.openTargetUrl(owner.adParams.getClickUrl());
            }
        }

        // Returning false leaves the event unconsumed, so the view still does its own handling of
        // the touch.
        return false;
    }
}
