/*
 * Builds the lists of Req name/value pairs sent with each server request: verification code,
 * login, booking, listing, cancelling and rating bookings. It also checks login state and network
 * state. Login state is the shared static StaticVar.UID, where an empty string means logged out;
 * booking and booking-list requests send that same value as "uid". Each builder returns a new list
 * with its keys in a fixed order.
 */
package com.galdenia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galdenia.beans.Req;

import java.util.ArrayList;

/**
 * 请求类
 */

public class NetUtil {
	/**
	 * 判断是否登录
	 * @return
	 */
	public boolean isLogin(){
		boolean flag = false;
		// Only an empty UID counts as logged out; any other value counts as logged in.
		if(!StaticVar.UID.equals("")){
			flag = true;
		}
		return flag;
	}
	/**
	 * 判断网络情况
	 * @param context
	 * @return
	 */
	public boolean isConnect(Context context) {
		//获取手机所有连接管理对象（包括对wi-fi，net等连接的管理）
		boolean connectionSucc = false;
		ConnectivityManager con = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		//没有该网络的设备（如仅有wi-fi的平板）取到null
		NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Each getNetworkInfo result is null-checked before use.
		boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
		boolean internet = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
		// Either network being connected or still connecting counts as connected, so a connection
		// still being set up returns true.
		if (wifi | internet) {
			connectionSucc = true;
		}
		
		return connectionSucc;
	}
	

	
	/**
	 * 首页
	 * @return
	 */
	public ArrayList<Req> getHome(){
		// The home request sends no parameters, so the list is always empty; getGoods below does
		// the same.
		ArrayList<Req> params = new ArrayList<Req>();
		
		return params;
		
	}
	
	/**
	 * 数据初始化
	 * @return
	 */
	public ArrayList<Req> getGoods(){
		ArrayList<Req> params = new ArrayList<Req>();
		
		return params;
		
	}
	
	/**
	 * 发送验证码
	 * @param phone
	 * @return
	 */
	public ArrayList<Req> sendMa(String phone){
		ArrayList<Req> params = new ArrayList<Req>();
		params.add(new Req("phone",phone));
		return params;
	}
	
	/**
	 * 登录
	 * @param phone
	 * @param ma
	 * @return
	 */
	public ArrayList<Req> login(String phone,String ma){
		ArrayList<Req> params = new ArrayList<Req>();
		params.add(new Req("phone",phone));
		params.add(new Req("ma",ma));
		
		return params;
	}
	
	/**
	 * 预约
	 * @param type
	 * @param add
	 * @param kind
	 * @param timeval
	 * @param dt
	 * @param phone
	 * @param name
	 * @param bz
	 * @return
	 */
	public ArrayList<Req> yy(String type,String add,String kind,String timeval,String dt,String phone,String name,String bz){
		ArrayList<Req> params = new ArrayList<Req>();
		params.add(new Req("type",type));
		params.add(new Req("add",add));
		params.add(new Req("kind",kind));
		params.add(new Req("timeval",timeval));
		params.add(new Req("dt",dt));
		params.add(new Req("phone",phone));
		params.add(new Req("name",name));
		params.add(new Req("bz",bz));
		// uid is read from StaticVar.UID at call time, so it is empty if the user is not logged
		// in.
		params.add(new Req("uid",StaticVar.UID));
		
		return params;
	}
	
	/**
	 * 获取预约
	 * @return
	 */
	public ArrayList<Req> getDing(){
		ArrayList<Req> params = new ArrayList<Req>();
		params.add(new Req("uid",StaticVar.UID));
		return params;
	}
	
	/**
	 * 取消预约
	 * @return
	 */
	public ArrayList<Req> cancelDing(String did){
		ArrayList<Req> params = new ArrayList<Req>();
		params.add(new Req("did",did));
		
		return params;
	}
	
	/**
	 * 评价
	 * @return
	 */
	public ArrayList<Req> pj(String con,String rate,String did){
		ArrayList<Req> params = new ArrayList<Req>();
		// The text is sent under "com" and the rating under "comrate", not under the parameter
		// names.
		params.add(new Req("com",con));
		params.add(new Req("comrate",rate));
		params.add(new Req("did",did));
		
		return params;
	}
	
}
