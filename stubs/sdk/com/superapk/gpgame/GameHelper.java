// Stand-in for the sign-in SDK's GameHelper: only the listener that MainActivity implements.
package com.superapk.gpgame;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}
}
