/*
 * ExpandDialog with an optional countdown. When the page reports ready, the countdown starts and
 * the show listener is told. A countdown of zero or less adds no label and starts no timer. When
 * time runs out the dialog dismisses itself, and the countdown pauses while a landing page is
 * open. dismiss releases the timer and the blow monitor first. It then reports onFinishFullScreen
 * only if the dialog was on screen.
 */
package com.ixrilix.android.ads.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilix.android.ads.callback.AdCallback2;
import com.ixrilix.android.ads.callback.DisplayCallback;
import com.ixrilix.android.ads.callback.FullScreenCallback;
import com.ixrilix.android.ads.callback.InterstitialDismissListener;
import com.ixrilix.android.ads.data.AdConfig;
import com.ixrilix.android.ads.data.CountdownTimer;
import com.ixrilix.android.ads.listener.AdWebOldSdkListener;

/**
 * 全屏广告对话框: ExpandDialog 加上倒计时 (到时关闭, 落地页打开时暂停), 关闭时告诉 FullScreenCallback.
 */
public class InterstitialDialog extends ExpandDialog {

	private int countdownSeconds;
	private CountdownTimer countdownTimer;
	private TextView countdownView;
	private DisplayCallback showListener;
	InterstitialDismissListener dismissListener;
	private FullScreenCallback fullScreenCallback;

	public InterstitialDialog(Context context, AdConfig adInfo) {
		super(context, adInfo);
		// Runs when the page is ready; the countdown starts there rather than at show time.
		setReadyListener(() -> {
			startCountdown();
			if (showListener != null) {
				showListener.onDisplay();
			}
		});
	}

	public void setCountdown(int seconds) {
		countdownSeconds = seconds;
	}

	public void setDownloadTrack(String downloadTrack) {
		loadHtml(downloadTrack);
	}

	public void setDisplayListener(AdCallback2 listener) {
		setWebViewListener(listener);
	}

	public void setShowListener(DisplayCallback listener) {
		showListener = listener;
	}

	public void setDismissListener(InterstitialDismissListener listener) {
		dismissListener = listener;
	}

	public void setWebListener(AdWebOldSdkListener listener) {
		setSdkListener(listener);
	}

	public void setFullScreenCallback(FullScreenCallback callback) {
		fullScreenCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setCountdown must be called before the dialog is shown for the label to be added.
		if (countdownSeconds > 0) {
			countdownView = new TextView(context);
			countdownView.setTextColor(Color.WHITE);
			countdownView.setBackgroundColor(Color.DKGRAY);
			countdownView.setText(String.valueOf(countdownSeconds));
			addContentView(countdownView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	private void startCountdown() {
		// The null check makes the timer one-shot, so a second ready event does not start another.
		if (countdownSeconds <= 0 || countdownTimer != null) {
			return;
		}
		// Five seconds gives 5000 ms with ticks every 1000 ms. The label shows millisUntilFinished
		// / 1000 truncated, so 4999 ms displays 4.
		countdownTimer = new CountdownTimer(countdownSeconds * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished, int percentage) {
				countdownView.setText(String.valueOf(millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				// The dialog is dismissed only if it is still showing; dismiss then cancels this
				// timer.
				if (isShowing()) {
					dismiss();
				}
			}
		};
		countdownTimer.start();
	}

	public void onLandingPageOpened() {
		if (countdownTimer != null) {
			countdownTimer.pause();
		}
	}

	public void onLandingPageClosed() {
		if (countdownTimer != null) {
			countdownTimer.resume();
		}
	}

	public void release() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		endBlow();
	}

	@Override
	public void dismiss() {
		// Captured before super.dismiss, so the finish callback fires only for a dialog that was
		// actually on screen, and a second dismiss reports nothing.
		boolean showing = isShowing();
		// Released first so the timer cannot reach onFinish after the dialog is gone.
		release();
		super.dismiss();
		if (showing && fullScreenCallback != null) {
			fullScreenCallback.onFinishFullScreen();
		}
	}
}
