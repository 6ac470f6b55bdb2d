/*
 * When the ad handler signals, reloads the banner only if the controller is visible and no pause
 * flag is set, then schedules the next signal according to refreshInterval.
 */
package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.data.ReadyListener;

class BannerVisibilityListener implements ReadyListener {
	BannerVisibilityListener(BannerAdController controller) {
        owner = controller;
    }
	
	public void onVisible()
    {
        if(owner.visible && !owner.landingPagePaused && !owner.expandPaused 
				&& !owner.videoPaused && !owner.resizePaused && !owner.visiblePaused)
        {
            owner.resetVisibilityFlags();
            owner.reload();
            // With -1 nothing is scheduled. With 0 the inherited refreshDelay is kept. With 30,
            // refreshDelay becomes 30 and sleepAndPost(30) is called.
            if(owner.refreshInterval != -1)
            {
                if(owner.refreshInterval > 0)
                    owner.refreshDelay = owner.refreshInterval;
                if(owner.adHandler != null)
                    owner.adHandler.sleepAndPost(owner.refreshDelay);
            }
        }
    }
    
    final BannerAdController owner;
}
