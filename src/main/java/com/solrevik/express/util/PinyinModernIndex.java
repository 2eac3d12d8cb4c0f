/*
 * Singleton index whose addHan runs each Han run through one shared ICU Transliterator. The result
 * is split on blanks into one entry per syllable.
 */
package com.solrevik.express.util;

import com.ibm.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Full pinyin, without tones, from ICU4J's Han-Latin transliteration (Android itself has it only
 * from API 29, while PinyinHelper picks this index from API 11). A whole run is
 * transliterated at once, so words such as 重庆 (chong qing) get their reading in context.
 */
public class PinyinModernIndex extends PinyinIndex {

	private static PinyinModernIndex instance;

	/**
	 * The compound ID first romanises Han to toned pinyin, then Latin-ASCII strips the tone marks,
	 * so the output is plain letters such as zhong rather than zhōng.
	 */
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	private PinyinModernIndex() {
	}

	/**
	 * Synchronized so that concurrent first callers still get a single instance and a single
	 * transliterator.
	 */
	public static synchronized PinyinIndex getInstance() {
		if (instance == null) {
			instance = new PinyinModernIndex();
		}
		return instance;
	}

	@Override
	protected void addHan(String han, ArrayList<PinyinEntry> entries) {
		// Syllables come back separated by blanks, e.g. 北京大学 -> "bei jing da xue".
		for (String syllable : transliterator.transliterate(han).trim().split("\\s+")) {
			entries.add(new PinyinEntry(syllable));
		}
	}
}
