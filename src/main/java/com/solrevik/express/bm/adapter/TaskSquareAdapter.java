/*
 * Supplies a fixed run of six task rows from the item_task_square layout, with no backing data:
 * getItem returns null for every position. getView inflates a row only when no recycled view is
 * offered, caching its six TextViews in a TaskViewHolder stored as the view's tag. Otherwise it
 * reads the holder back from the tag.
 */
package com.solrevik.express.bm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.express.R;

public class TaskSquareAdapter extends BaseAdapter {

	/**
	 * One holder field shared by all calls; it points only at the holder of the row most recently
	 * returned by getView.
	 */
	private TaskViewHolder holder = null;
	private Context context;
	private LayoutInflater inflater;

	public TaskSquareAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new TaskViewHolder();
			convertView = inflater.inflate(R.layout.item_task_square, null);

			holder.rewardView = (TextView) convertView
					.findViewById(R.id.tv_item_tq_reward);
			holder.weightView = (TextView) convertView
					.findViewById(R.id.tv_item_tq_weight);
			holder.fromView = (TextView) convertView
					.findViewById(R.id.tv_item_tq_from_ads);
			holder.toView = (TextView) convertView
					.findViewById(R.id.tv_item_tq_to_ads);
			holder.deadlineView = (TextView) convertView
					.findViewById(R.id.tv_item_tq_deadline);
			holder.messageView = (TextView) convertView
					.findViewById(R.id.tv_item_tq_message);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Holds a row's text views so a recycled row skips findViewById.
	 */
	public static class TaskViewHolder {

		private TextView rewardView;
		private TextView weightView;
		private TextView fromView;
		private TextView toView;
		private TextView deadlineView;
		private TextView messageView;
	}

}
