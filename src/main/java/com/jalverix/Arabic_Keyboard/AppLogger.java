/*
 * Thin wrappers over android.util.Log that add a fixed prefix to every tag and log both plain
 * messages and errors at debug level, with an error's whole stack trace appended as text.
 */
package com.jalverix.Arabic_Keyboard;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AppLogger {
	public static void logError(String tag, String msg, Exception ex) {
        Log.d("pakplagetypelog_" + tag,
				msg + ": " + stackTraceToString(ex));
	}

	public static void logDebug(String tag, String msg) {
        Log.d("pakplagetypelog_" + tag, msg);
	}

	private static String stackTraceToString(Throwable e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		e.printStackTrace(pw);
		return sw.getBuffer().toString();
	}
}
