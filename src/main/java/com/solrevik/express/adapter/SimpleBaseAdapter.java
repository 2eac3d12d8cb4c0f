/*
 * Splits getView into newView, called only when there is no row to reuse, and bindView, called for
 * every row.
 */
package com.solrevik.express.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SimpleBaseAdapter extends BaseAdapter {
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			if (convertView == null) {
				convertView = newView(position, parent);
			}
			bindView(position, convertView);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public abstract View newView(int position, ViewGroup parent);

	public abstract void bindView(int position, View convertView);
}
