/*
 * Plays one randomly chosen entrance animation on an ad view, unless the global animation switch
 * is off. The allowed kinds are built once from AdManager's mask, one per set bit among 1, 2, 4, 8
 * and 16, and cached statically. A random index picks a kind, and the switch dispatches to rotate,
 * slide, fade or scale. When a view hasn't been measured and reports 0, sizes fall back to
 * screen-width measures.
 */
package com.ixrilix.android.ads.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.ixrilix.android.ads.AdManager;

import java.util.ArrayList;

/**
 * 动画挑选器
 */
public class AnimationPicker {

    /**
     * Filled lazily by initAnimations and never rebuilt, so mask changes made after the first call
     * have no effect.
     */
    private static ArrayList animations;

    /**
     * 开启给定广告视图的渲染动画, 动画种类是随机的
     */
    public static void playRandomAnimation (final View adView) {
        if (AdManager.isAnimation() == false) {
            return;
        }

        initAnimations();

        if (animations.size() == 0) {
            return;
        }

        // Takes a random value from 0 to 9999 modulo the list size; with all five kinds, 7342 % 5
        // = 2 picks the third entry, 4, which is the vertical slide.
        int pos = (int) (Math.random() * 10000) % animations.size();
        int selected = (Integer) animations.get(pos);
        // 1 旋转, 2 水平滑动, 4 垂直滑动, 8 渐显, 16 缩放
        switch (selected) {
            case 1:
                rotate(adView);
                break;
            case 2:
                slideHorizontal(adView);
                break;
            case 4:
                slideVertical(adView);
                break;
            case 8:
                fade(adView);
                break;
            case 16:
                scale(adView);
                break;

            default:
                return;
        }
    }

    static void initAnimations() {
        if (animations == null) {
            animations = new ArrayList();
            int animationMask = AdManager.getAnimationMask();
            // Zero or negative means no restriction, and 31 sets all five bits.
            if (animationMask <= 0) {
                // 全部动画
                animationMask = 31;
            }

            if ((animationMask & 1) > 0) {
                animations.add(1);
            }
            if ((animationMask & 2) > 0) {
                animations.add(2);
            }
            if ((animationMask & 4) > 0) {
                animations.add(4);
            }
            if ((animationMask & 8) > 0) {
                animations.add(8);
            }
            if ((animationMask & 16) > 0) {
                animations.add(16);
            }
        }
    }

    static void rotate(final View adView) {
        final float centerX;
        // An unmeasured view has width 0, so the pivot falls back to half the screen width;
        // centerY has no fallback and is 0 in that case.
        if (adView.getWidth() != 0) {
            centerX = adView.getWidth() / 2.0f;
        } else {
            centerX = adView.getContext().getResources().getDisplayMetrics().widthPixels / 2.0f;
        }

        final float centerY = adView.getHeight() / 2.0f;
        final float depthZ = 310.0f;
        final float fromDegrees = 0.0f;
        final float toDegrees = 90.0f;

        // Turns from 0 to 90 degrees while receding 310 units in depth (reverse is true), which
        // leaves the view edge-on; RotateEndListener then takes over with the same pivot.
        final FlipAnimation rotation = new FlipAnimation(fromDegrees, toDegrees, centerX, centerY, depthZ, true);
        rotation.setDuration(750);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new RotateEndListener(adView, centerX, centerY));
        adView.startAnimation(rotation);
    }

    static void slideHorizontal(final View adView) {
        try {
            // The view starts one width away, or one screen width if unmeasured, and passes -60,
            // 50, -40 and 30 before settling at 0, so each overshoot is smaller than the one
            // before.
            PointsAnimation animation = new PointsAnimation(Axis.EHorizontal,
                    new int[] { adView.getWidth() != 0 ? adView.getWidth() : adView.getContext().getResources()
                            .getDisplayMetrics().widthPixels, -60, 50, -40, 30, 0 });
            animation.setDuration(1500);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            adView.startAnimation(animation);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    static void slideVertical(final View adView) {
        try {
            // The view starts at minus its height, or minus 3/20 of the screen width (so -162 at
            // 1080 px), then bounces through 40, -30, 20 and -10 to 0.
            PointsAnimation animation = new PointsAnimation(Axis.EVertical,
                    new int[] { -(adView.getHeight() != 0 ? adView.getHeight() :
                            (int) (adView.getContext().getResources().getDisplayMetrics().widthPixels * 3f / 20f)),
                            40, -30, 20, -10, 0 });
            animation.setDuration(1500);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            adView.startAnimation(animation);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    static void fade(final View adView) {
        final AlphaAnimator animator = new AlphaAnimator(adView);
        animator.start();
    }

    static void scale(final View adView) {
        final ScaleAnimator animator = new ScaleAnimator(adView);
        animator.start();
    }
}
