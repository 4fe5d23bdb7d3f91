/*
 * Review record made of reviewer name, type, text and time. All four are strings stored as given,
 * and they cannot change after construction because there are only getters.
 */
package com.galdenia.beans;

/**
 * 评论实体类
 */
public class ComBean {
	private String comName;
	private String type;
	private String comCon;
	private String comTime;

	public ComBean(String comName, String type, String comCon, String comTime) {
		this.comName = comName;
		this.type = type;
		this.comCon = comCon;
		this.comTime = comTime;
	}

	public String getComName() {
		return comName;
	}
	public String getType() {
		return type;
	}
	public String getComCon() {
		return comCon;
	}
	public String getComTime() {
		return comTime;
	}
}
