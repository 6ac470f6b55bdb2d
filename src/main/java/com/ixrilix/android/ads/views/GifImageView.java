/*
 * Plays an animated GIF inside an ImageView. setGifStream reads the whole stream into memory,
 * decodes it with GifDecoder, sizes frameBitmap to the GIF and starts a Timer that runs
 * FrameTimerTask at a fixed period. handleMessage, which frameHandler calls on the thread that
 * created the view, draws the current frame into frameBitmap, letterboxed and centered, and
 * advances the decoder. The frame rate starts at 12 per second and is only ever lowered as frames
 * with longer delays appear, until stopAnimation resets it and releases the decoder.
 */
package com.ixrilix.android.ads.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixrilix.android.ads.data.BitmapHolder;
import com.ixrilix.android.ads.data.GifDecoder;
import com.ixrilix.android.ads.util.ResourceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

public class GifImageView extends ImageView implements Callback {
    /**
     * The upper limit of the timer rate; at 12 the period is (int)(1000/12) = 83 ms.
     */
    private float framesPerSecond = 12;
    private Timer frameTimer;
    Handler frameHandler;
    /**
     * While false, handleMessage lowers the rate whenever a frame's delay asks for a slower one.
     */
    private boolean fixedFrameRate = false;
    private Bitmap frameBitmap;
    private GifDecoder gifImage;

    public GifImageView(Context context) {
        super(context);
        initHandler();
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
    }

    private void initHandler() {
        frameHandler = new Handler(this);
    }

    /**
     * The rate is reset only when a timer exists, and pending messages with code 1 are removed
     * before the timer is cancelled.
     */
    public void stopAnimation() {
        if (frameTimer != null) {
            frameHandler.removeMessages(1);
            frameTimer.cancel();
            framesPerSecond = 12;
        }
        if (gifImage != null) {
            gifImage.release();
            gifImage = null;
        }

    }

    /**
     * timer to draw  frame image
     */
    private void startFrameTimer() {
        // For example, 12 fps gives a period of 83 ms, and 4 fps gives 250 ms; a rate of 0 falls
        // back to 100 ms. Each call creates a new Timer whose first run is immediate.
        int delay = 100;
        if (framesPerSecond != 0) {
            delay = (int) (1000.0 / framesPerSecond);
        }
        frameTimer = new Timer();
        frameTimer.schedule(new FrameTimerTask(this), 0, delay);

    }
    /**
     * Change the frame rate
     */
    private void adjustFrameRate() {
        // Delays are clamped to at least 100 ms, so the rate here is at most 10. Because the rate
        // starts at 12, the first decoded frame always lowers it: a delay of 50 gives 10 fps, and
        // a delay of 200 gives 5 fps.
        if (gifImage != null && gifImage.getCurrentFrame() != null) {
            int delay = gifImage.getCurrentFrame().getDelay();
            if (delay <= 100) {
                delay = 100;
            }
            float fps = 1000.0f / delay;
            if (fps < framesPerSecond) {
                framesPerSecond = fps;
            }
        }
    }

