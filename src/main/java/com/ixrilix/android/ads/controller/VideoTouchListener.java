package com.ixrilix.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.ixrilix.android.ads.callback.TouchListener;

class VideoTouchListener implements TouchListener {
	VideoTouchListener(VideoAdController videoadcontroller) {
        owner = videoadcontroller;
    }

	public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == 0)
        {
            if(owner.videoListener != null)
                owner.videoListener.onClickVideo();
            owner.clickPosition = (new StringBuilder()).append(motionevent.getX()).append(",").append(motionevent.getY()).toString();
            owner.clickDelay = String.valueOf(System.currentTimeMillis() - owner.startTime);
            owner.openTargetUrl(owner.adParams.getClickUrl());
        }
        return false;
    }
    final VideoAdController owner;

}
