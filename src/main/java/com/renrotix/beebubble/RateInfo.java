package com.renrotix.beebubble;

/**
 * Odds for a random shot. A pool holds the board's colours, then the tier's special balls; the
 * table gives one ascending threshold (0 to 100) per pool entry.
 */
public class RateInfo {
	static final int SPECIAL_SHARE = 5;

	/**
	 * Each of the last tier entries gets a share of 5, the colours before them share the rest
	 * evenly. No colour left gives an empty table.
	 */
	public float[] getShootRate(int tier, int size) {
		int colours = size - tier;
		if (colours <= 0)
			return new float[0];
		float[] table = new float[size];
		float colourShare = (100f - SPECIAL_SHARE * tier) / colours;
		float sum = 0;
		for (int i = 0; i < size; i++) {
			sum += i < colours ? colourShare : SPECIAL_SHARE;
			table[i] = sum;
		}
		table[size - 1] = 100;
		return table;
	}
}
