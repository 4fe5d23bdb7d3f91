/*
 * Holds one entry of a trace list as shown by TraceAdapter. The info text, time and optional phone
 * are displayed, and a null or empty phone hides the phone row. traceId and traceType are only
 * stored and returned here, since the adapter picks a layout by list position.
 */
package com.galdenia.beans;

public class TraceBean {

	private int traceId;
	private String traceInfo;
	private String tracePhone;
	private String traceTime;
	private int traceType;
	
	public TraceBean(int traceId, String traceInfo, String tracePhone,
			String traceTime, int traceType) {
		this.traceId = traceId;
		this.traceInfo = traceInfo;
		this.tracePhone = tracePhone;
		this.traceTime = traceTime;
		this.traceType = traceType;
	}
	public int getTraceId() {
		return traceId;
	}
	public void setTraceId(int traceId) {
		this.traceId = traceId;
	}
	public String getTraceInfo() {
		return traceInfo;
	}
	public void setTraceInfo(String traceInfo) {
		this.traceInfo = traceInfo;
	}
	public String getTracePhone() {
		return tracePhone;
	}
	public void setTracePhone(String tracePhone) {
		this.tracePhone = tracePhone;
	}
	public String getTraceTime() {
		return traceTime;
	}
	public void setTraceTime(String traceTime) {
		this.traceTime = traceTime;
	}
	public int getTraceType() {
		return traceType;
	}
	public void setTraceType(int traceType) {
		this.traceType = traceType;
	}
}
