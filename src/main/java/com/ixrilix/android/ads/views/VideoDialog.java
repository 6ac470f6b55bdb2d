/*
 * Plays the video at adInfo.getVideoUrl() in a full-screen, untitled, black-backed dialog.
 * onCreate sizes a container to the visible screen and centres in it a SurfaceView fitted by
 * computeVideoSize. It also creates the MediaPlayer and puts a close button at the top right.
 * Playback begins when VideoSurfaceCallback sees the surface created: startPlayback resets and
 * prepares the player, and VideoPreparedListener starts it and seeks to seekPosition. While
 * attached, an orientation listener calls relayout whenever the configuration orientation changes,
 * and the player is released on detach.
 */
package com.ixrilix.android.ads.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrilix.android.ads.callback.PlaybackListener;
import com.ixrilix.android.ads.callback.TouchListener;
import com.ixrilix.android.ads.callback.VideoCallback;
import com.ixrilix.android.ads.data.AdConfig;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.util.ResourceUtil;

public class VideoDialog extends Dialog {
	Context context;
	private SurfaceView surfaceView;
	private RelativeLayout rootLayout;
	private RelativeLayout videoContainer;  // 承担Video上面的关闭按钮，和Video一起变大变小
	private SurfaceHolder surfaceHolder;
	private SurfaceHolder.Callback surfaceCallback;
	/**
	 * Created by initPlayer and released in onDetachedFromWindow.
	 */
	MediaPlayer mediaPlayer;
	VideoCallback videoCallback;
	PlaybackListener playbackListener;
	TouchListener touchListener;

	/**
	 * Set once onVideoStart has been sent, so later prepares after the surface is recreated do not
	 * send onVideoStart or onVideoPlay again. It stays false while videoCallback is null.
	 */
	boolean notified = false;
	private WindowManager.LayoutParams savedWindowAttributes;
	private OrientationEventListener orientationListener;  // 监听屏幕横向/竖向 翻转
	/**
	 * onCreate replaces this with the configuration's orientation, which is the value
	 * VideoOrientationListener compares against.
	 */
	int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED; // Video从"竖向"切换到"横向"，判定的依据
	private AdConfig adInfo;
	private int screenWidth;// 屏幕宽
	private int screenHeight;// 屏幕高

	private int videoWidth;// 视频宽
	private int videoHeight;// 视频高

	private final int buttonWidth = 50;// 关闭按钮(close按钮)的宽
	private final int buttonHeight = 50;// 关闭按钮(close按钮)的高

	private DisplayMetrics displayMetrics;
	/**
	 * Saved by pausePlayback and surfaceDestroyed, applied by VideoPreparedListener after start,
	 * and reset to 0 on detach.
	 */
	int seekPosition = 0;// mediaPlayer的进度
	
	public VideoDialog(Context context, AdConfig adInfo) {
		super(context);

		this.context = context;
		this.adInfo = adInfo;

	}
	
	public void setTouchListener(TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public void setVideoCallback(VideoCallback videoCallback) {
		this.videoCallback = videoCallback;
	}

	public void setPlaybackListener(PlaybackListener playbackListener) {
		this.playbackListener = playbackListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1.设置檬层北京
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ColorDrawable d = new ColorDrawable(android.graphics.Color.BLACK);
		getWindow().setBackgroundDrawable(d);
		//2.设置屏幕属性
		this.orientation = context.getResources().getConfiguration().orientation;
		this.displayMetrics = context.getResources().getDisplayMetrics();
		Rect r = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		screenWidth = displayMetrics.widthPixels;
		// The height leaves out r.top, the top of this dialog window's visible frame.
		screenHeight = displayMetrics.heightPixels - r.top;
		
        //3.创建根布局容器
		rootLayout = new RelativeLayout(context);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(screenWidth,
				screenHeight));
		getWindow().setLayout(screenWidth, screenHeight);
		setContentView(rootLayout);
		
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// A copy, so that dismiss puts back the dimAmount changed below.
		savedWindowAttributes = new WindowManager.LayoutParams();
		savedWindowAttributes.copyFrom(getWindow().getAttributes());
		params.dimAmount = 0.0f;
		dialogWindow.setAttributes(params);

        //4.创建容器
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				screenWidth, screenHeight);
		videoContainer = new RelativeLayout(context);
		videoContainer.setLayoutParams(containerParams);
		rootLayout.addView(videoContainer);
		
		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
        //5.创建SurfaceView视频控件
		surfaceView = new SurfaceView(context);
		// computeVideoSize reads screenWidth and screenHeight, so it runs after they are set and
		// before the surface takes videoWidth and videoHeight.
		computeVideoSize();
		RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(
				videoWidth, videoHeight);
		surfaceParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		surfaceView.setLayoutParams(surfaceParams);
		videoContainer.addView(surfaceView);
		
		// The player must exist before the surface callback is registered, since
		// VideoSurfaceCallback skips playback when mediaPlayer is null.
		initPlayer();
		// 设定回调
		surfaceHolder = surfaceView.getHolder();
		surfaceCallback = new VideoSurfaceCallback(this);
		surfaceHolder.addCallback(surfaceCallback);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		surfaceView.setOnTouchListener(new VideoTouchListener(this));

