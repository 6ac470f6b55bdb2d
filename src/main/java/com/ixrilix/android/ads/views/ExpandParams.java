package com.ixrilix.android.ads.views;

/**
 * 展开模式的参数: 大小, 是否自定义关闭按钮, 关闭动作.
 */
class ExpandParams {
	/**
	 * Boxed, so each field can be null when not given.
	 */
	Boolean useCustomClose;
	Integer height;
	Integer width;
	Runnable closeAction;
}
