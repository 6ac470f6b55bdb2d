package com.ixrilix.android.ads.views;

import android.os.Handler;
import android.os.Message;

class AdBrowserHandler extends Handler {

  final AdBrowserView browserView;

  AdBrowserHandler(AdBrowserView browserView) {
    this.browserView = browserView;
  }

  // runs the browser view updates on the thread that owns this handler
  @Override
  public void handleMessage(Message message) {
    // what 0 shows the control view; what 1 sends sensor support to the page, skipped while
    // adWebView is null.
    if (message.what == 0) {
      browserView.showControlView();
    } else if (message.what == 1) {
      if (browserView.adWebView != null) {
        browserView.adWebView.reportSensorSupport();
      }
    }
  }
}
