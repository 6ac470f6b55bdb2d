/*
 * Buffering listener set by VideoDialog.initPlayer; progress updates arrive and are ignored.
 */
package com.ixrilix.android.ads.views;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	final VideoDialog owner;

	VideoBufferingListener(VideoDialog owner) {
		this.owner = owner;
	}

	public void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {
	}

}
