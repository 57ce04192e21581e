package com.renrotix.beebubble;

/**
 * The save data, written to info.txt as Json: every level's best score and stars, the last
 * unlocked level and the lives.
 */
public class GameInfo {
	public LevInfo[] levs;
	public int x_HP;
	public int x_active_count;

	public static class LevInfo {
		public int level;
		public int starNum;
		public int score;

		public LevInfo() {
		}

		public LevInfo(int level) {
			this.level = level;
		}
	}

	public int getTotalScore() {
		int total = 0;
		for (LevInfo lev : levs)
			total += lev.score;
		return total;
	}

	public int getTotalStar() {
		int total = 0;
		for (LevInfo lev : levs)
			total += lev.starNum;
		return total;
	}

	public int getStarsInLevel(int level) {
		return levs[level].starNum;
	}

	public int getScoreInLevel(int level) {
		return levs[level].score;
	}

	/**
	 * Keeps the level's best score and its best stars.
	 */
	public void saveScore(int totalBalls, int level, int score, boolean success) {
		LevInfo lev = levs[level];
		lev.score = Math.max(lev.score, score);
		lev.starNum = Math.max(lev.starNum, Utilities.ScoreToStars(totalBalls, level, score, success));
	}

	/**
	 * Unlocks the level after this one, up to the last level.
	 */
	public void updateLevs(int level) {
		if (level + 1 > x_active_count)
			x_active_count = Math.min(level + 1, Settings.SpeNums.max_level - 1);
	}
}
