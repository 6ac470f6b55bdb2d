/*
 * Keeps the MRAID state of one AdWebView and reports each change to the page. It does this by
 * injecting a mraidbridge.fireChangeEvent call that holds a one-property object literal. The
 * constructor registers the object as the view's change listener, so orientation changes reach
 * onChange, which resends screen and maximum size. close, expand and resize first act through the
 * view's bridge and then call setState, so the page hears the new state after the native view has
 * changed.
 */
package com.ixrilix.android.ads.listener;

import android.content.Context;
import android.os.Bundle;

import com.ixrilix.android.ads.util.EnumUtil.EXPAND_PROPERTIES;
import com.ixrilix.android.ads.util.EnumUtil.FEATURES;
import com.ixrilix.android.ads.util.EnumUtil.PLACEMENT_TYPES;
import com.ixrilix.android.ads.util.EnumUtil.STATES;
import com.ixrilix.android.ads.views.AdWebView;
import com.ixrilix.android.ads.views.FeatureChecker;

/**
 * 一个 AdWebView 的 MRAID 状态: 状态、大小、位置与展开属性; 每个变化经 injectJavascript 告诉网页
 * (mraidbridge.fireChangeEvent), 屏幕方向变化时更新网页所知的大小.
 */
public class MraidInterface implements SensorChangeListener {

	private final AdWebView webView;
	private final FeatureChecker deviceFeatures;
	/**
	 * Starts as DEFAULT and changes only through setState, which also tells the page.
	 */
	private STATES state = STATES.DEFAULT;
	/**
	 * Host-side flag that fireViewableChangeEvent ANDs with the value it is given.
	 */
	private boolean viewable;
	/**
	 * 展开属性, 键为 get_expandProperties_name; JavascriptInterface.getItstBundler() 返回它.
	 */
	final Bundle expandProperties = new Bundle();

	public MraidInterface(Context context, AdWebView webView) {
		this.webView = webView;
		this.deviceFeatures = new FeatureChecker(context);
		// Registers this object so the view can pass orientation changes to onChange.
		webView.setChangeListener(this);
	}

	public static String get_expandProperties_name(EXPAND_PROPERTIES property) {
		// The key is the constant's own name, so EXPAND_PROPERTIES.width is stored under "width".
		return property.name();
	}

	/**
	 * 按状态关闭: 对话框广告关闭对话框; 展开或缩放的横幅回到默认; 默认的横幅隐藏.
	 */
	public void close() {
		// An interstitial always closes to hidden, whatever its current state.
		if (webView.getPlacementType() == PLACEMENT_TYPES.interstitial) {
			setState(STATES.hidden);
			webView.getBridge().closeDialog();
		} else if (state == STATES.expanded || state == STATES.resized) {
			webView.getBridge().restore();
			setState(STATES.DEFAULT);
		} else if (state == STATES.DEFAULT) {
			webView.setVisibility(android.view.View.GONE);
			setState(STATES.hidden);
		}
	}

	/**
	 * 横幅展开到 AdDialog.
	 */
	public void expand() {
		// Only a default inline ad expands. An expanded, resized or hidden one, or any
		// interstitial, is left as it is.
		if (webView.getPlacementType() == PLACEMENT_TYPES.inline && state == STATES.DEFAULT) {
			webView.getBridge().expand();
			setState(STATES.expanded);
		}
	}

	public void resize(int width, int height) {
		// Any state but expanded may resize, so a resized ad can be resized again.
		if (webView.getPlacementType() == PLACEMENT_TYPES.inline && state != STATES.expanded) {
			webView.getBridge().resize(width, height);
			setState(STATES.resized);
		}
	}

	public void setExpandProperties(String width, String height, String useCustomClose) {
		// All three values are overwritten and nothing is sent to the page; the page sees them
		// when setDefaultExpandProperties fires.
		expandProperties.putString(get_expandProperties_name(EXPAND_PROPERTIES.width), width);
		expandProperties.putString(get_expandProperties_name(EXPAND_PROPERTIES.height), height);
		expandProperties.putString(get_expandProperties_name(EXPAND_PROPERTIES.useCustomClose), useCustomClose);
	}

