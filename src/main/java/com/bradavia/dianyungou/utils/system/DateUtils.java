/*
 * Converts between date strings and epoch-millisecond timestamps using fixed or caller-given
 * patterns, and shifts a date by a number of days. Each method creates its own SimpleDateFormat
 * with the default locale and time zone, so calls share no formatter state. A ParseException ends
 * in 0 or "" rather than reaching the caller.
 */
package com.bradavia.dianyungou.utils.system;

import com.bradavia.dianyungou.utils.text.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {


	public static final String PATTERN_YMDHMSS = "yyyy-MM-dd HH:mm:ss.SSS";
	public static final String PATTERN_YMDHMS = "yyyy-MM-dd HH:mm:ss";
	 public static String PATTERN_MDHMS = "MM-dd HH:mm:ss";
	public static final String PATTERN_YMD= "yyyy-MM-dd";
	public static String PATTERN_YM = "yyyy-MM";
	public static final String PATTERN_YMDH = "yyyy-MM-dd HH时";

	public static String PATTERN_HMS = "HH:mm:ss";


	/** 
	 * sType String格式 将时间戳（毫秒为单位） 
	 */  
	public static String getDate(long l,String sType){  
		Date date=new Date(l);
		// An invalid sType throws IllegalArgumentException. For example, getDate(0, "yyyy-MM-dd")
		// gives the epoch date in the device time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(sType); 
		return sdf.format(date);  
	} 	
	
	/**
	 * 时间字符串转时间戳
	 * @param strTime
	 * @param type
	 * @return
	 */
	public static long  getTimestamp(String strTime, String type){
		if (StringUtil.isEmpty(strTime)) {
			return 0;
		} else {
			SimpleDateFormat format = new SimpleDateFormat(type);
			try {
				Date date = format.parse(strTime);
				return date.getTime();
			} catch (ParseException e) {
			}
			return 0;
		}
	}

	/**
	 * 日期加减天数
	 * @param strTime
	 * @param iDayse
	 * @return
	 */
	public static String getOldDate(String strTime, int iDayse){
		Date date=null;
		Date date1 = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
         	try {
         		date= format.parse(strTime);

				Calendar cal=Calendar.getInstance();
				cal.setTime(date);
				// Adding to the day field lets the lenient Calendar roll over months and years:
				// "2012-12-29" with iDayse 5 gives "2013-01-03", and a negative value moves back.
				cal.set(Calendar.DATE,cal.get(Calendar.DATE)+iDayse);
				date1= format.parse(format.format(cal.getTime()));
             	
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// If parsing failed, date1 is still null and the result is "".
			return date1 == null ? "" : format.format(date1);
	}

	/**
	 * 时间字符串转时间戳
	 * @param strTime
	 * @return
	 */
	public static long  getTimestamp(String strTime){
		if (StringUtil.isEmpty(strTime)) {
			return 0;
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = format.parse(strTime);
				return date.getTime();
			} catch (ParseException e) {
			}
			return 0;
		}
	}

	/**
	 * 获取标准格式的日期，日期的正常长度是 10
	 * @param strTime
	 * @return
	 */
	public static String getLogogramDate(String strTime){
		String strTime1 = "";
		if(!StringUtil.isEmpty(strTime)){
			// Keeps the first 10 characters, which is the length of "yyyy-MM-dd", so "2012-12-29
			// 08:30:00" gives "2012-12-29". Shorter text is returned unchanged and empty text
			// gives "".
			if(strTime.length() > 10){
				strTime1 = strTime.substring(0, 10);
			}else{
				strTime1 = strTime;
			}
		}
		return strTime1;
	}


	/**
	 * 时间字符串转时间戳
	 * @param strTime
	 * @return
	 */
	public static long  getDateTimestamp(String strTime){
		long l = 0;
		// null becomes "", which fails to parse, so null input ends as 0 instead of a
		// NullPointerException.
		if(strTime == null){
			strTime = "";
		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = format.parse(strTime);
			l = date.getTime();
		} catch (ParseException e) {
		}

		return l;
	}

	/**
	 * 时间字符串转时间戳
	 * @param strTime
	 * @return
	 */
	public static long  getTimestampYMDHMSS(String strTime){
		long l = 0;
		if(strTime == null){
			strTime = "";
		}

		// Needs the milliseconds after a dot, as in "2012-12-29 08:30:00.123". Text without them
		// does not parse and gives 0.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		try {
			Date date = format.parse(strTime);
			l = date.getTime();
		} catch (ParseException e) {
		}

		return l;
	}

}
