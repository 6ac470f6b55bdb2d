/*
 * Moves a view along one axis through a list of positions at constant speed. The constructor
 * records in segmentEnds the cumulative distance at which each point is reached. Each frame turns
 * interpolatedTime into distance covered, advances to the segment that contains it and
 * interpolates within that segment. segmentIndex only ever moves forward.
 */
package com.ixrilix.android.ads.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 沿一个方向依次经过给定各点的平移动画
 */
public class PointsAnimation extends Animation {
    private Axis axis;
    private int[] points;
    private int segmentIndex = 0;
    private Camera camera;
    private float translation = 0;
    private int totalDistance = 0;
    private float progress = 0;
    private int[] segmentEnds;

    public PointsAnimation(Axis axis, int[] aPoints) throws Exception {
        this.axis = axis;
        points = aPoints;
        if (aPoints == null || aPoints.length == 0) {
            throw new Exception("aPoints不能为空");
        }

        totalDistance = 0;
        progress = 0;

        // segmentEnds[0] stays 0; for example, points 100, -60, 0 give gaps of 160 and 60, so
        // segmentEnds is 0, 160, 220 and totalDistance is 220.
        segmentEnds = new int[aPoints.length];
        for (int i = 0; i < aPoints.length - 1; i++) {
            totalDistance += Math.abs(aPoints[i] - aPoints[i + 1]);
            segmentEnds[i + 1] = totalDistance;
        }

        translation = aPoints[0];
    }

    @Override
    public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        final Camera aCamera = camera;
        int isForward = 1;
        // For example, 0.5 of 220 means 110 covered.
        progress = totalDistance * interpolatedTime;

        // Once the last point has been passed, the frame returns without applying a translation.
        if (segmentIndex > points.length - 1) {
            return;
        }

        // Moves past every segment end this frame has reached. segmentIndex starts at 0, so the
        // first step is what makes segmentIndex-1 valid below.
        while (progress >= segmentEnds[segmentIndex]) {
            segmentIndex++;
            if (segmentIndex > points.length - 1) {
                return;
            }
        }

        // A segment heading toward a smaller value subtracts the distance covered within it
        // instead of adding it.
        if (points[segmentIndex - 1] > points[segmentIndex]) {
            isForward = -1;
        }

        final Matrix matrix = t.getMatrix();
        aCamera.save();
        // For example, at 110 covered in the segment from 100 to -60: 100 - (110 - 0) = -10.
        translation = points[segmentIndex - 1] + isForward *
                (totalDistance * interpolatedTime - segmentEnds[segmentIndex - 1]);
        switch (axis) {
            case EVertical:
                aCamera.translate(0, translation * -1, 0);
                break;
            case EHorizontal:
                aCamera.translate(translation, 0, 0);
                break;
        }

        aCamera.getMatrix(matrix);
        aCamera.restore();
    }
}
