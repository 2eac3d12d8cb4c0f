/*
 * Initials-only index. getInstance hands out one shared instance, and addHan maps each character
 * on its own through initial. A run of n characters therefore always yields n entries, each a
 * single initial letter or the character itself.
 */
package com.solrevik.express.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Initials only, for the oldest systems (PinyinHelper picks it below API 11): the GB2312 first-level
 * characters are ordered by pinyin, so the position code of a character tells its first letter.
 * Characters outside that level are kept as they are.
 */
public class PinyinLegacyIndex extends PinyinIndex {

	/**
	 * Position code (区位码) of the first character for each initial: 啊 芭 擦 搭 蛾 发 噶 哈 击 喀 垃 妈
	 * 拿 哦 啪 期 然 撒 塌 挖 昔 压 匝; the first level ends at 5589 (座).
	 */
	private static final int[] BOUNDS = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
			3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249 };
	/**
	 * Parallel to BOUNDS, one letter per bound. i, u and v are absent because no pinyin syllable
	 * begins with them.
	 */
	private static final String INITIALS = "abcdefghjklmnopqrstwxyz";
	private static final int LAST = 5589;

	private static PinyinLegacyIndex instance;

	private PinyinLegacyIndex() {
	}

	public static synchronized PinyinIndex getInstance() {
		if (instance == null) {
			instance = new PinyinLegacyIndex();
		}
		return instance;
	}

	@Override
	protected void addHan(String han, ArrayList<PinyinEntry> entries) {
		for (int i = 0; i < han.length(); i++) {
			String c = han.substring(i, i + 1);
			entries.add(new PinyinEntry(initial(c)));
		}
	}

	private static String initial(String c) {
		byte[] bytes;
		try {
			bytes = c.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return c;
		}
		// Only a two-byte encoding can be a GB2312 Chinese character. Single bytes, such as an
		// unmappable character encoded as a replacement, are returned unchanged.
		if (bytes.length != 2) {
			return c;
		}
		// GB2312 bytes sit 160 above the row and cell numbers. 啊 is encoded 0xB0 0xA1, giving (176
		// - 160) * 100 + (161 - 160) = 1601.
		int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		if (code < BOUNDS[0] || code > LAST) {
			return c;
		}
		int i = BOUNDS.length - 1;
		// Scans down from the last bound to the highest one not above code, and the range check
		// above guarantees the scan stops by index 0. For 2080, 2274 is too high and 2078 at index
		// 3 fits, so the initial is d.
		while (code < BOUNDS[i]) {
			i--;
		}
		return INITIALS.substring(i, i + 1);
	}
}
