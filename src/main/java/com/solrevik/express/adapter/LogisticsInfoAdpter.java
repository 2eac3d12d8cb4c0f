/*
 * Lists tracking entries as a vertical timeline. The constructor takes the entry list from the
 * Kuai100DataXmlConfig, and getView builds or reuses a row and then styles it by position. The row
 * at position 0 gets the end icon and background and has its upper connecting line blanked, and
 * the last row has its lower line blanked, so the line only joins entries. Each row shows the
 * formatted time and the entry's text.
 */
package com.solrevik.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.xml.Kuai100DataXmlConfig;
import com.solrevik.express.xml.Kuai100XmlConfig;

import java.util.ArrayList;

import yjc.toolkit.util.DateUtil;

public class LogisticsInfoAdpter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater = null;

	/**
	 * Shared across calls: getView reassigns it to the current row's holder each time.
	 */
	private LogisticViewHolder holder = null;

	ArrayList<Kuai100XmlConfig> data;

	Kuai100DataXmlConfig config;

	public LogisticsInfoAdpter(Context context, Kuai100DataXmlConfig dataConfig) {
		this.context =context;
		inflater = LayoutInflater.from(this.context);

		// The entry list comes straight from dataConfig; getCount, getItem and getView all read
		// it.
		this.data = dataConfig.getData();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new LogisticViewHolder();
			convertView = inflater.inflate(R.layout.logistic_tra_item,null);
			holder.time = (TextView) convertView
					.findViewById(R.id.logisticItemTime);
			holder.info = (TextView) convertView
					.findViewById(R.id.logisticItemInfo);
			holder.image = (ImageView) convertView
					.findViewById(R.id.logisticTraItemImg);
			holder.timeBackground = (LinearLayout) convertView
					.findViewById(R.id.logisticTimeBg);
			holder.topLine = convertView.findViewById(R.id.logsiticItemTopLine);
			holder.bottomLine = convertView
					.findViewById(R.id.logsiticItemBottomLine);
			convertView.setTag(holder);
		} else {
			holder = (LogisticViewHolder) convertView.getTag();
		}

		// Both branches set both lines and the background, because a reused row keeps whatever an
		// earlier position set.
		if (position == 0) {
			holder.image.setImageResource(R.drawable.trajectory_e);
			holder.timeBackground.setBackgroundResource(R.drawable.logistic__time_bg_end);
			holder.topLine.setBackgroundResource(R.color.white);
			holder.bottomLine.setBackgroundResource(R.color.grays);
		} else {
			holder.image.setImageResource(R.drawable.trajectory_s);
			holder.timeBackground.setBackgroundResource(R.drawable.logistic__time_bg);
			holder.bottomLine.setBackgroundResource(R.color.grays);
			holder.topLine.setBackgroundResource(R.color.grays);
		}
		// Runs after the branch above so it overrides the bottom line; with a single entry, that
		// row has both lines white.
		if(position == data.size()-1){
			holder.bottomLine.setBackgroundResource(R.color.white);
		}
		String time = data.get(position).getTime();
		holder.time.setText(DateUtil.formatTime(time));
		// Concatenating with "" shows a null context as the text "null" instead of failing.
		holder.info.setText("" + data.get(position).getContext());
		System.out.println("getText==" + holder.info.getText());

		return convertView;
	}

	public static class LogisticViewHolder {

		TextView info;

		TextView time;

		ImageView image;

		LinearLayout timeBackground;

		View topLine;

		View bottomLine;

	}

}
