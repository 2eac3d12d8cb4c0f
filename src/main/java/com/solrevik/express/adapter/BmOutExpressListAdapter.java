/*
 * Adapter for outgoing express records, drawn into the same bm_fragment_receipt_tab_item layout
 * that BmReceiptListAdapter uses but with different fields. On every bind the date and status
 * views are shown and the not-received label is hidden. The money view appears only when
 * IE_IS_SEND is 0, and the company picture is loaded when a path is present.
 */
package com.solrevik.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.ReceiptListInfoXml;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.view.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import yjc.toolkit.util.DateUtil;

public class BmOutExpressListAdapter extends SimpleBaseAdapter{

	LayoutInflater inflater;
	private ArrayList<ReceiptListInfoXml> receipts;
	
	private Context context;
	private int mode ;
	/**
	 * Named values for the mode passed to the constructor.
	 */
	public final static int MODE_ONE = 1;
	public final static int MODE_TWO = 2;
	public final static int MODE_EIGHT = 8;
	
	public BmOutExpressListAdapter(Context context,ArrayList<ReceiptListInfoXml> receipts,int mode){
		this.context = context;
		this.mode = mode;
		this.receipts = receipts;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// receipts must not be null, because size() is called on it directly.
		return receipts.size();
	}

	@Override
	public Object getItem(int position) {
		return receipts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public void bindView(int position, View convertView) {
		ExpressViewHolder holder = (ExpressViewHolder) convertView.getTag();
		final ReceiptListInfoXml item = receipts.get(position);
		holder.name.setText(StringUtils.trimOrEmpty(item.getEc_title())); 
		// Visibility is set on every bind, because a row inflated from the shared layout may have
		// been shown in another state before.
		holder.receiptDate.setVisibility(View.VISIBLE);
		holder.expressType.setVisibility(View.VISIBLE);
		holder.notReceipt.setVisibility(View.GONE);
		
		// Example: IE_IS_SEND 0 shows IE_MONEY, while 1 or any other value hides the money view.
		// Both branches set visibility, so recycled rows do not keep the previous state.
		if(item.getIE_IS_SEND() == 0){
			holder.money.setVisibility(View.VISIBLE);
			holder.money.setText(StringUtils.trimOrEmpty(item.getIE_MONEY()));
		}else{
			holder.money.setVisibility(View.GONE);
		}
		
		holder.receiptNum.setText(StringUtils.trimOrEmpty(item.getIE_ORDER_NO()));
		// CREATE_DATE is turned into display text by DateUtil.formatDate.
		holder.receiptDate.setText(DateUtil.formatDate(item.getCREATE_DATE()));
		holder.expressType.setText(StringUtils.trimOrEmpty(item.getIE_STAUS()));
		// With no picture path, no load is requested, so a recycled icon keeps its previous image.
		if (!StringUtils.isEmptyOrNull(item.getEc_pic())) {

			ImageLoader.getInstance().displayImage(item.getEc_pic(),
					holder.icon);

		}
	}

	@Override
	public View newView(int position, ViewGroup parent) {
		ExpressViewHolder holder = new ExpressViewHolder();
		// Inflated with a null parent, so the root's XML layout params are not applied.
		View convertView = inflater.inflate(R.layout.bm_fragment_receipt_tab_item, null);
		holder.icon = (CircularImageView) convertView.findViewById(R.id.iv_receipt);
		holder.name = (TextView) convertView.findViewById(R.id.tv_receipt_name);
		holder.notReceipt = (TextView) convertView.findViewById(R.id.tv_not_receipt);
		holder.receiptNum = (TextView) convertView.findViewById(R.id.tv_receipt_num);
		holder.receiptDate = (TextView) convertView.findViewById(R.id.tv_receipt_date);
		holder.expressType = (TextView) convertView.findViewById(R.id.tv_outexpress_type);
		holder.money = (TextView) convertView.findViewById(R.id.tv_out_express_money);
		convertView.setTag(holder);
		return convertView;
	}
	
	class ExpressViewHolder{
		CircularImageView icon;
		TextView name;
		TextView notReceipt;
		TextView receiptNum;
		TextView receiptDate;
		TextView expressType;
		TextView money;
	}
}
