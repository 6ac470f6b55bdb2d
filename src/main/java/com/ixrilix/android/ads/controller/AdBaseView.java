/*
 * Base for the ad controllers: each reload fetches one ad on the ad thread, and events are
 * reported on a separate track thread. reload builds the request from the ad space, reference
 * size, extra parameter, an optional GPS fix and device info. It parses the reply into a key map,
 * keeps the ad in adParams and always sends messageHandler exactly one message. handleActionEvent
 * only queues an event type; handleTrackMessage later sends it with the current ad id and click
 * data. start() must run before events are reported, and messageHandler must be set before reload,
 * which uses it without a check.
 */
package com.ixrilix.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixrilix.android.ads.AdConfig;
import com.ixrilix.android.ads.AdManager;
import com.ixrilix.android.ads.callback.AdCallback2;
import com.ixrilix.android.ads.data.AdHandlerThread;
import com.ixrilix.android.ads.data.AdInfo;
import com.ixrilix.android.ads.data.ReadyListener;
import com.ixrilix.android.ads.util.HttpUtil;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.util.ResourceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 四种广告控制器的基类: 在 AdHandlerThread 上请求广告, 结果交给 messageHandler (what 1 素材, what 2 失败),
 * 展示、点击、关闭等事件经 "track" 线程上报.
 */
public abstract class AdBaseView {
	/**
	 * 内置广告请求与上报地址; 调试配置文件的 adurl 与 trackurl 可替换它们.
	 */
	static final String AD_URL = "http://ads.example/adrequest";
	static final String TRACK_URL = "http://ads.example/adtrack";

	/**
	 * 上报事件类型; 网页 actevt 的编号原样上报.
	 */
	static final int TRACK_SHOW = 1;
	static final int TRACK_CLICK = 2;
	static final int TRACK_CLOSE = 3;
	static final int TRACK_START = 4;
	static final int TRACK_COMPLETE = 5;

	/**
	 * 当前打开的落地页, 网页的 closeweb 关闭它.
	 */
	public static Activity browserActivity;

	protected Context context;
	String adspaceId;
	/**
	 * Replaced by a fresh thread whenever start() finds the current one already started.
	 */
	AdHandlerThread adHandler;
	ReadyListener readyListener;
	Handler messageHandler;
	AdCallback2 displayListener;
	private MessageDispatchThread trackThread;
	/**
	 * Null until the first start(); handleActionEvent drops events while it is null.
	 */
	private Handler trackHandler;

	/**
	 * The last ad parsed; its id goes into every track report, and adid is empty before any ad has
	 * arrived.
	 */
	AdInfo adParams;
	String downloadTrack;
	Bundle displayParams;
	/**
	 * Sent as the width and height request parameters; both stay 0 until setReferenceSize is
	 * called.
	 */
	int referenceWidth;
	int referenceHeight;

	boolean visible;
	boolean landingPagePaused;
	boolean expandPaused;
	boolean resizePaused;
	boolean videoPaused;
	boolean visiblePaused;
	int refreshDelay = 30;

	long startTime;
	/**
	 * Sent with every report, and cleared by onMessageHandled after a click.
	 */
	String clickPosition;
	String clickDelay;

	/**
	 * Creates the ad and track threads without starting them; the first start() starts these same
	 * instances.
	 */
	public AdBaseView(Context context, String adspaceId) {
		this.context = context;
		this.adspaceId = adspaceId;
		adHandler = new AdHandlerThread();
		trackThread = new MessageDispatchThread(this, "track");
		displayListener = new ItstWebViewCallback(this);
	}

	public void start() {
		visible = true;
		// A Java thread can only be started once, so a restart quits the old thread and builds a
		// new one. The new one is given readyListener again; a thread created by the constructor
		// keeps whatever listener was set on it directly.
		if (adHandler.getState() != Thread.State.NEW) {
			adHandler.quit();
			adHandler = new AdHandlerThread();
			adHandler.setListener(readyListener);
		}
		if (trackThread.getState() != Thread.State.NEW) {
			trackThread.quitSafely();
			trackThread = new MessageDispatchThread(this, "track");
		}
		// The thread starts before its looper is requested. The handler uses the thread itself as
		// its Handler.Callback, so queued event types reach its handleMessage.
		trackThread.start();
		trackHandler = new Handler(trackThread.getLooper(), trackThread);
		adHandler.start();
	}

	public void stop() {
		visible = false;
		// Quits both threads; a later start() finds them no longer NEW and replaces both.
		adHandler.quit();
		adHandler.interrupt();
		trackThread.quitSafely();
	}

	public void setReferenceSize(int width, int height) {
		referenceWidth = width;
		referenceHeight = height;
	}

