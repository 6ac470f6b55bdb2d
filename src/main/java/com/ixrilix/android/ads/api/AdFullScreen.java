/*
 * Full-screen ad facade: the constructor builds an InterstitialAdController for the ad space and
 * registers one FsEventListener that passes each controller event to the matching AdFsListener
 * method. start, stop and showFs simply delegate to the controller. The relay reads mFsListener at
 * the moment an event fires, so a listener may be set or replaced at any time, and events that
 * arrive while it is null are dropped.
 */
package com.ixrilix.android.ads.api;

import android.content.Context;

import com.ixrilix.android.ads.callback.FsEventListener;
import com.ixrilix.android.ads.controller.InterstitialAdController;

/**
 * 全屏广告的数据请求接口。
 * 
 *
 */
public class AdFullScreen {

	private InterstitialAdController mController;

	AdFsListener mFsListener;

	public AdFullScreen(Context container, String adspaceId) {
		super();
		// The controller must exist before initListener runs, since that method registers the
		// relay on it.
		mController = new InterstitialAdController(container, adspaceId);
		initListener();
	}


	private void initListener() {
		mController.setInterstitialListener(new FsEventListener() {

			@Override
			public void onFsReceived() {
				if (null != mFsListener) {
					mFsListener.onReceiveFullScreenAd();
				}
			}

			@Override
			public void onFsFailedToReceiveAd() {
				if (null != mFsListener) {
					mFsListener.onFailedToReceiveFullScreenAd();
				}
			}

			@Override
			public void onDisplayFullScreenAd() {
				if (null != mFsListener) {
					mFsListener.onDisplayFullScreenAd();
				}
			}

			@Override
			public void onStartFullScreenLandPage() {
				if (null != mFsListener) {
					mFsListener.onStartFullScreenLandPage();
				}
			}

			@Override
			public void onEndFullScreenLandpage() {
				if (null != mFsListener) {
					mFsListener.onEndFullScreenLandpage();
				}
			}

			@Override
			public void onClickFullScreenAd() {
				if (null != mFsListener) {
					mFsListener.onClickFullScreenAd();
				}
			}

			@Override
			public void onFinishFullScreenAd() {
				if (null != mFsListener) {
					mFsListener.onFinishFullScreenAd();
				}
			}

		});
	}

	/**
	 * 触发广告的加载，在应用的Activity.onStart()方法中调用。
	 * 
	 */
	public void start() {
		mController.start();
	}

	/**
	 * 取消广告的加载，在应用的Activity.onStop()方法中调用。
	 * 
	 */
	public void stop() {
		mController.stop();
	}

	/**
	 * 触发广告的显示，广告必须加载完成之后调用，否则不能显示。
	 * 
	 */
	public void showFs() {
		mController.showInterstitial();
	}

	/**
	 * 设置广告接收器的监听。
	 * 
	 */
	public void setAdFsListener(AdFsListener listener) {
		// Null is accepted, because the relay checks for it on every event.
		mFsListener = listener;
	}

}
