/*
 * Shows the video at url in a full-screen black dialog. The video plays in a 4:3 SurfaceView
 * centred on screen, with a "buffering" label over it and a close image at the top right. onCreate
 * builds the views and a MediaPlayer, then registers VideoSurfaceCallback2. When the surface is
 * created, that callback calls playVideo, which resets the player, attaches the surface and
 * prepares it asynchronously; VideoPreparedListener2 then starts playback and hides the label. The
 * package-private fields player, seekPosition, orientation and bufferingText are shared with those
 * listener classes. VideoOrientationListener2 runs while the dialog is attached and triggers
 * resizeForOrientation; detaching stops and releases the player.
 */
package com.ixrilix.android.ads.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.util.ResourceUtil;

public class AdVideoDialog extends Dialog {

    Context context;

    private RelativeLayout outerLayout;
    private RelativeLayout contentLayout;

    private String url;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private SurfaceHolder.Callback surfaceCallback;

    MediaPlayer player;
    TextView bufferingText;
    /**
     * Playback position in milliseconds. VideoSurfaceCallback2 saves it when the surface is
     * destroyed during play, and VideoPreparedListener2 seeks to it when it is above 0. Detaching
     * resets it to 0.
     */
    int seekPosition = 0;

    private int screenWidth, screenHeight;
    /**
     * Minimum close-button size, passed to setMinimumWidth and setMinimumHeight as pixels.
     */
    private final int minCloseWidth = 50;
    private final int minCloseHeight = 50;
    private int videoWidth, videoHeight;

    /**
     * Copy of the window attributes taken before dimAmount is changed; dismiss puts it back.
     */
    private WindowManager.LayoutParams savedWindowAttributes;
    private OrientationEventListener orientationListener;
    /**
     * Last configuration orientation seen. It is -1 until onCreate seeds it;
     * VideoOrientationListener2 compares against it so that it only reacts to real changes.
     */
    int orientation = -1;

    private DisplayMetrics displayMetrics;

    public AdVideoDialog(Context context, String url) {
        super(context);
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        // This must come before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        getWindow().setBackgroundDrawable(colorDrawable);

        orientation = context.getResources().getConfiguration().orientation;
        displayMetrics = context.getResources().getDisplayMetrics();

        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        screenWidth = displayMetrics.widthPixels;
        // rect.top is the top of the visible frame, so the height left below it is used. For
        // example, heightPixels 1920 and rect.top 72 give 1848.
        screenHeight = displayMetrics.heightPixels - rect.top;

        outerLayout = new RelativeLayout(context);
        outerLayout.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
        outerLayout.setBackgroundColor(Color.BLACK);

        getWindow().setLayout(screenWidth, screenHeight);
        setContentView(outerLayout);

        final Window w = getWindow();
        final WindowManager.LayoutParams lp = w.getAttributes();
        savedWindowAttributes = new WindowManager.LayoutParams();
        // lp is the window's own attributes object, so the copy has to be taken before dimAmount
        // is set on the next line.
        savedWindowAttributes.copyFrom(w.getAttributes());
        lp.dimAmount = 0.0f;
        w.setAttributes(lp);

        contentLayout = new RelativeLayout(context);
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        outerLayout.addView(contentLayout);

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        surfaceView = new SurfaceView(context);
        // Needs screenWidth and screenHeight, which are set above.
        computeVideoSize();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setLayoutParams(layoutParams);

        bufferingText = new TextView(context);
        bufferingText.setVisibility(View.VISIBLE);
        // The label shares the SurfaceView's LayoutParams object, so it is centred at the same
        // video size. Size changes made through surfaceView.getLayoutParams() also apply to the
        // label.
        bufferingText.setLayoutParams(layoutParams);
        bufferingText.setGravity(Gravity.CENTER);
        bufferingText.setText("正在缓冲...");
        bufferingText.setTextSize(20f);
        bufferingText.setBackgroundColor(Color.BLACK);
        bufferingText.setTextColor(Color.WHITE);

        contentLayout.addView(surfaceView);
        // Added after the SurfaceView, so the label covers it until VideoPreparedListener2 hides
        // it.
        contentLayout.addView(bufferingText);

        // Must run before the surface callback is registered, because surfaceCreated only plays
        // when player is non-null.
        initPlayer();

        surfaceHolder = surfaceView.getHolder();
        surfaceCallback = new VideoSurfaceCallback2(this);
        surfaceHolder.addCallback(surfaceCallback);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);

