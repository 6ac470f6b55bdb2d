/*
 * JavascriptInterface forwards its ten matching page commands to whichever implementation is set,
 * always on the main thread.
 */
package com.ixrilix.android.ads.listener;

/**
 * 网页调用客户端的命令.
 */
public interface AdWebOldSdkListener {
	void openSensor();

	void closeSensor();

	void adClick(String url);

	void actevt(String type);

	void openvideo(String url);

	void openweb(String url);

	void closeweb(String url);

	void support();

	void startblow();

	void endblow();
}
