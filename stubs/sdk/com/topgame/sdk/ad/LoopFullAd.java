// Stand-in for the interstitial ad SDK's LoopFullAd: there are no ads, so calls are only logged.
package com.topgame.sdk.ad;

import android.app.Activity;

import com.superapk.sdk.util.LogUtil;

public class LoopFullAd {
	public static void loadingLoopInterstitialAd(Activity a) {
		LogUtil.i("interstitial load");
	}

	public static void showLoopInterstitialAd() {
		LogUtil.i("interstitial");
	}
}
