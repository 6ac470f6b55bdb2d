/*
 * Loads an interstitial ad, shows it in an ExpandDialog and opens its click target. The
 * constructor registers a ready listener with the base class's ad handler and creates a message
 * handler that stores loaded material, plus a web view callback. show() builds the dialog from
 * that material, so it must come after a successful load. Each call builds a new dialog whose
 * touch, display, web and close listeners all point back to this manager.
 */
package com.ixrilix.android.ads.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrilix.android.ads.callback.AdCallback2;
import com.ixrilix.android.ads.callback.AdEventListener;
import com.ixrilix.android.ads.data.AdConfig;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.views.AdBrowserView;
import com.ixrilix.android.ads.views.ExpandDialog;

public class ItstAdManager extends AdBaseView {
    protected AdCallback2 callback;
    /**
     * Receives load, click and close events; it may stay null, and the helper classes then skip
     * those events.
     */
    AdEventListener eventListener;
    /**
     * Set by ItstHandler when a load succeeds, then read by show(), the touch listener and
     * openTarget.
     */
    AdConfig material;
    ExpandDialog dialog;

    public ItstAdManager(Context context, String adspaceId) {
        super(context, adspaceId);
        initListeners();
    }

    private void initListeners() {
        readyListener = new ItstReadyListener(this);

        adHandler.setListener(readyListener);

        messageHandler = new ItstHandler(this);

        callback = new ItstWebViewCallback(this);
    }

    /**
     * 设置事件回调.
     */
    public void setEventListener(AdEventListener listener) {
        eventListener = listener;
    }

    /**
     * 展示一个插屏广告.
     */
    public void show() {
        dialog = new ExpandDialog(context, material);
        dialog.loadHtml(downloadTrack);
        dialog.createExpandParams(displayParams);

        dialog.setWebViewListener(callback);

        dialog.setTouchListener(new ItstTouchListener(this));
        dialog.setReadyListener(new DisplayTrackListener(this));
        dialog.setSdkListener(new ItstWebListener(this));
        dialog.setCloseListener(new ItstCloseListener(this));

        dialog.show();
    }

    /**
     * Opens the target through the system with ACTION_VIEW or in AdBrowserView, depending on
     * adParams.isOpenWithSystem(). An empty URL or a missing context does nothing, and a failure
     * to start the activity is only logged.
     */
    void openTarget(String urlString) {
        if (urlString.length() <= 0 || context == null) {
            return;
        }

        try {
            if (adParams.isOpenWithSystem()) {
                Intent myAppWebIntent = new Intent();
                myAppWebIntent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(urlString);
                myAppWebIntent.setData(uri);
                context.startActivity(myAppWebIntent);
                if (callback != null) {
                    callback.onLandingPageOpened();
                }
            } else {
                Uri.parse(urlString);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle b = new Bundle();
                b.putString("browserurl", urlString);
                b.putBoolean("istransparent", material.isTransparent());
                if (downloadTrack != null) {
                    b.putString("downloadtrack", downloadTrack);
                }

                intent.putExtras(b);
                intent.setClass(context, AdBrowserView.class);
                context.startActivity(intent);
                if (callback != null) {
                    callback.onLandingPageOpened();
                }
            }
        } catch (Exception e) {
            LogUtil.addErrorLog("itst onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
        }
    }
}
