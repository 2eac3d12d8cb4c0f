/*
 * Adapts a list of OutAddressInfoXml into address rows, each with a radio button, edit and delete
 * buttons and a clickable content area. newView inflates the row and stores an AddrViewHolder in
 * its tag; bindView reads that holder back, fills the texts and radio, and attaches fresh
 * per-position listener objects. Those listeners are separate classes that reach back into the
 * package-visible fields selectedPosition, checkedListener, itemActionListener and
 * viewClickListener. A tap on the radio updates the shared selection and redraws the list, while
 * the other taps are forwarded to whichever listener was set.
 */
package com.solrevik.express.bm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.adapter.SimpleBaseAdapter;
import com.solrevik.express.bm.xml.OutAddressInfoXml;
import com.solrevik.express.util.StringUtils;

import java.util.List;

/**
 * 地址适配器
 */
public class AddrSingleChoiceAdapter extends SimpleBaseAdapter implements
		AddressChoiceCallback {

	private LayoutInflater inflater;
	private Context context;
	private List<OutAddressInfoXml> items;

	/**
	 * -1 means nothing is selected; it is changed by setSelectedPosition and by
	 * DefaultClickListener, and each bound row compares its position against it.
	 */
	int selectedPosition = -1;// 记录当前选中的项
	/**
	 * Fixed at construction; decides which pair of radio labels bindRadio uses.
	 */
	private int mode;
	CompoundButtonListener checkedListener;
	ItemActionListener itemActionListener;
	ViewClickListener viewClickListener;

	// 构造函数
	public AddrSingleChoiceAdapter(Context context,
			List<OutAddressInfoXml> items, int mode) {
		this.items = items;
		this.context = context;
		this.mode = mode;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public OutAddressInfoXml getAddressInfo(int position) {
		return items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getAddressInfo(position);
	}

	@Override
	public Object getSelectedItem() {
		return getSelectedAddress();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 绑定数据
	 */
	@Override
	public void bindView(final int position, View view) {

		// A null entry leaves the recycled row as it was, with its old texts and listeners.
		OutAddressInfoXml addrInfoXml = getAddressInfo(position);

		if (addrInfoXml != null) {

			// The cast relies on the view having come from newView, which set this tag.
			AddrViewHolder holder = (AddrViewHolder) view.getTag();
			bindTexts(holder, addrInfoXml);
			bindRadio(position, holder, addrInfoXml);
			// New listener objects are made on every bind so each captures the row's current
			// position rather than the one it had before recycling.
			holder.deleteButton
					.setOnClickListener(new DeleteClickListener(this, position));
			holder.editButton
					.setOnClickListener(new EditClickListener(this, position));
			holder.contentLayout
					.setOnClickListener(new ContentClickListener(this,
							position));
		}
	}

	private void bindTexts(AddrViewHolder holder, OutAddressInfoXml addrInfoXml) {
		holder.nameView.setText(StringUtils
				.trimOrEmpty(addrInfoXml.getName()));
		holder.phoneView.setText(StringUtils
				.trimOrEmpty(addrInfoXml.getMobile()));
		// Region name and street address are shown trimmed and joined by two spaces.
		holder.detailView
				.setText(StringUtils.trimOrEmpty(addrInfoXml.getSxName())
						+ "  "
						+ StringUtils.trimOrEmpty(addrInfoXml.getAddress()));
	}

	private void bindRadio(final int position, AddrViewHolder holder,
			OutAddressInfoXml addrInfoXml) {
		// mode 0: choosing the default address; otherwise choosing a shipping address
		if (mode == 0) {
			// Here the label follows the item's own isDefault flag (1 means default), while the
			// checked state below still follows selectedPosition, so the two can differ.
			holder.checkBox
					.setText(addrInfoXml.getIsDefault() == 1 ? context
							.getString(R.string.address_rb_default_checked)
							: context
									.getString(R.string.address_rb_default_unchecked));
		} else {
			// In this mode both the label and the checked state follow selectedPosition.
			holder.checkBox
					.setText(selectedPosition == position ? context
							.getString(R.string.address_rb_Shipping_checked)
							: context
									.getString(R.string.address_rb_Shipping_unchecked));
		}
		// Every bind rewrites the checked state, which is what clears the old radio once a new one
		// is chosen and notifyDataSetChanged redraws the rows.
		holder.checkBox.setChecked(selectedPosition == position);
		holder.checkBox.setOnClickListener(new DefaultClickListener(this,
				position, holder));
	}

	/**
	 * 创建VIEW
	 */
	@Override
	public View newView(int position, final ViewGroup paret) {
		// Inflated with a null parent, so the row is not attached here; the list attaches it.
		View view = inflater.inflate(R.layout.list_item_addrs, null);

		AddrViewHolder holder = new AddrViewHolder();

		holder.checkBox = (RadioButton) view
				.findViewById(R.id.rb_addr_list_option_checkbox);
		holder.editButton = (Button) view
				.findViewById(R.id.btn_addr_list_option_edit);
		holder.deleteButton = (Button) view
				.findViewById(R.id.btn_addr_list_option_del);

		holder.nameView = (TextView) view.findViewById(R.id.tv_addr_name);
		holder.phoneView = (TextView) view.findViewById(R.id.tv_addr_phone);
		holder.detailView = (TextView) view.findViewById(R.id.tv_addr_detail);

		holder.contentLayout = (RelativeLayout) view
				.findViewById(R.id.tv_addr_content);

		view.setTag(holder);
		return view;
	}

	@Override
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public void setCheckedListener(CompoundButtonListener checkedListener) {
		this.checkedListener = checkedListener;
	}

	@Override
	public void setItemActionListener(ItemActionListener itemActionListener) {
		this.itemActionListener = itemActionListener;
	}

	public void setViewClickListener(ViewClickListener viewClickListener) {
		this.viewClickListener = viewClickListener;
	}

	class AddrViewHolder {
		RadioButton checkBox;
		TextView nameView;
		TextView phoneView;
		TextView detailView;
		Button editButton;
		Button deleteButton;
		RelativeLayout contentLayout;
	}

	/**
	 * Precondition: a row must be selected; with selectedPosition still -1, or past the list end
	 * after items shrink, List.get throws IndexOutOfBoundsException.
	 */
	public OutAddressInfoXml getSelectedAddress() {
		return items.get(selectedPosition);
	}
}
