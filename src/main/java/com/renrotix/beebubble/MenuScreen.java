/*
 * Builds the main menu: a floating title, a Play button leading to the level map, and a row of
 * rate, leaderboard, sound and music buttons that pop into view. The sound and music toggles are
 * saved to Settings.prefs at once, and the music toggle also starts or stops the menu music. The
 * back key asks the platform handler to exit, and pausing saves game data and stops the music.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuScreen implements Screen
{
    MyStage backstage;

    @Override
    public void render(float delta)
    {
        Utilities.MEM_LOG();
        backstage.act();
        backstage.draw();
    }

    @Override
    public void resize(int width, int height)
    {

    }

    @Override
    public void show()
    {
        BubbleBee.myRequestHandler.showAds();
        backstage = new MyStage(Settings.WIDTH, Settings.HEIGH, false);

        backstage.addActor(new Image(Assets.bg_menu));
        final BubbleButton title = new BubbleButton(Assets.title);
        title.setFirstPosition((Settings.WIDTH-title.getWidth())/2,465*Settings.RATE);
        title.setBubbleLike(true);
        title.setRatio( 0.003f);

        BeatButton btn_play = new BeatButton(Assets.play, new Action()
        {

            @Override
            public boolean act(float delta)
            {
                BubbleBee.mGame.setScreen(new MapScreen());
                return true;
            }
        });
        btn_play.setPosition((Settings.WIDTH-btn_play.getWidth())/2, 190*Settings.RATE);

        MyImageButton btn_rate = new MyImageButton(Assets.rate);
        btn_rate.setPosition(15*Settings.RATE, 85*Settings.RATE);
        btn_rate.setAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                BubbleBee.myRequestHandler.rate();
                return true;
            }
        });

        // Sign-in state is read once per show and cached in BubbleBee.hasLogin.
        BubbleBee.hasLogin = BubbleBee.myRequestHandler.isSignIn();
        MyImageButton btn_rank = new MyImageButton(Assets.leadboard);
        btn_rank.setAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                Utilities.showLeaderBoard();
                return true;
            }
        });

        // The small buttons form a row, each placed 10 units right of the previous button's right
        // edge, so they must be positioned in this order.
        btn_rank.setPosition(btn_rate.getRight()+10, btn_rate.getY());

        backstage.addActor(title);
        backstage.addActor(btn_play);
        backstage.addActor(btn_rate);
        backstage.addActor(btn_rank);

        final CheckButton b_sound = new CheckButton(Assets.sound);
        b_sound.setCheck(Settings.prefs.getBoolean(Settings.SOUND_ON, true));
        b_sound.setAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // Flips the state, then stores the new state read back from isActivited and
                // flushes it so it survives a restart.
                b_sound.setCheck(!b_sound.isActivited);
                Settings.prefs.putBoolean(Settings.SOUND_ON, b_sound.isActivited);
                Settings.prefs.flush();
                return true;
            }
        });

        b_sound.setPosition(btn_rank.getRight()+10, btn_rank.getY());
        final CheckButton b_music = new CheckButton(Assets.music);
        b_music.setCheck(Settings.prefs.getBoolean(Settings.MUSIC_ON, true));
        b_music.setAction(new Action(){
            @Override
            public boolean act(float delta)
            {
                b_music.setCheck(!b_music.isActivited);
                Settings.prefs.putBoolean(Settings.MUSIC_ON, b_music.isActivited);
                // Only the menu track is touched here. It is started on a loop if it is not
                // already playing, or paused and stopped if it is.
                if( b_music.isActivited )
                {
                    if(!Assets.music_bgmenu.isPlaying()){
                        Assets.music_bgmenu.setLooping(true);
                        Assets.music_bgmenu.play();
                    }
                }
                else
                {
                    if(Assets.music_bgmenu.isPlaying()){
                        Assets.music_bgmenu.pause();
                        Assets.music_bgmenu.stop();
                    }

                }
                Settings.prefs.flush();
                return true;
            }
        });
        b_music.setPosition(b_sound.getRight()+10, b_sound.getY());

        backstage.addActor(b_sound);
        backstage.addActor(b_music);


        backstage.setMyKeyAction(new MyStage.MyKeyAction() {

            @Override
            public void keyDownAction(int keycode) {
                if(keycode == Keys.BACK){
                    BubbleBee.myRequestHandler.exit();
                }
            }
        });

        // Origins are centred so the scale actions below grow each button from its middle.
        Utilities.setCenterOrigin(btn_rank);
        Utilities.setCenterOrigin(btn_rate);
        Utilities.setCenterOrigin(b_sound);
        Utilities.setCenterOrigin(b_music);

        btn_rank.addAction( getShowUPAction());
        btn_rate.addAction( getShowUPAction());
        b_sound.addAction( getShowUPAction());
        b_music.addAction( getShowUPAction());

        Gdx.input.setInputProcessor(backstage);
        Utilities.playBgMusic(Assets.music_bgmenu);
    }

    /**
     * Builds a fresh action on each call, because one action instance runs on only one actor. From
     * a normal scale of 1 the button drops to 0 while hidden, appears after 0.3 seconds, grows to
     * 1.1 over 0.2 seconds and settles back to 1.0 over 0.1 seconds.
     */
    public Action getShowUPAction(){
        return
                Actions.sequence(
                        Actions.visible(false),
                        Actions.scaleBy(-1f, -1f),
                        Actions.delay(0.3f, Actions.visible(true)),
                        Actions.scaleBy(1.1f, 1.1f, 0.2f, Interpolation.sine),
                        Actions.scaleBy(-0.1f, -0.1f, 0.1f, Interpolation.sine))
                ;
    }

    @Override
    public void hide()
    {
        // Leaving the menu releases its stage; show builds a new one.
        dispose();
    }

    @Override
    public void pause()
    {
        // Game data is saved before the music stops whenever the app is paused on this screen.
        Utilities.saveDataToFile();
        Utilities.stopMusic(Assets.music_bgmenu);
    }

    @Override
    public void resume()
    {
        Utilities.playBgMusic(Assets.music_bgmenu);
    }

    @Override
    public void dispose()
    {
        backstage.dispose();
    }
}
