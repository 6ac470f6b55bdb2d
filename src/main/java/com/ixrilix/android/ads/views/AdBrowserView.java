/*
 * Activity that shows a landing page in an AdWebView, with a loading GIF centred over it and a
 * bottom bar of back, forward and close buttons. Callbacks stored in static fields before launch
 * are told to pause when the page starts loading and to resume in onDestroy, and are then cleared.
 * The page-loaded callback posts messages to AdBrowserHandler, which reaches back into the
 * package-private showControlView. Downloads report the tracking URL on a worker thread and then
 * hand the file URL to the system.
 */
package com.ixrilix.android.ads.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrilix.android.ads.AdManager;
import com.ixrilix.android.ads.callback.AdCallback;
import com.ixrilix.android.ads.callback.FullScreenCallback;
import com.ixrilix.android.ads.callback.PlaybackListener;
import com.ixrilix.android.ads.controller.AdBaseView;
import com.ixrilix.android.ads.util.HttpUtil;
import com.ixrilix.android.ads.util.LogUtil;

/**
 * 落地页浏览器. 打开时告诉登记的回调暂停 (横幅刷新、全屏倒计时、视频), 关闭时恢复.
 * Intent 参数: "browserurl", "istransparent", "downloadtrack", "isopenweb".
 */
public class AdBrowserView extends Activity {

	/**
	 * Static so they can be set before the activity exists. Each one stays until onDestroy clears
	 * it, so a later browser starts with none unless it is set again.
	 */
	private static AdCallback adCallback;
	private static FullScreenCallback fullScreenCallback;
	private static PlaybackListener playbackListener;

	AdWebView adWebView;
	private GifImageView loadingView;
	private LinearLayout controlView;
	private Handler handler;
	private String downloadTrack;

	public static void setAdCallback(AdCallback callback) {
		adCallback = callback;
	}

	public static void setFullScreenCallback(FullScreenCallback callback) {
		fullScreenCallback = callback;
	}

	public static void setPlaybackListener(PlaybackListener listener) {
		playbackListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which runs further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (AdManager.canHardWare) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		// Registers this instance as the current browser; onDestroy clears the entry only if it
		// still points here.
		AdBaseView.browserActivity = this;
		Intent intent = getIntent();
		downloadTrack = intent.getStringExtra("downloadtrack");
		final boolean openWeb = intent.getBooleanExtra("isopenweb", false);
		// The handler must exist before loadUrl, because the page-loaded callback posts to it.
		handler = new AdBrowserHandler(this);

		RelativeLayout root = new RelativeLayout(this);
		adWebView = new AdWebView(this);
		// Transparency is applied only on request; otherwise the view keeps its own background.
		if (intent.getBooleanExtra("istransparent", false)) {
			adWebView.setBackgroundColor(Color.TRANSPARENT);
		}
		// 页面加载完成: 显示控制栏; 广告网页打开的页面还要知道传感器支持
		adWebView.setResizeProperties(() -> {
			handler.sendEmptyMessage(0);
			if (openWeb) {
				handler.sendEmptyMessage(1);
			}
		});
		adWebView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String disposition, String mimeType, long length) {
				download(url);
			}
		});
		root.addView(adWebView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		loadingView = new GifImageView(this);
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.addView(loadingView, loadingParams);
		// Loads the loading animation from the classpath root by the name AdManager supplies.
		loadingView.setGifStream(AdBrowserView.class.getResourceAsStream("/" + AdManager.getLoadingGifName()));

		controlView = new LinearLayout(this);
		controlView.setBackgroundColor(Color.DKGRAY);
		// Stays hidden until the page has loaded and showControlView reveals it.
		controlView.setVisibility(View.GONE);
		addButton("后退", v -> {
			if (adWebView.canGoBack()) {
				adWebView.goBack();
			}
		});
		addButton("前进", v -> {
			if (adWebView.canGoForward()) {
				adWebView.goForward();
			}
		});
		addButton("关闭", v -> finish());
		RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		root.addView(controlView, controlParams);
		setContentView(root);

		// Loading starts only after the handler, listeners and views are wired, so the load
		// callback finds everything in place.
		adWebView.loadUrl(intent.getStringExtra("browserurl"));

		// Pause notices go out once per browser, matched by the resume notices in onDestroy.
		if (adCallback != null) {
			adCallback.onLandingPagePause();
		}
		if (fullScreenCallback != null) {
			fullScreenCallback.onStartLandingPage();
		}
		if (playbackListener != null) {
			playbackListener.onVideoPause();
		}
	}

	private void addButton(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(Color.GRAY);
		button.setOnClickListener(listener);
		// Width 0 with weight 1 splits the bar evenly among the three buttons.
		controlView.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	/**
	 * 页面加载完成: 停止加载动画, 显示控制栏.
	 */
	void showControlView() {
		// The GIF timer is stopped before the view is hidden, so no further frames are driven.
		loadingView.stopAnimation();
		loadingView.setVisibility(View.GONE);
		controlView.setVisibility(View.VISIBLE);
	}

	/**
	 * 先上报 downloadtrack, 再把文件交给系统.
	 */
	void download(final String url) {
		// A worker thread is needed because HttpUtil.sendRequest blocks on the network, which
		// Android does not allow on the main thread.
		new Thread(() -> {
			if (downloadTrack != null) {
				try {
					HttpUtil.sendRequest(downloadTrack);
				} catch (Exception e) {
					// A failed tracking request is only logged; the download still opens.
					LogUtil.addErrorLog("downloadtrack failed: " + e);
				}
			}
			// Back on the UI thread, the URL goes to whatever app handles ACTION_VIEW for it.
			runOnUiThread(() -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
		}).start();
	}

	@Override
	public void onBackPressed() {
		// Back walks the page history first and closes the browser only at the first page.
		if (adWebView.canGoBack()) {
			adWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Compares before clearing, so an older browser that finishes late does not wipe a newer
		// one's registration.
		if (AdBaseView.browserActivity == this) {
			AdBaseView.browserActivity = null;
		}
		loadingView.stopAnimation();
		if (adCallback != null) {
			adCallback.onLandingPageResume();
		}
		if (fullScreenCallback != null) {
			fullScreenCallback.onEndLandingPage();
		}
		if (playbackListener != null) {
			playbackListener.onVideoResume();
		}
		// Cleared after the resume notices so that the next browser does not notify this ad's
		// listeners.
		adCallback = null;
		fullScreenCallback = null;
		playbackListener = null;
		// The web view is destroyed before super.onDestroy.
		adWebView.destroy();
		super.onDestroy();
	}
}
