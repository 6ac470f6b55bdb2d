/*
 * Ties playback to the dialog's surface. Destroying the surface saves the position and stops the
 * player; creating it calls playVideo, which re-prepares the player, and VideoPreparedListener2
 * seeks back to the saved position.
 */
package com.ixrilix.android.ads.views;

import android.view.SurfaceHolder;

class VideoSurfaceCallback2 implements SurfaceHolder.Callback {

    final AdVideoDialog dialog;

    VideoSurfaceCallback2(AdVideoDialog dialog) {
        this.dialog = dialog;
    }

    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (dialog.player != null && dialog.player.isPlaying()) {
            // The position is saved before stop(), because a stopped player has to be prepared
            // again.
            dialog.seekPosition = dialog.player.getCurrentPosition();
            dialog.player.stop();
        }
    }

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (dialog.player != null && !dialog.player.isPlaying()) {
            dialog.playVideo(surfaceHolder);
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }
}
