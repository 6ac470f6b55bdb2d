/*
 * Holds exactly two constants, so a switch on Axis needs only two cases.
 */
package com.ixrilix.android.ads.animation;

/**
 * 平移动画的方向
 */
public enum Axis {
    EHorizontal, EVertical
}
