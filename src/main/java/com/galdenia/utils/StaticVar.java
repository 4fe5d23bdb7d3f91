/*
 * Holds app-wide values: the server base address and page URLs built from it, fixed key strings,
 * and mutable static fields for the current user's id, phone and name.
 */
package com.galdenia.utils;

public class StaticVar {
	//服务器地址

	public final static String ADDRESS = System.getProperty("galdenia.address", "http://172.28.23.1/galdenia/index.php/");
	/**
	 * Built once at class load, so these URLs use whatever ADDRESS was at that moment.
	 */
	public final static String FW = ADDRESS + "Home/App/fw";
	public final static String XIEYI = ADDRESS + "Home/App/xieyi";
	public final static String SERV = ADDRESS + "Home/App/serv";
	//标识变量
	
	public final static String ADDINFO = "ADDINFO";
	public final static String TIMEOUT = "TIME_OUT";
	public final static String ERROR = "ERROR";
	//存储的值
	
	public static String UID = "";
	public static String UPHONE = "";
	public static String UNAME = "";

}
