/*
 * Product record for display: name, image address, current price and original price. The prices
 * are kept as strings, so they are shown exactly as supplied. The five-argument constructor also
 * stores goodType, but no getter exposes it.
 */
package com.galdenia.beans;

/**
 * 商品实体类：名称、图片地址、现价、原价
 */
public class GoodBean {
	private int goodType;
	private String goodName;
	private String goodUrl;
	private String goodPrice;
	private String goodPriceYuan;

	public GoodBean(String goodName, String goodUrl, String goodPrice, String goodPriceYuan) {
		this.goodName = goodName;
		this.goodUrl = goodUrl;
		this.goodPrice = goodPrice;
		this.goodPriceYuan = goodPriceYuan;
	}

	public GoodBean(int goodType, String goodName, String goodUrl, String goodPrice, String goodPriceYuan) {
		// Delegates to the four-argument constructor first; when that constructor is called
		// directly, goodType stays 0.
		this(goodName, goodUrl, goodPrice, goodPriceYuan);
		this.goodType = goodType;
	}

	public String getGoodName() {
		return goodName;
	}
	public String getGoodUrl() {
		return goodUrl;
	}
	public String getGoodPrice() {
		return goodPrice;
	}
	public String getGoodPriceYuan() {
		return goodPriceYuan;
	}
}
