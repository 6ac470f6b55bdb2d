/*
 * Bridge from the page to native views for one AdWebView. expand moves the view into a full-screen
 * dialog, and resize changes its layout size in place. restore undoes whichever of the two
 * happened, using the original* fields: expandedView being non-null means an expand is active.
 * Each of these steps pauses or resumes the view's AdCallback. open launches AdBrowserView with
 * that callback and reports a click, and playVideo shows an AdVideoDialog.
 */
package com.ixrilix.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrilix.android.ads.callback.AdCallback;
import com.ixrilix.android.ads.callback.AdCallback2;
import com.ixrilix.android.ads.callback.SdkCallback;
import com.ixrilix.android.ads.listener.MraidInterface;
import com.ixrilix.android.ads.util.ResourceUtil;

/**
 * 网页与原生界面之间的桥: 横幅的展开视图 (带关闭按钮)、缩放、视频与落地页; 暂停与恢复告诉网页视图的
 * AdCallback, 点击告诉 SdkCallback 与 AdCallback2.
 */
public class AdDialog {

	final Context context;
	final AdWebView webView;
	/**
	 * 网页视图的 MRAID 状态, 关闭按钮经它关闭.
	 */
	public final MraidInterface controller;
	private SdkCallback sdkCallback;
	private AdCallback2 viewCallback;
	/**
	 * Set by the host; closeDialog dismisses it only while it is showing.
	 */
	private ExpandDialog expandDialog;
	/**
	 * Non-null exactly while the view is expanded; restore uses this to tell an expand from a
	 * resize.
	 */
	private Dialog expandedView;
	private ViewGroup originalParent;
	private ViewGroup.LayoutParams originalParams;
	private int originalWidth;
	private int originalHeight;

	public AdDialog(Context context, AdWebView webView) {
		this.context = context;
		this.webView = webView;
		this.controller = webView.getMraidInterface();
	}

	public void setSdkCallback(SdkCallback sdkCallback) {
		this.sdkCallback = sdkCallback;
	}

	public void setViewCallback(AdCallback2 viewCallback) {
		this.viewCallback = viewCallback;
	}

	public void setExpandDialog(ExpandDialog expandDialog) {
		this.expandDialog = expandDialog;
	}

	public void closeDialog() {
		if (expandDialog != null && expandDialog.isShowing()) {
			expandDialog.dismiss();
		}
	}

	/**
	 * 把网页视图移到全屏对话框中, 右上角加关闭按钮.
	 */
	public void expand() {
		// Parent and params are saved before removal so that restore can put the view back in the
		// same slot. A view still attached to a parent cannot be added to the new layout.
		originalParent = (ViewGroup) webView.getParent();
		originalParams = webView.getLayoutParams();
		if (originalParent != null) {
			originalParent.removeView(webView);
		}
		RelativeLayout layout = new RelativeLayout(context);
		layout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView closeButton = new ImageView(context);
		closeButton.setImageBitmap(ResourceUtil.loadBitmap(context, "mraid_close.png"));
		closeButton.setOnClickListener(new CloseClickListener(this));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layout.addView(closeButton, closeParams);
		// The full-screen theme without a title bar makes the dialog cover the whole screen.
		expandedView = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// Not cancelable, so the back key does not dismiss the dialog behind the page's back.
		expandedView.setCancelable(false);
		expandedView.setContentView(layout);
		expandedView.show();
		if (webView.getAdCallback() != null) {
			webView.getAdCallback().onExpandPause();
		}
	}

	public void resize(int width, int height) {
		ViewGroup.LayoutParams params = webView.getLayoutParams();
		// Saves the current size before overwriting it. For example, 320 by 50 resized to 320 by
		// 250 is restored to 320 by 50.
		originalWidth = params.width;
		originalHeight = params.height;
		params.width = width;
		params.height = height;
		webView.setLayoutParams(params);
		if (webView.getAdCallback() != null) {
			webView.getAdCallback().onResizePause();
		}
	}

	/**
	 * 展开或缩放的横幅回到默认位置与大小, 恢复刷新.
	 */
	public void restore() {
		// The view now sits inside the dialog's layout and must leave it before it can rejoin its
		// original parent. Without a saved parent it stays detached.
		if (expandedView != null) {
			((ViewGroup) webView.getParent()).removeView(webView);
			expandedView.dismiss();
			expandedView = null;
			if (originalParent != null) {
				originalParent.addView(webView, originalParams);
			}
			if (webView.getAdCallback() != null) {
				webView.getAdCallback().onExpandResume();
			}
		} else {
			// Without an expanded dialog, restore is taken as undoing a resize.
			ViewGroup.LayoutParams params = webView.getLayoutParams();
			params.width = originalWidth;
			params.height = originalHeight;
			webView.setLayoutParams(params);
			if (webView.getAdCallback() != null) {
				webView.getAdCallback().onResizeResume();
			}
		}
	}

	/**
	 * 打开落地页, 算作一次点击.
	 */
	public void open(String url) {
		if (webView.getAdCallback() != null) {
			// The browser keeps this callback statically and pauses and resumes this ad around the
			// landing page.
			AdBrowserView.setAdCallback(webView.getAdCallback());
		}
		Intent intent = new Intent();
		// Needed because the context may not be an Activity; starting an activity from any other
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("browserurl", url);
		intent.setClass(context, AdBrowserView.class);
		context.startActivity(intent);
		// The click is counted once the browser launch is requested, not when the page loads.
		if (sdkCallback != null) {
			sdkCallback.onAdClicked();
		}
		if (viewCallback != null) {
			viewCallback.onLandingPageOpened();
		}
	}

	/**
	 * 在 AdVideoDialog 中播放视频, 播放期间暂停刷新.
	 */
	public void playVideo(String url) {
		final AdCallback callback = webView.getAdCallback();
		AdVideoDialog dialog = new AdVideoDialog(context, url);
		// Registered before show, so refresh resumes on any dismissal of the video dialog,
		// including one caused by a playback error.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (callback != null) {
					callback.onPlayVideoResume();
				}
			}
		});
		// Pauses before the dialog appears, pairing with the resume in the dismiss listener.
		if (callback != null) {
			callback.onPlayVideoPause();
		}
		dialog.show();
	}
}
