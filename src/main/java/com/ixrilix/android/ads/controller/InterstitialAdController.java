/*
 * Loads and shows a full-screen interstitial ad in an InterstitialDialog. The constructor installs
 * the visibility, message, dismiss and event listeners. Once adMaterial is set, showInterstitial
 * builds a dialog wired with touch, show, web and dismiss handling that reports back to this
 * controller. Clicks go through openTargetUrl, and stop dismisses a showing dialog before the base
 * stop runs.
 */
package com.ixrilix.android.ads.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrilix.android.ads.callback.FsEventListener;
import com.ixrilix.android.ads.callback.FullScreenCallback;
import com.ixrilix.android.ads.callback.InterstitialDismissListener;
import com.ixrilix.android.ads.data.AdConfig;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.views.AdBrowserView;
import com.ixrilix.android.ads.views.InterstitialDialog;

public class InterstitialAdController extends AdBaseView {
	
	private FullScreenCallback eventListener;
	
	InterstitialDismissListener dismissListener;
	FsEventListener interstitialListener;
	
	InterstitialDialog adView;
	AdConfig adMaterial;
	/**
	 * Only delegates to the base start.
	 */
	@Override
	public void start() {
		super.start();
	}
	public InterstitialAdController(Context context,String adspaceId){
		super(context,adspaceId);
		
		initListeners();
	}
	private void initListeners() {
		readyListener = new InterstitialVisibilityListener(this);
		adHandler.setListener(readyListener);
		
		messageHandler =  new FullScreenHandler(this);
		
		dismissListener = new FullScreenDismissListener(this);
		
		eventListener = new FullScreenListener(this);
		
	}
	public void setInterstitialListener(FsEventListener listener){
		this.interstitialListener = listener;
	}
	/***
     * 展示全屏广告
     */
    public void showInterstitial(){
    	// Each call creates a new dialog and replaces adView, so stop only reaches the most recent
    	// one.
    	adView = new InterstitialDialog(context,adMaterial);
    	
		// The countdown string is parsed: "5" calls setCountdown(5), "0" or a negative value is
		// ignored, and "x" is logged.
		if (adParams.getCountdown() != null) {
			try {
				int countdown = Integer.valueOf(adParams.getCountdown());
				if (countdown > 0) {
					adView.setCountdown(countdown);
				}
			} catch (NumberFormatException exception) {
				LogUtil.addErrorLog("fs 倒计时时间错误");
			}
		}
        // A non-cancelable dialog ignores the back key, so it is closed only through its own
        // controls or through stop.
        adView.setCancelable(false);
        adView.setDownloadTrack(downloadTrack);
        // displayListener is an inherited field; this class does not set it.
        adView.setDisplayListener(displayListener);
        adView.setShowListener(new FullScreenShowListener(this));
        adView.setTouchListener(new FullScreenTouchListener(this));
        adView.setDismissListener(dismissListener);
        adView.setWebListener(new OldSdkWebListener(this));
        adView.setFullScreenCallback(eventListener);
        adView.show();
    }
    /***
     * 打开目标地址
     */
    void openTargetUrl(final String targetUrl){
    	if (targetUrl.length() > 0 && context != null) {
			try {
				if (adParams.isOpenWithSystem()) {

					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(targetUrl));
					context.startActivity(intent);
					if (dismissListener != null) {
						dismissListener.onInterstitialClicked();
					}
				} else {
					Uri.parse(targetUrl);
					// A static setter registers eventListener with AdBrowserView before the
					// browser activity is launched.
					AdBrowserView.setFullScreenCallback(eventListener);
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					Bundle bundle = new Bundle();
					bundle.putString("browserurl", targetUrl);
					bundle.putBoolean("istransparent", adMaterial.isTransparent());
					if(downloadTrack!=null){
						bundle.putString("downloadtrack", downloadTrack);
					}
					intent.putExtras(bundle);
                    intent.setClass(context, AdBrowserView.class);
					context.startActivity(intent);
					// The click is reported only after startActivity returns, so a failed launch
					// skips it.
					if (dismissListener != null) {
						dismissListener.onInterstitialClicked();
					}

				}
			} catch (Exception e) {
				// Failures are logged and swallowed, and the dialog stays open.
				LogUtil.addErrorLog("fs onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
			}

		}
    }
    @Override
    public void stop(){
    	LogUtil.addLog("fs stop");
    	if(adView != null){
    		// release runs before dismiss, and both run only while the dialog is showing.
    		if(adView.isShowing()){
    			adView.release();
    			adView.dismiss();
    		}
    	}
    	super.stop();
    }
}
