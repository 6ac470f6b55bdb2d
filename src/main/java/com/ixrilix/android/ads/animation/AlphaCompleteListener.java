/*
 * When its animation ends, calls onFadeComplete on the AlphaAnimator held in the owning
 * AlphaEndTask's animator field; start and repeat events are ignored.
 */
package com.ixrilix.android.ads.animation;

import android.view.animation.Animation;

class AlphaCompleteListener implements Animation.AnimationListener {

    final AlphaEndTask owner;

    AlphaCompleteListener(final AlphaEndTask owner){
        this.owner = owner;
    }

    public void onAnimationEnd(final Animation animation) {
        owner.animator.onFadeComplete();
    }

    public void onAnimationRepeat(final Animation animation) {
    }

    public void onAnimationStart(final Animation animation) {
    }
}
