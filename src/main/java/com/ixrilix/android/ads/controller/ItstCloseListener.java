/*
 * Forwards the dialog's close event to eventListener as onCloseItst, and does nothing when no
 * listener is set.
 */
package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.callback.CloseListener;

class ItstCloseListener implements CloseListener {
    final ItstAdManager owner;

    ItstCloseListener(ItstAdManager ai) {
        owner = ai;
    }

    @Override
    public void onClose() {
        if (owner.eventListener != null) {
            owner.eventListener.onCloseItst();
        }
    }
}
