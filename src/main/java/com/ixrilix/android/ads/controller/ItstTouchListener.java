/*
 * Handles touches on the interstitial dialog. Each press notifies eventListener and stores
 * coordinates such as "120.0,340.0" and the milliseconds since startTime on the manager. It opens
 * the click URL directly only for material named img.
 */
package com.ixrilix.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.ixrilix.android.ads.callback.TouchListener;

class ItstTouchListener implements TouchListener {
    final ItstAdManager owner;

    ItstTouchListener(ItstAdManager ai) {
        owner = ai;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 判断是不是点击操作
            if (owner.eventListener != null) {
                owner.eventListener.onClickItst();
            }

            // 记录点击坐标和点击时间
            owner.clickPosition = String.valueOf(event.getX()) + "," + event.getY();
            owner.clickDelay = String.valueOf(System.currentTimeMillis() - owner.startTime);

            if (owner.material.getName().equalsIgnoreCase("img")) {
                owner.openTarget(owner.adParams.getClickUrl());
            }
        }

        // Returns false, so the touch is not consumed.
        return false;
    }
}
