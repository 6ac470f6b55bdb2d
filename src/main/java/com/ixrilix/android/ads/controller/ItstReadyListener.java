/*
 * When the ad handler signals it is ready, this reloads the ad, but only while the manager's
 * visible flag is set.
 */
package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.data.ReadyListener;

class ItstReadyListener implements ReadyListener {
    final ItstAdManager owner;

    ItstReadyListener(ItstAdManager ai) {
        owner = ai;
    }

    @Override
    public void onVisible() {
        if (owner.visible) {
            owner.reload();
        }
    }
}
