/*
 * Shows CodeTableXmlConfig items from a DataSource as text rows through the toolkit's
 * VirtualListAdapter. newView inflates city_list_item and keeps the row's TextView in a holder
 * stored as the view's tag. bindView takes that holder back and writes the item's code name into
 * it.
 */
package com.solrevik.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.xml.CodeTableXmlConfig;

import yjc.toolkit.data.DataSource;
import yjc.toolkit.data.VirtualListAdapter;

public final class CityWebListAdapter extends VirtualListAdapter {
	private final LayoutInflater inflater;

	public CityWebListAdapter(Context context, DataSource<?> dataSet) {
		super(context, dataSet);
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected void bindView(View view, Context context, Object item, int position) {
		CityViewHolder holder = (CityViewHolder) view.getTag();
		CodeTableXmlConfig info = (CodeTableXmlConfig) item;
		// A null item leaves the row's text unchanged, so a recycled row keeps its previous name.
		if (info != null) {
			holder.label.setText(info.getCodeName());
		}
	}

	@Override
	protected View newView(Context context, Object item, ViewGroup parent) {
		// Inflating with no parent drops the layout params of the layout's root.
		View view = inflater.inflate(R.layout.city_list_item, null);
		CityViewHolder holder = new CityViewHolder();
		holder.label = (TextView) view.findViewById(R.id.citylistItemText);

		view.setTag(holder);
		return view;
	}

	class CityViewHolder {
		TextView label;
	}
}
