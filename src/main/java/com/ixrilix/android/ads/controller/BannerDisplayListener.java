package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.callback.DisplayCallback;

class BannerDisplayListener implements DisplayCallback {
	BannerDisplayListener(BannerAdController banneradcontroller) {
        owner = banneradcontroller;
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
