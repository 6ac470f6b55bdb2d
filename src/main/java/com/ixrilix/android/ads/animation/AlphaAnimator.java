/*
 * Fades a view from fully transparent to 80% opacity over 700 ms and holds the end state. When the
 * fade ends, AlphaEndListener calls onFadeEnd, which posts an AlphaEndTask to the view's queue;
 * onFadeComplete, reached through AlphaCompleteListener, posts an AlphaCompleteTask the same way.
 */
package com.ixrilix.android.ads.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

public class AlphaAnimator {
    View view;

    public AlphaAnimator(final View v){
        view = v;
    }

    public void start() {
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 0.8f);
        alphaAnimation.setDuration(700);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());

        alphaAnimation.setAnimationListener(new AlphaEndListener(this));
        view.startAnimation(alphaAnimation);
    }

    final void onFadeEnd() {
        view.post(new AlphaEndTask(this));
    }

    final void onFadeComplete() {
        view.post(new AlphaCompleteTask(this));
    }
}
