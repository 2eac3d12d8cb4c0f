/*
 * Adapter for received express records in bm_fragment_receipt_tab_item rows. The status decides
 * the row's form. With e_status 2, the receipt date from op_d and the order number in receiptNum
 * are shown. With any other status, the status name in notReceipt and the order number in
 * notReceiptNum are shown instead.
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

public class BmReceiptListAdapter extends SimpleBaseAdapter{

	LayoutInflater inflater;
	private ArrayList<ReceiptListInfoXml> receipts;
	
	private Context context;
	
	public BmReceiptListAdapter(Context context,ArrayList<ReceiptListInfoXml> receipts){
		this.context = context;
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
		ReceiptViewHolder holder = (ReceiptViewHolder) convertView.getTag();
		final ReceiptListInfoXml item = receipts.get(position);
		// With no picture path, no load is requested, so a recycled icon keeps its previous image.
		if (!StringUtils.isEmptyOrNull(item.getEc_pic())) {

			ImageLoader.getInstance().displayImage(item.getEc_pic(),
					holder.icon);

		}
		// The title and order id are set without going through StringUtils.trimOrEmpty, unlike
		// BmOutExpressListAdapter.
		holder.name.setText(item.getEc_title()); 
		holder.receiptNum.setText(item.getOrderid());
		// The order id goes into both number views on every bind. Only visibility decides which
		// one is seen.
		holder.notReceiptNum.setText(item.getOrderid());
		// Each branch sets the visibility of all four views, so a recycled row never shows both
		// forms. Example: status 1 shows the status name and notReceiptNum, while status 2 shows
		// op_d and receiptNum.
		if(item.getE_status() !=2){
			holder.notReceipt.setVisibility(View.VISIBLE);
			holder.receiptDate.setVisibility(View.GONE);
			holder.receiptNum.setVisibility(View.GONE);
			holder.notReceiptNum.setVisibility(View.VISIBLE);
			holder.notReceipt.setText(StringUtils.trimOrEmpty(item.getE_status_name()));
		}else{
			holder.receiptDate.setVisibility(View.VISIBLE);
			holder.receiptNum.setVisibility(View.VISIBLE);
			holder.notReceipt.setVisibility(View.GONE);
			holder.notReceiptNum.setVisibility(View.GONE);
			holder.receiptDate.setText(item.getOp_d());
		}
	}

	@Override
	public View newView(int position, ViewGroup parent) {
		ReceiptViewHolder holder = new ReceiptViewHolder();
		// Inflated with a null parent, so the root's XML layout params are not applied.
		View convertView = inflater.inflate(R.layout.bm_fragment_receipt_tab_item, null);
		holder.icon = (CircularImageView) convertView.findViewById(R.id.iv_receipt);
		holder.name = (TextView) convertView.findViewById(R.id.tv_receipt_name);
		holder.notReceipt = (TextView) convertView.findViewById(R.id.tv_not_receipt);
		holder.receiptDate = (TextView) convertView.findViewById(R.id.tv_receipt_date);
		holder.receiptNum = (TextView) convertView.findViewById(R.id.tv_receipt_num);
		holder.notReceiptNum = (TextView) convertView.findViewById(R.id.tv_not_receipt_num);
		convertView.setTag(holder);
		return convertView;
	}
	
	class ReceiptViewHolder{
		CircularImageView icon;
		TextView name;
		TextView notReceipt;
		TextView receiptDate;
		TextView receiptNum;
		TextView notReceiptNum;
	}
}
