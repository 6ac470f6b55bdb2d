/*
 * Logs a MediaPlayer error and closes the video dialog. Returning true marks the error handled, so
 * the player's completion callback does not follow.
 */
package com.ixrilix.android.ads.views;

import android.media.MediaPlayer;

import com.ixrilix.android.ads.util.LogUtil;

class VideoErrorListener2 implements MediaPlayer.OnErrorListener {

    final AdVideoDialog dialog;

    VideoErrorListener2(AdVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LogUtil.addLog("AdVideoDialogPlayer onError");
        dialog.dismiss();
        return true;
    }
}
