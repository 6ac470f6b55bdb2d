/*
 * Runs the second fade stage on the view held by the AlphaAnimator: 300 ms from 0.8 to full alpha,
 * speeding up toward the end, with the final value kept by setFillAfter. AlphaCompleteListener
 * receives this task.
 */
package com.ixrilix.android.ads.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

/**
 * Second stage of the fade: from 0.8 up to full alpha.
 */
class AlphaEndTask implements Runnable {

    final AlphaAnimator animator;

    AlphaEndTask(final AlphaAnimator animator) {
        this.animator = animator;
    }

    public void run() {
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setAnimationListener(new AlphaCompleteListener(this));
        animator.view.startAnimation(alphaAnimation);
    }
}
