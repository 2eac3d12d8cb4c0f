/*
 * Lists ContactBean entries with an alphabetic header shown above the first entry of each letter
 * group. The constructor walks the list once, maps each section letter to the index of its first
 * contact, and hands that map to the QuickAlphabeticBar so the bar can jump to a group. getView
 * then compares each entry's letter with the previous entry's letter to decide whether to show the
 * header. Groups therefore come out whole only when the list is already ordered by sort key.
 */
package com.solrevik.express.bm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.view.QuickAlphabeticBar;
import com.solrevik.express.xml.ContactBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class ContactListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<ContactBean> contacts;
	private String[] sections;
	/**
	 * Built once in the constructor and not updated afterwards.
	 */
	private HashMap<String, Integer> alphaIndexer;

	public ContactListAdapter(Context ctx, List<ContactBean> list,
			QuickAlphabeticBar bar) {
		this.context = ctx;
		this.inflater = LayoutInflater.from(ctx);
		this.contacts = list;

		alphaIndexer = new HashMap<String, Integer>();
		sections = new String[list.size()];

		for (int i = 0; i < list.size(); i++) {
			String name = getSectionLetter(list.get(i).getSortKey());
			// Keeps only the first index per letter: for sort keys Anna, Alex, Bob the map becomes
			// A to 0 and B to 2.
			if (!(alphaIndexer.containsKey(name))) {
				alphaIndexer.put(name, i);
			}
		}

		Set<String> sectionLetters = alphaIndexer.keySet();
		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);

		// Sorted in string order, so "#" comes before the upper-case letters.
		Collections.sort(sectionList);

		sections = new String[sectionList.size()];

		sectionList.toArray(sections);
		bar.setAlphaIndexer(alphaIndexer);
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Removes from the list passed to the constructor; nothing is redrawn until the caller calls
	 * notifyDataSetChanged.
	 */
	public void removeContact(int position){
		contacts.remove(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_list_item, null);
			holder = new ContactViewHolder();
			holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		ContactBean entry = contacts.get(position);

		String name = entry.getDesplayName();

		holder.nameView.setText(name);

		String curr = getSectionLetter(entry.getSortKey());

		// A blank start value can never equal a section letter, so row 0 always shows its header.
		String previewName = " ";

		if (position - 1 >= 0) {
			previewName = getSectionLetter(contacts.get(position - 1)
					.getSortKey());
		}

		if (!previewName.equals(curr)) {
			holder.alphaView.setVisibility(View.VISIBLE);
			holder.alphaView.setText(curr);
		} else {
			holder.alphaView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Maps a sort key to its group: the first non-blank character, upper-cased, if it is an ASCII
	 * letter, else "#"; null and blank keys also give "#". For " zhang" the result is "Z", for
	 * "3M" it is "#".
	 */
	private String getSectionLetter(String name) {
		String firstLetter = null;

		if (name == null) {
			firstLetter = "#";
		} else {
			if (name.trim().length() == 0) {
				firstLetter = "#";
			} else {
				firstLetter = name.trim().substring(0, 1);
				Pattern pattern = Pattern.compile("^[A-Za-z]+$");
				if (pattern.matcher(firstLetter.charAt(0) + "").matches()) {
					firstLetter = (firstLetter.charAt(0) + "").toUpperCase();
				} else {
					firstLetter = "#";
				}
			}
		}

		return firstLetter;
	}

	private static class ContactViewHolder {
		TextView alphaView;
		TextView nameView;
	}
}
