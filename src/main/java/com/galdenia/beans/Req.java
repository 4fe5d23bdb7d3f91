/*
 * One form field as a name/value pair; DownLoadEventNotifier URL-encodes both parts and joins the
 * pairs with & to build the POST body.
 */
package com.galdenia.beans;

/**
 * 请求参数
 */
public class Req {
	private String name;
	private String value;

	public Req(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
