package com.ixrilix.android.ads.animation;

/**
 * Ends the scale and leaves the view at its own size.
 */
class ScaleCompleteTask implements Runnable {

    final ScaleAnimator animator;

    ScaleCompleteTask(final ScaleAnimator animator) {
        this.animator = animator;
    }

    /**
     * Clearing drops the fill-after state and leaves the view's own size.
     */
    public void run() {
        animator.view.clearAnimation();
    }
}
