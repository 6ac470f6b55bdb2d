package com.ixrilix.android.ads.views;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the dialog's content when the close button is clicked.
 */
class CloseClickListener implements OnClickListener {
	final AdDialog dialog;

	/**
	 * Instantiates a new close click listener.
	 * 
	 * @param dialog
	 *            the dialog to close
	 */
	CloseClickListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		// Closing goes through the dialog's controller rather than the dialog itself, so the click
		// is handled the same way as any other close request.
		dialog.controller.close();
	}
}
