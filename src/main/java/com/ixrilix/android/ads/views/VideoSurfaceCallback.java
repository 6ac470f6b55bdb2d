/*
 * Ties playback to the SurfaceView's life: a new surface starts playback, and a destroyed one
 * saves the position and stops the player.
 */
package com.ixrilix.android.ads.views;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {

	final VideoDialog owner;

	VideoSurfaceCallback(VideoDialog owner) {
		this.owner = owner;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		if (owner.mediaPlayer != null && !owner.mediaPlayer.isPlaying()) {
			owner.startPlayback(surfaceholder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		if (owner.mediaPlayer != null && owner.mediaPlayer.isPlaying()) {
			owner.seekPosition = owner.mediaPlayer.getCurrentPosition();
			// A stopped player needs reset and prepare before it can play again, which
			// startPlayback does.
			owner.mediaPlayer.stop();
		}
	}
}
