/*
 * Builds a BmSchoolListAdapter from eight schools and checks where the last three land. The test
 * expects them at indexes 5 to 7 in the order of their pinyin initials B, C and H. It also expects
 * getPositionForSection('C') to find index 6.
 */
package com.solrevik.express.util;

import static org.junit.Assert.assertEquals;

import com.solrevik.express.adapter.BmSchoolListAdapter;
import com.solrevik.express.bm.xml.SchoolInfoXml;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The school list sorts every school after the five nearest by the first letter of its pinyin.
 */
@RunWith(RobolectricTestRunner.class)
public class PinyinIndexTest {

	@Test
	public void schoolsAfterTheNearestAreSortedByPinyinLetter() {
		List<SchoolInfoXml> schools = new ArrayList<SchoolInfoXml>();
		for (String name : new String[] { "最近中学", "附近一中", "附近二中", "附近三中", "附近四中",
				"华东师范大学", "重庆大学", "北京大学" }) {
			SchoolInfoXml school = new SchoolInfoXml();
			school.setName(name);
			schools.add(school);
		}
		BmSchoolListAdapter adapter = new BmSchoolListAdapter(RuntimeEnvironment.getApplication(), schools);

		assertEquals("北京大学", ((SchoolInfoXml) adapter.getItem(5)).getName());
		// 重庆 reads chong here, not zhong.
		assertEquals(6, adapter.getPositionForSection('C'));
		assertEquals("华东师范大学", ((SchoolInfoXml) adapter.getItem(7)).getName());
	}
}
