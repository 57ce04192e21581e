package com.renrotix.beebubble;

import java.util.HashMap;

/**
 * One level as read from level/levelN.tex: the board's rows, top row first, ten slots each (0 is
 * an empty slot; odd rows sit half a slot to the right and use nine), and the scripted shots.
 */
public class Level {
	public int[][] rows;
	public int[] bullet;

	transient HashMap<Integer, Integer> ballNums = new HashMap<Integer, Integer>();

	public void calNum() {
		ballNums.clear();
		for (int[] row : rows)
			for (int value : row)
				if (value != 0)
					ballNums.put(value, getBallNum(value) + 1);
	}

	public int getBallNum(int value) {
		Integer num = ballNums.get(value);
		return num == null ? 0 : num;
	}
}
