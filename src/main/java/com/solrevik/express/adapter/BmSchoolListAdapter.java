/*
 * Wraps a list of schools for a list view, grouped into lettered sections. The constructor calls
 * sortSchools, which gives every school a SortModel built from its pinyin, sorts the caller's own
 * list in place and sets each school's type. bindView reads that type to choose whether a row
 * shows the selection icon (type 1), a section header (type 2) or neither. getPositionForSection
 * scans the same sorted list for the first row of a section.
 */
package com.solrevik.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.SchoolInfoXml;
import com.solrevik.express.bm.xml.SortModel;
import com.solrevik.express.util.PinyinHelper;
import com.solrevik.express.util.SchoolInfoComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BmSchoolListAdapter extends SimpleBaseAdapter {
	private Context context;
	private List<SchoolInfoXml> schools;
	private List<SchoolInfoXml> sortedSchools = new ArrayList<SchoolInfoXml>();

	private SchoolInfoComparator pinyinComparator;
	LayoutInflater inflater;

	public BmSchoolListAdapter(Context context, List<SchoolInfoXml> schools) {
		this.context = context;
		this.schools = schools;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must run before any row is bound, because bindView reads the type and SortModel that
		// sortSchools sets.
		sortSchools();
	}

	@Override
	public int getCount() {
		// After sortSchools, sortedSchools points at this same list, so counts and positions here
		// follow the sorted order.
		return this.schools.size();
	}

	@Override
	public Object getItem(int position) {
		return this.schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void bindView(int position, View convertView) {

		// The tag is the holder that newView stored, so convertView must be a row built by
		// newView.
		SchoolViewHolder localViewHolder = (SchoolViewHolder) convertView
				.getTag();
		SchoolInfoXml localSchoolInfoXml = this.schools.get(position);

		localViewHolder.name.setText(localSchoolInfoXml.getName());

		View localLetter = localViewHolder.label;
		ImageView localSelect = localViewHolder.icon;

		// sortSchools sets type 1 for the first school and type 2 for the first school of each
		// section; any other value shows neither the header nor the icon.
		switch (localSchoolInfoXml.getType()) {
		case 0:
			localLetter.setVisibility(View.GONE);
			localSelect.setVisibility(View.GONE);
			break;
		case 1:
			localLetter.setVisibility(View.GONE);
			localSelect.setVisibility(View.VISIBLE);
			break;
		case 2:
			TextView localTxtView = (TextView) localLetter;
			localTxtView.setText(localSchoolInfoXml.getSortModel()
					.getSortLetters());
			localLetter.setVisibility(View.VISIBLE);
			localSelect.setVisibility(View.GONE);
			break;
		default:
			localLetter.setVisibility(View.GONE);
			localSelect.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public View newView(int position, ViewGroup parent) {

		SchoolViewHolder localSchoolViewHolder = new SchoolViewHolder();
		// Passing the parent with attachToRoot false keeps the parent's layout params without
		// adding the row to it; the list view adds the row itself.
		View localView = inflater.inflate(R.layout.bm_fragment_school_list_item,
				parent, false);

		localSchoolViewHolder.icon = ((ImageView) localView
				.findViewById(R.id.iv_location_icon));
		localSchoolViewHolder.name = ((TextView) localView
				.findViewById(R.id.tv_name));

		localSchoolViewHolder.container = localView
				.findViewById(R.id.ll_item_view);
		localSchoolViewHolder.label = ((TextView) localView
				.findViewById(R.id.tv_lable));

		localView.setTag(localSchoolViewHolder);

		return localView;
	}
	
	/**
	 * Appends three generated schools for each entry of sectionLetters to the given list and
	 * returns that same list. Ids are pre-incremented, so the first entry's schools get 0x1002,
	 * 0x1003 and 0x1004, and 81 schools are added in all.
	 */
	private List<SchoolInfoXml> buildSchoolList(List<SchoolInfoXml> schoolsList) {
		int id = 0x1001;
		for (String letter : sectionLetters) {
			SchoolInfoXml school = new SchoolInfoXml();
			school.setName(letter + "理学院");
			school.setId(++id);
			schoolsList.add(school);
			
			school = new SchoolInfoXml();
			school.setName(letter + "美学院");
			school.setId(++id);
			schoolsList.add(school);
			
			school = new SchoolInfoXml();
			school.setName(letter + "经济学院");
			school.setId(++id);
			schoolsList.add(school);
		}
		
		return schoolsList;
	}

	/**
	 * Section order used by the header pass in sortSchools and by the names in buildSchoolList.
	 */
	String[] sectionLetters = { "附近", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	public void sortSchools() {
		// No copy is made, so the sort below reorders the list passed to the constructor.
		sortedSchools = schools;
		SortModel localSortModel;
		for (int i = 0; i < sortedSchools.size(); ++i) {
			SchoolInfoXml schoolInfo = sortedSchools.get(i);
			localSortModel = new SortModel();
			PinyinHelper pinyinHelper = PinyinHelper.getInstance();
			String name = sortedSchools.get(i).getName();
			String fullPinyin = pinyinHelper.getFullPinyin(name);
			String initials;
			localSortModel.setName(name);
			localSortModel.setAllLetters(fullPinyin);
			initials = pinyinHelper
					.getInitials(name);
			localSortModel.setFirstLetters(initials);

			// Labels go by list position before sorting. Position 0 becomes the selected "最近" row,
			// and positions 1 to 4 fall under "附近". The rest take the uppercase first letter of
			// their pinyin, or "#" when that pinyin is empty or does not start with A to Z.
			if (0 == i) {
				schoolInfo.setType(1);
				localSortModel.setSortLetters("最近");
			} else if (i < 5) {
				localSortModel.setSortLetters("附近");
			} else {
				if (fullPinyin.isEmpty()) {
					localSortModel.setSortLetters("#");
				} else {
					String firstLetter = String.valueOf(fullPinyin.charAt(0)).toUpperCase();
					if (firstLetter.matches("[A-Z]")) {
						localSortModel.setSortLetters(firstLetter.toUpperCase());
					} else {
						localSortModel.setSortLetters("#");
					}
				}
			}
			schoolInfo.setSortModel(localSortModel);
		}
		pinyinComparator = new SchoolInfoComparator();
		Collections.sort(sortedSchools, pinyinComparator);
		
		// Mark the first school of each section so its header letter is shown
		int i = 0;
		for(SchoolInfoXml schoolInfo : sortedSchools){
			// i indexes sectionLetters. The selected row is skipped, and once i passes the last
			// letter no further headers are set.
			if (schoolInfo.getType() != 1 && i < sectionLetters.length) {
				String allSortLetter = sectionLetters[i];

				if (schoolInfo.getSortModel().getSortLetters().toUpperCase()
						.equals(allSortLetter)) {
					schoolInfo.setType(2);
					i++;
				} else {
					// A row whose letter equals the previous section's belongs to a section that
					// already has its header. Example: sorted letters 附近, 附近, A, A, B mark rows 0,
					// 2 and 4 as type 2.
					boolean isPre = (i - 1 >= 0)
							&& schoolInfo
									.getSortModel()
									.getSortLetters()
									.toUpperCase()
									.equals(sectionLetters[i - 1]);
					// Otherwise the scan moves forward past sections that have no rows until it
					// finds this row's letter. It marks the row and leaves i on the following
					// section.
					if (!isPre) {
						i++;
						for (; i < sectionLetters.length; i++) {
							allSortLetter = sectionLetters[i];
							if (schoolInfo.getSortModel().getSortLetters()
									.toUpperCase().equals(allSortLetter)) {
								schoolInfo.setType(2);
								i++;
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the index of the first row whose uppercase sort letters begin with the character
	 * whose code is section, for example 66 for 'B', or -1 when no row does.
	 */
	public int getPositionForSection(int section) {
		int j;
		int i;

		for (i = 0;; ++i) {
			if (i >= getCount()) {
				j = -1;
				break;
			}

			String sortLetters = sortedSchools.get(i).getSortModel().getSortLetters().toUpperCase();
			if (sortLetters.charAt(0) == section) {
				j = i;
				break;
			}
		}

		return j;
	}

	class SchoolViewHolder {
		ImageView icon;
		TextView name;
		View container;
		TextView label;
	}
}
