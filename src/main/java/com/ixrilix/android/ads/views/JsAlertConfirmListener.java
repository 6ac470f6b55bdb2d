/*
 * Handles the single button of the alert built by AdChromeClient.onJsAlert. Confirming the
 * JsResult releases the script that is waiting in its alert call.
 */
package com.ixrilix.android.ads.views;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertConfirmListener implements DialogInterface.OnClickListener {

    private final JsResult result;
    final AdChromeClient chromeClient;

    JsAlertConfirmListener(AdChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
