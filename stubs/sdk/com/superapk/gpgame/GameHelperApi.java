// Stand-in for the sign-in SDK's GameHelperApi. There is no sign-in service:
// nobody is ever signed in, asking for the leaderboard reports a failed sign-in, scores are logged.
package com.superapk.gpgame;

import android.app.Activity;
import android.content.Intent;

import com.superapk.sdk.util.LogUtil;

public class GameHelperApi {
	static GameHelper.GameHelperListener listener;

	public static void initGameHelper(Activity activity, GameHelper.GameHelperListener l) {
		listener = l;
	}

	public static void onStart() {
	}

	public static void onStop() {
	}

	public static void onActivityResult(int request, int response, Intent data) {
	}

	public static boolean isSignedIn() {
		return false;
	}

	public static void showLeaderboardById() {
		LogUtil.i("leaderboard: not signed in");
		if (listener != null)
			listener.onSignInFailed();
	}

	public static void submitLeaderboardDefaultByInt(int score) {
		LogUtil.i("submit score " + score);
	}
}
