/*
 * Turns a view about its vertical axis between two angles while moving it along the camera's depth
 * axis. For each frame, the angle is interpolated linearly and the depth and rotation are applied
 * to a Camera; the resulting matrix is shifted so the turn happens about (centerX, centerY). The
 * framework calls initialize, which creates the Camera, before it applies any frame.
 */
package com.ixrilix.android.ads.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴翻转并沿Z轴平移的动画
 */
public class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;

    public FlipAnimation(final float fromDegrees, final float toDegrees, final float centerX, final float centerY,
                         final float depth, final boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // For example, going from 0 to 90 degrees at interpolatedTime 0.5 gives 45.
        final float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        final float centerX = this.centerX;
        final float centerY = this.centerY;

        final Camera aCamera = camera;

        final Matrix matrix = t.getMatrix();
        // save and restore stop the Camera's translate and rotate calls from piling up across
        // frames.
        aCamera.save();

        // With reverse, depth grows from 0 to depth as time runs from 0 to 1; without it, depth
        // shrinks from depth back to 0.
        if (reverse) {
            aCamera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            aCamera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        aCamera.rotateY(degrees);
        aCamera.getMatrix(matrix);
        // Shifting the pivot to the origin before the camera transform and back after it makes the
        // rotation happen about the given center, not the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);

        aCamera.restore();
    }
}
