package com.ixrilix.android.ads.callback;

import android.view.View;

/**
 * 广告视图的触屏监听.
 */
public interface TouchListener extends View.OnTouchListener {
}
