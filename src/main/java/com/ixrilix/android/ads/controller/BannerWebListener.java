/*
 * Acts as the bridge for calls made by the banner's HTML page, installed as bannerView's web
 * listener. Clicks go to openTargetUrl, numeric action events go to handleActionEvent, video and
 * web URLs start new activities, and sensor and blow requests go to bannerView. A support call
 * becomes message 0 on refreshHandler, so onSupport runs on that handler's thread. URLs from the
 * page arrive encoded and are decoded as UTF-8.
 */
package com.ixrilix.android.ads.controller;

import android.content.Intent;
import android.net.Uri;

import com.ixrilix.android.ads.listener.AdWebOldSdkListener;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.views.AdBrowserView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/***
 * 针对html页面调用客户端方法的响应listener
 * */
class BannerWebListener implements AdWebOldSdkListener {

	BannerWebListener(BannerAdController controller) {
        owner = controller;
    }

	@Override
	public void openSensor() {
		owner.bannerView.openSensor();
	}

	@Override
	public void closeSensor() {
		owner.bannerView.closeSensor();
	}

	@Override
	public void adClick(String url) {
		try {
			// A null or empty URL falls back to the click URL in adParams; otherwise "%2F" in the
			// page's URL becomes "/", for example.
			if(url != null && url.length()>0){
				owner.openTargetUrl(URLDecoder.decode(url, "utf-8"));
			}else{
			 owner.openTargetUrl(owner.adParams.getClickUrl());
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a standard charset, so this path falls back to the configured click URL as
			// well.
			owner.openTargetUrl(owner.adParams.getClickUrl());
		}
	}

	@Override
	public void actevt(String type) {
		try {
			// The type must be a decimal integer string: "3" calls handleActionEvent(3), and "abc"
			// is only logged.
			owner.handleActionEvent(Integer.parseInt(type));
		} catch (NumberFormatException e) {
			LogUtil.addErrorLog("网页发送消息错误");
		}

	}

	@Override
	public void openvideo(String url) {
		
		if (url.length() > 0) {
			try {
				// The decoded URL goes to an external player with the MIME type video/mp4; any
				// launch or decode failure is logged.
				Intent intentVideo = new Intent(Intent.ACTION_VIEW);
				intentVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentVideo.setDataAndType(Uri.parse(URLDecoder.decode(url, "utf-8")), "video/mp4");
				owner.context.startActivity(intentVideo);
			} catch (Exception e) {
				LogUtil.addErrorLog("播放video错误");
			}
		}

	}

	@Override
	public void openweb(String url) {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Unlike openTargetUrl, this sets the isopenweb flag, adds no downloadtrack, and fires
			// no click callback.
			intent.putExtra("isopenweb", true);
												
			intent.putExtra("browserurl",
					URLDecoder.decode(url, "utf-8"));
			intent.putExtra("istransparent", owner.adMaterial.isTransparent());
			intent.setClass(owner.context,AdBrowserView.class);
			owner.context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.addErrorLog("网页地址错误");
		}
	}

	@Override
	public void closeweb(String url) {
		// browserActivity is a static field reached through the class, so this finishes whichever
		// browser activity is recorded there and then clears the reference.
		if(BannerAdController.browserActivity != null){
			BannerAdController.browserActivity.finish();
			BannerAdController.browserActivity = null;
		}
	}

	@Override
	public void support() {
		if(owner.refreshHandler != null){
			// The call is sent as a message rather than made directly, so onSupport runs on
			// refreshHandler's looper thread.
			owner.refreshHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void startblow() {
		owner.bannerView.startBlow();

	}

	@Override
	public void endblow() {
		owner.bannerView.endBlow();
	}

	 final BannerAdController owner;

}