        ImageView closeButton = new ImageView(context);
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeButton.setLayoutParams(closeLayoutParams);
        Bitmap closeImage = ResourceUtil.loadBitmap(context, "mraid_close.png");
        closeButton.setImageBitmap(closeImage);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButton.setMinimumHeight(minCloseHeight);
        closeButton.setMinimumWidth(minCloseWidth);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(new CloseClickListener2(this));
        contentLayout.addView(closeButton);
    }

    private void enableOrientationListener() {
        if (orientationListener == null) {
            // Created once on first attach and reused on later attaches.
            orientationListener  = new VideoOrientationListener2(this, context);
        }
        orientationListener.enable();
    }

    private void disableOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Recomputes the screen size and the 4:3 video size, then writes them into the existing
     * LayoutParams and the window. The null checks make it a no-op before onCreate and after
     * detach, since detach clears surfaceView. The orientation argument is not read. When context
     * is not an Activity, rect stays empty and the full heightPixels is used.
     */
    public void resizeForOrientation(int orientation) {
        if (outerLayout != null  && contentLayout != null && surfaceView != null) {
            Rect rect = new Rect();

            if (context instanceof Activity) {
                ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            }

            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels - rect.top;
            outerLayout.getLayoutParams().width = screenWidth;
            outerLayout.getLayoutParams().height = screenHeight;
            contentLayout.getLayoutParams().width = screenWidth;
            contentLayout.getLayoutParams().height = screenHeight;
            computeVideoSize();
            surfaceView.getLayoutParams().width = videoWidth;
            surfaceView.getLayoutParams().height = videoHeight;
            getWindow().setLayout(screenWidth, screenHeight);
        }
    }

    /*
     * 附加到窗口时启用方向监听
     */
    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        enableOrientationListener();
    }

    /*
     * 从窗口分离时禁用方向监听并释放播放器
     */
    @Override
    public void onDetachedFromWindow(){
        // The listener is disabled first so that no resize runs during teardown.
        disableOrientationListener();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
        if (surfaceView != null) {
            if (surfaceCallback != null) {
                // Removing the callback keeps surfaceDestroyed from calling into the player
                // released above.
                surfaceHolder.removeCallback(surfaceCallback);
            }
            surfaceCallback = null;
            surfaceView = null;
            // Reset so that a later playback starts from the beginning.
            seekPosition = 0;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Fits a 4:3 box into the screen. Example for 1080x1920: the first guess is 1080x810; since
     * 1080*3/4 equals 810, the else branch keeps the width at 810*4/3 = 1080, giving 1080x810.
     * Example for 1920x1000: the height is capped to 1000; 1440 is not less than 1000, so the
     * width becomes 1000*4/3 = 1333, giving 1333x1000.
     */
    public void computeVideoSize() {
        int scaledWidth = screenWidth;
        int scaledHeight = screenWidth * 3 / 4;

        int width = scaledWidth > screenWidth ? screenWidth : scaledWidth;
        int height = scaledHeight > screenHeight ? screenHeight : scaledHeight;

        videoWidth = width;
        videoHeight = height;

        if(videoWidth * 3 / 4 < videoHeight) {
            videoHeight = videoWidth * 3 / 4;
        } else {
            videoWidth = videoHeight * 4 / 3;
        }
    }

    @Override
    public void dismiss() {
        // Restores the original dim setting before the dialog goes away.
        if (savedWindowAttributes != null) {
            getWindow().setAttributes(savedWindowAttributes);
        }
        // Removes the SurfaceView, close image and label from the layout before super.dismiss.
        contentLayout.removeAllViews();
        super.dismiss();
    }

    /*
	 * 初始化播放器
	 */
    public void initPlayer() {
        // Wires the prepared, completion, buffering and error listeners to this dialog.
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new VideoPreparedListener2(this));
        player.setOnCompletionListener(new VideoCompletionListener2(this));
        player.setOnBufferingUpdateListener(new VideoBufferingListener2(this));
        player.setOnErrorListener(new VideoErrorListener2(this));

        player.setScreenOnWhilePlaying(true);
        Uri uri = Uri.parse(url);
        try {
            player.setDataSource(context, uri);
        } catch (Exception e) {
            LogUtil.addErrorLog("init AdVideoDialogPlayer Error,error=" + e.getMessage());
            // A failure to set the source is logged and the dialog is closed.
            dismiss();
        }
    }

    /**
     * Called from surfaceCreated with the new holder. The player is reset to the idle state so
     * that setDataSource can be called again even though initPlayer already set a source.
     * prepareAsync returns at once, and playback begins in VideoPreparedListener2.
     */
    void playVideo(SurfaceHolder surfaceHolder) {
        try {
            Uri uri = Uri.parse(url);
            // Recreates the player if there is none.
            if (player == null) initPlayer();
            player.reset();
            player.setDataSource(context, uri);
            player.setDisplay(surfaceHolder);
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.addErrorLog("media play Error,error=" + e.getMessage());
            dismiss();
        }
    }
}