	/**
	 * 在 AdHandlerThread 上请求一条广告.
	 */
	void reload() {
		// Defaults to failure (what 2), and only a parsed ad switches it to 1. Every path,
		// including exceptions, therefore ends in exactly one sendMessage.
		Message msg = messageHandler.obtainMessage(2);
		try {
			String location = "";
			// Location parameters are added only when LBS is enabled, a LocationManager is set and
			// a last GPS fix exists. The fix is also stored in AdConfig's static latitude and
			// longitude.
			if (AdManager.isEnableLbs() && AdManager.locationManager != null) {
				Location last = AdManager.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (last != null) {
					AdConfig.latitude = last.getLatitude();
					AdConfig.longitude = last.getLongitude();
					location = ResourceUtil.concat("&lat=", String.valueOf(AdConfig.latitude), "&lng=",
							String.valueOf(AdConfig.longitude));
				}
			}
			// The debug adurl, when present, replaces the built-in base. Example: ad space "fs"
			// with no reference size set gives base?adspaceid=fs&width=0&height=0&extra=..., then
			// the optional &lat=&lng= pair, then &device=....
			String url = ResourceUtil.concat(ResourceUtil.getDebugValue("adurl", AD_URL), "?adspaceid=", encode(adspaceId),
					"&width=", String.valueOf(referenceWidth), "&height=", String.valueOf(referenceHeight),
					"&extra=", encode(AdManager.getExtraParam()), location,
					"&device=", encode(ResourceUtil.getDeviceInfo(context)));
			Map<String, String> ad = ResourceUtil.parseLines(HttpUtil.sendRequest(url));
			// A reply without adtype is treated as no ad: the message stays what 2, and adParams
			// keeps the previous ad.
			if (ad.get("adtype") != null) {
				AdInfo info = new AdInfo();
				info.setAdId(ad.get("adid"));
				info.setAdType(ad.get("adtype"));
				info.setClickUrl(ad.get("clickurl"));
				// Only the exact string "1" sets this flag (the same holds for mraid and
				// transparent); a missing key or any other value gives false.
				info.setOpenWithSystem("1".equals(ad.get("opensystem")));
				info.setCountdown(ad.get("countdown"));
				info.setMarginLeft(ad.get("marginleft"));
				info.setMarginTop(ad.get("margintop"));
				info.setMarginRight(ad.get("marginright"));
				info.setMarginBottom(ad.get("marginbottom"));
				// Fully qualified because this material class shares its simple name with the
				// imported ads.AdConfig.
				com.ixrilix.android.ads.data.AdConfig material = new com.ixrilix.android.ads.data.AdConfig();
				material.setName(ad.get("name"));
				material.setHtml(ad.get("html"));
				material.setVideoUrl(ad.get("videourl"));
				material.setWidth(ad.get("width"));
				material.setHeight(ad.get("height"));
				material.setMraid("1".equals(ad.get("mraid")));
				material.setTransparent("1".equals(ad.get("transparent")));
				adParams = info;
				downloadTrack = ad.get("downloadtrack");
				Bundle bundle = new Bundle();
				bundle.putString("ad_type", info.getAdType());
				bundle.putSerializable("ad_material", material);
				msg.what = 1;
				msg.setData(bundle);
			}
		} catch (Exception e) {
			LogUtil.addErrorLog("ad request failed: " + e);
		}
		messageHandler.sendMessage(msg);
	}

	/**
	 * 把事件交给 track 线程上报.
	 */
	void handleActionEvent(int type) {
		// Only enqueues; the HTTP request happens later on the track thread, in queue order.
		if (trackHandler != null) {
			trackHandler.sendEmptyMessage(type);
		}
	}

	/**
	 * 在 track 线程上报事件: 广告 id、事件类型、点击位置和点击延时.
	 */
	void handleTrackMessage(int type) {
		// Example: ad 2001 and a show event give trackurl?adid=2001&type=1&pos=&delay= when no
		// click data is set. A failure is logged and the event is not retried.
		try {
			HttpUtil.sendRequest(ResourceUtil.concat(ResourceUtil.getDebugValue("trackurl", TRACK_URL),
					"?adid=", encode(adParams != null ? adParams.getAdId() : null), "&type=", String.valueOf(type),
					"&pos=", encode(clickPosition), "&delay=", encode(clickDelay)));
		} catch (Exception e) {
			LogUtil.addErrorLog("track failed: " + e);
		}
	}

	/**
	 * 点击上报后清除点击数据.
	 */
	void onMessageHandled(int type) {
		// Only a click report clears the click data, so the position and delay go out with the
		// next click report and with any show or close report sent before it.
		if (type == TRACK_CLICK) {
			clickPosition = null;
			clickDelay = null;
		}
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		// Null becomes an empty parameter value rather than the text "null".
		return value == null ? "" : URLEncoder.encode(value, "utf-8");
	}
}
