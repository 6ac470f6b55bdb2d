/*
 * Maps each video state to its own track type on the VideoAdController: click 2, close 3, complete
 * 5, start 4. Each call only enqueues; the HTTP report runs later on the owner's track thread.
 */
package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.callback.VideoCallback;

/**
 * 视频广告的开始、完成、关闭与点击上报.
 */
class VideoStateCallback implements VideoCallback {
	final VideoAdController owner;

	VideoStateCallback(VideoAdController owner) {
		this.owner = owner;
	}

	public void onVideoClicked() {
		owner.handleActionEvent(AdBaseView.TRACK_CLICK);
	}

	public void onVideoClose() {
		owner.handleActionEvent(AdBaseView.TRACK_CLOSE);
	}

	public void onVideoComplete() {
		owner.handleActionEvent(AdBaseView.TRACK_COMPLETE);
	}

	public void onVideoStart() {
		owner.handleActionEvent(AdBaseView.TRACK_START);
	}
}
