/*
 * A Handler bound to the thread that built the controller; when message 0 arrives, which
 * BannerWebListener.support sends, it calls bannerView.onSupport there before the default
 * handling.
 */
package com.ixrilix.android.ads.controller;

import android.os.Handler;
import android.os.Message;

class BannerRefreshHandler extends Handler {
	BannerRefreshHandler(BannerAdController controller) {
        owner = controller;
    }

	public void handleMessage(Message message)
    {
        if(message.what == 0)
            owner.bannerView.onSupport();
        super.handleMessage(message);
    }

	final BannerAdController owner;

}
