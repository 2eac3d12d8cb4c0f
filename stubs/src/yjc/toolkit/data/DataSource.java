// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.data;

/** The items behind a VirtualListAdapter; getItem may return null for an item not loaded yet. */
public interface DataSource<T> {

	int getCount();

	T getItem(int position);
}
