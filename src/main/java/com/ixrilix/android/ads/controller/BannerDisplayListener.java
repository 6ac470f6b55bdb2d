/*
 * When the banner is displayed, forwards onAdShown to the controller's SDK callback if one is set,
 * then stamps startTime, which BannerTouchListener uses to compute clickDelay.
 */
package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.callback.DisplayCallback;

class BannerDisplayListener implements DisplayCallback {
	BannerDisplayListener(BannerAdController controller) {
        owner = controller;
    }

	public void onDisplay()
    {
        if(owner.viewListener != null)
        {
            owner.viewListener.onAdShown();
        }
        owner.startTime = System.currentTimeMillis();
    }
	
    final BannerAdController owner;

}
