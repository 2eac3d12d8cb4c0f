/*
 * Orders SchoolInfoXml entries by the letters of their sort model. "最近" entries come first, then
 * "附近", then "@", then other labels in String order, and "#" last. Entries that share a label
 * compare as equal, so a stable sort keeps their incoming order.
 */
package com.solrevik.express.util;

import com.solrevik.express.bm.xml.SchoolInfoXml;

import java.util.Comparator;

public class SchoolInfoComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareSchools((SchoolInfoXml) lhs, (SchoolInfoXml) rhs);
	}

	public int compareSchools(SchoolInfoXml lhs, SchoolInfoXml rhs) {

		// Schools of one label keep their incoming order.
		if (lhs.getSortModel().getSortLetters().equals(rhs.getSortModel().getSortLetters()))
			return 0;

		if (lhs.getSortModel().getSortLetters().equals("最近"))
			return -1;

		if (rhs.getSortModel().getSortLetters().equals("最近")) {
			return 1;
		}

		if (lhs.getSortModel().getSortLetters().equals("附近")) {
			return -1;
		}

		if (rhs.getSortModel().getSortLetters().equals("附近")) {
			return 1;
		}

		// "@" on the left or "#" on the right sorts left first; the mirror case sorts it after;
		// any other pair of labels falls back to compareTo.
		if (lhs.getSortModel().getSortLetters().equals("@")
				|| rhs.getSortModel().getSortLetters().equals("#")) {
			return -1;
		} else if (lhs.getSortModel().getSortLetters().equals("#")
				|| rhs.getSortModel().getSortLetters().equals("@")) {
			return 1;
		} else {
			return lhs.getSortModel().getSortLetters()
					.compareTo(rhs.getSortModel().getSortLetters());
		}
	}

}
