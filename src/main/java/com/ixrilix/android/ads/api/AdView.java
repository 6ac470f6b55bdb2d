/*
 * Banner ad view: either constructor ends up in init, which creates a BannerAdController bound to
 * this view, relays its banner events to an optional AdBannerListener with this view as argument,
 * applies the log flag and can start loading. The public lifecycle methods delegate to the
 * controller but do nothing while it is null, which happens when the XML constructor gets no
 * attributes. Detaching from the window stops loading, and window visibility changes hide and
 * pause the banner, then show and resume it.
 */
package com.ixrilix.android.ads.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrilix.android.ads.AdManager;
import com.ixrilix.android.ads.callback.BannerEventListener;
import com.ixrilix.android.ads.controller.BannerAdController;
import com.ixrilix.android.ads.util.LogUtil;

/**
 * SDK的AdView广告.
 * 
 */
public class AdView extends LinearLayout {

	private BannerAdController mController;

	AdBannerListener mBannerListener;

	/**
	 * Visibility the view had when its window last went GONE. It starts as GONE, so a VISIBLE
	 * window event before any GONE event restores nothing.
	 */
	private int mOriginVisibility = View.GONE;

	/**
	 * 创建一个AdView广告容器。
	 * 
	 * @param context
	 *            表示AdView的容器;如果是ListView或Gallery,建议使用Activity
	 * @param publisher
	 *            表示广告位ID
	 * @param logEntity
	 *            表示SDK日志
	 * @param isAutoStart
	 *            表示是否自动请求广告数据
	 */
	public AdView(Context context, String publisher, boolean isAutoStart,
			boolean logEntity) {
		super(context);

		init(context, publisher, isAutoStart, logEntity);
	}

	/**
	 * 创建一个AdView广告容器的构造方法。使用该方式创建AdView广告需要同时在res/XML文件中配置参数。
	 * 
	 * @param context
	 *            表示一个AdView的容器；如果是ListView或Gallery,建议使用Activity
	 * @param attrs
	 *            是AdView广告的XML配置参数，如需要使用AdView必须配置该参数。
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Without attributes, init is skipped and mController stays null.
		loadAdAttributes(context, attrs);
	}

	private void loadAdAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			//			adspace SDK属性
			String publisher = attrs.getAttributeValue(null,
					"adspace_id");
			boolean isAutoStart = attrs.getAttributeBooleanValue(null,
					"autoStart", false);
			boolean isLogMode = attrs.getAttributeBooleanValue(null, "log",
					false);

			init(context, publisher, isAutoStart, isLogMode);
		}
	}

	private void init(Context context, String publisher, boolean isAutoStart,
			boolean logEntity) {
		mController = new BannerAdController(context, publisher, this);
		initListener();

		AdManager.setLogMode(logEntity);

		if (isAutoStart) {
			start();
		}
	}

	private void initListener() {
		mController.setBannerListener(new BannerEventListener() {

			@Override
			public void onClickBanner() {
				if (null != mBannerListener) {
					mBannerListener.onClickBanner(AdView.this);
				}
			}

			@Override
			public void onBannerReceived() {
				if (null != mBannerListener) {
					mBannerListener.onReceiveAd(AdView.this);
				}
			}

			@Override
			public void onBannerFailedToReceiveAd() {
				if (null != mBannerListener) {
					mBannerListener.onFailedToReceiveAd(AdView.this);
				}
			}

		});
	}
	

	/**
	 * 触发广告的加载，在应用的Activity.onStart()方法中调用。
	 * 
	 */
	public void start() {
		if (null != mController) {
			mController.start();
		}
	}
	

	/**
	 * 取消广告的加载，在应用的Activity.onStop()方法中调用。
	 * 
	 */
	public void stop() {
		if (null != mController) {
			mController.stop();
		}
	}
	

	/**
	 * 窗口不可见时暂停广告。
	 * 
	 */
	public void parse() {
		if (null != mController) {
			mController.onVisiblePause();
		}
	}
	
	/**
	 * 窗口重新可见时恢复广告。
	 * 
	 */
	public void resume() {
		if (null != mController) {
			mController.onVisibleResume();
		}
	}
	
	/**
	 * 设置广告接收器的监听。{@link AdBannerListener }
	 * 
	 * @param listener
	 *            监听后端广告返回状态变化的监听类，可以为null
	 */
	public void setAdBannerListener(AdBannerListener listener) {
		mBannerListener = listener;
	}

	/**
	 * 指定请求广告的大小，以保证加载的广告内容满足需要。
	 * 
	 * @param width
	 * @param height
	 */
	public void setAdReferenceSize(int width, int height) {
		// A width or height that is not positive is ignored; for example, (320, 0) leaves the
		// controller's size unchanged.
		if (width > 0 && height > 0) {
			if (mController != null) {
				mController.setReferenceSize(width, height);
			}
		}
	}
	

	/**
	 * 指定AdView的刷新时长。
	 * 
	 * @param time
	 *            刷新时间。
	 */
	public void setAdRefreshTime(int time) {
		if (null != mController) {
			mController.setRefreshInterval(time);
		}
	}

	/**
	 * Detaching stops loading.
	 */
	protected void onDetachedFromWindow() {
		LogUtil.addLog("AdView stop");
		// Loading is stopped before the superclass detaches the view.
		stop();
		super.onDetachedFromWindow();
	}

	/**
	 * 窗口可见性变化时隐藏并暂停广告，窗口重新可见时恢复显示。
	 * 
	 * @param visibility
	 *            the new visibility of this view
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {

		// Only a view that was VISIBLE when the window went GONE is shown and resumed again.
		if (visibility == View.VISIBLE) {
			if (mOriginVisibility == View.VISIBLE) {
				this.setVisibility(View.VISIBLE);
				resume();
			}
		} else if (visibility == View.GONE) {
			// When the window goes GONE, a view the app has already hidden keeps its state and is
			// only remembered. A VISIBLE view is marked for restore, set INVISIBLE and paused.
			// Example: a VISIBLE view whose window goes GONE and then VISIBLE becomes INVISIBLE
			// and paused, then VISIBLE and resumed. Other window states, such as INVISIBLE, change
			// nothing here.
			if (getVisibility() != View.VISIBLE) {
				mOriginVisibility = getVisibility();
			} else {
				mOriginVisibility = View.VISIBLE;
				setVisibility(View.INVISIBLE);
				parse();
			}
		}
		super.onWindowVisibilityChanged(visibility);
	}
}
