package com.ixrilix.android.ads.api;

/**
 * AdInterstitial接口类。
 * 
 */
public interface AdInterstitialListener {

	/**
	 * 当AdInterstitial请求到广告内容时，回调该接口。{@link AdInterstitial}
	 * 
	 */
	public void onReceivedItstAd();

	/**
	 * 当AdInterstitial请求广告失败时，回调该接口。{@link AdInterstitial}
	 * 
	 */
	public void onFailedToReceiveItstAd();

	/**
	 * 当AdInterstitial将要展示出来时调用该接口。{@link AdInterstitial}
	 * 
	 */
	public void onDisplayItst();

	/**
	 * 当AdInterstitial广告被点击时，调用该接口。{@link AdInterstitial}
	 * 
	 */
	public void onClickItst();

	/**
	 * 当AdInterstitial广告关闭时，调用该接口。{@link AdInterstitial}
	 * 
	 */
	public void onCloseItst();
}
