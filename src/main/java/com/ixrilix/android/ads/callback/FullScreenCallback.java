/*
 * Three points in a full-screen ad's life, none taking arguments.
 */
package com.ixrilix.android.ads.callback;

/**
 * 全屏广告落地页开始、结束与广告结束的回调.
 */
public interface FullScreenCallback {
	void onStartLandingPage();

	void onEndLandingPage();

	void onFinishFullScreen();
}
