/*
 * Adapter that lists express companies, each with a title and an icon loaded through Universal
 * Image Loader. newView builds rows with a CmpViewHolder tag, and bindView fills them. Every image
 * uses the same display options: coupon_bg as the loading, empty-URI and failure image, memory and
 * disk caching, and rounded corners. A shared listener fades an image in only the first time its
 * URL finishes loading in the process.
 */
package com.solrevik.express.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.ExpressCmpInfoXml;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.view.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BmExpressCmpListAdapter extends SimpleBaseAdapter{

	LayoutInflater inflater;
	private List<ExpressCmpInfoXml> items;
	
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Each adapter has its own listener instance, but the record of loaded URLs it consults is
	 * static and shared by all of them.
	 */
	private ImageLoadingListener loadingListener = new CmpImageLoadingListener();
	
	public BmExpressCmpListAdapter(Context context,List<ExpressCmpInfoXml> items){
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initImageLoader();
	}
	/**
	 * Called from the constructor, so the options and the loader exist before any bindView runs.
	 */
	private void initImageLoader() {
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.coupon_bg)
				.showImageForEmptyUri(R.drawable.coupon_bg)
				.showImageOnFail(R.drawable.coupon_bg)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(2)).build();
		// Returns the library singleton, which must be initialised with a configuration before
		// displayImage is called.
		imageLoader = ImageLoader.getInstance();
	}
	@Override
	public int getCount() {
		// items must not be null. Unlike BmCityListAdapter, there is no null guard here.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void bindView(int position, View convertView) {
		CmpViewHolder holder = (CmpViewHolder) convertView.getTag();
		final ExpressCmpInfoXml item = items.get(position);
		// With an empty or null image path, no load is requested, so a recycled row's icon keeps
		// its previous image.
		if (!StringUtils.isEmptyOrNull(item.getImgPath())) {

			imageLoader.displayImage(item.getImgPath(),
					holder.icon, displayOptions, loadingListener);
		}
		holder.name.setText(item.getTitle());
	}

	@Override
	public View newView(int position, ViewGroup parent) {
		CmpViewHolder holder = new CmpViewHolder();
		// Inflated against the parent without attaching it, so the root takes layout params suited
		// to the list.
		View convertView = inflater.inflate(R.layout.bm_fragment_express_cmp_list_item, parent, false);
		holder.icon = (CircularImageView) convertView.findViewById(R.id.civ_cmp_icon);
		holder.name = (TextView) convertView.findViewById(R.id.tv_cmp_name);
		convertView.setTag(holder);
		return convertView;
	}

	class CmpViewHolder{
		CircularImageView icon;
		TextView name;
	}
	public static class CmpImageLoadingListener extends SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by every adapter, and synchronized for use from several threads.
		 * Nothing in this class removes entries, so it grows by one entry per distinct URL.
		 */
		public static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			// A null bitmap is skipped, so a failed load does not mark its URL as already shown.
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				// Example: the first completed load of a URL fades in over 500 ms and records the
				// URL. A later completed load of the same URL, such as when a row is bound again,
				// shows at once without animation.
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
}
