/*
 * Turns a Date into text with a SimpleDateFormat pattern chosen by a numeric type code and
 * Locale.CHINA, in the default time zone. Codes 1–9 each pick a pattern, and any other code falls
 * back to yyyy-MM-dd.
 */
package com.lordaria.client.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 * 
 */
public class DateFormatter {

	public static String formatDate(Date date, int formatType) {
		String strDateFormat = "yyyy-MM-dd";

		if (formatType == 1) {
			strDateFormat = "yyyy-MM-dd HH:mm:ss";
		} else if (formatType == 2) {
			strDateFormat = "yyyy年MM月dd日   HH时mm分";
		} else if (formatType == 3) {
			strDateFormat = "MM月dd日";
		} else if (formatType == 4) {
			strDateFormat = "yyyy年MM月dd日";
		} else if (formatType == 5) {
			strDateFormat = "yyyyMM";
		} else if (formatType == 6) {
			strDateFormat = "HH:mm";
		} else if (formatType == 7) {
			strDateFormat = "yyyMMdd";
		} else if (formatType == 8) {
			strDateFormat = "yyyy-MM-dd HH:mm";
		} else if (formatType == 9) {
			strDateFormat = "yyyy-MM-dd";
		}

		return new SimpleDateFormat(strDateFormat, Locale.CHINA).format(date);
	}

}
