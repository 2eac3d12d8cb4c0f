// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** A list adapter over a DataSource: a row is made by newView when there is none to reuse, then filled by bindView. */
public abstract class VirtualListAdapter extends BaseAdapter {

	private final Context context;
	private final DataSource<?> dataSource;

	public VirtualListAdapter(Context context, DataSource<?> dataSource) {
		this.context = context;
		this.dataSource = dataSource;
	}

	@Override
	public int getCount() {
		return dataSource.getCount();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		View view = convertView == null ? newView(context, item, parent) : convertView;
		bindView(view, context, item, position);
		return view;
	}

	protected abstract View newView(Context context, Object item, ViewGroup parent);

	protected abstract void bindView(View view, Context context, Object item, int position);
}
