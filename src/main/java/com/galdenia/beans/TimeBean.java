/*
 * Pairs a display string with an int flag. TimeGridAdapter shows the string and paints the cell
 * white when the flag is 0 and grey otherwise.
 */
package com.galdenia.beans;

public class TimeBean {
	private String timeval;
	private int selected;
	public TimeBean(String timeval,int selected){
		this.timeval = timeval;
		this.selected = selected;
	}
	public String getTimeval() {
		return timeval;
	}
	public void setTimeval(String timeval) {
		this.timeval = timeval;
	}
	public int getSelected() {
		return selected;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
}
