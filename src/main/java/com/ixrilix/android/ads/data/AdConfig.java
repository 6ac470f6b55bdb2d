package com.ixrilix.android.ads.data;

import java.io.Serializable;

/**
 * Ad configuration entry.
 * 
 *
 */
public class AdConfig implements Serializable {

	/**
	 * Plain serializable bean with no serialVersionUID, so changing its fields breaks previously
	 * serialized instances.
	 */
	private String name;

	private String width;

	private String height;

	private String category;

	private String label;

	/**
	 * subtitle has a setter but no getter.
	 */
	private String subtitle;

	private String html;

	private String videoUrl;


	/**
	 * Defaults: a new entry is not MRAID but transparent until the setters change this.
	 */
	private boolean mraid = false;

	private boolean transparent = true;


	public AdConfig() {
		super();
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * @param subtitle the subtitle to set
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * @return the html
	 */
	public String getHtml() {
		return html;
	}

	/**
	 * @param html the html to set
	 */
	public void setHtml(String html) {
		this.html = html;
	}

	/**
	 * @return the videoUrl
	 */
	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * @param videoUrl the videoUrl to set
	 */
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * @return the mraid
	 */
	public boolean isMraid() {
		return mraid;
	}

	/**
	 * @param mraid the mraid to set
	 */
	public void setMraid(boolean mraid) {
		this.mraid = mraid;
	}

	/**
	 * @return the transparent
	 */
	public boolean isTransparent() {
		return transparent;
	}

	/**
	 * @param transparent the transparent to set
	 */
	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}
}
