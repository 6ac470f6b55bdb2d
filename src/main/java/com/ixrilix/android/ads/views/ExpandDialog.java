/*
 * Shows an ad's HTML in a full-screen, untitled, black-backed dialog. onCreate sizes a root layout
 * to the visible screen, adds an AdWebView zoomed by computeScale, lays a close button over its
 * top-right corner and only then loads the ad's HTML. When the web view reports display,
 * ExpandReadyListener calls createExpandParams and stores the result in expandParams, whose
 * closeAction is what both the close button and the back key run. The helper classes in this
 * package read the package-private fields directly. dismiss nulls webView, so their later
 * callbacks skip it.
 */
package com.ixrilix.android.ads.views;

import java.lang.reflect.Method;
import java.util.Locale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrilix.android.ads.callback.AdCallback2;
import com.ixrilix.android.ads.callback.CloseListener;
import com.ixrilix.android.ads.callback.DisplayCallback;
import com.ixrilix.android.ads.callback.TouchListener;
import com.ixrilix.android.ads.data.AdConfig;
import com.ixrilix.android.ads.data.MicLevelThread;
import com.ixrilix.android.ads.listener.AdWebOldSdkListener;
import com.ixrilix.android.ads.listener.MraidInterface;
import com.ixrilix.android.ads.util.EnumUtil.EXPAND_PROPERTIES;
import com.ixrilix.android.ads.util.EnumUtil.PLACEMENT_TYPES;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.util.ResourceUtil;

public class ExpandDialog extends Dialog {

	Context context;// 上下文
	/**
	 * Created in the constructor so that setSdkListener, loadHtml and the sensor calls reach it
	 * before the dialog is shown. dismiss destroys it and sets it to null, and onCreate builds a
	 * new one if it finds it null.
	 */
	AdWebView webView;// webView控件
	private RelativeLayout rootLayout; // 展开后的背景布局

	private CloseListener closeListener;
	private AdCallback2 webViewListener;// webView的监视器
	DisplayCallback readyListener;// 加载完成监听器
	/**
	 * 关闭按钮
	 */
	ImageView closeButton;
	
	TouchListener touchListener;// 触屏监听器
	private final int closeWidth = 50;// 关闭按钮的宽
	private final int closeHeight = 50;// 关闭按钮的高

	/**
	 * Orientation the activity requested at construction, put back by dismiss; it stays 0 when the
	 * context is not an Activity.
	 */
	private int originalOrientation = 0;
	/**
	 * Any value other than 1 or 2, including the default 0, leaves the activity's orientation as
	 * it is in onCreate.
	 */
	private int orientation = 0;

	private RelativeLayout.LayoutParams webLayoutParams;
	private RelativeLayout.LayoutParams closeLayoutParams;

	private int screenWidth;// 屏幕宽
	private int screenHeight;// 屏幕高
	/**
	 * Fitted creative size in pixels, written only by computeScale.
	 */
	private int adWidth;
	private int adHeight;
	private DisplayMetrics displayMetrics;
	private WindowManager.LayoutParams savedWindowAttributes;

	AdConfig adInfo;
	/**
	 * Null until ExpandReadyListener.onDisplay fills it. Until then the close button does nothing
	 * and back falls through to Dialog's own handling.
	 */
	ExpandParams expandParams;
	private Handler handler;
	/**
	 * Non-null only between startBlow and endBlow.
	 */
	private MicLevelThread blowThread;

	public ExpandDialog(Context context, AdConfig adInfo) {
		super(context);

		this.context = context;
		this.adInfo = adInfo;
		// 屏幕方向
		if (context instanceof Activity) {
			originalOrientation = ((Activity) context).getRequestedOrientation();
		}
		// Created on the constructing thread, so onSupport messages are handled on that thread's
		// looper.
		handler = new ExpandHandler(this);
		webView = new AdWebView(context);
	}

	public void setReadyListener(DisplayCallback readyListener) {
		this.readyListener = readyListener;
	}

	public void setTouchListener(TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public void setWebViewListener(AdCallback2 webViewListener) {
		this.webViewListener = webViewListener;
	}

	public void setCloseListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}

	// 屏幕方向 2：横屏 1：竖屏
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setSdkListener(AdWebOldSdkListener listener){
		if(webView != null){
			webView.setOldSdkListener(listener);
		}
	}
	
	/**
	 * A null html, or a webView already cleared by dismiss, leaves the payload unchanged.
	 */
	public void loadHtml(String html){
		if(webView != null){
			if(html != null){
				webView.setPayload(html);
			}
		}
	}
	
	/**
	 * Both sensor methods do nothing once dismiss has cleared webView.
	 */
	public void resumeWebView() {
		if (webView != null) {
			webView.resumeSensors();
		}
	}

	public void pauseWebView() {
		if (webView != null) {
			webView.pauseSensors();
		}
	}

