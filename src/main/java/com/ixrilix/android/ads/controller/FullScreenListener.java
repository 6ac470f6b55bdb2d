/*
 * Relays landing-page and finish events from the full-screen view to the owning controller.
 * Landing-page open and close are first passed to adView, when it exists, and then reported to
 * interstitialListener; finishing the full-screen ad is only reported to the listener.
 */
package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.callback.FullScreenCallback;

class FullScreenListener implements FullScreenCallback {
    final InterstitialAdController owner;

    FullScreenListener(InterstitialAdController ad) {
        owner = ad;
    }

    @Override
    public void onStartLandingPage() {
        if (owner.adView != null) {
            owner.adView.onLandingPageOpened();
        }

        if (owner.interstitialListener != null) {
            owner.interstitialListener.onStartFullScreenLandPage();
        }
    }

    @Override
    public void onEndLandingPage() {
        if (owner.adView != null) {
            owner.adView.onLandingPageClosed();
        }

        if (owner.interstitialListener != null) {
            owner.interstitialListener.onEndFullScreenLandpage();
        }

    }

    @Override
    public void onFinishFullScreen() {
        if (owner.interstitialListener != null) {
            owner.interstitialListener.onFinishFullScreenAd();
        }
    }
}
