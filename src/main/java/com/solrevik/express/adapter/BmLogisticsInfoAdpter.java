/*
 * Adapter that draws the tracking steps from KuaiDataXmlConfig as a vertical timeline in reverse
 * list order. Each row has a marker icon and top and bottom connector lines. Row 0 uses a
 * different icon, and the last row's bottom line is turned white to close off the timeline.
 * newView builds a TraceViewHolder tag, and bindView fills it.
 */
package com.solrevik.express.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.xml.KuaiDataXmlConfig;
import com.solrevik.express.xml.KuaiXmlConfig;

import java.util.ArrayList;

public class BmLogisticsInfoAdpter extends SimpleBaseAdapter {

	LayoutInflater inflater;
	private Context context;
	private TraceViewHolder viewHolder = null;
	ArrayList<KuaiXmlConfig> traces;
	KuaiDataXmlConfig config;

	public BmLogisticsInfoAdpter(Context context, KuaiDataXmlConfig config) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only the traces list is kept. A null config, or a null list, makes the constructor throw
		// at size().
		traces = config.getTraces();
		// Logs the number of traces at verbose level under the tag hbk.
		Log.v("hbk", traces.size() + "");
	}

	@Override
	public int getCount() {
		return traces.size();
	}

	@Override
	public Object getItem(int position) {
		return traces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void onItemSelected(int position) {

	}

	@Override
	public void bindView(int position, View convertView) {
		TraceViewHolder holder = (TraceViewHolder) convertView.getTag();
		// Both branches reset both lines to grays. Rows are recycled, so a view that was last used
		// for the final row must lose its white bottom line.
		if (position == 0) {
			holder.icon.setImageResource(R.drawable.bm_logistic_icon);
			holder.topLine.setBackgroundResource(R.color.grays);
			holder.bottomLine.setBackgroundResource(R.color.grays);
		} else {
			holder.icon.setImageResource(R.drawable.bm_logistics_icon);
			holder.bottomLine.setBackgroundResource(R.color.grays);
			holder.topLine.setBackgroundResource(R.color.grays);
		}

		// With a single trace, position 0 is both first and last. It gets the first-row icon and a
		// white bottom line.
		if (position == traces.size() - 1) {
			holder.bottomLine.setBackgroundResource(R.color.white);
		}
		// Positions map to list indexes in reverse. Example: with 4 traces, position 0 shows index
		// 3 and position 3 shows index 0. Appending "" turns a null station into the text "null".
		holder.info.setText(traces.get(traces.size() - position - 1)
				.getAcceptStation() + "");

		holder.time.setText(traces.get(traces.size() - position - 1)
				.getAcceptTime());
	}

	@Override
	public View newView(int position, ViewGroup parent) {
		TraceViewHolder holder = new TraceViewHolder();
		// Inflated without a parent, so the root's XML layout params are not applied.
		View convertView = inflater.inflate(R.layout.bm_logistic_tra_item,
				null);
		holder.time = (TextView) convertView
				.findViewById(R.id.tv_logistic_time);
		holder.info = (TextView) convertView
				.findViewById(R.id.tv_logistic_info);
		holder.icon = (ImageView) convertView
				.findViewById(R.id.iv_logistic_item_img);
		holder.topLine = convertView
				.findViewById(R.id.tv_logistic_item_topline);
		holder.bottomLine = convertView
				.findViewById(R.id.tv_logistic_item_bottomline);
		convertView.setTag(holder);
		return convertView;
	}

	public static class TraceViewHolder {
		TextView time;
		TextView info;
		ImageView icon;
		View topLine;
		View bottomLine;
	}

}
