/*
 * A RelativeLayout holding one AdWebView and passing most setters straight to it. showAd sizes the
 * view with the ad's margins, loads the ad's HTML directly from a string and plays a random
 * animation on the whole layout. For blowing, a MicLevelThread posts messages to a main-looper
 * handler, which passes each message's what value to the page through fireBlowEvent. endBlow stops
 * the thread and drops it.
 */
package com.ixrilix.android.ads.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import com.ixrilix.android.ads.animation.AnimationPicker;
import com.ixrilix.android.ads.callback.AdCallback;
import com.ixrilix.android.ads.callback.DisplayCallback;
import com.ixrilix.android.ads.callback.SdkCallback;
import com.ixrilix.android.ads.callback.TouchListener;
import com.ixrilix.android.ads.data.AdConfig;
import com.ixrilix.android.ads.data.MicLevelThread;
import com.ixrilix.android.ads.listener.AdWebOldSdkListener;

/**
 * 横幅广告视图: 放在 AdView 中的 AdWebView, 按广告的边距布局并播放随机动画.
 */
public class BannerView extends RelativeLayout {

	AdWebView webView;
	private MicLevelThread blowThread;
	/**
	 * Bound to the main looper so messages from the monitoring thread reach the web view on the UI
	 * thread. msg.what is passed on as a decimal string, so 42 becomes "42".
	 */
	private final Handler blowHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			webView.fireBlowEvent(String.valueOf(msg.what));
		}
	};

	public BannerView(Context context) {
		super(context);
		webView = new AdWebView(context);
		addView(webView);
	}

	public void setSdkCallback(SdkCallback callback) {
		webView.setSdkCallback(callback);
	}

	/**
	 * 页面加载完成时回调; 横幅保持默认状态, 所以用 resize 回调.
	 */
	public void setDisplayCallback(DisplayCallback callback) {
		webView.setResizeProperties(callback);
	}

	public void setTouchListener(TouchListener touchListener) {
		webView.setOnTouchListener(touchListener);
	}

	public void setAdCallback(AdCallback callback) {
		webView.setAdCallback(callback);
	}

	public void setWebListener(AdWebOldSdkListener listener) {
		webView.setOldSdkListener(listener);
	}

	public void setDownloadTrack(String downloadTrack) {
		webView.setPayload(downloadTrack);
	}

	public void startBlow() {
		// Created lazily and reused by later startBlow calls until endBlow drops it.
		if (blowThread == null) {
			blowThread = new MicLevelThread(blowHandler);
		}
		blowThread.startMonitoring();
	}

	public void endBlow() {
		if (blowThread != null) {
			blowThread.stopMonitoring();
			// Dropped so the next startBlow builds a fresh thread.
			blowThread = null;
		}
	}

	public void openSensor() {
		webView.resumeSensors();
	}

	public void closeSensor() {
		webView.pauseSensors();
	}

	public void onSupport() {
		webView.reportSensorSupport();
	}

	/**
	 * 显示广告: 宽高不大于 0 时填满宽度、高度随内容.
	 */
	public void showAd(AdConfig material, int width, int height, int marginLeft, int marginTop, int marginRight,
			int marginBottom) {
		// A width or height of 0 or less falls back, so width 0 and height 90 give MATCH_PARENT by
		// 90.
		LayoutParams params = new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT,
				height > 0 ? height : LayoutParams.WRAP_CONTENT);
		params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		webView.setLayoutParams(params);
		if (material.isTransparent()) {
			webView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		}
		webView.setMraidEnabled(material.isMraid());
		webView.setVisibility(VISIBLE);
		// Sensors are switched off for every newly shown ad; openSensor turns them back on.
		webView.setSensorsEnabled(false);
		// The HTML is loaded from a string with no base URL, decoded as UTF-8.
		webView.loadDataWithBaseURL(null, material.getHtml(), "text/html", "utf-8", null);
		AnimationPicker.playRandomAnimation(this);
	}
}
