package com.ixrilix.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixrilix.android.ads.api.AdView;
import com.ixrilix.android.ads.data.AdConfig;

class BannerMessageHandler extends Handler {
	BannerMessageHandler(BannerAdController banneradcontroller) {
        owner = banneradcontroller;
    }
	
	public void handleMessage(Message message)
    {
        if(message == null)
            return;
        if(message.what == 1)
        {
            Bundle bundle = message.getData();
            String adtype = bundle.getString("ad_type");
            owner.adMaterial = (AdConfig)bundle.getSerializable("ad_material");
            if(adtype == null || owner.adMaterial == null)
            {
                if(owner.bannerListener != null)
                    owner.bannerListener.onBannerFailedToReceiveAd();
                return;
            }
            if(owner.adMaterial.getBrand() != null && owner.adMaterial.getBrand().length()>0)
            {
                int i = 0;
                int j = 0;
                if(owner.bannerView.getParent() != null)
                {
                    if(owner.bannerView.getParent() instanceof AdView)
                    {
                        AdView adbannerview = (AdView)owner.bannerView.getParent();
                        if(adbannerview.getLayoutParams() != null)
                        {
                            i = adbannerview.getLayoutParams().width;
                            j = adbannerview.getLayoutParams().height;
                        }
                    }
                    int k = 0;
                    int l = 0;
                    int i1 = 0;
                    int j1 = 0;
                    if(owner.adParams.getMarginLeft() != null)
                        k = Integer.valueOf(owner.adParams.getMarginLeft());
                    if(owner.adParams.getMarginTop() != null)
                        l = Integer.valueOf(owner.adParams.getMarginTop());
                    if(owner.adParams.getMarginRight() != null)
                        i1 = Integer.valueOf(owner.adParams.getMarginRight());
                    if(owner.adParams.getMarginBottom() != null)
                        j1 = Integer.valueOf(owner.adParams.getMarginBottom());
                    owner.bannerView.setDownloadTrack(owner.downloadTrack);
                    owner.bannerView.showAd(owner.adMaterial, i, j, k, l, i1, j1);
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
