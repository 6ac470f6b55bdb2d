/*
 * TimerTask that posts message 1 to the view's frameHandler on each tick, so frames are drawn on
 * that handler's looper.
 */
package com.ixrilix.android.ads.views;

import java.util.TimerTask;

/**
 * 每一拍让 GifImageView 画下一帧.
 */
class FrameTimerTask extends TimerTask {

    final GifImageView view;

    FrameTimerTask(GifImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.frameHandler.sendEmptyMessage(1);
    }
}
