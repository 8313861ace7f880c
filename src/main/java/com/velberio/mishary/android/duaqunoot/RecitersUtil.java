/*
 * Builds the recitation list for a reciter: entry 0 is always the shared bismillah file, and each
 * later entry pairs RAW_IDS[i] with a name made from reciterID and i.
 */
package com.velberio.mishary.android.duaqunoot;

import java.util.ArrayList;

/**
 * The recitations of a reciter, indexed by dua number: entry 0 is the bismillah, entries 1 to 10
 * are duas 1 to 10.
 */
public class RecitersUtil {

	/**
	 * The order must match the dua numbers, since getReciter uses the array index as the dua
	 * number.
	 */
	private static final int[] RAW_IDS = { R.raw.a001001, R.raw.fasy_dq01,
			R.raw.fasy_dq02, R.raw.fasy_dq03, R.raw.fasy_dq04, R.raw.fasy_dq05,
			R.raw.fasy_dq06, R.raw.fasy_dq07, R.raw.fasy_dq08, R.raw.fasy_dq09,
			R.raw.fasy_dq10 };

	public ArrayList<ReciterVO> getReciter(String reciterID) {
		ArrayList<ReciterVO> reciters = new ArrayList<ReciterVO>();
		reciters.add(new ReciterVO(RAW_IDS[0], "a001001.wav", null));
		for (int i = 1; i < RAW_IDS.length; i++) {
			// For reciterID "fasy" and i 3 this gives "fasy_dq03.wav"; i 10 gives "fasy_dq10.wav".
			// The raw resource does not depend on reciterID.
			reciters.add(new ReciterVO(RAW_IDS[i], String.format(
					"%s_dq%02d.wav", reciterID, i), null));
		}
		return reciters;
	}

}
