/*
 * Static helpers that format the current date, reshape fixed-width digit strings such as yyyyMMdd
 * and yyyyMMddHHmmss into dash, slash or time forms, and compute weekday names and date
 * comparisons. getWeek builds on getDateString2: it parses that method's dash form with a
 * yyyy-MM-dd parser. Every call builds its own SimpleDateFormat.
 */
package com.melrilia.puxinhome.common.base;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	
	/**
	 * 返回当前月第一天
	 * @return
	 */
	public static String getMonthBeginDay(){
		Date date = new Date();
		// Date.setDate keeps the current time of day, so only the day of month moves to 1.
		date.setDate(1);
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINA);
		return format.format(date);
	}
	
	/**
	 * 返回当前日期
	 * @return
	 */
	public static String getMonthCurrentDay(){
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINA);
		
		return format.format(date);
	}
	
	/**
	 * 转化日期格式，去掉年月日
	 * @param date yyyy年MM月dd日
	 * @return
	 */
	public static String getDateString(String date){
		// Removes every 年, 月 and 日, so a yyyy年MM月dd日 string becomes eight digits in yyyyMMdd form.
		return date.replace("年", "").replace("月", "").replace("日", "");
	}
	
	/**
	 * 转化日期格式
	 * @param date yyyyMMdd
	 * @return
	 */
	public static String getDateString2(String date){
		
		if (null == date) {
			return "";
		}
		// Needs at least eight characters, or substring throws StringIndexOutOfBoundsException;
		// only null is turned into an empty string.
		return String.format("%s-%s-%s", 
				date.substring(0, 4),
				date.substring(4, 6),
				date.substring(6, 8));
	}
	
	/**
	 * 转化日期格式
	 * @param date yyyyMMdd
	 * @return
	 */
	public static String getDateString3(String date){
		if (null == date) {
			return "";
		}
		return String.format("%s/%s/%s", 
				date.substring(0, 4),
				date.substring(4, 6),
				date.substring(6, 8));
	}
	
	/**
	 * 转化日期格式
	 * @param date yyyyMMddHHmmss
	 * @return
	 */
	public static String getDateString4(String date){
		if (null == date) {
			return "";
		}
		// Needs at least fourteen characters; the output puts two spaces between the date and the
		// time.
		return String.format("%s-%s-%s  %s:%s:%s",
				date.substring(0, 4),
				date.substring(4, 6),
				date.substring(6, 8),
				date.substring(8, 10),
				date.substring(10, 12),
				date.substring(12, 14));
	}
	/**
	 * 获取时间格式
	 * @param time yyyyMMddHHmmss
	 * @return
	 */
	public static String getTimeString(String time){
		// There is no null check; only characters 8 to 11, the HH and mm of yyyyMMddHHmmss, are
		// read.
		return String.format("%s:%s",
				time.substring(8, 10),
				time.substring(10, 12));
	}
	
	/**
	 * 
	 * @param msec msec毫秒
	 * @return HH:mm
	 */
	public static String getTimeByMillis(String msec){
		SimpleDateFormat format = new SimpleDateFormat("HH:mm",Locale.CHINA);
		// Long.valueOf throws NumberFormatException on non-numeric text; the time is shown in the
		// device's default time zone.
		return format.format(Long.valueOf(msec));
	}
	
	/**
	 * 获取周
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getWeek(String time){
		String week = "星期";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//时间格式yyyy-MM-dd
		Calendar cal = Calendar.getInstance();	//Calendar日历类
		try {
			// A null time becomes "" through getDateString2, so parse throws ParseException and
			// cal keeps the current instant, which makes the result today's weekday.
			cal.setTime(format.parse(getDateString2(time)));	//得到日期
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Exactly one of these seven checks matches, appending one character to 星期.
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			week += "日";
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
			week += "一";
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
			week += "二";
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
			week += "三";
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
			week += "四";
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			week += "五";
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			week += "六";
		}
		return week;
	}
	
	/**
	 * Description: 得到一个月前的日期
	 * @return
	 */
	public static String getOneMonthAgoDate(){
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Calendar.add clamps the day to the target month's length, so the 31st maps to the last
		// day of a shorter previous month.
		c.add(Calendar.MONTH, -1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(c.getTime());
	}
	
	/**
	 * 比较日期大小
	 * @param oldDateStr
	 * @param newDateStr
	 * @return newDateStr早于oldDateStr时返回true
	 */
	public static boolean compareDate(String oldDateStr,String newDateStr){
		Date newDate = new Date();
		Date oldDate = new Date();
		try {
			// newDateStr is parsed first; if a parse fails, that date and any date not yet parsed
			// keep the instant created above.
			newDate = new SimpleDateFormat("yyyy年MM月dd日").parse(newDateStr);
			oldDate = new SimpleDateFormat("yyyy年MM月dd日").parse(oldDateStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Equal dates give false.
		if (newDate.before(oldDate)) {
			return true;
		}
		return false;
	}
	
}
