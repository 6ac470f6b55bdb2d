/*
 * On each touch-down, records the touch position and the time since display on the controller,
 * notifies the banner listener, and opens the click URL when the material is named "img". It
 * returns false, so the touch is never consumed here.
 */
package com.ixrilix.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.ixrilix.android.ads.callback.TouchListener;
import com.ixrilix.android.ads.util.LogUtil;

class BannerTouchListener implements TouchListener {
	BannerTouchListener(BannerAdController controller) {
        owner = controller;
    }

	public boolean onTouch(View view, MotionEvent event)
    {
        LogUtil.addLog("banner ontouch");
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            owner.clickPosition = event.getX() + "," + event.getY();
            // startTime comes from BannerDisplayListener.onDisplay; a touch 1500 ms after display
            // gives "1500".
            owner.clickDelay = String.valueOf(System.currentTimeMillis() - owner.startTime);
            if(owner.bannerListener != null)
                owner.bannerListener.onClickBanner();
            // adMaterial, set by BannerMessageHandler, is read here, so a touch is expected only
            // after an ad has loaded.
            if(owner.adMaterial.getName().equalsIgnoreCase("img"))//img图片拍机广告可以打开网页
            	owner.openTargetUrl(owner.adParams.getClickUrl());
        }
        return false;
    }

    final BannerAdController owner;
 }
