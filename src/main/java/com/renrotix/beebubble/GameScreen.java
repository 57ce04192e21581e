/*
 * Runs one level. show builds the board from the level data, the launcher with its aim listener,
 * the labels and the pause button. Each render moves the fired ball in sub-steps until stick puts
 * it in a slot. resolve then pops matches and bombs, drops whatever no longer hangs from the top
 * row, counts freed birds and scores. stick uses the outcome to win, fail, mark the shots as used
 * up, or ready the next shot. The over and bonus flags and gameState are shared by these steps and
 * by the pause and result windows.
 */
package com.renrotix.beebubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.renrotix.beebubble.Settings.SpeNums;

import java.util.ArrayList;

/**
 * One level: the board of balls hanging from the top, the launcher, the score and the windows.
 * Board slots form a hex grid: odd rows sit half a slot to the right and hold one slot less.
 */
public class GameScreen implements Screen {
	public static int slotWidth = 48;
	/**
	 * 0.866 is about the square root of 3 over 2, the row spacing of packed circles, so rows sit
	 * 48 × 0.866 ≈ 41.6 px apart.
	 */
	static final float ROW_HEIGHT = slotWidth * 0.866f;
	/**
	 * moveBall splits each frame's velocity into 5 sub-steps, so a fast ball is tested for hits
	 * every fifth of its move and does not pass through a ball.
	 */
	static final int ROWS = 16, COLUMNS = 10, STEPS = 5;
	/**
	 * A fired ball sticks once its centre comes within 40.8 px of a board ball's centre, a little
	 * under one ball width.
	 */
	static final float HIT_DISTANCE = slotWidth * 0.85f;

	public static class GameState {
		public int current_level, level_type, left_balls, totalNum, best_score, current_score, progress;
		public int[] bird_type = new int[2], target_birds = new int[2], current_birds = new int[2];
		public boolean isGamePause, isSwapBall, noBallLeft, longPointer;
	}

	GameState gameState = new GameState();
	int level;
	MyStage stage;
	Group ballGroup;
	Ball[][] board;
	BallEmitter emitter;
	ImageFont scoreLabel;
	boolean over, bonus;

	public GameScreen(int level) {
		this.level = level;
	}

