/*
 * When the player reaches the end of the video, logs the event and dismisses the AdVideoDialog,
 * which also restores its window attributes.
 */
package com.ixrilix.android.ads.views;

import android.media.MediaPlayer;

import com.ixrilix.android.ads.util.LogUtil;

class VideoCompletionListener2 implements MediaPlayer.OnCompletionListener {

    final AdVideoDialog dialog;

	VideoCompletionListener2(AdVideoDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		LogUtil.addLog("onCompletion");
        dialog.dismiss();
	}

}
