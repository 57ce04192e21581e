// Stand-in for the SDK's LogUtil: writes to the Android log.
package com.superapk.sdk.util;

import android.util.Log;

public class LogUtil {
	public static void i(String msg) {
		Log.i("SDK", msg);
	}
}
