/*
 * Plain holder for one saved address: an int id plus address, detail and phone strings.
 * AddAddressActivity fills the three strings and leaves id at its default of 0.
 */
package com.galdenia.beans;

/**
 * 地址实体类
 */
public class AddDao {
	private int id;
	private String add;
	private String detail;
	private String phone;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAdd() {
		return add;
	}
	public void setAdd(String add) {
		this.add = add;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
