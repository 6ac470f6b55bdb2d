/*
 * Receives state callbacks for the banner ad. The landing page, expand, resize and video
 * pause/resume pairs set and clear the matching flag on the controller. Each resume then calls
 * notifyIfVisible, which posts the next task only when all five flags are clear. The other
 * callbacks only write a log line.
 */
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

    public void onLandingPagePause()
    {
        LogUtil.addLog("bannerLandingPagePause");
        // Pauses only raise a flag that blocks later posts; they do not call notifyIfVisible.
        owner.landingPagePaused = true;
    }
    
    
    public void onLandingPageResume()
    {
        LogUtil.addLog("bannerLandingPageResume");
        owner.landingPagePaused = false;
        // For example, with the landing page and a video both paused, this clears one flag and
        // notifyIfVisible still returns early until onPlayVideoResume runs.
        owner.notifyIfVisible();
    }

    public void onExpandPause()
    {
        LogUtil.addLog("bannerExpandPause");
        owner.expandPaused = true;
    }

    public void onExpandResume()
    {
        LogUtil.addLog("bannerExpandResume");
        owner.expandPaused = false;
        owner.notifyIfVisible();
    }

    public void onResizePause()
    {        LogUtil.addLog("bannerResizePause");
    	owner.resizePaused = true;
    }

    public void onResizeResume()
    {
    	LogUtil.addLog("bannerResizeResume");
    	owner.resizePaused = false;
        owner.notifyIfVisible();
    }

    public void onPlayVideoPause()
    {
       
    	LogUtil.addLog("bannerPlayVideoPause");
    	owner.videoPaused = true;
    }

    public void onPlayVideoResume()
    {
        LogUtil.addLog("bannerPlayVideoResume");
        owner.videoPaused = false;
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
