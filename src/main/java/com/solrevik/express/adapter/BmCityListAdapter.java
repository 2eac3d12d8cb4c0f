/*
 * List adapter that shows the name of each BmRegionXml region in a city_list_item row. newView
 * inflates a row and stores a CityViewHolder in its tag. bindView reads that tag back, so it needs
 * a view made by newView.
 */
package com.solrevik.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.BmRegionXml;

import java.util.List;

public final class BmCityListAdapter extends SimpleBaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * May be null. getCount then reports 0 and getRegion returns null.
	 */
	List<BmRegionXml> regions;
	

	@Override
	public Object getItem(int position) {
		return getRegion(position);
	}

	public BmCityListAdapter(Context context, List<BmRegionXml> regions) {
		this.regions = regions;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(int position, View convertView) {
		// The cast assumes the view came from newView. Any other view would give a missing or
		// wrong tag.
		CityViewHolder holder = (CityViewHolder) convertView.getTag();
		final BmRegionXml item = regions.get(position);

		// A null element leaves the recycled row showing whatever text it had before.
		if (item != null) {
			holder.text.setText(item.getName());
		}
	}

	@Override
	public View newView(int position, ViewGroup parent) {
		// Inflated without a parent, so the layout params on the root element in the XML are not
		// applied.
		View convertView = inflater.inflate(R.layout.city_list_item, null);
		CityViewHolder holder = new CityViewHolder();

		holder.text = (TextView) convertView
				.findViewById(R.id.citylistItemText);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public int getCount() {
		return regions != null ? regions.size() : 0;
	}

	public BmRegionXml getRegion(int position) {
		// Guards only against a null list, not against the position. An out-of-range position
		// throws from List.get.
		return regions != null ? regions.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class CityViewHolder {
		TextView text;
	}
}
