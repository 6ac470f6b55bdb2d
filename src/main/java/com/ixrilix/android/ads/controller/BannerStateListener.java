package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.callback.AdCallback;
import com.ixrilix.android.ads.util.LogUtil;

/**
 * 广告状态变化监听
 * */
class BannerStateListener implements AdCallback {
	BannerStateListener(BannerAdController controller) {
        owner = controller;
    }

    public void onLandingPageParse()
    {
        LogUtil.addLog("bannerLandingPageParse");
        owner.landingPageParsing = true;
    }
    
    
    public void onLandingPageResume()
    {
        LogUtil.addLog("bannerLandingPageResume");
        owner.landingPageParsing = false;
        owner.notifyIfVisible();
    }

    public void onExpandParse()
    {
        LogUtil.addLog("bannerExpandParse");
        owner.expandParsing = true;
    }

    public void onExpandResume()
    {
        LogUtil.addLog("bannerExpandResume");
        owner.expandParsing = false;
        owner.notifyIfVisible();
    }

    public void onResizeParse()
    {        LogUtil.addLog("bannerResizeParse");
    	owner.resizeParsing = true;
    }

    public void onResizeResume()
    {
    	LogUtil.addLog("bannerResizeResume");
    	owner.resizeParsing = false;
        owner.notifyIfVisible();
    }

    public void onPlayVideoParse()
    {
       
    	LogUtil.addLog("bannerPlayVideoParse");
    	owner.videoParsing = true;
    }

    public void onPlayVideoResume()
    {
        LogUtil.addLog("bannerPlayVideoResume");
        owner.videoParsing = false;
        owner.notifyIfVisible();
    }

    public void onAdVisible()
    {
        LogUtil.addLog("bannerAdVisible");
    }

    public void onAdHidden()
    {
        LogUtil.addLog("bannerAdHidden");
    }

    public void onAdLoaded()
    {
        LogUtil.addLog("bannerAdLoaded");
    }

    public void onAdFailed()
    {
        LogUtil.addLog("bannerAdFailed");
    }

    public void onAdClicked()
    {
        LogUtil.addLog("bannerAdClicked");
    }

    public void onAdClosed()
    {
        LogUtil.addLog("bannerAdClosed");
    }
    
    final BannerAdController owner;
}
