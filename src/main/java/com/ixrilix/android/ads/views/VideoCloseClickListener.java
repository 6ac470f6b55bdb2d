/*
 * Close button handler: reports onVideoClose, then dismisses the dialog only if it is still
 * showing.
 */
package com.ixrilix.android.ads.views;

import android.view.View;

/**
 * 关闭按钮点击监听
 */
class VideoCloseClickListener implements View.OnClickListener {

	final VideoDialog owner;

	VideoCloseClickListener(VideoDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (owner.videoCallback != null) {
			owner.videoCallback.onVideoClose();
		}
		if (owner.isShowing()) {
			owner.dismiss();
		}
	}

}
