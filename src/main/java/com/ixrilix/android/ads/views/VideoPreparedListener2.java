/*
 * Starts playback once the player finishes preparing, provided the video has nonzero width and
 * height. It then hides the buffering label and resumes from seekPosition.
 */
package com.ixrilix.android.ads.views;

import android.media.MediaPlayer;
import android.view.View;

import com.ixrilix.android.ads.util.LogUtil;

class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {

    final AdVideoDialog dialog;

	VideoPreparedListener2(AdVideoDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		if (dialog.player != null) {
            int videoWidth = dialog.player.getVideoWidth();
            int videoHeight = dialog.player.getVideoHeight();
            // A video reporting 0 for either dimension is not started, and the buffering label
            // stays visible.
            if (videoHeight != 0 && videoWidth != 0) {
                LogUtil.addLog("开始播放 mSeek = " + dialog.seekPosition);
                mediaPlayer.start();
                dialog.bufferingText.setVisibility(View.GONE);
                // Resumes from the position that VideoSurfaceCallback2 saved when the surface was
                // destroyed.
                if (dialog.seekPosition > 0) {
                    mediaPlayer.seekTo(dialog.seekPosition);
                }
            }
        }
	}

}
