/*
 * Reacts to page-load events of an AdWebView. When the page finishes loading and MRAID is enabled,
 * it pushes the following into mraidInterface: placement type, device features, expand defaults,
 * screen and max size, default and current position, and state. It then fires the ready and
 * viewable events. On the first finish only, it calls onDisplay on any resize or expand properties
 * and sets sensorsEnabled, which MagneticListener checks before firing sensor events.
 */
package com.ixrilix.android.ads.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrilix.android.ads.util.EnumUtil.FEATURES;
import com.ixrilix.android.ads.util.EnumUtil.STATES;
import com.ixrilix.android.ads.util.LogUtil;

/*
 * 继承自WebViewClient，用来处理页面载入状态
 */
class AdWebViewClient extends WebViewClient {
    final AdWebView webView;

    AdWebViewClient(AdWebView adWebView) {
        webView = adWebView;
    }

    /*
     * 页面开始加载时调用
     */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        LogUtil.addLog("onPageStarted issupportMraid = " + webView.mraidEnabled);
	}

    /*
     * 页面加载完毕后调用
     */
	@Override
	public void onPageFinished(WebView view, String url) {
        // 当页面加载完成后，设置mraid相关的属性
        if (webView.mraidEnabled) {
            // The properties are set before fireReadyEvent, so the page reads complete values once
            // it receives ready.
            webView.mraidInterface.setPlacementType(webView.placementType);
            webView.mraidInterface.setDeviceFeatures();

            if (webView.mraidInterface.getDeviceFeatures().isSupported(FEATURES.inlineVideo))
            {
                if (webView.context instanceof Activity) {
                    // Inline video is given hardware acceleration on the host Activity's window; a
                    // non-Activity context has no such window to change.
                    int hwaccelerated = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
                    ((Activity)webView.context).getWindow().setFlags(hwaccelerated, hwaccelerated);
                } else {
                    LogUtil.addLog("onPageFinished Video support enabled, but context is not an activity, so cannot adjust web view window properties for hardware acceleration");
                }
            }
            // When context is not an Activity, rect stays empty and screenHeight is the full
            // heightPixels. For example, 1920 minus rect.top 72 gives 1848.
            Rect rect = new Rect();

            if (webView.context instanceof Activity) {
                ((Activity) webView.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            }

            int screenWidth = webView.displayMetrics.widthPixels;
            int screenHeight = webView.displayMetrics.heightPixels - rect.top;

            // All three expand fields must be non-null. expandWidth and expandHeight go through
            // Integer.valueOf, which throws NumberFormatException unless they are integer strings.
            if (webView.expandWidth != null && webView.expandHeight != null && webView.expandCustomClose != null) {
                // app默认设置expand的属性
                webView.mraidInterface.setDefaultExpandProperties(Integer.valueOf(webView.expandWidth), Integer.valueOf(webView.expandHeight), webView.expandCustomClose);
            } else {
                // 默认设置expand的属性
                webView.mraidInterface.setDefaultExpandProperties(screenWidth, screenHeight, "false");
            }

            // 默认设置最大的size
            webView.mraidInterface.setScreenSize(screenWidth, screenHeight);
            // The max size equals the usable screen size computed above.
            webView.mraidInterface.setMaxSize(screenWidth, screenHeight);

            // 当前视图的大小
            int adWebViewWidth = webView.getWidth();
            int adWebViewHeight = webView.getHeight();
            int[] contentViewCoords = new int[2];
            // Screen-absolute coordinates of the view, used below as the MRAID position.
            webView.getLocationOnScreen(contentViewCoords);
            int x = contentViewCoords[0];
            int y = contentViewCoords[1];

            // 设置默认位置，当前位置
            webView.mraidInterface.setDefaultPosition(x, y, adWebViewWidth, adWebViewHeight);
            // At load time, the default and current positions are the same rectangle.
            webView.mraidInterface.setCurrentPosition(x, y, adWebViewWidth, adWebViewHeight);

            // A non-null expandProperties marks this view as the expanded one; otherwise it starts
            // in the default state.
            if (webView.expandProperties == null) {
                webView.mraidInterface.setState(STATES.DEFAULT); // 默认banner状态
            } else {
                webView.mraidInterface.setState(STATES.expanded); // 如果是展开
            }

            // 触发ready事件
            webView.mraidInterface.fireReadyEvent();
            webView.mraidInterface.setViewable(true);
            webView.mraidInterface.fireViewableChangeEvent(true);
        }

        // 首次加载完成时通知resize/expand对象，并标记sensorsEnabled
        if (!webView.sensorsEnabled) {
            if (webView.resizeProperties != null) {
                webView.resizeProperties.onDisplay();
            }

            if (webView.expandProperties != null) {
                webView.expandProperties.onDisplay();
            }
            webView.sensorsEnabled = true;
        }

        LogUtil.addLog("Banner webview onPageFinish");
	}
}
