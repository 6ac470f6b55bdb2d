package com.ixrilix.android.ads.api;

/**
 * AdView接口类。
 * 
 */
public interface AdBannerListener {
	/**
	 * 当AdView请求到广告内容时，会调用该接口。{@link AdView}
	 * 
	 */
	public void onReceiveAd(AdView view);

	/**
	 * 当AdView请求广告失败时，会调用该接口。{@link AdView}
	 * 
	 */
	public void onFailedToReceiveAd(AdView view);

	/**
	 * 当AdView广告被点击时，会调用该接口。{@link AdView}
	 * 
	 */
	public void onClickBanner(AdView view);
}
