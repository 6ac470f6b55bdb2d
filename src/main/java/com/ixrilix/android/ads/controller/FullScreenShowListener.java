package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.callback.DisplayCallback;

/**
 * Runs when the full-screen ad appears; notifies listeners and starts the click timer.
 */
class FullScreenShowListener implements DisplayCallback {
    final InterstitialAdController owner;

    FullScreenShowListener(InterstitialAdController ic) {
        owner = ic;
    }

    @Override
    public void onDisplay() {
        if (owner.dismissListener != null) {
            owner.dismissListener.onDisplayed();
        }

        if (owner.interstitialListener != null) {
            owner.interstitialListener.onDisplayFullScreenAd();
        }

        // Display time is set after the callbacks; clickDelay is measured from this point.
        owner.startTime = System.currentTimeMillis();
    }
}
