/*
 * Shows a banner ad inside a host AdView by attaching a BannerView and wiring it to five listener
 * objects. Each listener keeps a back reference to this controller and reads or writes its fields.
 * BannerMessageHandler turns fetched material into a shown ad, touches and page callbacks send
 * clicks to openTargetUrl, and BannerVisibilityListener reloads and reschedules. The pause flags
 * inherited from AdBaseView decide when notifyIfVisible may post the ad handler's next task. The
 * constructor has to finish initViews before any listener fires, because each listener reads
 * fields that initViews sets.
 */
package com.ixrilix.android.ads.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.ixrilix.android.ads.api.AdView;
import com.ixrilix.android.ads.callback.AdCallback;
import com.ixrilix.android.ads.callback.BannerEventListener;
import com.ixrilix.android.ads.callback.DisplayCallback;
import com.ixrilix.android.ads.callback.SdkCallback;
import com.ixrilix.android.ads.callback.TouchListener;
import com.ixrilix.android.ads.data.AdConfig;
import com.ixrilix.android.ads.listener.AdWebOldSdkListener;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.views.AdBrowserView;
import com.ixrilix.android.ads.views.BannerView;

public class BannerAdController extends AdBaseView {
	// 控制器接口
	private AdWebOldSdkListener webListener;
	protected SdkCallback viewListener;
	private DisplayCallback displayCallback;
	private TouchListener touchListener;
	private AdCallback stateListener;
	/**
	 * Floor that setRefreshInterval applies to any value other than -1.
	 */
	private final int minRefreshInterval = 20;
	/**
	 * A value of 0 means unset, so BannerVisibilityListener keeps the inherited refreshDelay; -1
	 * turns rescheduling off.
	 */
	int refreshInterval = 0;

	Handler refreshHandler;

	private AdView adView;

	BannerView bannerView;
	BannerEventListener bannerListener;
	AdConfig adMaterial;

	public BannerAdController(Context context, String adspaceId,
			AdView adView) {
		super(context,adspaceId);
		this.adView = adView;
		// initViews uses the context and adHandler, so it can only run after the base constructor
		// has returned.
		initViews();
	}
	private void initViews() {

		readyListener = new BannerVisibilityListener(this);
		adHandler.setListener(readyListener);
		
		messageHandler = new BannerMessageHandler(this);
		bannerView = new BannerView(context); // 取BannerView
		// With a null adView the BannerView has no parent, and BannerMessageHandler then skips
		// showAd.
		if (adView != null) {
			adView.addView(bannerView); // 添加进AdView
		}
		viewListener = new BannerImpressionListener(this);
		displayCallback = new BannerDisplayListener(this);
		touchListener = new BannerTouchListener(this);
		webListener = new BannerWebListener(this);
		stateListener = new BannerStateListener(this);
		bannerView.setSdkCallback(viewListener);
		bannerView.setDisplayCallback(displayCallback);
		bannerView.setTouchListener(touchListener);
		bannerView.setAdCallback(stateListener);
		bannerView.setWebListener(webListener);
		refreshHandler = new BannerRefreshHandler(this);
	}
	public void setBannerListener(BannerEventListener listener){
		bannerListener = listener;
	}
	public void setRefreshInterval(int sec) {
		refreshInterval = sec;
		// For example, 5 becomes 20, 30 stays 30, and -1 stays -1 because it skips the clamp.
		if (refreshInterval != -1) {
			if (refreshInterval < minRefreshInterval) {
				refreshInterval = minRefreshInterval;
			}
		}
	}

	/**
	 * 打开web页面
	 */
	void openTargetUrl(String url) {
		// An empty URL or a null context does nothing, and no click callback is fired.
		if (url.length() > 0 && context != null) {
			try {
				if (adParams.isOpenWithSystem()) {

					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					context.startActivity(intent);
					if (viewListener != null) {
						viewListener.onAdClicked();
					}
				} else {
					// A static setter registers stateListener with AdBrowserView before the
					// browser activity is launched.
					AdBrowserView.setAdCallback(stateListener);
					Intent intent = new Intent();
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
					// Activity; only this in-app browser branch sets it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					Bundle bundle = new Bundle();
					bundle.putString("browserurl", url);
					bundle.putBoolean("istransparent", adMaterial.isTransparent());
					if (this.downloadTrack != null) {
						bundle.putString("downloadtrack", downloadTrack);
					}
					intent.putExtras(bundle);
					intent.setClass(context, AdBrowserView.class);
					context.startActivity(intent);
					if (viewListener != null) {
						viewListener.onAdClicked();
					}

				}
			} catch (Exception e) {
				// Any launch failure, such as no activity for the intent, ends up here, so
				// onAdClicked is skipped because it follows startActivity.
				LogUtil.addErrorLog(
						"banner onClick targetUrl is error or AdBrowserView is not in AdBrowserView");
			}

		}
	}

	/**
	 * BannerVisibilityListener calls this just before reload, so the new ad starts with no pause
	 * in effect and with endBlow already applied to the view.
	 */
	final void resetVisibilityFlags() {
		landingPagePaused = false;
		expandPaused = false;
		resizePaused = false;
		videoPaused = false;
		visiblePaused = false;
		if(bannerView != null){
			bannerView.endBlow();
		}
	}

	public final void onVisiblePause() {
		LogUtil.addLog("visibilePause");
		visiblePaused = true;
	}

	public final void onVisibleResume() {
		LogUtil.addLog("visibileResume");
		visiblePaused = false;
		notifyIfVisible();
	}

	public final void notifyIfVisible() {
		LogUtil.addLog(String.valueOf(landingPagePaused)
				+ String.valueOf(expandPaused)
				+ String.valueOf(videoPaused) + String.valueOf(resizePaused) + String.valueOf(visiblePaused));
		// Any single flag blocks the post. For example, if the landing page is open when
		// onVisibleResume runs, nothing is posted until onLandingPageResume clears that flag.
		if (landingPagePaused || expandPaused || resizePaused || videoPaused || visiblePaused) {
			return;
		}
		if (adHandler != null)
			adHandler.postTask();
	}
}
