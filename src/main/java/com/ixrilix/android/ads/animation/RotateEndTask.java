/*
 * Plays the closing half of a flip on the stored view. A FlipAnimation turns it from -90 to 0
 * degrees about the stored pivot over 750 ms, slowing as it ends, and setFillAfter keeps the end
 * state. It is built with the given 310.0f and false arguments, and nothing in this class reacts
 * when it ends.
 */
package com.ixrilix.android.ads.animation;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Turns the view back in, from edge-on (-90 degrees) to flat, coming forward from the depth.
 */
class RotateEndTask implements Runnable {

    final RotateEndListener listener;
    private final float pivotX;
    private final float pivotY;
    private final View view;

    RotateEndTask(final RotateEndListener listener, final float pivotX, final float pivotY, final View view) {
        this.listener = listener;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.view = view;
    }

    public void run() {
        final FlipAnimation rotation = new FlipAnimation(-90.0f, 0.0f, pivotX, pivotY, 310.0f, false);
        rotation.setDuration(750);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(rotation);
    }
}
