/*
 * Interstitial ad facade over ItstAdManager: the constructor registers an AdEventListener that
 * forwards each event to mItstListener when one is set, and start, stop and showItst delegate to
 * the manager. Events fired while no listener is set are not replayed later.
 */
package com.ixrilix.android.ads.api;

import android.content.Context;

import com.ixrilix.android.ads.callback.AdEventListener;
import com.ixrilix.android.ads.controller.ItstAdManager;

/**
 * 插屏广告的数据请求接口。
 * 
 *
 */
public class AdInterstitial {
	private ItstAdManager mController;

	AdInterstitialListener mItstListener;


	public AdInterstitial(Context container, String adspaceId) {
		super();
		// Created before initListener so the event relay can be attached to it.
		mController = new ItstAdManager(container, adspaceId);
		initListener();
	}

	private void initListener() {
		mController.setEventListener(new AdEventListener() {

			@Override
			public void onClickItst() {
				if(mItstListener != null) {
					mItstListener.onClickItst();
				}
			}

			@Override
			public void onCloseItst() {
				if(mItstListener != null) {
					mItstListener.onCloseItst();
				}
			}

			@Override
			public void onDisplayItst() {
				if(mItstListener != null) {
					mItstListener.onDisplayItst();
				}
			}

			@Override
			public void onReceivedItstAd() {
				if(mItstListener != null) {
					mItstListener.onReceivedItstAd();
				}
			}

			@Override
			public void onFailedToReceiveItstAd() {
				if(mItstListener != null) {
					mItstListener.onFailedToReceiveItstAd();
				}
			}
		});
	}

	public final void start() {
		mController.start();
	}

	public final void stop() {
		mController.stop();
	}

	/**
	 * Final like start and stop, so subclasses cannot change the delegation.
	 */
	public final void showItst() {
		mController.show();
	}

	/**
	 * 设置广告接收器的监听。{@link AdInterstitialListener }
	 * 
	 * @param listener
	 */
	public void setAdInterstitialListener(AdInterstitialListener listener) {
		// Passing null silences the relayed events.
		mItstListener = listener;
	}
}