	/**
	 * 网页未设置的展开属性取默认值.
	 */
	public void setDefaultExpandProperties(int width, int height, String useCustomClose) {
		// putDefault keeps any value already set. With width "320" stored and defaults of 480 by
		// 800, width stays "320" and height becomes "800".
		putDefault(EXPAND_PROPERTIES.width, String.valueOf(width));
		putDefault(EXPAND_PROPERTIES.height, String.valueOf(height));
		putDefault(EXPAND_PROPERTIES.useCustomClose, useCustomClose);
		// The strings go into the literal unquoted, so "320", "800" and "true" yield
		// {width:320,height:800,useCustomClose:true}.
		fire("expandProperties", "{width:" + expandProperties.getString(get_expandProperties_name(EXPAND_PROPERTIES.width))
				+ ",height:" + expandProperties.getString(get_expandProperties_name(EXPAND_PROPERTIES.height))
				+ ",useCustomClose:" + expandProperties.getString(get_expandProperties_name(EXPAND_PROPERTIES.useCustomClose))
				+ "}");
	}

	private void putDefault(EXPAND_PROPERTIES property, String value) {
		// Only a missing key (null) counts as unset.
		if (expandProperties.getString(get_expandProperties_name(property)) == null) {
			expandProperties.putString(get_expandProperties_name(property), value);
		}
	}

	public STATES getState() {
		return state;
	}

	public void setState(STATES state) {
		this.state = state;
		// Lower-cased so DEFAULT reaches the page as 'default', quoted as a JavaScript string like
		// the other states.
		fire("state", "'" + state.name().toLowerCase() + "'");
	}

	public void setPlacementType(PLACEMENT_TYPES placementType) {
		fire("placementType", "'" + placementType.name() + "'");
	}

	public FeatureChecker getDeviceFeatures() {
		return deviceFeatures;
	}

	public void setDeviceFeatures() {
		StringBuilder supports = new StringBuilder("{");
		for (FEATURES feature : FEATURES.values()) {
			// Builds e.g. {sms:true,tel:false,...,}. The trailing comma is then replaced by the
			// closing brace, which works because FEATURES is not empty.
			supports.append(feature.name()).append(':').append(deviceFeatures.isSupported(feature)).append(',');
		}
		supports.setCharAt(supports.length() - 1, '}');
		fire("supports", supports.toString());
	}

	public void setScreenSize(int width, int height) {
		fire("screenSize", size(width, height));
	}

	public void setMaxSize(int width, int height) {
		fire("maxSize", size(width, height));
	}

	public void setDefaultPosition(int x, int y, int width, int height) {
		fire("defaultPosition", position(x, y, width, height));
	}

	public void setCurrentPosition(int x, int y, int width, int height) {
		fire("currentPosition", position(x, y, width, height));
	}

	public void fireSizeChangeEvent(int width, int height) {
		webView.injectJavascript("window.mraidbridge&&mraidbridge.fireSizeChangeEvent(" + width + "," + height + ")");
	}

	public void fireReadyEvent() {
		webView.injectJavascript("window.mraidbridge&&mraidbridge.fireReadyEvent()");
	}

	public void setViewable(boolean viewable) {
		this.viewable = viewable;
	}

	public void fireViewableChangeEvent(boolean viewable) {
		// The page sees true only when both the argument and the stored flag are true. After
		// setViewable(false), fireViewableChangeEvent(true) sends false.
		fire("viewable", String.valueOf(viewable && this.viewable));
	}

	/**
	 * 屏幕方向变化: 更新网页所知的屏幕与最大大小.
	 */
	public void onChange(int orientation) {
		// Read after the rotation; screenSize and maxSize both receive the full display size in
		// pixels.
		int width = webView.getResources().getDisplayMetrics().widthPixels;
		int height = webView.getResources().getDisplayMetrics().heightPixels;
		setScreenSize(width, height);
		setMaxSize(width, height);
	}

	private static String size(int width, int height) {
		return "{width:" + width + ",height:" + height + "}";
	}

	private static String position(int x, int y, int width, int height) {
		return "{x:" + x + ",y:" + y + ",width:" + width + ",height:" + height + "}";
	}

	private void fire(String property, String value) {
		// For example, fire("state", "'expanded'") injects
		// mraidbridge.fireChangeEvent({state:'expanded'}). The window.mraidbridge&& guard skips
		// the call when the page defines no bridge.
		webView.injectJavascript("window.mraidbridge&&mraidbridge.fireChangeEvent({" + property + ":" + value + "})");
	}
}
