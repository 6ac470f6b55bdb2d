/*
 * Passes touches on the video surface to the dialog's touch listener, returning false when none is
 * set.
 */
package com.ixrilix.android.ads.views;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {

	final VideoDialog owner;

	VideoTouchListener(VideoDialog owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (owner.touchListener != null) {
			return owner.touchListener.onTouch(v, event);
		}
		return false;
	}
}
