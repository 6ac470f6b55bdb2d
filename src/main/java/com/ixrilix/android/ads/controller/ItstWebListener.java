/*
 * Carries out commands sent from the interstitial's web page. Sensor and effect commands reach the
 * dialog only while it is showing. Click and browser commands open URLs through the manager or
 * AdBrowserView, and action codes go to handleActionEvent. URLs arrive encoded and are decoded as
 * UTF-8 before use.
 */
package com.ixrilix.android.ads.controller;

import android.content.Intent;
import android.net.Uri;

import com.ixrilix.android.ads.listener.AdWebOldSdkListener;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.views.AdBrowserView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/*
 * 网页发送消息
 */
class ItstWebListener implements AdWebOldSdkListener {
    final ItstAdManager owner;

    ItstWebListener(ItstAdManager ai) {
        owner = ai;
    }

    @Override
    public void openSensor() {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.resumeWebView();
        }
    }

    @Override
    public void closeSensor() {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.pauseWebView();
        }
    }

    /**
     * A non-empty URL is decoded and opened; a null or empty one, or a decoding exception, falls
     * back to the configured click URL.
     */
    @Override
    public void adClick(String url) {
        try {
            if (url != null && url.length() > 0) {
                url = URLDecoder.decode(url, "utf-8");
                owner.openTarget(url);
            } else {
                owner.openTarget(owner.adParams.getClickUrl());
            }
        } catch (UnsupportedEncodingException e) {
            owner.openTarget(owner.adParams.getClickUrl());
        }
    }

    @Override
    public void actevt(String type) {
        try {
            // The page sends the code as text, so "3" becomes 3; text that is not an integer is
            // only logged.
            owner.handleActionEvent(Integer.parseInt(type));
        } catch (NumberFormatException e) {
            LogUtil.addErrorLog("网页发送消息错误");
        }
    }

    @Override
    public void openvideo(String url) {
        // Hands the decoded URL to any app that views mp4 video; an empty URL does nothing, and
        // any failure, including decoding, is only logged.
        if (url.length() > 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                url = URLDecoder.decode(url, "utf-8");
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, "video/mp4");
                owner.context.startActivity(intent);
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
            // Unlike openTarget, this launch sets isopenweb and passes no transparency flag or
            // download track.
            intent.putExtra("isopenweb", true);
            url = URLDecoder.decode(url, "utf-8");
            intent.putExtra("browserurl", url);
            intent.setClass(owner.context, AdBrowserView.class);
            owner.context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.addErrorLog("网页地址错误");
        }
    }

    @Override
    public void closeweb(String url) {
        // Finishes the browser activity kept in the manager's static field and clears it, so a
        // repeated closeweb does nothing; the url argument is not used.
        if (ItstAdManager.browserActivity != null) {
            ItstAdManager.browserActivity.finish();
            ItstAdManager.browserActivity = null;
        }
    }

    @Override
    public void support() {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.onSupport();
        }
    }

    @Override
    public void startblow() {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.startBlow();
        }
    }

    @Override
    public void endblow() {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.endBlow();
        }
    }

}
