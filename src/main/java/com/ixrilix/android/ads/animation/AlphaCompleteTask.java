package com.ixrilix.android.ads.animation;

/**
 * Ends the fade and leaves the view as it is without animation.
 */
class AlphaCompleteTask implements Runnable {

    final AlphaAnimator animator;

    AlphaCompleteTask(final AlphaAnimator animator) {
        this.animator = animator;
    }

    /**
     * Clearing drops the fill-after state and leaves the view's own alpha.
     */
    public void run() {
        animator.view.clearAnimation();
    }
}
