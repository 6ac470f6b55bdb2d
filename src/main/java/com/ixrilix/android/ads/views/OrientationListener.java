/*
 * Watches device rotation for an AdWebView. The angle passed in is not used; instead, the
 * configuration orientation is compared with webView.orientation, and only a change is recorded
 * and passed to notifyChange.
 */
package com.ixrilix.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {

    final AdWebView webView;

    OrientationListener(AdWebView adWebView, Context context) {
        super(context);
        webView = adWebView;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int newOrientation = webView.context.getResources().getConfiguration().orientation;
        if (newOrientation != webView.orientation) {
            synchronized (this) {
                webView.orientation = newOrientation;
                webView.notifyChange(newOrientation);
            }
        }
    }
}
