/*
 * Relays device rotation to the video dialog, calling relayout only when the configuration's
 * orientation differs from the one last recorded.
 */
package com.ixrilix.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

class VideoOrientationListener extends OrientationEventListener{

	final VideoDialog owner;

	VideoOrientationListener(VideoDialog owner, Context context) {
	    super(context);
		this.owner = owner;
	}

    @Override
    public void onOrientationChanged(int orientation) {
        // The sensor angle is ignored; only the configuration orientation decides.
        int newConfig = owner.context.getResources().getConfiguration().orientation;
        if (newConfig != owner.orientation) {
            synchronized(this) {
                owner.orientation = newConfig;
                owner.relayout(newConfig);
            }
        }
    }

}
