/*
 * Grows a view from zero to 1.4 times its size about its center over 700 ms and holds the end
 * state. When it ends, ScaleEndListener calls onScaleEnd, which posts a ScaleEndTask to the view;
 * onScaleComplete, reached through ScaleCompleteListener, posts a ScaleCompleteTask.
 */
package com.ixrilix.android.ads.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ScaleAnimator {
    View view;

    public ScaleAnimator(final View v){
        view = v;
    }

    public void start() {
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.4f, 0, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(700);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());

        scaleAnimation.setAnimationListener(new ScaleEndListener(this));
        view.startAnimation(scaleAnimation);
    }

    final void onScaleEnd() {
        view.post(new ScaleEndTask(this));
    }

    final void onScaleComplete() {
        view.post(new ScaleCompleteTask(this));
    }
}
