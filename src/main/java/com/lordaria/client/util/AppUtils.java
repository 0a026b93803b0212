/*
 * Static helpers for starting activities with optional Intent extras, weighing string length with
 * chars up to code 255 as half and all others as whole, formatting counts, dates and relative
 * times, and small checks on storage, distance and text width. No method keeps state between
 * calls: each builds its own Pattern, DecimalFormat, Calendar or Paint. The time helpers take
 * epoch seconds as decimal strings, except isSameDay, which takes milliseconds. A string that is
 * not a number makes Long.parseLong throw NumberFormatException.
 */
package com.lordaria.client.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

	public static void startActivity(Context context, Class actClass) {

		context.startActivity(new Intent(context, actClass));
	}

	public static void startActivityWithBundle(Context context,
			Class actClass, Bundle bundle, String key) {

		// A null bundle skips putExtra and starts the activity with no extras. Otherwise the whole
		// bundle is stored as one extra under key rather than merged into the Intent's extras; the
		// Serializable variant below works the same way.
		if (bundle != null) {
			Intent intent = new Intent(context, actClass);
			intent.putExtra(key, bundle);
			context.startActivity(intent);
		} else {
			startActivity(context, actClass);
		}
	}

	public static void startActivityWithSerializable(Context context,
			Class actClass, Serializable ser, String key) {

		if (ser != null) {
			Intent intent = new Intent(context, actClass);
			intent.putExtra(key, ser);
			context.startActivity(intent);
		} else {
			startActivity(context, actClass);
		}
	}

	/**
	 * 验证手机号 @param str @return
	 */
	public static boolean isValidMobile(String str) {

		// The whole string must be 11 digits: a three-digit prefix from the listed alternatives
		// followed by exactly eight digits. For example "13812345678" matches, while the 10-digit
		// "1381234567" does not. A null str throws NullPointerException.
		Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(str);
		System.out.println(matcher.matches() + "---");
		return matcher.matches();
	}

	/**
	 * 功能：判断字符串的字节长度是否在一定范围之内；中文的字节长度为1个字符，英文和数字为0.5个字符 参数：s表要识别的字符串，b表字符串能接受的最大字节长度
	 * 
	 */
	public static boolean isWithinByteLength(String s, int b) {
		// Each char with code ≤ 255 adds 0.5 and any other char adds 1. The sum is rounded to one
		// decimal and compared to b inclusively. For example "ab中" weighs 0.5 + 0.5 + 1 = 2.0, so
		// b = 2 passes and b = 1 fails.
		boolean isWithin = false;
		double strLength = 0.0;
		DecimalFormat df = new DecimalFormat("#0.0");

		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) <= 255) {
				strLength += 0.5;
			} else {
				strLength++;
			}
		}
		String len = df.format(strLength);
		double length = Double.valueOf(len);
		if (length <= b) {
			isWithin = true;
		}
		return isWithin;
	}

	/**
	 * 功能：统计字符串的字长，中文的为1个字符，英文和数字为0.5个字符 参数：String s表要统计长度的字符串
	 * 
	 */
	public static double getByteLength(String s) {
		// Uses the same weighting but returns the total itself, e.g. "abc" gives 1.5 and an empty
		// string gives 0.0.
		double strLength = 0.0;
		DecimalFormat df = new DecimalFormat("#0.0");
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) <= 255) {
				strLength += 0.5;
			} else {
				strLength++;
			}
		}
		String len = df.format(strLength);
		double length = Double.valueOf(len);

		return length;
	}

	/**
	 * 判断字符是否超出范围,超出返回负值,没超出返回正值
	 */
	public static int getByteLengthOverflow(String s, int i) {
		// 判断字符串超出范围
		DecimalFormat df = new DecimalFormat("#0.0");
		double len = 0;
		for (int c = 0; c < s.length(); c++) {
			if (s.charAt(c) <= 255) {// 英文
				len += 0.5;
			} else {
				len++;
			}
		}
		String str = df.format(len);
		double length = Double.valueOf(str);

		// Within the limit it returns the whole units left, truncated: length 6.5 with i = 8 gives
		// (int) 1.5 = 1, and being exactly at the limit gives 0. Over the limit it returns the
		// overshoot rounded up and negated: length 10.5 with i = 8 gives m = 2, "2.5" contains
		// ".5", so m = 3 and the result is -3.
		if (length <= i) {
			return (int) (i - length);
		} else {
			int m = (int) (length - i);
			if (String.valueOf(length - i).contains(".5")) {
				m = m + 1;
			}
			return -m;
		}
	}

	/**
	 * 获取sdk版本号
	 * @return
	 */
	public static int getSdkVersion() {
		int androidSdkVersion = 0;

		try {
			// Build.VERSION.SDK holds the API level as a string; if it does not parse, the stack
			// trace is printed and 0 is returned.
			androidSdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}

		return androidSdkVersion;
	}

	/**
	 * 格式化数量(超过万之后最多保留一位小数点)
	 * @param res
	 * @return
	 */
	public static String formatCount(int res) {
		// Values above 9999 become ten-thousands with one truncated decimal: 12345 gives 1 + "." +
		// (2345 / 1000 = 2) = "1.2万", and 98765 gives "9.8万". 9999 and below print as plain
		// integers.
		return res > 9999 ? (res / 10000) + "." + (res % 10000 / 1000) + "万" : res + "";
	}

	/**
	 * 判断sd卡是否挂载
	 * @return
	 */
	public static boolean isSdCardMounted(){
		// Only MEDIA_MOUNTED counts, so read-only media report false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
     * 去除所有空格、回车换行、\s*|\t|\r|\n
     * 
     * @param str --要处理的字串。
     * @return --删除后的字串。
     */
	public static String removeWhitespace(String str) {
		// Null is returned as is. Otherwise every whitespace run matched by \s* is removed, e.g. "
		// a b\n" becomes "ab".
		if (str != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			return m.replaceAll("");
		}
		return str;
	}
	
	/**
     * 去掉字符串前后空格
     * @param text
     * @return
     * 
     */
 	public static String trimSpaces(String text) {
		String result = text;
		// Each pass strips one space and then calls trim(), which also drops other leading and
		// trailing chars up to U+0020 such as tabs and newlines. A null text throws
		// NullPointerException.
		while (result.startsWith(" ")) {
			result = result.substring(1, result.length()).trim();
		}
		while (result.endsWith(" ")) {
			result = result.substring(0, result.length() - 1).trim();
		}
		Logger.error("字符串去掉前后空格", result);
		return result;
	} 
 	
    /**
     * 计算两点之间距离
     * @param startX
     * @param startY
     * @param endX
     * @param endY
     * @return
     */
	public static double getDistance(float startX, float startY, float endX, float endY) {
		float x,y;
		// Taking the absolute difference on each axis makes argument order irrelevant, e.g. (0,0)
		// to (3,4) gives sqrt(9 + 16) = 5.0.
		if (startX > endX) {
			x = startX - endX;
			}else {
				x=endX-startX;
			}
		if (startY > endY) {
			y = startY - endY;
			}else {
				y = endY-startY;
			}
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * 测量某段文字在当前画笔上的宽度
	 * @param title
	 * @return
	 */
	public static int measureTextWidth(String title) {
		// Measures with a fresh Paint at its default text size and typeface, and truncates the
		// float width to int.
		return (int) new Paint().measureText(title);
	}
	
	 /**
     * 日期格式化
     */
    public static String formatDate(Date date, int formatType) {
        // The type code picks the pattern; 0 and any code outside 1–10 fall back to yyyy-MM-dd.
        // The date is formatted with Locale.CHINA in the default time zone.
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
        } else if (formatType == 10) {
            strDateFormat = "yyyy-MM-dd HH:mm";
        }

        return new SimpleDateFormat(strDateFormat, Locale.CHINA).format(date);
    }
    
    /**
     * 返回当前系统时间,单位:秒
     * @return
     */
    public static long currentTimeSeconds(){
    	Calendar cal = Calendar.getInstance();
    	return cal.getTimeInMillis() / 1000;
    }
    
    /**
     * 判断给定时间与现在时间是否在给定的时间范围内
     * @param time
     * @param seconds
     * @return
     */
    public static boolean isWithinSeconds(String time,int seconds){
    	Calendar cal = Calendar.getInstance();
    	long temp = cal.getTimeInMillis() / 1000;
    	// The gap is now minus the epoch-second time. Because the test is gap < seconds, a time in
    	// the future (negative gap) also returns true.
    	long figure = temp - Long.parseLong(time);
    	Logger.error("时间计算", figure+"="+cal.getTimeInMillis() / 1000+"-"+time);
    	return figure < seconds;
    }
    
    /**
     * 判断两个时间是不是同一天
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameDay(String date1,String date2){
    	Calendar cal1 = Calendar.getInstance();
    	// Both strings are epoch milliseconds. Each is read in the default time zone, and only the
    	// DAY_OF_YEAR values are compared.
    	cal1.setTimeInMillis(Long.parseLong(date1));
    	Calendar cal2 = Calendar.getInstance();
    	cal2.setTimeInMillis(Long.parseLong(date2));
    	
    	return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 把秒转化成具体的相对时间
     * @param seconds
     * @return
     */
    public static String formatRelativeTime(String seconds) {
        String res = "";
        Calendar cal = Calendar.getInstance();
        long temp = cal.getTimeInMillis() / 1000;
        long figure = temp - Long.parseLong(seconds);
        Long minutes, hours;

        // figure is the age in seconds. Ages under 60 show figure + 1 seconds, under an hour whole
        // minutes (150 gives "2分钟前"), and under a day whole hours (7200 gives "2小时前"). A day or
        // more shows the date in pattern type 8, and a negative age shows the current time in that
        // pattern.
        if ((figure >= 0) && (figure < 60)) {
            res = (figure + 1) + "秒前";
        } else if ((figure < 60 * 60) && (figure >= 60)) {
            minutes = figure / 60;
            res = minutes + "分钟前";
        } else if ((figure < 60 * 60 * 24) && (figure >= 60 * 60)) {
            hours = figure / 60 / 60;
            res = hours + "小时前";
        } else if (figure >= 60 * 60 * 24) {
            // Appending "000" to the decimal string turns seconds into milliseconds, e.g. "90"
            // becomes 90000.
            Long lseconds = Long.parseLong(seconds + "000");
            res = formatDate(new Date(lseconds), 8);
        } else {
            res = formatDate(cal.getTime(), 8);
        }

        return res;
    }

    /**
     * seconds to calendar
     * @param seconds
     * @return
     */
    public static Calendar toCalendar(String seconds) {
        // Uses the same append-"000" conversion; the Calendar is in the default time zone.
        Long lseconds = Long.parseLong(seconds + "000");
        Calendar cad = Calendar.getInstance();
        cad.setTimeInMillis(lseconds);
        return cad;
    }

    /**
     * Follows Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday; any other value
     * yields "".
     */
    public static String getWeekdayName(int weekday){
        String name = "";
        switch (weekday) {
            case 1:
                name = "周日";
                break;
            case 2:
                name = "周一";
                break;
            case 3:
                name = "周二";
                break;
            case 4:
                name = "周三";
                break;
            case 5:
                name = "周四";
                break;
            case 6:
                name = "周五";
                break;
            case 7:
                name = "周六";
                break;
            default:
                break;
        }

        return name;
    }

    /**
     * Takes months 1–12, not the 0-based Calendar.MONTH, so pass Calendar.MONTH + 1; any other
     * value yields "".
     */
    public static String getMonthName(int month){
        String name = "";
        switch (month) {
            case 1:
                name = "1月";
                break;
            case 2:
                name = "2月";
                break;
            case 3:
                name = "3月";
                break;
            case 4:
                name = "4月";
                break;
            case 5:
                name = "5月";
                break;
            case 6:
                name = "6月";
                break;
            case 7:
                name = "7月";
                break;
            case 8:
                name = "8月";
                break;
            case 9:
                name = "9月";
                break;
            case 10:
                name = "10月";
                break;
            case 11:
                name = "11月";
                break;
            case 12:
                name = "12月";
                break;
            default:
                break;
        }

        return name;
    }
 }
