package com.ixrilix.android.ads.api;

/**
 * Listener for full-screen ad events. AdFullScreen forwards each controller event to it; every
 * method may be left empty when an event is of no interest.
 */
public interface AdFsListener {

	/**
	 * 接收到全屏广告时会调用该接口。{@link AdFullScreen}
	 */
	public void onReceiveFullScreenAd();

	/**
	 * 没有接收到全屏广告时会调用该接口。{@link AdFullScreen}
	 */
	public void onFailedToReceiveFullScreenAd();

	/**
	 * 当全屏广告显示在屏幕上时会调用该接口。{@link AdFullScreen}
	 */
	public void onDisplayFullScreenAd();

	/**
	 * 当全屏广告的落地页开始时会调用该接口。{@link AdFullScreen}
	 */
	public void onStartFullScreenLandPage();

	/**
	 * 当全屏广告落地页结束时调用该接口。{@link AdFullScreen}
	 */
	public void onEndFullScreenLandpage();

	/**
	 * 全屏广告被点击时会调用该接口。{@link AdFullScreen}
	 */
	public void onClickFullScreenAd();

	/**
	 * 全屏广告结束时会调用该接口。{@link AdFullScreen}
	 */
	public void onFinishFullScreenAd();

}
