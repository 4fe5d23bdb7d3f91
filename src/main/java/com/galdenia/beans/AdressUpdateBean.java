/*
 * One address entry in a selectable list, holding door number, phone and a state flag. state is
 * the only field that can change after construction, so a list can move the selection without
 * rebuilding its entries.
 */
package com.galdenia.beans;

/**
 * 可选地址：地址、电话、是否选中（1选中）
 */
public class AdressUpdateBean {
	private String doorNumber;
	private String phone;
	private int state;

	public AdressUpdateBean(String doorNumber, String phone, int state) {
		this.doorNumber = doorNumber;
		this.phone = phone;
		this.state = state;
	}

	public String getDoorNumber() {
		return doorNumber;
	}
	public String getPhone() {
		return phone;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
}
