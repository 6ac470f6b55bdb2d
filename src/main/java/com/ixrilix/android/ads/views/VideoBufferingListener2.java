/*
 * Registered by AdVideoDialog.initPlayer as the player's buffering callback. onBufferingUpdate has
 * an empty body, so the percentage is not used.
 */
package com.ixrilix.android.ads.views;

import android.media.MediaPlayer;

class VideoBufferingListener2 implements MediaPlayer.OnBufferingUpdateListener {

    final AdVideoDialog dialog;

	VideoBufferingListener2(AdVideoDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

	}

}
