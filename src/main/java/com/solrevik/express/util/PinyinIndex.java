/*
 * Base class of the two pinyin indexes. find does the run splitting shared by both, and each
 * subclass supplies addHan, which turns one run of Chinese characters into entries appended in
 * order.
 */
package com.solrevik.express.util;

import java.util.ArrayList;

/**
 * 汉字转拼音. find splits a text into entries: one per Chinese character, holding its pinyin,
 * and one per run of other characters, holding the run as written. Blanks separate runs and give
 * no entry, e.g. "华东师范大学 2校区" gives hua, dong, shi, fan, da, xue, 2, xiao, qu.
 */
public abstract class PinyinIndex {

	public static class PinyinEntry {
		public String pinyin;

		PinyinEntry(String pinyin) {
			this.pinyin = pinyin;
		}
	}

	public ArrayList<PinyinEntry> find(String text) {
		ArrayList<PinyinEntry> entries = new ArrayList<PinyinEntry>();
		int length = text.length();
		int i = 0;
		while (i < length) {
			if (Character.isWhitespace(text.charAt(i))) {
				i++;
				continue;
			}
			int start = i;
			boolean han = isHan(text.charAt(i));
			// A run ends at a blank or where the character switches between Han and non-Han, so
			// "a中" gives two runs, "a" and "中".
			while (i < length && !Character.isWhitespace(text.charAt(i)) && isHan(text.charAt(i)) == han) {
				i++;
			}
			if (han) {
				addHan(text.substring(start, i), entries);
			} else {
				// Non-Han runs are stored verbatim, including digits and punctuation. A text that
				// is empty or all blanks gives an empty list.
				entries.add(new PinyinEntry(text.substring(start, i)));
			}
		}
		return entries;
	}

	/**
	 * CJK unified ideographs.
	 */
	static boolean isHan(char c) {
		// Only the basic block counts here. Extension characters stored as surrogate pairs fall
		// outside this range and are kept as written.
		return c >= '\u4E00' && c <= '\u9FFF';
	}

	/**
	 * Adds one entry per character of han, a run of Chinese characters.
	 */
	protected abstract void addHan(String han, ArrayList<PinyinEntry> entries);
}
