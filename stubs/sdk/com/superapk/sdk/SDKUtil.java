// Stand-in for the ad and rating SDK's SDKUtil. There is no ad service: banners are logged,
// rateMe opens the store page, the exit prompt just ends the activity.
package com.superapk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import com.superapk.sdk.util.LogUtil;

public class SDKUtil {
	static Activity activity;

	public static void onCreate(Activity a) {
		activity = a;
	}

	public static void onPause(Activity a) {
		LogUtil.i("SDK pause");
	}

	public static void onResume(Activity a) {
		LogUtil.i("SDK resume");
	}

	public static void rateMe(Activity a) {
		a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName())));
	}

	public static void addBanner(Activity a, FrameLayout.LayoutParams params) {
		LogUtil.i("banner");
	}

	public static void sendShowPromoteDialogMessage() {
		final Activity a = activity;
		if (a == null)
			return;
		a.runOnUiThread(new Runnable() {
			public void run() {
				a.finish();
			}
		});
	}
}
