/*
 * Listens to the initial scale-up. Its end event calls the owning ScaleAnimator's onScaleEnd,
 * which posts the next step to the view; start and repeat events are ignored.
 */
package com.ixrilix.android.ads.animation;

import android.view.animation.Animation;

class ScaleEndListener implements Animation.AnimationListener {

    final ScaleAnimator   owner;

    ScaleEndListener(ScaleAnimator owner){

        this.owner = owner;
    }

    public void onAnimationEnd(final Animation animation) {
        owner.onScaleEnd();
    }

    public void onAnimationRepeat(final Animation animation) {
    }

    public void onAnimationStart(final Animation animation) {
    }
}
