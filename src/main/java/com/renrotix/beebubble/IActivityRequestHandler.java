package com.renrotix.beebubble;

/**
 * What the game asks of the activity that hosts it: sign-in, scores, rating, ads and exit.
 */
public interface IActivityRequestHandler {
	void signIn(boolean autoLogin);

	boolean isSignIn();

	void submitScore(int high);

	void rate();

	void exit();

	void gamePause(int type, int lastLevel);

	void showAds();

	void gameResume();

	long getLoginTime();

	void setLoginTime(long loginTime);
}
