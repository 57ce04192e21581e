/*
 * Shows a vertically scrolling level map that opens near a given level, with a title image, a back
 * button and the player's total score. Like the other screens, it builds its stage in show and
 * disposes it in hide.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class MapScreen implements Screen
{
    MyStage stage;
    Group group;
    MyImageButton btn_mapback;
    static final int INVALID = -1;
    /**
     * INVALID is passed on to ScrollLevelView when no level was given.
     */
    int mLevel = INVALID;
    MapScreen mMapScreen = null;

    public MapScreen() {
        this(INVALID);
    }

    public MapScreen(int level)
    {
        mLevel = level;
        mMapScreen = this;
    }

    @Override
    public void render(float delta)
    {
        // Called every frame before the stage updates and draws.
        Utilities.MEM_LOG();
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height)
    {

    }

    @Override
    public void show()
    {
        BubbleBee.myRequestHandler.gameResume();
        stage = new MyStage(Settings.WIDTH, Settings.HEIGH, false);
        group = new Group();
        // The group holds the background and the scroll pane, so they draw beneath the actors
        // added later directly to the stage.
        stage.addActor(group);

        group.addActor(new Image(Assets.bg_level));
        ScrollLevelView sl = new ScrollLevelView(this,mLevel);
        // The scroll target comes from the view's currentY, shifted by half the screen height and
        // then by 400 units. validate runs first so the pane knows its content size before the
        // offset is applied, and updateVisualScroll shows that position at once.
        float offset = sl.currentY - Settings.HEIGH/2+400;
        ScrollPane sp = new ScrollPane(sl);
        sp.setOverscroll(false, false);
        sp.setScrollbarsOnTop(true);
        // The pane starts 100 units above BOTTOM_MARGIN and is HEIGH-BOTTOM_MARGIN-200 tall, so
        // its top ends 100 units below the screen top.
        sp.setSize(Settings.WIDTH, Settings.HEIGH-Settings.BOTTOM_MARGIN-200);
        sp.validate();
        sp.setScrollY(offset);
        sp.updateVisualScroll();
        sp.setPosition(0, Settings.BOTTOM_MARGIN+100);
        group.addActor(sp);

        Image select_level = new Image(Assets.select_level);
        select_level.setPosition( (Settings.WIDTH-select_level.getWidth())/2, 700) ;
        stage.addActor(select_level);

        btn_mapback= new MyImageButton(Assets.btn_back);
        btn_mapback.setPosition(10, 75*Settings.RATE);
        btn_mapback.setAction(new Action()
        {

            @Override
            public boolean act(float delta)
            {
                BubbleBee.mGame.setScreen(new MenuScreen());
                return true;
            }
        });
        stage.addActor(btn_mapback);

        Image total_score = new Image(Assets.word_total);
        total_score.setPosition(100, btn_mapback.getY()+10);
        stage.addActor(total_score);

        ImageFont score = new ImageFont(Assets.propcostHash, 0.8f);
        score.setText(Utilities.info.getTotalScore()+"");
        // The score digits sit just right of the label, overlapping it by 5 units and raised 13
        // units.
        score.setPosition(total_score.getRight()-5, total_score.getY()+13);
        stage.addActor(score);

        stage.setMyKeyAction(new MyStage.MyKeyAction() {

            @Override
            public void keyDownAction(int keycode) {
                // The back key does the same as the back button.
                if(keycode == Keys.BACK){
                    BubbleBee.mGame.setScreen(new MenuScreen());
                }
            }
        });

        Gdx.input.setInputProcessor(stage);
    }


    @Override
    public void hide()
    {
        dispose();
    }

    @Override
    public void pause()
    {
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
        stage.dispose();
    }

}
