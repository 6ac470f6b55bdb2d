/*
 * Exposed to a WebView's page, which calls every @JavascriptInterface method. The ten old-SDK
 * commands are posted to the main thread and run on the listener that is set when the post runs.
 * close, expand, resize, open and playVideo are posted to the AdDialog or its controller.
 * setExpandProperties is the one command not posted, and getItstBundler hands the page the
 * controller's stored expand properties.
 */
package com.ixrilix.android.ads.listener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixrilix.android.ads.views.AdDialog;

/**
 * 网页可调用的对象: 旧 SDK 的十个命令交给设置的 AdWebOldSdkListener, MRAID 命令交给 AdDialog 与
 * MraidInterface. 网页在自己的线程上调用, 命令都转到主线程执行.
 */
public class JavascriptInterface {

	private final AdDialog bridge;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AdWebOldSdkListener oldSdkListener;

	public JavascriptInterface(AdDialog bridge, Context context) {
		this.bridge = bridge;
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		oldSdkListener = listener;
	}

	/**
	 * 网页设置的展开属性 (width, height, useCustomClose).
	 */
	public Bundle getItstBundler() {
		return bridge.controller.expandProperties;
	}

	/**
	 * The listener is read on the main thread when the post runs, so a command that arrives while
	 * none is set is dropped.
	 */
	private void toListener(final Command command) {
		mainHandler.post(() -> {
			if (oldSdkListener != null) {
				command.run(oldSdkListener);
			}
		});
	}

	/**
	 * Lets each page command pass its call as a lambda over the listener.
	 */
	private interface Command {
		void run(AdWebOldSdkListener listener);
	}

	@android.webkit.JavascriptInterface
	public void openSensor() {
		toListener(l -> l.openSensor());
	}

	@android.webkit.JavascriptInterface
	public void closeSensor() {
		toListener(l -> l.closeSensor());
	}

	@android.webkit.JavascriptInterface
	public void adClick(final String url) {
		toListener(l -> l.adClick(url));
	}

	@android.webkit.JavascriptInterface
	public void actevt(final String type) {
		toListener(l -> l.actevt(type));
	}

	@android.webkit.JavascriptInterface
	public void openvideo(final String url) {
		toListener(l -> l.openvideo(url));
	}

	@android.webkit.JavascriptInterface
	public void openweb(final String url) {
		toListener(l -> l.openweb(url));
	}

	@android.webkit.JavascriptInterface
	public void closeweb(final String url) {
		toListener(l -> l.closeweb(url));
	}

	@android.webkit.JavascriptInterface
	public void support() {
		toListener(l -> l.support());
	}

	@android.webkit.JavascriptInterface
	public void startblow() {
		toListener(l -> l.startblow());
	}

	@android.webkit.JavascriptInterface
	public void endblow() {
		toListener(l -> l.endblow());
	}

	@android.webkit.JavascriptInterface
	public void close() {
		mainHandler.post(() -> bridge.controller.close());
	}

	@android.webkit.JavascriptInterface
	public void expand() {
		mainHandler.post(() -> bridge.controller.expand());
	}

	@android.webkit.JavascriptInterface
	public void resize(final int width, final int height) {
		mainHandler.post(() -> bridge.controller.resize(width, height));
	}

	@android.webkit.JavascriptInterface
	public void open(final String url) {
		mainHandler.post(() -> bridge.open(url));
	}

	@android.webkit.JavascriptInterface
	public void playVideo(final String url) {
		mainHandler.post(() -> bridge.playVideo(url));
	}

	@android.webkit.JavascriptInterface
	public void setExpandProperties(final String width, final String height, final String useCustomClose) {
		// Not posted, so it runs on the page's calling thread, unlike every other command here.
		bridge.controller.setExpandProperties(width, height, useCustomClose);
	}
}
