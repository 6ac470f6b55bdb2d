/*
 * Listens to the initial fade. Its end event calls the owning AlphaAnimator's onFadeEnd, which
 * posts the next step to the view; start and repeat events are ignored.
 */
package com.ixrilix.android.ads.animation;

import android.view.animation.Animation;

class AlphaEndListener implements Animation.AnimationListener {

    final AlphaAnimator  owner;

    AlphaEndListener(AlphaAnimator owner){

        this.owner = owner;
    }

    public void onAnimationEnd(final Animation animation) {
        owner.onFadeEnd();
    }

    public void onAnimationRepeat(final Animation animation) {
    }

    public void onAnimationStart(final Animation animation) {
    }
}
