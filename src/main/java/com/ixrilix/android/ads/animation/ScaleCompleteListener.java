/*
 * When its animation ends, calls onScaleComplete on the ScaleAnimator held in the owning
 * ScaleEndTask's animator field; start and repeat events do nothing.
 */
package com.ixrilix.android.ads.animation;

import android.view.animation.Animation;

class ScaleCompleteListener implements Animation.AnimationListener {

    final ScaleEndTask owner;

    ScaleCompleteListener(final ScaleEndTask owner){
        this.owner = owner;
    }


    public void onAnimationEnd(final Animation animation) {
        owner.animator.onScaleComplete();
    }

    public void onAnimationRepeat(final Animation animation) {
    }

    public void onAnimationStart(final Animation animation) {
    }
}
