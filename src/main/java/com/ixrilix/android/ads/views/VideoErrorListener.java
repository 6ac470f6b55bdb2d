package com.ixrilix.android.ads.views;

import android.media.MediaPlayer;

import com.ixrilix.android.ads.util.LogUtil;

/**
 * Player errors of VideoDialog: the failure goes to the playback listener and the dialog closes,
 * as VideoDialog's own catch blocks do.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoDialog owner;

    VideoErrorListener(VideoDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LogUtil.addLog("VideoDialog onError " + what);
        if (owner.playbackListener != null) {
            owner.playbackListener.onVideoPlayFailed();
        }
        owner.dismiss();
        return true;
    }
}
