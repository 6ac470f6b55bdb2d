/*
 * Turns load-result messages into interstitialListener callbacks for a full-screen ad. Code 1
 * carries a bundle with an ad type and a serialized AdConfig, and code 2 reports a failure. An
 * accepted config is stored as the owning controller's adMaterial before onFsReceived fires, so
 * the listener can read it right away.
 */
package com.ixrilix.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixrilix.android.ads.data.AdConfig;

//全屏Activity处理取得素材信息的事件
class FullScreenHandler extends Handler {
    final InterstitialAdController owner;

    FullScreenHandler(InterstitialAdController ac) {
        owner = ac;
    }

    @Override
    public void handleMessage(Message m) {
        if (m == null) {
            return;
        }

        // Message codes other than 1 and 2 are ignored, and no callback fires for them.
        if (m.what == 1) {
            // 收到广告素材
            Bundle b = m.getData();
            String adType = b.getString("ad_type");
            AdConfig adMat = (AdConfig) b.getSerializable("ad_material");
            // A bundle missing either key counts as a failed load, and adMaterial keeps whatever
            // an earlier load stored.
            if (adType == null || adMat == null) {
                if (owner.interstitialListener != null) {
                    owner.interstitialListener.onFsFailedToReceiveAd();
                }
                return;
            }

            // Only a full-screen type with a non-empty html is accepted; anything else is
            // reported as failed.
            if (adType.equalsIgnoreCase("fs")
                    && adMat.getHtml() != null
                    && adMat.getHtml().length() > 0) {
                owner.adMaterial = adMat;
                if (owner.interstitialListener != null) {
                    owner.interstitialListener.onFsReceived();
                }
            } else {
                if (owner.interstitialListener != null) {
                    owner.interstitialListener.onFsFailedToReceiveAd();
                }
            }
        } else if (m.what == 2) {
            if (owner.interstitialListener != null) {
                owner.interstitialListener.onFsFailedToReceiveAd();
            }
        }
    }
}
