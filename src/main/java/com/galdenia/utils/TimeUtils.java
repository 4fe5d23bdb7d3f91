/*
 * Formats dates from the device clock in the default locale and time zone.
 */
package com.galdenia.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */

public class TimeUtils {
	/**
	 * Returns the weekday name, then month and day in parentheses, n days from now; n = 1 gives
	 * tomorrow, negative n gives past days, and the day add rolls over month and year ends.
	 */
	public static String getNextNDateWeek(int n){
		SimpleDateFormat sf =   
	        new SimpleDateFormat("MM月dd日");
		SimpleDateFormat week = new SimpleDateFormat("EEEE");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, n);
		String daw = week.format(c.getTime())+"("+sf.format(c.getTime())+")";
	    return daw;  
	}
	public static String getCurYear(){
		Calendar calendar = Calendar.getInstance();  
	    return calendar.get(Calendar.YEAR)+"";  
	}
	public static String getNowTime(){
        // HH gives 24-hour time, so 3 pm is written as 15.
        SimpleDateFormat   df   =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
        Date curDate =  new Date(System.currentTimeMillis());   
        return df.format(curDate); 
	}
}
