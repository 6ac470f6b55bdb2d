/*
 * Carries out commands sent from a full-screen ad's web page for an InterstitialAdController.
 * Sensor and effect commands reach adView only while it is showing. Click and browser commands
 * open URLs through the controller or AdBrowserView, and action codes go to handleActionEvent. It
 * works like ItstWebListener, but it targets the controller, and openweb also passes the
 * material's transparency flag.
 */
package com.ixrilix.android.ads.controller;

import android.content.Intent;
import android.net.Uri;

import com.ixrilix.android.ads.listener.AdWebOldSdkListener;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.views.AdBrowserView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class OldSdkWebListener implements AdWebOldSdkListener {
    final InterstitialAdController owner;

    OldSdkWebListener(InterstitialAdController ic) {
        owner = ic;
    }

    @Override
    public void openSensor() {
        if (owner.adView != null && owner.adView.isShowing()) {
            owner.adView.resumeWebView();
        }
    }

    @Override
    public void closeSensor() {
        if (owner.adView != null && owner.adView.isShowing()) {
            owner.adView.pauseWebView();
        }
    }

    @Override
    public void adClick(String url) {
        try {
            if (url != null && url.length() > 0) {
                url = URLDecoder.decode(url, "utf-8");
                owner.openTargetUrl(url);
            } else {
                owner.openTargetUrl(owner.adParams.getClickUrl());
            }
        } catch (UnsupportedEncodingException e) {
            owner.openTargetUrl(owner.adParams.getClickUrl());
        }
    }

    @Override
    public void actevt(String type) {
        try {
            // A code such as "2" is parsed to 2; text that is not a number is only logged, and no
            // action is taken.
            owner.handleActionEvent(Integer.parseInt(type));
        } catch (NumberFormatException e) {
            LogUtil.addErrorLog("网页发送消息错误");
        }
    }

    @Override
    public void openvideo(String url) {
        // Opens the decoded URL as mp4 video in whatever app handles it; an empty string does
        // nothing, and any exception is only logged.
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
            intent.putExtra("isopenweb", true);
            url = URLDecoder.decode(url, "utf-8");
            intent.putExtra("browserurl", url);
            // Reads adMaterial, so it relies on a load having succeeded; an exception here is
            // caught and logged the same way as a bad URL.
            intent.putExtra("istransparent", owner.adMaterial.isTransparent());
            intent.setClass(owner.context, AdBrowserView.class);
            owner.context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.addErrorLog("网页地址错误");
        }
    }

    @Override
    public void closeweb(String url) {
        // Closes the browser activity held in the controller's static field and clears it, so a
        // repeated call does nothing.
        if (InterstitialAdController.browserActivity != null) {
            InterstitialAdController.browserActivity.finish();
            InterstitialAdController.browserActivity = null;
        }
    }

    @Override
    public void support() {
        if (owner.adView != null && owner.adView.isShowing()) {
            owner.adView.onSupport();
        }
    }

    @Override
    public void startblow() {
        if (owner.adView != null && owner.adView.isShowing()) {
            owner.adView.startBlow();
        }
    }

    @Override
    public void endblow() {
        if (owner.adView != null && owner.adView.isShowing()) {
            owner.adView.endBlow();
        }
    }
}
