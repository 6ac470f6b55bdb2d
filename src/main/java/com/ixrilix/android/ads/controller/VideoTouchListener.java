/*
 * On each touch-down, notifies the video listener, records the position and the time since
 * showVideo, and opens the click URL. There is no material type check, unlike the banner. It
 * returns false, so the touch is not consumed.
 */
package com.ixrilix.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.ixrilix.android.ads.callback.TouchListener;

class VideoTouchListener implements TouchListener {
	VideoTouchListener(VideoAdController controller) {
        owner = controller;
    }

	public boolean onTouch(View view, MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(owner.videoListener != null)
                owner.videoListener.onClickVideo();
            owner.clickPosition = event.getX() + "," + event.getY();
            // For example, showVideo at 10000 ms and a touch at 12500 ms give "2500".
            owner.clickDelay = String.valueOf(System.currentTimeMillis() - owner.startTime);
            owner.openTargetUrl(owner.adParams.getClickUrl());
        }
        return false;
    }
    final VideoAdController owner;

}
