/*
 * Callback taking an orientation value, implemented by MraidInterface to resend sizes.
 */
package com.ixrilix.android.ads.listener;

/**
 * 屏幕方向变化的监听.
 */
public interface SensorChangeListener {
	void onChange(int orientation);
}