		surfaceView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		// 关闭按钮
		ImageView closeButton = new ImageView(context);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		closeButton.setLayoutParams(closeParams);
		closeButton.setImageBitmap(ResourceUtil.loadBitmap(context,
				"mraid_close.png"));
		closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		closeButton.setMinimumHeight(buttonHeight);
		closeButton.setMinimumWidth(buttonWidth);
		closeButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		closeButton.setOnClickListener(new VideoCloseClickListener(this));
		// Added after the surface, so the button is drawn above the video.
		videoContainer.addView(closeButton);
	}

	/**
	 * One listener is reused across attaches; enable and disable only switch it on and off.
	 */
	private void startOrientationListener() {
	    if (orientationListener == null) {
	        orientationListener = new VideoOrientationListener(this, context);
	    }
	    orientationListener.enable();
	}

	private void stopOrientationListener() {
	    if (orientationListener != null) {
	        orientationListener.disable();
	    }
	}

	/**
	 * 屏幕方向变化时，重新计算布局和视频宽高
	 *
	 */
	public void relayout(int newConfig) {
		// Does nothing until onCreate has built the views.
		if (rootLayout == null || videoContainer == null || surfaceView == null) {
			return;
		}
		Rect r = new Rect();
		// r stays empty when the context is not an Activity, so the full display height is used.
		if (context instanceof Activity) {
			((Activity) context).getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(r);
		}
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels - r.top;
		
		// The layout params are changed in place, and then the window is resized to the new area.
		rootLayout.getLayoutParams().width = screenWidth;
		rootLayout.getLayoutParams().height = screenHeight;
		videoContainer.getLayoutParams().width = screenWidth;
		videoContainer.getLayoutParams().height = screenHeight;
		computeVideoSize();
		surfaceView.getLayoutParams().width = videoWidth;
		surfaceView.getLayoutParams().height = videoHeight;
		getWindow().setLayout(screenWidth, screenHeight);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		startOrientationListener();
	}

	@Override
	public void onDetachedFromWindow() {
		// seekPosition is reset here, so a player built later starts from the beginning.
		stopOrientationListener();
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		}
		if (surfaceView != null) {
			if (surfaceCallback != null) {
				surfaceHolder.removeCallback(surfaceCallback);
			}
			surfaceCallback = null;
			surfaceView = null;
			seekPosition = 0;
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * 根据屏幕宽高计算视频显示宽高
	 */
	public void computeVideoSize() {
		int adWidth = 0;
		int adHeight = 0;
		// Without the ad's sizes the video takes the screen's.
		int videoWidth = screenWidth;
		int videoHeight = screenHeight;
		if (adInfo.getWidth() != null && adInfo.getWidth().length() > 0) {
			videoWidth = Integer.valueOf(adInfo.getWidth());
		}
		if (adInfo.getHeight() != null && adInfo.getHeight().length() > 0) {
			videoHeight = Integer.valueOf(adInfo.getHeight());
		}
		// The fit is the same as ExpandDialog.computeScale. For example, a 360x640 video on a
		// 1080x1800 area gives height 1920, which is capped to 1800; the width becomes
		// 1800*360/640 = 1012, so the result is 1012x1800.
		adWidth = screenWidth;
		adHeight = screenWidth * videoHeight / videoWidth;

		if (adWidth > screenWidth) {
			adWidth = screenWidth;
		}
		if (adHeight > screenHeight) {
			adHeight = screenHeight;
		}

		int newWidth = adWidth;
		int newHeight = adHeight;

		if (adWidth * videoHeight / videoWidth < adHeight) {
			newHeight = adWidth * videoHeight / videoWidth;
		} else {
			newWidth = adHeight * videoWidth / videoHeight;
		}
		
		// The locals above shadow the fields, so only these two lines change the stored size.
		this.videoWidth = newWidth;
		this.videoHeight = newHeight;
		
	}

	@Override
	public void dismiss() {
		// 去除释放释放资源
		if (playbackListener != null) {
			// Sent on every dismiss, including those after completion or a failed start.
			playbackListener.onVideoFinish();
		}
		
		if(savedWindowAttributes != null){
			getWindow().setAttributes(savedWindowAttributes); 
		}
		// Clears the surface and close button from the container. The player itself is released in
		// onDetachedFromWindow once the window is gone.
		videoContainer.removeAllViews();
		super.dismiss();
	}

	public void initPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// 设定监听器
		mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
		mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
		
		//播放期间保持屏幕唤醒
		mediaPlayer.setScreenOnWhilePlaying(true);
		// On failure, onVideoPlayFailed is sent and the dialog is dismissed, which also sends
		// onVideoFinish. startPlayback later resets the player and sets the source again.
		Uri uri = Uri.parse(adInfo.getVideoUrl());
		try {
			mediaPlayer.setDataSource(this.context, uri);
		} catch (Exception e) {
			LogUtil.addErrorLog("init mediaPlayer Error,error="
					+ e.getMessage());
			if (playbackListener != null) {
				playbackListener.onVideoPlayFailed();
			}
			dismiss();
		}
	}

	/**
	 * 根据holder播放对应内容
	 *
	 * @param holder
	 */
	void startPlayback(SurfaceHolder holder) {
		try {
			Uri uri = Uri.parse(adInfo.getVideoUrl());
			if (mediaPlayer == null) {
				initPlayer();
			}
			// reset returns the player to its idle state, including one stopped by
			// surfaceDestroyed, so setDataSource and prepareAsync can be called again.
			// VideoPreparedListener starts playback when preparation ends.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(this.context, uri);
			mediaPlayer.setDisplay(holder);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			LogUtil.addErrorLog("media play Error,error=" + e.getMessage());
			if (playbackListener != null) {
				playbackListener.onVideoPlayFailed();
			}
			dismiss();
		}
	}

	/**
	 * Saves the position before pausing, so a later prepare can seek back to it.
	 */
	public void pausePlayback() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			seekPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
		}
	}

	public void resumePlayback() {
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only notifies onVideoClose; the key still goes on to Dialog's own handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (videoCallback != null) {
				videoCallback.onVideoClose();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
