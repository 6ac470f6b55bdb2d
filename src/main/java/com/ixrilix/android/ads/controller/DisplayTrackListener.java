/*
 * When the ad is displayed, notifies the owning ItstAdManager's callback and event listener, each
 * only if set, then records startTime on it.
 */
package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.callback.DisplayCallback;

class DisplayTrackListener implements DisplayCallback {
	DisplayTrackListener(ItstAdManager controller) {
        owner = controller;
    }

	public void onDisplay()
    {
        if(owner.callback != null){
        	owner.callback.onAdShown();
        }
        if(owner.eventListener != null){
            owner.eventListener.onDisplayItst();
        }
        owner.startTime = System.currentTimeMillis();
    }
    final ItstAdManager owner;

}
