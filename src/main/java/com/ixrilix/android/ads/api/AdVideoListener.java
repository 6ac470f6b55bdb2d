/*
 * Callbacks that AdVideo relays from its controller: a video ad is received or not received,
 * playback starts or fails, playback finishes, or the ad is clicked.
 */
package com.ixrilix.android.ads.api;

public interface AdVideoListener {
	/**
	 * 视频广告接收监听
	 * 
	 */
	public void onReceiveVideoAd();

	/**
	 * 视频广告没有接收到数据
	 * 
	 */
	public void onFailedToReceiveVideoAd();

	/**
	 * 视频广告开始播放时触发的事件
	 * 
	 */
	public void onPlayVideoAd();

	/**
	 * 视频广告播放失败时触发的事件
	 * 
	 */
	public void onFailedToPlayVideoAd();

	/**
	 * 视频广告播放完毕之后触发的事件
	 * 
	 */
	public void onFinishVideo();
	
	/**
	 * 视频广告被点击触发的事件
	 */
	public void onClickVideo();
}
