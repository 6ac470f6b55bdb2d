package com.ixrilix.android.ads.data;

import android.graphics.Bitmap;

/**
 * BitmapHolder to help manage a bitmap
 * 
 *
 */
public class BitmapHolder {

	private Bitmap bitmap;

	/**
	 * Defaults to 100, but every constructor path overwrites it.
	 */
	private int quality = 100;

	/**
	 * Width and height are stored separately and may differ from the bitmap's own size.
	 */
	private int width;

	private int height;

	/**
	 * GIF frame delay in ms and the frame's offset in the image; set by GifDecoder.
	 */
	int delay;

	int offsetX;

	int offsetY;

	/**
	 * @return the quality
	 */
	public int getQuality() {
		return quality;
	}

	/**
	 * Constructs a new holder for the given bitmap with the quality specified
	 * by <code>quality</code>
	 * 
	 * @param bitmap The bitmap to be managed
	 * @param quality the quality of holder
	 */
	public BitmapHolder(Bitmap bitmap, int width, int height, int quality) {
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
		this.quality = quality;
	}

	/**
	 * Returns the bitmap represented by this holder.
	 *
	 * @return The bitmap this holder references, or null.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	public int getDelay() {
		return delay;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public BitmapHolder copy() {
		// Makes a mutable deep copy of the pixels with the same config; a null bitmap throws here.
		return new BitmapHolder(bitmap.copy(bitmap.getConfig(), true),
				this.width,
				this.height,
				this.quality);
	}

	/**
	 * @return a copy of this holder with a mutable copy of the bitmap
	 */
	@Override
	public Object clone() {
		return copy();
	}
}
