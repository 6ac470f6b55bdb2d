/*
 * Display callback for the expand dialog's web view. It forwards onDisplay to the dialog's ready
 * listener, then builds expandParams, from the bridge's bundle for MRAID ads or from null args
 * otherwise. Unless the ad asked for a custom close, it then gives the close button the packaged
 * close image.
 */
package com.ixrilix.android.ads.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.ixrilix.android.ads.callback.DisplayCallback;
import com.ixrilix.android.ads.util.ResourceUtil;

class ExpandReadyListener implements DisplayCallback {

	final ExpandDialog owner;

	ExpandReadyListener(ExpandDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDisplay() {
		if (owner.readyListener != null) {
			owner.readyListener.onDisplay();
		}
		Bundle args = null;
		if (owner.adInfo.isMraid()) {
			args = owner.webView.getJavascriptInterface().getItstBundler(); // 获取数据并处理
		}
		owner.expandParams = owner.createExpandParams(args);
		if (owner.expandParams != null && owner.expandParams.useCustomClose != null && !owner.expandParams.useCustomClose) {
			// 没有自定义关闭按钮
			Bitmap image = ResourceUtil.loadBitmap(owner.context, "mraid_close.png");
			owner.closeButton.setImageBitmap(image);
			owner.closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			owner.closeButton.requestLayout();
		}
	}

}
