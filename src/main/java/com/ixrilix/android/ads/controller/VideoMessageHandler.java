/*
 * Validates load results for the video controller. Message 1 is accepted only with ad type "prvd"
 * and a non-empty video URL; accepted material is stored as adMaterial and reported as received.
 * Any other content on message 1, or message 2, is reported as a failure.
 */
package com.ixrilix.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixrilix.android.ads.data.AdConfig;

class VideoMessageHandler extends Handler {
	VideoMessageHandler(VideoAdController controller) {
        owner = controller;
    }

	public void handleMessage(Message message)
    {
        if(message == null)
            return;
        if(message.what == 1)
        {
            Bundle bundle = message.getData();
            String adtype = bundle.getString("ad_type");
            AdConfig adConfig = (AdConfig)bundle.getSerializable("ad_material");
            if(adtype == null || adConfig == null)
            {
                if(owner.videoListener != null)
                    owner.videoListener.onVideoFailedToReceiveAd();
                return;
            }
            
            // The comparison ignores case, so "PRVD" passes too, while "prvd" with an empty video
            // URL fails.
            if(adtype.equalsIgnoreCase("prvd") && adConfig.getVideoUrl()!=null && adConfig.getVideoUrl().length()>0)
            {
                // adMaterial is replaced only after validation, so a failed load keeps the
                // previous material.
                owner.adMaterial= adConfig;
                if(owner.videoListener != null)
                    owner.videoListener.onVideoReceived();
            } else
            if(owner.videoListener != null)
            {
                owner.videoListener.onVideoFailedToReceiveAd();
            }
        } else
        if(message.what == 2 && owner.videoListener != null)
        {
            owner.videoListener.onVideoFailedToReceiveAd();
        }
    }
    final VideoAdController owner;

}
