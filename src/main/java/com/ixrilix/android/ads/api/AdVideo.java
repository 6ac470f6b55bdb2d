/*
 * Video ad facade: it builds a VideoAdController for the ad space and installs a
 * VideoEventListener that turns controller callbacks into AdVideoListener calls. For example,
 * onVideoReceived becomes onReceiveVideoAd and onVideoFailedToReceiveAd becomes
 * onFailedToReceiveVideoAd. start, stop and showVideo pass straight through to the controller.
 * Each relay checks mVideoListener at call time, so callbacks that arrive with no listener set are
 * dropped.
 */
package com.ixrilix.android.ads.api;

import android.content.Context;

import com.ixrilix.android.ads.callback.VideoEventListener;
import com.ixrilix.android.ads.controller.VideoAdController;

public class AdVideo {

	private VideoAdController mController;

	/**
	 * Package-private, and read by the anonymous relay in initListener on every event.
	 */
	AdVideoListener mVideoListener;

	/**
	 * 构造视频广告。
	 */
	public AdVideo(Context container, String adspaceId) {
		super();
		// Must be assigned before initListener, which registers on this controller.
		mController = new VideoAdController(container, adspaceId);
		initListener();
	}


	private void initListener() {
		mController.setVideoListener(new VideoEventListener() {

			@Override
			public void onVideoReceived() {
				if (null != mVideoListener) {
					mVideoListener.onReceiveVideoAd();
				}
			}

			@Override
			public void onVideoFailedToReceiveAd() {
				if (null != mVideoListener) {
					mVideoListener.onFailedToReceiveVideoAd();
				}
			}

			@Override
			public void onPlayVideoAd() {
				if (null != mVideoListener) {
					mVideoListener.onPlayVideoAd();
				}
			}

			@Override
			public void onFailedToPlayVideoAd() {
				if (null != mVideoListener) {
					mVideoListener.onFailedToPlayVideoAd();
				}
			}

			@Override
			public void onFinishVideo() {
				if (null != mVideoListener) {
					mVideoListener.onFinishVideo();
				}
			}

			@Override
			public void onClickVideo() {
				if (null != mVideoListener) {
					mVideoListener.onClickVideo();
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
	public void showVideo() {
		mController.showVideo();
	}

	/**
	 * 设置广告接收器的监听。
	 * 
	 */
	public void setAdVideoListener(AdVideoListener listener) {
		mVideoListener = listener;
	}
}
