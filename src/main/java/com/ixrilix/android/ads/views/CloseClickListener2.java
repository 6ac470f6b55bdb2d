/*
 * Dismisses the owning AdVideoDialog when its close image is tapped, but only if the dialog is
 * currently showing.
 */
package com.ixrilix.android.ads.views;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

    final AdVideoDialog dialog;

    CloseClickListener2(AdVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
