/*
 * Holds one advertisement's id, image address and link; only the image address can be read, and
 * AdGallery uses it to load the picture.
 */
package com.galdenia.beans;

/**
 * 广告实体类
 */
public class AdBean {
	private int adid;
	private String adimage;
	private String adurl;

	public AdBean(int adid, String adimage, String adurl) {
		this.adid = adid;
		this.adimage = adimage;
		this.adurl = adurl;
	}

	public String getAdimage() {
		return adimage;
	}
}
