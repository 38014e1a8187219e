/*
 * Holds one news item for display and sharing: title, image and link URLs, summary and full
 * content, date and modify time, plus int counters for reads, likes and shares and int flag
 * fields. Most fields default to null or 0, but isImageNews starts at 1 and shareNewsUrl at an
 * empty string, so those two have values even when never set. Getters and setters do no checks and
 * keep no links between fields.
 */
package com.velvovia.yingzhi.bean;

import java.io.Serializable;

public class News implements Serializable {
    private static final long serialVersionUID = -7060210544600464481L;
    private String newTitle , newImgUrl ,newUrl,subContent,contentList;
    private String newdate;
    private long id;
    /**
     * These int counters and flags default to 0; isLike and chekingLike are separate fields, and
     * setting one leaves the other unchanged.
     */
    private int readNum, likeTimes, isLike, chekingLike , newType, shareTimes;
    private String content ,likeUrl ,  modifyTime;
    /**
     * Starts at 1 instead of 0, so an item reads as image news until setIsImageNews is called with
     * another value.
     */
    private int isImageNews =1 ;
    /**
     * Only shareNewsUrl gets an initializer here; imageList still starts null.
     */
    private String imageList, shareNewsUrl ="";
    
    public String getShareNewsUrl() {
		return shareNewsUrl;
	}
	public void setShareNewsUrl(String shareNewsUrl) {
		this.shareNewsUrl = shareNewsUrl;
	}
	public int getShareTimes() {
		return shareTimes;
	}
	public void setShareTimes(int shareTimes) {
		this.shareTimes = shareTimes;
	}
	public String getImageList() {
		return imageList;
	}
	/**
	 * Stores the given text as it is, with no parsing or checking, so any format rules for the
	 * list are left to the caller.
	 */
	public void setImageList(String jsonArray) {
		this.imageList = jsonArray;
	}
	public int getIsImageNews() {
		return isImageNews;
	}
	public void setIsImageNews(int isImageNews) {
		this.isImageNews = isImageNews;
	}
	
    public String getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	public int getChekingLike() {
		return chekingLike;
	}
	public void setChekingLike(int chekingLike) {
		this.chekingLike = chekingLike;
	}
	public String getLikeUrl() {
		return likeUrl;
	}
	public void setLikeUrl(String likeUrl) {
		this.likeUrl = likeUrl;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getIsLike() {
			return isLike;
	}
	public void setIsLike(int isLike) {
			this.isLike = isLike;
	}
	public int getLikeTimes() {
		return likeTimes;
	}
	public void setLikeTimes(int likeTimes) {
		this.likeTimes = likeTimes;
	}
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getNewTitle() {
		return newTitle;
	}
	public void setNewTitle(String newTitle) {
		this.newTitle = newTitle;
	}
	public String getNewImgUrl() {
		return newImgUrl;
	}
	public void setNewImgUrl(String newImgUrl) {
		this.newImgUrl = newImgUrl;
	}
    public int getNewType() {
		return newType;
	}
	public void setNewType(int newType) {
		this.newType = newType;
	}
    	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getNewdate() {
		return newdate;
	}
	public void setNewdate(String newdate) {
		this.newdate = newdate;
	}

	public int getReadNum() {
		return readNum;
	}
	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}
	public String getNewUrl() {
		return newUrl;
	}
	public void setNewUrl(String newUrl) {
		this.newUrl = newUrl;
	}
	public String getSubContent() {
		return subContent;
	}
	public void setSubContent(String subContent) {
		this.subContent = subContent;
	}
	public String getContentList() {
		return contentList;
	}
	public void setContentList(String contentList) {
		this.contentList = contentList;
	}
}
