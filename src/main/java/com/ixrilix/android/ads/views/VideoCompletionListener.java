/*
 * Ends the ad when playback finishes: it sends onVideoComplete and then dismisses, and dismiss
 * also sends onVideoFinish.
 */
package com.ixrilix.android.ads.views;

import android.media.MediaPlayer;

import com.ixrilix.android.ads.util.LogUtil;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoDialog owner;

	VideoCompletionListener(VideoDialog owner) {
		this.owner = owner;
	}

	public void onCompletion(MediaPlayer mediaplayer) {
		LogUtil.addLog("onCompletion");
		if (owner.videoCallback != null) {
			owner.videoCallback.onVideoComplete();
		}
		owner.dismiss();
	}

}
