/*
 * Hosts the game view in an Android activity and answers the game's requests. Leaderboard sign-in
 * and score submission go through GameHelperApi, while rating, the exit prompt and the banner and
 * interstitial ads go through the SDK. A best score is also kept locally. onCreate builds the view
 * tree, loads the stored best score into mOutbox and then sets up sign-in and ads; once sign-in
 * succeeds, that score is submitted.
 */
package com.renrotix.beebubble;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.superapk.gpgame.GameHelper;
import com.superapk.gpgame.GameHelperApi;
import com.superapk.sdk.SDKUtil;
import com.superapk.sdk.util.LogUtil;
import com.topgame.sdk.ad.LoopFullAd;

public class MainActivity extends AndroidApplication  
			implements IActivityRequestHandler, GameHelper.GameHelperListener {
	static int pass_count;
	RelativeLayout layout;
	Context mContext ;
	SharedPreferences.Editor editor;
	SharedPreferences sharedPreferences;
	/**
	 * signIn sets this flag and onSignInSucceeded clears it.
	 */
	boolean enterAfterSignIn = false; // 登录后是否显示排行榜
	AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();
    /**
     * The empty body keeps the activity's default back handling, which would finish it, from
     * running.
     */
    @Override
    public void onBackPressed(){
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKUtil.onCreate(this);
        mContext = this;
        
        // A root layout stacks the game view under a full-size overlay layout.
        RelativeLayout root = new RelativeLayout(mContext);
        setContentView(root);
        
        View gameView = this.initializeForView(new BubbleBee(this), true);
        root.addView(gameView);
        layout = new RelativeLayout(this);
        ViewGroup.LayoutParams rl = new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(layout,rl);
         // The same file AccomplishmentsOutbox reads and writes.
         sharedPreferences=getSharedPreferences(
				"BubbleShoot", Context.MODE_PRIVATE);
		editor=sharedPreferences.edit();
		mOutbox.loadLocal(mContext);
		
		GameHelperApi.initGameHelper(this, this);
		LoopFullAd.loadingLoopInterstitialAd(this);
 
		addBannerBottom();

    }
 
  
	@Override
	public void signIn(boolean autoLogin) {
		enterAfterSignIn = autoLogin;
    	// Shows the leaderboard directly; the argument is only stored in enterAfterSignIn.
    	GameHelperApi.showLeaderboardById();
	}

	public String getLeaderboard() {
		return "ReplaceMe";
	}

	@Override
	public boolean isSignIn() {
		return GameHelperApi.isSignedIn();
	}

	@Override
	public void submitScore(int high) {
		GameHelperApi.submitLeaderboardDefaultByInt(high);
	}

	public void showFullAd() {

	}

	@Override
	public void rate() {
		SDKUtil.rateMe(this);
	}
	
	@Override
	public void exit() {
		SDKUtil.sendShowPromoteDialogMessage();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKUtil.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKUtil.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.i("onStart");
		GameHelperApi.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.i("onStop");
		GameHelperApi.onStop();
	}

	@Override
	public void gamePause(int type, int lastLevel) {
		// Shows an interstitial ad on every pause request, whatever type and lastLevel hold.
		LoopFullAd.showLoopInterstitialAd();
	}
 

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {// 登录成功
		// Sends the locally loaded best score, which is 0 if none was saved.
		submitScore(mOutbox.best_score);
        if(enterAfterSignIn) {
            enterAfterSignIn = false;
        }
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		GameHelperApi.onActivityResult( request, response, data);
	}
	
	@Override
	public void showAds() {
	 }
	  
	 private void addBannerBottom() {
		// The banner spans the full width, wraps its height and sits at the bottom centre.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT,  Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		SDKUtil.addBanner(this, layoutParams);
	} 
	 
	@Override
	public void gameResume() {
		LogUtil.i("Game Resume");
	}
	@Override
	public long getLoginTime() {
		return 0;
	}

	@Override
	public void setLoginTime(long loginTime) {
		
	}

	/**
	 * Holds the best score in memory and stores it in the "BubbleShoot" preferences under the key
	 * best_score.
	 */
	class AccomplishmentsOutbox
    {
       
        int best_score = 0;
       boolean isEmpty() {
            // Zero counts as empty, so a stored score of 0 cannot be told apart from no score.
            return best_score == 0;
        }
       public int getScore(){
    	   return best_score;
       }
       public void setScore(int score){
    	   best_score=score;
       }
       public void saveLocal(Context ctx) {
    	   SharedPreferences sp = ctx.getSharedPreferences("BubbleShoot", Context.MODE_PRIVATE);
    		  SharedPreferences.Editor editor = sp.edit();
    		  editor.putInt("best_score",best_score);//记录分数
    		  // commit writes synchronously and returns only after the value is stored.
    		  editor.commit();
        }

        public void loadLocal(Context ctx) {
           SharedPreferences sp = ctx.getSharedPreferences("BubbleShoot", Context.MODE_PRIVATE);
   		   // Falls back to 0 when nothing has been saved yet.
   		   best_score  = sp.getInt("best_score", 0);

        }
  
       
    }
}
