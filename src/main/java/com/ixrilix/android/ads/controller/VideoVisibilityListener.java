/*
 * Reloads the video ad when the ad handler signals and the controller is visible; nothing is
 * rescheduled.
 */
package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.data.ReadyListener;

class VideoVisibilityListener implements ReadyListener {
	VideoVisibilityListener(VideoAdController controller) {
        owner = controller;
    }

	public void onVisible()
    {
        if(owner.visible)
            owner.reload();
    }
    final VideoAdController owner;

}