	@Override
	public void show() {
		// Level data is numbered from 1, so index 0 reads level 1.
		Level data = Utilities.getLevelData(level + 1);
		gameState.current_level = level;
		gameState.level_type = Settings.BIRD_LEVEL;
		gameState.bird_type[0] = SpeNums.birdFirst;
		gameState.target_birds[0] = Utilities.getBirdCount(level);
		gameState.left_balls = Utilities.getLeftBall(level);
		gameState.best_score = Utilities.info.getScoreInLevel(level);

		stage = new MyStage(Settings.WIDTH, Settings.HEIGH, false);
		stage.addActor(new Image(Assets.bg_level));
		ballGroup = new Group();
		ballGroup.setTouchable(Touchable.disabled);
		stage.addActor(ballGroup);
		board = new Ball[ROWS][COLUMNS];
		// Only the rows the data holds are read, and odd rows read just their first 9 entries.
		for (int r = 0; r < data.rows.length; r++)
			for (int c = 0; c < columns(r); c++)
				if (data.rows[r][c] != 0) {
					Ball ball = new Ball(data.rows[r][c]);
					place(ball, r, c);
					// totalNum counts the balls the level starts with.
					gameState.totalNum++;
				}

		emitter = new BallEmitter(this);
		emitter.setBullet(data.bullet);
		emitter.Assemble();
		emitter.ready();
		emitter.showLeftpanel();
		emitter.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Touches below the launcher, and on its swap button, are not for aiming.
				if (over || gameState.isGamePause || y <= emitter.getCenterY()
						|| event.getTarget() instanceof MyImageButton)
					return false;
				// Aiming starts only on an accepted press. scene2d delivers touchUp to this
				// listener only after touchDown returned true, so a rejected press never fires.
				emitter.changeAngle(x, y);
				emitter.setPointVisibility(true);
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// A drag below the launcher keeps the last angle.
				if (y > emitter.getCenterY())
					emitter.changeAngle(x, y);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The pointer is hidden on every release, but a shot goes off only while the level
				// is live and not paused.
				emitter.setPointVisibility(false);
				if (!over && !gameState.isGamePause)
					emitter.emit();
			}
		});
		stage.addActor(emitter);

		MyImageButton btn_pause = new MyImageButton(Assets.btn_pause);
		btn_pause.setPosition(Settings.WIDTH - btn_pause.getWidth() - 10, Settings.HEIGH - btn_pause.getHeight() - 10);
		btn_pause.setAction(new Action() {
			@Override
			public boolean act(float delta) {
				showPause();
				return true;
			}
		});
		stage.addActor(btn_pause);
		scoreLabel = new ImageFont(Assets.scoreHash, 0.8f);
		scoreLabel.setPosition(200, Settings.HEIGH - 40);
		stage.addActor(scoreLabel);
		ImageFont levelLabel = new ImageFont(Assets.gameLevelHash, 0.8f);
		levelLabel.setText((level + 1) + "");
		levelLabel.setPosition(10, Settings.HEIGH - 40);
		stage.addActor(levelLabel);

		stage.setMyKeyAction(new MyStage.MyKeyAction() {
			@Override
			public void keyDownAction(int keycode) {
				if (keycode == Keys.BACK)
					showPause();
			}
		});
		// The stage takes input from here on, so its key action and listeners now receive events.
		Gdx.input.setInputProcessor(stage);
		Utilities.stopMusic(Assets.music_bgmenu);
		Utilities.playBgMusic(Assets.music_bgmain);
	}

	void showPause() {
		if (!over && !gameState.isGamePause)
			stage.addActor(PopWindow.showPauseWindow(gameState));
	}

	/**
	 * Even rows hold 10 slots and odd rows 9, because an odd row is shifted half a slot right.
	 */
	static int columns(int row) {
		return row % 2 == 0 ? COLUMNS : COLUMNS - 1;
	}

	static float slotX(int row, int column) {
		// For example, row 1, column 0 sits at leftwall + 24, half a slot in.
		return Settings.leftwall + column * slotWidth + (row % 2) * slotWidth / 2;
	}

	static float slotY(int row) {
		// Row 0's bottom edge is one slot below balls_top, and each later row is 41.6 px lower.
		// Row 2 sits at balls_top − 48 − 83.1.
		return SpeNums.balls_top - slotWidth - row * ROW_HEIGHT;
	}

	/**
	 * Resetting scale and velocity stops a fired ball and shows it at full size. Whatever the slot
	 * held before is overwritten.
	 */
	void place(Ball ball, int row, int column) {
		ball.setPosition(slotX(row, column), slotY(row));
		ball.setScale(1);
		ball.setVelocity(0, 0);
		ballGroup.addActor(ball);
		board[row][column] = ball;
	}

	/**
	 * The slots next to a slot: two beside it, two above and two below.
	 */
	static ArrayList<int[]> neighbours(int row, int column) {
		ArrayList<int[]> list = new ArrayList<int[]>();
		// Even rows lean left of the row above. Row 2, column 3 touches row 1, columns 2 and 3.
		// Odd row 1, column 3 touches row 0, columns 3 and 4.
		int shift = row % 2 == 0 ? -1 : 0;
		int[][] around = { { row, column - 1 }, { row, column + 1 }, { row - 1, column + shift },
				{ row - 1, column + shift + 1 }, { row + 1, column + shift }, { row + 1, column + shift + 1 } };
		// Slots off the board are dropped, including column 9 of an odd row, so row 0 has no slots
		// above it.
		for (int[] slot : around)
			if (slot[0] >= 0 && slot[0] < ROWS && slot[1] >= 0 && slot[1] < columns(slot[0]))
				list.add(slot);
		return list;
	}

	/**
	 * The slots joined to the start through balls of the given value, or through any ball when
	 * value is 0.
	 */
	ArrayList<int[]> group(int row, int column, int value) {
		// This is a breadth-first fill: found grows while it is walked, and seen stops a slot from
		// joining twice. The start slot is always included, whatever it holds.
		ArrayList<int[]> found = new ArrayList<int[]>();
		boolean[][] seen = new boolean[ROWS][COLUMNS];
		seen[row][column] = true;
		found.add(new int[] { row, column });
		for (int i = 0; i < found.size(); i++)
			for (int[] n : neighbours(found.get(i)[0], found.get(i)[1])) {
				Ball ball = board[n[0]][n[1]];
				if (!seen[n[0]][n[1]] && ball != null && (value == 0 || ball.mValue == value)) {
					seen[n[0]][n[1]] = true;
					found.add(n);
				}
			}
		return found;
	}

	/**
	 * Gives each base value on the board once, in the order first met reading rows top-down and
	 * left to right.
	 */
	public ArrayList<Integer> searchBaseBubs() {
		ArrayList<Integer> colours = new ArrayList<Integer>();
		for (Ball[] row : board)
			for (Ball ball : row)
				if (ball != null && Utilities.isBase(ball.mValue) && !colours.contains(ball.mValue))
					colours.add(ball.mValue);
		return colours;
	}

	/**
	 * Whether the point lies on a board ball or above the top row.
	 */
	public boolean point_collision_check(float x, float y) {
		// The point counts as hitting if it lies within half a slot of any ball's centre.
		return y >= SpeNums.balls_top || nearBall(x, y, slotWidth / 2);
	}

	boolean nearBall(float x, float y, float distance) {
		for (Ball[] row : board)
			for (Ball ball : row)
				if (ball != null && Utilities.getDistance(x, y, ball.getCenterX(), ball.getCenterY()) < distance)
					return true;
		return false;
	}

	public void addScoreAnim(float x, float y, int n) {
		// resolve calls this once per removed ball with n set to the total removed, so removing k
		// balls adds k × k × scoreSingle. For example, 4 balls add 16 × scoreSingle.
		gameState.current_score += n * SpeNums.scoreSingle;
		ImageFont add = new ImageFont(Assets.addscoreHash, 0.6f);
		add.setText(n * SpeNums.scoreSingle + "");
		add.setPosition(x, y);
		add.setTouchable(Touchable.disabled);
		// The label floats 60 px up while fading over 0.8 s, then removes itself.
		add.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 60, 0.8f), Actions.fadeOut(0.8f)),
				Actions.removeActor()));
		stage.addActor(add);
	}

	@Override
	public void render(float delta) {
		// While paused the fired ball stays still, but the stage still acts and draws, so windows
		// keep animating.
		if (!gameState.isGamePause)
			moveBall();
		if (!over && gameState.noBallLeft)
			fail();
		// The bonus balls are all gone: the level is won.
		if (bonus && gameState.left_balls <= 0 && emitter.ballsContainer.getChildren().size == 0) {
			// Clearing bonus makes the success window appear only once.
			bonus = false;
			stage.addActor(PopWindow.showSuccessWindow(gameState));
		}
		scoreLabel.setText(gameState.current_score + "");
		stage.act();
		stage.draw();
	}

	/**
	 * Moves the fired ball by its velocity in small steps, off the walls, until it meets a ball or
	 * the top.
	 */
	void moveBall() {
		Ball ball = emitter.getBall();
		// A ball with zero velocity has not been fired and is left where it is.
		if (ball == null || (ball.velocityX == 0 && ball.velocityY == 0))
			return;
		for (int i = 0; i < STEPS; i++) {
			// Each sub-step moves one fifth of the frame's velocity. A velocity of −30 moves 6 px
			// per step.
			ball.translate(ball.velocityX / STEPS, ball.velocityY / STEPS);
			if (ball.getX() < Settings.leftwall || ball.getX() + slotWidth > Settings.rightwall) {
				// The ball is clamped to the wall before its horizontal velocity flips, so it
				// never stays outside. For example, −30 becomes 30.
				ball.setX(ball.getX() < Settings.leftwall ? Settings.leftwall : Settings.rightwall - slotWidth);
				ball.velocityX = -ball.velocityX;
				Utilities.playSound(Assets.sound_rebound);
			}
			// The first sub-step that reaches the top or comes near a ball ends the move, and the
			// steps left in the frame are skipped.
			if (ball.getY() + slotWidth >= SpeNums.balls_top || nearBall(ball.getCenterX(), ball.getCenterY(), HIT_DISTANCE)) {
				stick(ball);
				return;
			}
		}
	}

	/**
	 * Puts the ball into the nearest free slot that hangs from the top or from a ball, then pops
	 * and drops what it makes loose.
	 */
	void stick(Ball ball) {
		int row = -1, column = -1;
		float best = Float.MAX_VALUE;
		// Searches every free slot for the one nearest the ball's centre, keeping only row 0 or
		// slots beside a ball, so a stuck ball always hangs from something.
		for (int r = 0; r < ROWS; r++)
			for (int c = 0; c < columns(r); c++) {
				float d = Utilities.getDistance(ball.getCenterX(), ball.getCenterY(), slotX(r, c) + slotWidth / 2,
						slotY(r) + slotWidth / 2);
				if (board[r][c] == null && d < best && (r == 0 || hasNeighbour(r, c))) {
					best = d;
					row = r;
					column = c;
				}
			}
		emitter.setBallNull();
		place(ball, row, column);
		int removed = resolve(row, column);
		// Integer percentage of freed birds, capped at 100. For example, 3 of 5 birds gives 60.
		gameState.progress = Math.min(100, gameState.current_birds[0] * 100 / gameState.target_birds[0]);

		// Winning is checked first, so freeing the last bird wins even when the ball sits below
		// the fail line.
		if (gameState.current_birds[0] >= gameState.target_birds[0]) {
			win();
		} else if (board[row][column] != null && ball.getY() < Settings.LinePots.fail_y) {
			fail();
		} else if (gameState.left_balls <= 0) {
			// render sees this flag and calls fail.
			gameState.noBallLeft = true;
		} else {
			emitter.ready();
		}
		// The clack plays only when the shot removed nothing.
		if (removed == 0)
			Utilities.playSound(Assets.sound_bubComClack);
	}

	boolean hasNeighbour(int row, int column) {
		for (int[] n : neighbours(row, column))
			if (board[n[0]][n[1]] != null)
				return true;
		return false;
	}

	/**
	 * Pops what the ball at the slot sets off, drops every ball no longer hanging from the top,
	 * and scores each removed ball by how many the shot removed. Returns that number.
	 */
	int resolve(int row, int column) {
		Ball ball = board[row][column];
		ArrayList<int[]> popped = new ArrayList<int[]>();
		// A multi ball takes the colour of the largest base group beside it. On a tie the first
		// neighbour found wins, and with no base neighbour it keeps its value. For example, beside
		// a pair of 2 and three 3s it becomes 3, and then pops with them as four.
		if (Utilities.isMul(ball.mValue)) {
			int colour = 0, largest = 0;
			for (int[] n : neighbours(row, column)) {
				Ball b = board[n[0]][n[1]];
				int size = b != null && Utilities.isBase(b.mValue) ? group(n[0], n[1], b.mValue).size() : 0;
				if (size > largest) {
					colour = b.mValue;
					largest = size;
				}
			}
			if (colour != 0)
				ball.changeColor(colour);
		}
		// A bomb pops itself and every neighbour except birds, whatever their colour.
		if (Utilities.isBomb(ball.mValue)) {
			popped.add(new int[] { row, column });
			for (int[] n : neighbours(row, column))
				if (board[n[0]][n[1]] != null && !Utilities.isBird(board[n[0]][n[1]].mValue))
					popped.add(n);
		} else if (Utilities.isBase(ball.mValue)) {
			ArrayList<int[]> same = group(row, column, ball.mValue);
			// The group includes the shot, so it takes the shot plus two matching balls. A pair
			// stays.
			if (same.size() >= 3)
				popped = same;
		}
		ArrayList<Ball> removed = new ArrayList<Ball>();
		// Each popped slot is emptied before the hanging check below, so balls held only by popped
		// ones fall.
		for (int[] slot : popped) {
			Ball b = board[slot[0]][slot[1]];
			board[slot[0]][slot[1]] = null;
			removed.add(b);
			MyAnimation explode = new MyAnimation(0.04f, Assets.explode);
			explode.setPlayMode(Animation.NORMAL);
			explode.setRemoveWhenFinish(true);
			explode.setTouchable(Touchable.disabled);
			explode.setPosition(b.getCenterX() - explode.getWidth() / 2, b.getCenterY() - explode.getHeight() / 2);
			stage.addActor(explode);
			b.remove();
		}
		if (!popped.isEmpty())
			Utilities.playSound(Assets.sound_bubDel);

		// Whatever no longer hangs from the top row falls; a falling bird is freed.
		boolean[][] hanging = new boolean[ROWS][COLUMNS];
		// Marks every ball joined to any row-0 ball through any balls.
		for (int c = 0; c < COLUMNS; c++)
			if (board[0][c] != null)
				for (int[] slot : group(0, c, 0))
					hanging[slot[0]][slot[1]] = true;
		for (int r = 0; r < ROWS; r++)
			for (int c = 0; c < COLUMNS; c++) {
				Ball b = board[r][c];
				if (b != null && !hanging[r][c]) {
					board[r][c] = null;
					removed.add(b);
					if (Utilities.isBird(b.mValue))
						gameState.current_birds[0]++;
					// A loose ball is emptied from the board at once, then slides a screen height
					// down over 1 s and removes itself.
					b.addAction(Actions.sequence(Actions.moveBy(0, -Settings.HEIGH, 1f, Interpolation.sineIn),
							Actions.removeActor()));
				}
			}
		for (Ball b : removed)
			addScoreAnim(b.getX(), b.getY(), removed.size());
		return removed.size();
	}

	/**
	 * Every bird is free: the shots left fly off as a bonus, then the success window shows.
	 */
	void win() {
		// over stops aiming, firing and failing. bonus makes render wait until left_balls is used
		// up and the launcher's container is empty before showing success.
		over = true;
		bonus = true;
		if (gameState.left_balls > 0) {
			emitter.ready();
			emitter.emitLeft();
		}
	}

	void fail() {
		over = true;
		stage.addActor(PopWindow.showFailWindow(gameState));
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
		// Hiding disposes the stage, so this screen is not shown again. A replay builds a new one.
		dispose();
	}

	@Override
	public void pause() {
		// Music stops while the app is paused and restarts on resume.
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
}
