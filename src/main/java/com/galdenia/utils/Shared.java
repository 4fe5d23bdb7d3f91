/*
 * Keeps one address string in a private SharedPreferences file named by StaticVar.ADDINFO, under
 * the same key. The value is passed through MD5Util.string2MD5 when stored, and through
 * MD5Util.convertMD5 twice when read.
 */
package com.galdenia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences帮助类
 */
public class Shared {
	
	/**
	 * 存入地址信息
	 * @param context
	 * @param addinfo
	 */
	public static void putAddInfo(Context context,String addinfo){
		SharedPreferences settings = context.getSharedPreferences(StaticVar.ADDINFO, Context.MODE_PRIVATE);
		// commit writes synchronously; its boolean result is ignored.
		settings.edit()
		.putString(StaticVar.ADDINFO,MD5Util.string2MD5(addinfo))
		.commit();
	}
	/**
	 * 获取地址信息
	 * @param context
	 * @return
	 */
	public static String getAddInfo(Context context){
		SharedPreferences settings = context.getSharedPreferences(StaticVar.ADDINFO, Context.MODE_PRIVATE);
		// Returns "" when nothing has been stored yet.
		String add5 = settings.getString(StaticVar.ADDINFO, "");
		String ain = MD5Util.convertMD5(MD5Util.convertMD5(add5));
		return ain;
	}

}
