/*
 * Turns load-result messages into eventListener callbacks: code 1 carries a bundle with an ad type
 * and a serialized AdConfig, and code 2 reports a failure. A config with non-empty html is stored
 * as the manager's material before onReceivedItstAd fires, so show() can use it at once.
 */
package com.ixrilix.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixrilix.android.ads.data.AdConfig;

class ItstHandler extends Handler {
    final ItstAdManager owner;

    ItstHandler(ItstAdManager ai) {
        owner = ai;
    }

    @Override
    public void handleMessage(Message m) {
        if (m == null) {
            return;
        }

        // Other message codes are dropped without any callback.
        if (m.what == 1) {
            // 收到广告素材
            Bundle b = m.getData();
            String adType = b.getString("ad_type");
            AdConfig adMat = (AdConfig) b.getSerializable("ad_material");
            // A missing key counts as a failed load, and material from an earlier load stays in
            // place.
            if (adType == null || adMat == null) {
                if (owner.eventListener != null) {
                    owner.eventListener.onFailedToReceiveItstAd();
                }
                return;
            }

            // Unlike the full-screen handler, the ad type is not checked; a non-empty html is
            // enough.
            if (adMat.getHtml() != null && adMat.getHtml().length() > 0) {
                owner.material = adMat;
                if (owner.eventListener != null) {
                    owner.eventListener.onReceivedItstAd();
                }
            } else {
                if (owner.eventListener != null) {
                    owner.eventListener.onFailedToReceiveItstAd();
                }
            }
        } else if (m.what == 2) {
            if (owner.eventListener != null) {
                owner.eventListener.onFailedToReceiveItstAd();
            }
        }
    }
}
