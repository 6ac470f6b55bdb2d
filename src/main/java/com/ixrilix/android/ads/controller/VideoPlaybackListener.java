/*
 * Relays playback events for the video controller: pause and resume go to the dialog while it
 * exists, and play, finish and play failure go to the app's video listener when one is set.
 * openTargetUrl also hands this same object to AdBrowserView.
 */
package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.callback.PlaybackListener;

class VideoPlaybackListener implements PlaybackListener {
	VideoPlaybackListener(VideoAdController controller) {
        owner = controller;
    }

	public void onVideoPause()
    {
        // videoDialog is null before showVideo and after stop, so these calls do nothing then.
        if(owner.videoDialog != null)
            owner.videoDialog.pausePlayback();
    }

	public void onVideoResume()
    {
        if(owner.videoDialog != null)
            owner.videoDialog.resumePlayback();
    }

	public void onVideoFinish()
    {
        if(owner.videoListener != null)
            owner.videoListener.onFinishVideo();
    }

	public void onVideoPlay()
    {
        if(owner.videoListener != null)
            owner.videoListener.onPlayVideoAd();
    }

	public void onVideoPlayFailed()
    {
        if(owner.videoListener != null)
            owner.videoListener.onFailedToPlayVideoAd();
    }
    final VideoAdController owner;

}
