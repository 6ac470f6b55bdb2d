/*
 * Handles two kinds of prompts from the ad's WebView with non-cancelable AlertDialogs built on the
 * AdWebView's context. For a JavaScript alert, a one-button dialog confirms the JsResult through
 * JsAlertConfirmListener. For a geolocation request, an allow/deny dialog answers the permission
 * callback for that origin.
 */
package com.ixrilix.android.ads.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 继承自WebChromeClient，用来处理js alert时的ui相关
 *
 */

class AdChromeClient extends WebChromeClient {
    final AdWebView webView;

    AdChromeClient(AdWebView webView) {
        this.webView = webView;
    }

    /*
     * js alert时初始化一个AlertDialog
     */
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		//Required functionality for 'alert' from web views.
		AlertDialog.Builder builder = new AlertDialog.Builder(webView.context)
				.setTitle(message)
				.setPositiveButton("确定", new JsAlertConfirmListener(this, result));
		// Because the dialog is non-cancelable, the back key cannot close it, so the button is the
		// only path that confirms the result.
		builder.setCancelable(false);
		builder.create();
		builder.show();
		// Returning true tells the WebView that this client shows the alert itself. The page waits
		// until result.confirm() runs.
		return true;
	}

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        AlertDialog.Builder builder = new AlertDialog.Builder(webView.context)
                .setTitle("是否允许 " + origin + " 获取您的位置信息？")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument is false, so the answer is not retained and the same
                        // origin is asked again on its next request.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                });
        // Non-cancelable, so the callback is always answered by one of the two buttons.
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }
}
