/*
 * Runs the second scale stage on the AnimatorView: from 1.4 times back to 1.0 on both axes over
 * 300 ms, pivoting at the view's center (0.5 relative to itself), speeding up, and keeping the
 * final size. ScaleCompleteListener receives this task.
 */
package com.ixrilix.android.ads.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Second stage of the scale: from 1.4 times back to the view's own size.
 */
class ScaleEndTask implements Runnable {

    final ScaleAnimator animator;

    ScaleEndTask(final ScaleAnimator animator) {
        this.animator = animator;
    }

    public void run() {
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setAnimationListener(new ScaleCompleteListener(this));
        animator.view.startAnimation(scaleAnimation);
    }
}