	/**
	 * Has ExpandHandler ask the web view to report sensor support.
	 */
	public void onSupport() {
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Reuses the running monitor if there is one. endBlow drops it, so the next start builds a
	 * new one.
	 */
	public void startBlow() {
		if (blowThread == null) {
			// Messages sent to this handler are passed by ExpandMessageHandler to the web view's
			// fireBlowEvent.
			blowThread = new MicLevelThread(new ExpandMessageHandler(this));
		}
		blowThread.startMonitoring();
	}

	public void endBlow() {
		if (blowThread != null) {
			blowThread.stopMonitoring();
			blowThread = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature is requested here, ahead of setContentView further down, as Android
		// requires.
		super.onCreate(savedInstanceState);
		// 1.设置檬层北京
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ColorDrawable d = new ColorDrawable(
				android.graphics.Color.BLACK);
		getWindow().setBackgroundDrawable(d);
		// 2.设置屏幕属性
		if (context instanceof Activity && ResourceUtil.isOrientationChangeAllowed(context)) {
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// 横屏
				((Activity) context)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				// 竖屏
				((Activity) context)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		displayMetrics = context.getResources().getDisplayMetrics();
		Rect r = new Rect();
		// Reads the visible frame of the host activity's window when the context is an Activity,
		// and otherwise that of this dialog's window.
		if (context instanceof Activity) {
			((Activity) context).getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(r);
		} else {
			getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		}
		screenWidth = displayMetrics.widthPixels;
		// The height leaves out r.top, the top edge of the visible frame. For example, a
		// 1920-pixel display with r.top of 63 gives 1857.
		screenHeight = displayMetrics.heightPixels - r.top;
		LogUtil.addLog("rect.top = " + r.top + " mScreenWidth = " + screenWidth
				+ "mScreenHeight = " + screenHeight);
		// 3.创建根布局容器
		rootLayout = new RelativeLayout(context);
		ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(
				screenWidth, screenHeight);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);

		// 4.层属性
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		savedWindowAttributes = getWindow().getAttributes();
		// A dimAmount of 0 leaves the content behind the dialog undimmed.
		params.dimAmount = 0.0f;
		dialogWindow.setAttributes(params);
		getWindow().setLayout(screenWidth, screenHeight);
		getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);

		// 2.创建webView
		if (webView == null) {
			webView = new AdWebView(context);
		}
		// View.setLayerType first exists in Honeycomb, so it is called by reflection and any failure
		// is ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// 使用软件渲染
			try {
				Method setLayerType = webView.getClass()
						.getMethod(
								"setLayerType",
								new Class[] { int.class, Paint.class });
				setLayerType.invoke(webView, View.class.getField(
						"LAYER_TYPE_SOFTWARE").getInt(View.class), null);
			} catch (Exception e) {
			}
		}
		webLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
		webLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		webView.setLayoutParams(webLayoutParams);
		// computeScale reads screenWidth and screenHeight, so it must run after they are measured
		// above.
		int initialScale = computeScale();
		LogUtil.addLog("scale ==" + initialScale);
		webView.setInitialScale(initialScale);
		webView.setSensorsEnabled(false);
		webView.setLayoutParams(webLayoutParams);
		if (adInfo != null) {
			if (adInfo.isTransparent()) {
				webView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			}
			webView.setMraidEnabled(adInfo.isMraid());
			webView.setInjectionEnabled(adInfo.isTransparent());
			webView.setPlacementType(PLACEMENT_TYPES.interstitial);
		}

		webView.setViewCallback(webViewListener);
		// ExpandReadyListener, handed over as the display callback, builds expandParams in
		// onDisplay and may set the close image.
		webView.setExpandProperties(new ExpandReadyListener(this));
		webView.setOnTouchListener(new ExpandTouchListener(this));

		rootLayout.addView(webView);

		String html = adInfo != null ? adInfo.getHtml() : null;

		// 3.创建关闭控件和布局
		if (adInfo != null && adInfo.isMraid()) {
			// When adInfo.isMraid() is true the bridge gets a reference back to this dialog. The
			// same flag picks CloseRunnable over DismissRunnable in createExpandParams.
			webView.getBridge().setExpandDialog(this);
		}

		// The button starts transparent with no image. ExpandReadyListener gives it the close
		// bitmap unless the ad asks for a custom close, so the 50x50 minimum tap area is there
		// either way.
		closeButton = new ImageView(context);
		setCloseButtonLayout();
		closeButton.setMinimumHeight(closeHeight);
		closeButton.setMinimumWidth(closeWidth);
		closeButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		closeButton.setOnClickListener(new ExpandCloseClickListener(this));

		// 4. 添加
		if (closeButton != null) {
			closeButton.setLayoutParams(closeLayoutParams);
			// Added after the web view, so RelativeLayout draws the button on top of it.
			rootLayout.addView(closeButton);
		}

		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	/**
	 * Anchors the close button to the top-right corner of the root layout at its own wrap-content
	 * size.
	 */
	protected void setCloseButtonLayout() {
		closeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	}
	
	/**
	 * Returns the initial web-view zoom as a percentage. adInfo.getWidth() and adInfo.getHeight()
	 * are parsed as the creative's width and height, and a non-numeric value throws
	 * NumberFormatException. With no adInfo it returns 100. If either size is 0 it returns 1.
	 */
	private int computeScale() {
		int scale = 100;
		if (adInfo == null) {
			return scale;
		}
		int originalWidth = 0;
		int originalHeight = 0;
		if (adInfo.getWidth() != null && adInfo.getWidth().length() > 0) {
			originalWidth = Integer.valueOf(adInfo.getWidth());
		}
		if (adInfo.getHeight() != null && adInfo.getHeight().length() > 0) {
			originalHeight = Integer.valueOf(adInfo.getHeight());
		}
		if (originalWidth == 0 || originalHeight == 0)
			return 1;

		// Fits the creative's aspect ratio inside the screen area. The width starts at the full
		// screen width, the height is scaled to match and capped at the screen height, and then
		// whichever side overflows is shrunk.
		adWidth = screenWidth;
		adHeight = screenWidth * originalHeight / originalWidth;

		if (adWidth > screenWidth) {
			adWidth = screenWidth;
		}
		if (adHeight > screenHeight) {
			adHeight = screenHeight;
		}

		int newWidth = adWidth;
		int newHeight = adHeight;

		if (adWidth * originalHeight / originalWidth < adHeight) {
			newHeight = adWidth * originalHeight / originalWidth;
		} else {
			newWidth = adHeight * originalWidth / originalHeight;
		}

		// The zoom is the fitted width over the creative's width, rounded to two decimals. For
		// example, a 320x480 creative on a 480x800 area gives height 720, and the width stays 480;
		// 480/320 = 1.50, so the result is 150.
		double f = (double) newWidth / originalWidth;
		// Locale.US keeps a dot as the decimal mark; a locale using a comma would give a string
		// that Double.valueOf cannot parse.
		f = Double.valueOf(String.format(Locale.US, "%.2f", f));
		scale = (int) (f * 100);
		return scale;
	}

	/**
	 * 创建expand模式需要的数据
	 * @param args
	 *            展开属性数据
	 * @return 创建ExpandParams
	 */
	public synchronized ExpandParams createExpandParams(Bundle args) {
		// Null until onCreate has read the display metrics.
		if (displayMetrics == null) {
			return null;
		}

		Integer width = displayMetrics.widthPixels;
		Integer height = displayMetrics.heightPixels;
		Boolean useCustomClose = false;

		// With null args, as ExpandReadyListener passes for non-MRAID ads, or with a non-numeric
		// size, the block stops at that point and only logs. Values read before that are kept,
		// e.g. a width of "abc" leaves the full-display width and height and useCustomClose false.
		try {
			String value = args.getString(MraidInterface.get_expandProperties_name(EXPAND_PROPERTIES.width));
			if (value != null) {
				width = Integer.parseInt(value);
			}
			value = args.getString(MraidInterface.get_expandProperties_name(EXPAND_PROPERTIES.height));
			if (value != null) {
				height = Integer.parseInt(value);
			}
			value = args.getString(MraidInterface.get_expandProperties_name(EXPAND_PROPERTIES.useCustomClose));
			if (value != null && value.equalsIgnoreCase("true")) {
				useCustomClose = true;
			}
		} catch (Exception e) {
			LogUtil.addErrorLog("itst 未取到properties");
		}

		// fixup the width and height
		if (width < 0 || width > displayMetrics.widthPixels) {
			width = displayMetrics.widthPixels;
		}
		if (height < 0 || height > displayMetrics.heightPixels) {
			height = displayMetrics.heightPixels;
		}

		ExpandParams expandParams = new ExpandParams();
		expandParams.useCustomClose = useCustomClose;
		expandParams.height = height;
		expandParams.width = width;
		if (adInfo.isMraid()) {
			expandParams.closeAction = new CloseRunnable(this);
		} else {
			expandParams.closeAction = new DismissRunnable(this);
		}

		return expandParams;
	}

	@Override
	public void onDetachedFromWindow() {
		if (webViewListener != null) {
			webViewListener.onDetached();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void dismiss() {
		// 去除释放释放资源
		endBlow();
		// endBlow has already stopped the monitor. Nulling webView makes ExpandHandler and
		// ExpandMessageHandler skip any message still queued, and lets onCreate build a new view
		// if the dialog is shown again.
		if (webView != null) {
			webView.clearCache(true);
			webView.destroy();
			webView = null;
		}
		rootLayout.removeAllViews();
		if (savedWindowAttributes != null) {
			getWindow().setAttributes(savedWindowAttributes); 
		}
		// Undoes any orientation change made in onCreate by putting back the value captured in the
		// constructor.
		if (context instanceof Activity) {
			((Activity) context).setRequestedOrientation(originalOrientation);
		}
		// The close listener is told before super.dismiss takes the window down.
		if (closeListener != null) {
			closeListener.onClose();
		}
		super.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the close action, if there is one, in place of the superclass's cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (expandParams != null && expandParams.closeAction != null) {
				expandParams.closeAction.run();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
