package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.data.ReadyListener;

class BannerVisibilityListener implements ReadyListener {
	BannerVisibilityListener(BannerAdController banneradcontroller) {
        owner = banneradcontroller;
    }
	
	public void onVisible()
    {
        if(owner.visible && !owner.landingPageParsing && !owner.expandParsing 
				&& !owner.videoParsing && !owner.resizeParsing && !owner.visibleParsing)
        {
            owner.resetVisibilityFlags();
            owner.reload();
            if(owner.refreshInterval != -1)
            {
                int i = owner.refreshInterval;
                if(i > 0)
                    owner.refreshDelay = i;
                if(owner.adHandler != null)
                    owner.adHandler.sleepAndPost(owner.refreshDelay);
            }
        }
    }
    
    final BannerAdController owner;
}
