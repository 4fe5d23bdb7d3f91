package com.galdenia.beans;

/**
 * Plain data holder. Callers must use the AdressNmae spelling exactly as it stands, and the
 * boolean accessor is named isIsnow.
 */
public class AdressBean {

	private String AdressNmae;
	private String AdressDetail;
	private boolean isnow;
	
	public AdressBean(String AdressNmae,String AdressDetail,boolean isnow){
		this.AdressNmae = AdressNmae;
		this.AdressDetail = AdressDetail;
		this.isnow = isnow;
	}

	
	public String getAdressNmae() {
		return AdressNmae;
	}
	public void setAdressNmae(String adressNmae) {
		AdressNmae = adressNmae;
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
