/*
 * Listens to the rotation that AnimationPicker.rotate starts. When it ends, it posts a
 * RotateEndTask carrying the same pivot and view to the view's queue, so that step runs on the UI
 * thread after this callback returns.
 */
package com.ixrilix.android.ads.animation;

import android.view.View;
import android.view.animation.Animation;

class RotateEndListener implements Animation.AnimationListener {

    private final View view;
    private final float pivotX;
    private final float pivotY;

    RotateEndListener(final View adView, final float pivotX, final float pivotY){
        view = adView;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    public void onAnimationEnd(final Animation animation) {
        view.post(new RotateEndTask(this, pivotX, pivotY, view));
    }

    public void onAnimationRepeat(final Animation animation) {
    }

    public void onAnimationStart(final Animation animation) {
    }

}
