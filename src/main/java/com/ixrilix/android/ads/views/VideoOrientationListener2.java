/*
 * Enabled while AdVideoDialog is attached to a window. On each callback it reads the configuration
 * orientation; only when this differs from dialog.orientation does it store the new value and call
 * resizeForOrientation. The sensor angle is not used.
 */
package com.ixrilix.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

class VideoOrientationListener2 extends OrientationEventListener {

    final AdVideoDialog dialog;

    VideoOrientationListener2(AdVideoDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int newOrientation = dialog.context.getResources().getConfiguration().orientation;

        if (newOrientation != dialog.orientation) {
            synchronized (this) {
                dialog.orientation = newOrientation;
                dialog.resizeForOrientation(newOrientation);

            }
        }
    }
}
