package com.galdenia.beans;

/**
 * Plain data holder: an address name, its detail and whether it is the current address.
 */
public class AdressBean {

	private String AdressName;
	private String AdressDetail;
	private boolean isnow;
	
	public AdressBean(String AdressName,String AdressDetail,boolean isnow){
		this.AdressName = AdressName;
		this.AdressDetail = AdressDetail;
		this.isnow = isnow;
	}

	
	public String getAdressName() {
		return AdressName;
	}
	public void setAdressName(String adressName) {
		AdressName = adressName;
	}
	public String getAdressDetail() {
		return AdressDetail;
	}
	public void setAdressDetail(String adressDetail) {
		AdressDetail = adressDetail;
	}


	public boolean isIsnow() {
		return isnow;
	}


	public void setIsnow(boolean isnow) {
		this.isnow = isnow;
	}
	
}