    /*
     * play gif image
     */
    public void setGifStream(InputStream is) {


        // The first createFrameBitmap uses the view's hit rect because stopAnimation has just
        // cleared the decoder; the second uses the decoded GIF's size. Any exception ends the
        // sequence and no timer is started.
        try {
            stopAnimation();
            createFrameBitmap();
            readGifStream(is);
            adjustFrameRate();
            createFrameBitmap();
            startFrameTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one byte at a time into memory and closes both streams in finally, so the caller's
     * stream is always closed. An IOException leaves gifImage null, as stopAnimation left it.
     */
    private void readGifStream(InputStream is) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            int b = -1;
            while ((b = is.read()) != -1) {
                os.write(b);
            }
            gifImage = GifDecoder.decode(os.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            ResourceUtil.closeOutputStream(os);
            ResourceUtil.closeInputStream(is);
        }
    }

    /**
     * The message contents are ignored. The current frame is taken before nextFrame, so the frame
     * drawn is the one that was current when the tick arrived.
     */
    @Override
    public boolean handleMessage(Message msg) {


            if (gifImage != null) {
                try {

                    BitmapHolder holder = gifImage.getCurrentFrame();
                    gifImage.nextFrame();
                    if (holder != null && holder.getBitmap() != null
                            && !holder.getBitmap().isRecycled()) {
                        if (frameBitmap == null) {
                            createFrameBitmap();
                        }
                        if (frameBitmap != null) {
                            drawFrame(holder);
                            setImageBitmap(frameBitmap);
                        }
                        // A frame with a longer delay restarts the timer at the lower rate; for
                        // example, a 250 ms frame at 12 fps drops the rate to 4 and restarts the
                        // timer at 250 ms.
                        if (!this.fixedFrameRate) {
                            int delay = holder.getDelay();
                            if (delay <= 100) {
                                delay = 100;
                            }
                            // slow the timer down if this frame needs a longer delay
                            float fps = 1000.0f / delay;
                            if (fps < framesPerSecond) {
                                framesPerSecond = fps;
                                frameTimer.cancel();
                                startFrameTimer();
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        return false;
    }

    /**
     * Scales the GIF to fit inside frameBitmap while keeping its aspect ratio. For example, a
     * 200x100 bitmap (ratio 2) with a 100x100 GIF (ratio 1) takes the first branch: drawHeight
     * 100, drawWidth 100, with a horizontal margin of 50.
     */
    private void drawFrame(final BitmapHolder holder) {
        if (frameBitmap == null || gifImage == null ||
                this.frameBitmap.getWidth() <= 0 || this.frameBitmap.getHeight() <= 0 ||
                gifImage.getWidth() <=0 || gifImage.getHeight() <=0
                ) {
            return;
        }
        Canvas c = new Canvas();
        // Canvas needs a mutable bitmap, so an immutable one is replaced with a mutable ARGB_4444
        // copy and the old bitmap is recycled.
        if (!this.frameBitmap.isMutable()) {
            Bitmap copyBitmap = frameBitmap;
            frameBitmap = frameBitmap.copy(Config.ARGB_4444, true);
            copyBitmap.recycle();
        }
        c.setBitmap(this.frameBitmap);


        float frameRatio = (float) this.frameBitmap.getWidth()
                / this.frameBitmap.getHeight();
        float gifRatio = (float) gifImage.getWidth()
                / gifImage.getHeight();
        int drawWidth = 0;
        int drawHeight = 0;
        if (frameRatio > gifRatio) {
            drawHeight = this.frameBitmap.getHeight();
            drawWidth = Math.round(drawHeight * gifRatio);
        } else {
            drawWidth = this.frameBitmap.getWidth();
            drawHeight = Math.round(drawWidth / gifRatio);
        }

        // left top point
        int left = holder.getOffsetX() * drawWidth / gifImage.getWidth()
                + (this.frameBitmap.getWidth() - drawWidth) / 2;
        int top = holder.getOffsetY() * drawHeight / gifImage.getHeight()
                + (this.frameBitmap.getHeight() - drawHeight) / 2;

        Rect src = new Rect(0, 0, holder.getBitmap().getWidth(), holder.getBitmap()
                .getHeight());
        Rect dest = new Rect(left, top, left + holder.getBitmap().getWidth() * drawWidth
                / gifImage.getWidth(),
                top + holder.getBitmap().getHeight() * drawHeight / gifImage.getHeight());

        c.drawBitmap(holder.getBitmap(), src, dest, null);
        c.save();
    }

    /**
     * The view's hit rect is used only when there is no decoder; otherwise the GIF's own size is
     * used, so the ratios match and drawFrame's margins are 0. If either dimension is 0, for
     * example before layout with no GIF, the existing bitmap is kept.
     */
    private void createFrameBitmap() {
        try {
            int w = 0;
            int h = 0;
            Rect rect = new Rect();
            getHitRect(rect);
            w = rect.width();
            h = rect.height();

            if (gifImage != null) {
                w = gifImage.getWidth();
                h = gifImage.getHeight();
            }
            if (w > 0 && h > 0) {
                if (this.frameBitmap != null) {
                    frameBitmap.recycle();
                }
                frameBitmap = Bitmap.createBitmap(w, h, Config.ARGB_4444);
                ResourceUtil.bindBitmap(this, frameBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The image is cleared after recycling so that the ImageView does not keep the recycled bitmap
     * for drawing.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
        }
        setImageBitmap(null);
    }

}
