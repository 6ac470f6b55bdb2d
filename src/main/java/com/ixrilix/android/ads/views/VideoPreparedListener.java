/*
 * Starts the video once the player is prepared, sends the start callbacks only the first time, and
 * seeks back to any saved position.
 */
package com.ixrilix.android.ads.views;

import android.media.MediaPlayer;

import com.ixrilix.android.ads.util.LogUtil;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoDialog owner;

	VideoPreparedListener(VideoDialog owner) {
		this.owner = owner;
	}

	public void onPrepared(MediaPlayer mediaplayer) {
		if (owner.mediaPlayer == null) {
			return;
		}
		int width = owner.mediaPlayer.getVideoWidth();
		int height = owner.mediaPlayer.getVideoHeight();
		if (height == 0 || width == 0) {
			return;
		}
		LogUtil.addLog("开始播放 mSeek = " + owner.seekPosition);
		if (owner.videoCallback != null && !owner.notified) {
			owner.videoCallback.onVideoStart();
			if (owner.playbackListener != null) {
				owner.playbackListener.onVideoPlay();
			}
			owner.notified = true;
		}
		mediaplayer.start();
		// The seek comes after start, so a replay after the surface was recreated resumes near
		// where it stopped.
		if (owner.seekPosition > 0) {
			mediaplayer.seekTo(owner.seekPosition);
		}
	}

}
