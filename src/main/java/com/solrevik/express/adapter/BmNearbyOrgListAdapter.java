/*
 * Adapter that lists nearby organisations by name. Row 0 is styled apart from the rest: the
 * location icon is shown, the first-row left padding is used and the background is cbm_grey2.
 * Every other row hides the icon and uses the normal padding with the bm_btn_receipt background.
 */
package com.solrevik.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.NearbyOrgInfoXml;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class BmNearbyOrgListAdapter extends SimpleBaseAdapter{

	LayoutInflater inflater;
	private List<NearbyOrgInfoXml> orgs;
	
	private Context context;
	private DisplayImageOptions displayOptions;
	
	public BmNearbyOrgListAdapter(Context context,List<NearbyOrgInfoXml> orgs){
		this.context = context;
		this.orgs = orgs;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// orgs must not be null, because size() is called on it directly.
		return orgs.size();
	}

	@Override
	public Object getItem(int position) {
		return orgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void bindView(int position, View convertView) {
		OrgViewHolder holder = (OrgViewHolder) convertView.getTag();
		final NearbyOrgInfoXml item = orgs.get(position);
		holder.nameText.setText(item.getName());
		// Defaults are set for every row and overridden only for position 0. A recycled first-row
		// view is therefore restored to normal styling when reused at another position.
		int ll_padding = convertView.getResources()
				.getDimensionPixelOffset(R.dimen.bm_list_item_school_padding_left_name);
		int visibility = View.GONE;
		int bgResId = R.drawable.bm_btn_receipt;
		if(position == 0){
			ll_padding = convertView.getResources().getDimensionPixelOffset(
					R.dimen.bm_list_item_school_padding_left_first);
			visibility = View.VISIBLE;
			bgResId = R.color.cbm_grey2;
		} 
		holder.locationIcon.setVisibility(visibility);
		// Padding is applied to the inner ll_item_view, not to the row root. Top, right and bottom
		// padding are forced to 0.
		holder.itemView.setPadding(ll_padding, 0, 0, 0);
		// bgResId holds either a drawable or a color resource. setBackgroundResource accepts both.
		holder.itemView.setBackgroundResource(bgResId); 
	}

	@Override
	public View newView(int position, ViewGroup parent) {
		OrgViewHolder holder = new OrgViewHolder();
		// Inflated against the parent without attaching it, so the root takes layout params suited
		// to the list.
		View convertView = inflater.inflate(R.layout.bm_fragment_nearbyorg_list_item, parent, false);
		holder.locationIcon = (ImageView) convertView.findViewById(R.id.iv_location_icon);
		holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
		holder.itemView = convertView.findViewById(R.id.ll_item_view);
		convertView.setTag(holder);
		return convertView;
	}

	class OrgViewHolder{
		ImageView locationIcon;
		TextView nameText;
		View itemView;
	}
}
