package com.ixrilix.android.ads.callback;

/**
 * 视频播放回调. onVideoStart/onVideoResume: 落地页打开时暂停, 关闭时恢复.
 */
public interface PlaybackListener {
	void onVideoStart();

	void onVideoResume();

	void onVideoFinish();

	void onVideoPlay();

	void onVideoPlayFailed();
}
