package com.lordaria.client.util;

import android.util.Log;

/**
 * Level-gated logging wrapper. The default of 100 turns off info, error and debug output.
 */
public class Logger {
	public static int logLevel = 100;

	/**
	 * Walks the current stack and skips native, Thread and Logger frames. The first remaining
	 * frame is the caller, returned as "[threadId: file: line]". Returns null if none is found.
	 */
	private static String callerInfo() {
		String output = null;
		final StackTraceElement[] stackTraceElements = Thread.currentThread()
				.getStackTrace();
		if (stackTraceElements != null) {
			for (StackTraceElement element : stackTraceElements) {
				if (element.isNativeMethod()) {
					continue;
				}
				if (element.getClassName().equals(Thread.class.getName())) {
					continue;
				}
				if (element.getClassName().equals(Logger.class.getName())) {
					continue;
				}

				output = "["
						+ Thread.currentThread().getId()
						+ ": "
						+ element.getFileName()
						+ ": "
						+ element.getLineNumber()
						+ "]";
				break;
			}
		}
		return output;
	}

	
	public static void info(String tag,Object infoObj) {
		// Logs only when logLevel is 4 or lower.
		if (logLevel <= 4) {
			String caller = callerInfo();

			if (caller == null) {
				Log.i(tag, infoObj.toString());
			} else {
				Log.i(tag, caller + ">>" + infoObj);
			}
		}
	}
	public static void error(String tag,Object infoObj) {
		// Logs only when logLevel is 6 or lower.
		if (logLevel <= 6) {
			String caller = callerInfo();

			if (caller == null) {
				Log.e(tag, infoObj.toString());
			} else {
				Log.e(tag, caller + ">>" + infoObj);
			}
		}
	}
	
	public static void debug(String tag,Object infoObj) {
		// Logs only when logLevel is 3 or lower.
		if (logLevel <= 3) {
			String caller = callerInfo();

			if (caller == null) {
				Log.d(tag, infoObj.toString());
			} else {
				Log.d(tag, caller + ">>" + infoObj);
			}
		}
	}
}
