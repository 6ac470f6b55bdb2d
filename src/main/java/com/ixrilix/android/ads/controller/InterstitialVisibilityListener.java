/*
 * Reloads the interstitial whenever the ad handler signals and the controller is visible; there
 * are no pause flags or rescheduling here, unlike the banner.
 */
package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.data.ReadyListener;

class InterstitialVisibilityListener implements ReadyListener {

	InterstitialVisibilityListener(InterstitialAdController controller) {
        owner = controller;
    }
    public void onVisible()
    {
        if(owner.visible)
            owner.reload();
    }

    
    final InterstitialAdController owner;
}
