package com.ixrilix.android.ads.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 从后台拿回来的广告信息。
 * 
 *
 */
public class AdInfo implements Serializable {

	/**
	 * Server-side ad record; all fields come back as strings and none are validated here.
	 */
	private String adId;

	// 广告类型
	private String adType;

	private String imageUrl;

	private String linkUrl;

	private String title;

	private String description;

	private String iconUrl;

	private String landingUrl;

	private String impressionUrl;

	private String clickUrl;

	private String closeUrl;

	private String videoUrl;

	/**
	 * Several fields (content, token, videoUrl, times, reportUrl, extra, template, format,
	 * description, iconUrl) have setters only, so their values cannot be read through this class.
	 */
	private String content;

	private String token;

	/**
	 * The start and end times are kept as raw strings and are never parsed here.
	 */
	private String startTime;

	private String endTime;

	private String reportUrl;

	private String extra;


	/**
	 * False until setPreloaded(true) is called.
	 */
	private boolean preloaded = false;

	/**
	 * Raw HashMap and ArrayList with no element type; callers must cast entries and check for
	 * null, since both stay null until set.
	 */
	private HashMap params;

	private ArrayList items;

	private String template;

	private String format;

	// 是否用系统浏览器打开点击地址
	private boolean openWithSystem;

	// 全屏广告倒计时(秒)
	private String countdown;

	// 横幅广告边距
	private String marginLeft;

	private String marginTop;

	private String marginRight;

	private String marginBottom;
	
	/**
	 * 得到adId
	 * 
	 * @return the adId
	 */
	public String getAdId() {
		return adId;
	}

	/**
	 * 设置id
	 * 
	 * @param adId
	 *            the adId to set
	 */
	public void setAdId(String adId) {
		this.adId = adId;
	}

	/**
	 * 返回adType类型
	 * 
	 * @return the adType
	 */
	public String getAdType() {
		return adType;
	}

	/**
	 * 设置adType类型
	 * 
	 * @param adType
	 *            the adType to set
	 */
	public void setAdType(String adType) {
		this.adType = adType;
	}

	/**
	 * 从服务器获取的图片地址
	 * 
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * 设置从服务器获取的图片地址
	 * 
	 * @param imageUrl
	 *            the imageUrl to set
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * 获取服务器返回的文字链接
	 * 
	 * @return the linkUrl
	 */
	public String getLinkUrl() {
		return linkUrl;
	}

	/**
	 * 设置文字链接
	 * 
	 * @param linkUrl
	 *            the linkUrl to set
	 */
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * 设置广告描述
	 * 
	 * @param description
	 *            广告描述
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 设置icon图片链接
	 * 
	 * @param iconUrl
	 *            the iconUrl to set
	 */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * 落地页地址
	 * 
	 * @return the landingUrl
	 */
	public String getLandingUrl() {
		return landingUrl;
	}

	/**
	 * 设置落地页地址
	 * 
	 * @param landingUrl
	 *            the landingUrl to set
	 */
	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	/**
	 * @return the clickUrl
	 */
	public String getClickUrl() {
		return clickUrl;
	}

	/**
	 * @param clickUrl
	 *            the clickUrl to set
	 */
	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	/**
	 * @return the impressionUrl
	 */
	public String getImpressionUrl() {
		return impressionUrl;
	}

	/**
	 * @param impressionUrl
	 *            the impressionUrl to set
	 */
	public void setImpressionUrl(String impressionUrl) {
		this.impressionUrl = impressionUrl;
	}

	/**
	 * @return the closeUrl
	 */
	public String getCloseUrl() {
		return closeUrl;
	}

	/**
	 * @param closeUrl
	 *            the closeUrl to set
	 */
	public void setCloseUrl(String closeUrl) {
		this.closeUrl = closeUrl;
	}

	/**
	 * 获取广告参数
	 * 
	 * @return the params
	 */
	public HashMap getParams() {
		// Returns the stored map itself, so caller changes affect this object.
		return params;
	}

	/**
	 * @param params
	 *            the params to set
	 */
	public void setParams(HashMap params) {
		this.params = params;
	}

	/**
	 * 获取广告条目集合。
	 * 
	 * @return the items
	 */
	public ArrayList getItems() {
		return items;
	}

	/**
	 * 设置广告条目集合
	 * 
	 * @param items
	 *            the items to set
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	/**
	 * 获取广告的标题
	 * 
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置广告的标题
	 * 
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the preloaded
	 */
	public boolean isPreloaded() {
		return preloaded;
	}

	/**
	 * @param preloaded
	 *            the preloaded to set
	 */
	public void setPreloaded(boolean preloaded) {
		this.preloaded = preloaded;
	}
	
	/**
	 * 设置视频播放地址URL
	 * @param videoUrl videoUrl 
	 */
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setFormat(String format){
		this.format = format;
	}
	
	 public void setStartTime(String start){
	 	this.startTime = start;
	 }
	 
	 public void setEndTime(String end){
		 this.endTime = end;
	 }
	
	 public void setReportUrl(String url){
		 this.reportUrl = url;
	 }
	 
	 public void setTemplate(String template) {
		 this.template = template;
	 }
	 
	 public void setToken(String token) {
		 this.token = token;
	 }
	 public void setExtra(String extra) {
		 this.extra = extra;
	 }

	public boolean isOpenWithSystem() {
		return openWithSystem;
	}

	public void setOpenWithSystem(boolean openWithSystem) {
		this.openWithSystem = openWithSystem;
	}

	public String getCountdown() {
		return countdown;
	}

	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}

	public String getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(String marginLeft) {
		this.marginLeft = marginLeft;
	}

	public String getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(String marginTop) {
		this.marginTop = marginTop;
	}

	public String getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(String marginRight) {
		this.marginRight = marginRight;
	}

	public String getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(String marginBottom) {
		this.marginBottom = marginBottom;
	}
}
