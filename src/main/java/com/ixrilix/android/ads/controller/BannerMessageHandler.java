/*
 * Handles load results for the banner controller. Message 1 carries the ad type and the serialized
 * AdConfig in its Bundle, and message 2 signals failure; any other what value is ignored. On
 * success, the HTML material is sized from the parent AdView's layout params and margins from
 * adParams, passed to bannerView.showAd, and then reported to the banner listener.
 */
package com.ixrilix.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixrilix.android.ads.api.AdView;
import com.ixrilix.android.ads.data.AdConfig;

class BannerMessageHandler extends Handler {
	BannerMessageHandler(BannerAdController controller) {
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
            // The material is stored on the controller before the null check, so a message without
            // material leaves adMaterial null.
            owner.adMaterial = (AdConfig)bundle.getSerializable("ad_material");
            if(adtype == null || owner.adMaterial == null)
            {
                if(owner.bannerListener != null)
                    owner.bannerListener.onBannerFailedToReceiveAd();
                return;
            }
            // Only HTML material is shown; missing or empty HTML is reported as a failure.
            if(owner.adMaterial.getHtml() != null && owner.adMaterial.getHtml().length()>0)
            {
                int width = 0;
                int height = 0;
                // With no parent, showAd is skipped but onBannerReceived still fires below.
                if(owner.bannerView.getParent() != null)
                {
                    if(owner.bannerView.getParent() instanceof AdView)
                    {
                        AdView adView = (AdView)owner.bannerView.getParent();
                        if(adView.getLayoutParams() != null)
                        {
                            // These can be MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than
                            // pixels, and they are passed to showAd as they are.
                            width = adView.getLayoutParams().width;
                            height = adView.getLayoutParams().height;
                        }
                    }
                    int marginLeft = 0;
                    int marginTop = 0;
                    int marginRight = 0;
                    int marginBottom = 0;
                    // Margins arrive as strings and default to 0 when absent; for example, "8"
                    // becomes 8.
                    if(owner.adParams.getMarginLeft() != null)
                        marginLeft = Integer.valueOf(owner.adParams.getMarginLeft());
                    if(owner.adParams.getMarginTop() != null)
                        marginTop = Integer.valueOf(owner.adParams.getMarginTop());
                    if(owner.adParams.getMarginRight() != null)
                        marginRight = Integer.valueOf(owner.adParams.getMarginRight());
                    if(owner.adParams.getMarginBottom() != null)
                        marginBottom = Integer.valueOf(owner.adParams.getMarginBottom());
                    owner.bannerView.setDownloadTrack(owner.downloadTrack);
                    owner.bannerView.showAd(owner.adMaterial, width, height, marginLeft, marginTop, marginRight, marginBottom);
                }
                if(owner.bannerListener != null)
                    owner.bannerListener.onBannerReceived();
            } else
            if(owner.bannerListener != null)
            {
                owner.bannerListener.onBannerFailedToReceiveAd();
            }
        } else
        if(message.what == 2 && owner.bannerListener != null)
        {
            owner.bannerListener.onBannerFailedToReceiveAd();
        }
    }

	final BannerAdController owner;
}
