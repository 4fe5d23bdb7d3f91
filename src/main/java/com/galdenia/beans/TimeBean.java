package com.galdenia.beans;

public class TimeBean {
	private String timeval;
	/**
	 * TimeGridAdapter draws 0 as white and any other value as light grey.
	 */
	private int isSes;
	public TimeBean(String timeval,int isSes){
		this.timeval = timeval;
		this.isSes = isSes;
	}
	public String getTimeval() {
		return timeval;
	}
	public void setTimeval(String timeval) {
		this.timeval = timeval;
	}
	public int getIsSes() {
		return isSes;
	}
	public void setIsSes(int isSes) {
		this.isSes = isSes;
	}
}
