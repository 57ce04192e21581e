/*
 * Shows the level-select screen: a horizontally paged grid of 110 level buttons, sixteen per page,
 * with a page indicator, a back button and the total of earned stars. show builds a fresh stage
 * each time the screen is shown, and hide disposes it, so the stage exists only between those two
 * calls. PagedScrollPane owns the pages. It snaps to the nearest page once a pan, drag or fling
 * has ended, and it pushes its current page index to the Indicator every frame. Tapping an
 * unlocked LevelButton plays a short pulse and then starts the game at that level.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class LevelScreen implements Screen {

	MyStage stage;
	/**
	 * Level to open the pager on; -1 leaves it on the first page.
	 */
	int lastLevel = -1;
	boolean isShowStart = false;		// 是否需要显示开始

	public LevelScreen(int lastLev, boolean showStart ){
		this.lastLevel = lastLev;
		this.isShowStart = showStart;
	}
	public LevelScreen() {
		this(-1,false);
	}
	public LevelScreen(int lastLev) {
		this(lastLev, false);
	}

	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		BubbleBee.myRequestHandler.gameResume();
		stage = new MyStage(Settings.WIDTH, Settings.HEIGH,false);

		stage.addActor(new Image(Assets.bg_level));
		stage.addActor(new Image(Assets.zhezhao));

		PagedScrollPane scrollPane = new PagedScrollPane();
		scrollPane.setupOverscroll(200, 2000, 2000);
		// Pages cover levels [0,16), [16,32) and so on up to [96,110), which gives seven pages.
		// The last end is clamped to 110, so that page holds only 14 buttons.
		for(int i=0; i<110;i+=16){
			int end = i+16;
			if( end > 110)
				end = 110;
			scrollPane.addPage(new Page(i,end));
		}
		// Must follow every addPage, since it installs the container that addPage fills and sizes
		// as the pane's widget.
		scrollPane.setup();
		scrollPane.setSize(Settings.WIDTH, 600);
		scrollPane.setScrollSpeedRate(2.0f);
		scrollPane.setFlingTime(0.2f);
		scrollPane.setFlingStopTime(0.1f);
		scrollPane.setY(110);
		stage.addActor(scrollPane);

		// One dot per page. The count is read after all pages were added, so this must stay below
		// the page loop.
		Indicator indicator = new Indicator(scrollPane.childrenCount);
		scrollPane.setIndicator(indicator);
		Utilities.setScreenCenter(indicator);
		indicator.setPosition((Settings.WIDTH-indicator.getWidth())/2, 80);
		stage.addActor(indicator);

		Gdx.input.setInputProcessor(stage);

		final MyImageButton btn_back = new MyImageButton(Assets.btn_back);
		btn_back.setAction(new Action(){

			@Override
			public boolean act(float delta) {
				BubbleBee.mGame.setScreen(new MenuScreen());
				return true;
			}
		});
		// The device back key leads to the same menu as the on-screen back button.
		stage.setMyKeyAction(new MyStage.MyKeyAction() {
			@Override
			public void keyDownAction(int keycode) {
				if(keycode == Keys.BACK){
					BubbleBee.mGame.setScreen(new MenuScreen());
				}
			}
		});
		btn_back.setPosition(0, 700);
		stage.addActor(btn_back);

		ImageFont totalStar = new ImageFont(Assets.selectScoreHash, 8, 8, 0.6f);
		// 330 matches 110 levels times three stars each.
		totalStar.setText(Utilities.info.getTotalStar()+"/"+330);
		Image bigStar = new Image(Assets.star[0]);
		totalStar.setPosition(200, 720);
		// totalStar needs its text set before its right edge is read here, so the big star sits
		// just after the digits.
		bigStar.setPosition(totalStar.getRight(), totalStar.getY());
		stage.addActor(totalStar);
		stage.addActor(bigStar);
		// Lays the pane out first so its scroll limits are computed before the page offset below
		// is applied.
		scrollPane.validate();

		if(lastLevel !=-1 ){
			// Opens on the page holding lastLevel: level 20 gives 20/16 = 1, so scrollX is 480.
			// updateVisualScroll then shows that position at once.
			int idx = lastLevel /16;
			scrollPane.setScrollX(idx*480);
			scrollPane.updateVisualScroll();
		}
	}

	@Override
	public void hide() {
		// The stage is rebuilt in show, so it is released whenever the screen is left.
		dispose();
	}

	@Override
	public void pause() {
		Utilities.stopMusic(Assets.music_bgmain);
	}

	@Override
	public void resume() {
		Utilities.playBgMusic(Assets.music_bgmain);
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	/**
	 * One page of up to sixteen level buttons in a 4-by-4 grid, 600 high, with 20 units of side
	 * margin.
	 */
	class Page extends Group {
		final int horizontal_margin = 20;
		final int pageWidth = Settings.WIDTH;
		static final int pageHeight = 600;
		static final int yCount = 4;
		static final int xCount = 4;
		int slotWidth;
		int slotHeight;

		public Page(int start, int end){
			setSize(pageWidth, pageHeight);
			// Four equal columns across the width left between the two margins.
			slotWidth = (pageWidth-2*horizontal_margin)/xCount;
			slotHeight = 150;
			setup(start, end);
		}

		public void setup(int start, int end ){

			int xIdx, yIdx;
			for(int i=start; i<end; i++){
				// The row is counted from the top and wraps every sixteen levels, so each page
				// starts again at row 0. For example, level 17 gets row (17/4)%4 = 0 and column 1.
				// The y below puts row 0 at 600-150+30 = 480 and row 3 at 30, and each button is
				// centred in its column.
				yIdx = (i/xCount)%yCount;
				xIdx = i % xCount;
				final LevelButton levelButton;
				levelButton = new LevelButton(i);
				levelButton.setPosition(horizontal_margin+slotWidth*xIdx +(slotWidth-levelButton.getWidth())/2,
                        (pageHeight-slotHeight*(yIdx+1))+30);
				addActor(levelButton);
			}
		}

		public class LevelButton extends Group
		{
			int mLevel;
			/**
			 * Builds the button background, its 1-based number and three stars, and adds a click
			 * listener only when the level is unlocked.
			 */
			public LevelButton(final int level)
			{
				boolean isLocked;
				// A level is locked only when its index is greater than x_active_count, so index
				// x_active_count itself is still playable. Locked buttons use the second
				// background image.
				if(level > Utilities.info.x_active_count)
					isLocked = true;
				else
					isLocked = false;

				final Image button = new Image(Assets.btn_level[isLocked?1:0]);

				Utilities.setCenterOrigin(button);
				setSize(button.getWidth(), button.getHeight());
				addActor(button);
				ImageFont levelFont = new ImageFont(Assets.selectScoreHash, 2, 2, 0.7f);
				levelFont.setText((level+1)+"");
				levelFont.setTouchable(Touchable.disabled);
				levelFont.setPosition((this.getWidth()-levelFont.getWidth())/2-10, 35);
				addActor(levelFont);

				// Earned stars use star[0] and the rest use star[1]. Neighbouring stars overlap by
				// 12 units and hang 15 below the button.
				int starNum = Utilities.info.levs[level].starNum;
				for(int i=0;i<3;i++){
					Image star;
					if(i<starNum)
						star = new Image(Assets.star[0]);
					else
						star = new Image(Assets.star[1]);
					star.setPosition(i*(star.getWidth()-12)+7, -15);
					addActor(star);
				}

				if(!isLocked){
					this.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x,
								float y) {

							// The button grows by 0.1 and shrinks back over 0.2 seconds before the
							// final action runs. That action clears the input processor so no
							// further taps reach the stage while switching to the game.
							button.addAction(Actions.sequence(
									Actions.scaleBy(0.1f, 0.1f, 0.1f, Interpolation.sine),
									Actions.scaleBy(-0.1f, -0.1f, 0.1f, Interpolation.sine),
									new Action(){

										@Override
										public boolean act(float delta) {
											Utilities.playSound(Assets.sound_menu);
											Gdx.input.setInputProcessor(null);
											BubbleBee.mGame.setScreen(new GameScreen(level));
											// Returning true marks the action finished after this
											// single run.
											return true;
										}

									}));
						}
					});
				}
			}
		}
	}

	// indicator to show the page index
	class Indicator extends Group {
		final int space =0;
		int current = 0;
		ArrayList<Image> dots = new ArrayList<Image>();
		TextureRegion inactived = new TextureRegion(Assets.star[0]);
		TextureRegion actived = new TextureRegion(Assets.star[1]);

		/**
		 * Lays the dots side by side, one region width apart, with the first dot shown active.
		 */
		public Indicator(int count){
			setSize((inactived.getRegionWidth()+space)*count, inactived.getRegionHeight() );
			for(int i=0; i<count; i++){
				Image image;
				if(i==current) {
					image = new Image(actived);
				} else {
					image = new Image(inactived);
				}
				image.setX((inactived.getRegionWidth()+space)*i);
				dots.add(image);
				addActor(image);
			}
		}

		/**
		 * Overload taking a page index, separate from the Actor.setPosition(float, float) used for
		 * placement. It swaps the drawables of the old and new dot only when the index changes, so
		 * calling it every frame does no work while the page stays the same.
		 */
		public void setPosition(int index) {
			if(index != current) {
				dots.get(current).setDrawable(new TextureRegionDrawable(inactived) );
				current = index;
				dots.get(current).setDrawable(new TextureRegionDrawable(actived));
			}
		}
	}

	// scroll pane that snaps to horizontal pages
	class PagedScrollPane extends MyScrollPane {
		private Indicator mIndicator;
		/**
		 * True while a pan, drag or fling was seen in an earlier frame; the frame where it turns
		 * back to false triggers the snap.
		 */
		private boolean wasPanDragFling = false;
		private int childrenCount = 0;
		private Group container = new Group(); // where all pages reside

		public PagedScrollPane() {
			super(null);
		}

		public void setIndicator(Indicator indicator) {
			this.mIndicator = indicator;
		}

		// call when all children were added
		public void setup() {
			setWidget(container);
		}

		public void addPages(Actor... pages) {
			for(int i=0; i<pages.length; i++){
				addPage(pages[i]);
			}
		}

		public void addPage(Actor page){
			// Pages are placed edge to edge, each at Settings.WIDTH times its order, and the
			// container widens to fit. With seven pages it is seven widths wide and as tall as the
			// last page added.
			page.setX(Settings.WIDTH * childrenCount);
			childrenCount++;
			container.addActor(page);
			container.setSize(Settings.WIDTH*childrenCount, page.getHeight());
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			if(mIndicator!=null)
				mIndicator.setPosition(getIndex());

			// Snaps only once, on the first frame after all movement has stopped.
			if(wasPanDragFling && !isPanning() && !isDragging() && !isFlinging() ){
				wasPanDragFling = false;
				scrollToPage();
			}else if(isPanning() || isDragging() || isFlinging() ){
				wasPanDragFling = true;
			}
		}

		/**
		 * Returns the first page whose midpoint lies beyond scrollX. With scrollX at 1.4 page
		 * widths, page 0's threshold of 0.5 is passed and page 1's threshold of 1.5 is not, so the
		 * result is 1. The clamp keeps overscroll from picking a page outside the range, and with
		 * no pages the result is 0.
		 */
		public int getIndex() {
			float scrollX = getScrollX();
			scrollX = MathUtils.clamp(scrollX, 0, getMaxX());
			int index = 0;
			if(childrenCount > 0 )
			{
				// don't do real math here
				for(int i=0; i<childrenCount; i++){
					if(scrollX < Settings.WIDTH*i+Settings.WIDTH*0.5){
						index = i;
						break;
					}
				}
			}
			return index;
		}

		private void scrollToPage(){
			float scrollX = getScrollX();
			float maxX = getMaxX();
			// At or beyond either end no snapping is done, so overscroll there is left to the
			// pane.
			if(scrollX >= maxX || scrollX <= 0) {
				return;
			}

			Array<Actor> pages = container.getChildren();
			float pageX = 0;
			if(pages.size>0){
				// Stops at the first page whose middle lies right of scrollX; if none is found,
				// pageX keeps the last page's x.
				for(Actor a : pages){
					pageX = a.getX();
					float pageWidth = a.getWidth();
					if(scrollX < pageX+pageWidth*0.5){
						break;
					}
				}
				setScrollX(pageX);
			}
		}
	}

}
