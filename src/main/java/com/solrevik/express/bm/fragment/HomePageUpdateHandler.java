/*
 * Applies home page state to the views for each message code. Code 0 moves the ad pager to
 * currentPage. Code 1 redraws the counts, the first received and sent entries and up to three ad
 * images from the fragment's fields. Code 3 opens the barcode screen with the code carried in the
 * message. Code 1 depends on HomePageDataResponseHandler having stored homePageData and the three
 * lists first. Other codes are ignored.
 */
package com.solrevik.express.bm.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.solrevik.express.bm.activity.BrcodeActivity;
import com.solrevik.express.bm.xml.AdImageInfoXml;
import com.solrevik.express.bm.xml.HomePageInfoXml;
import com.solrevik.express.bm.xml.HomePageOutDataXml;
import com.solrevik.express.bm.xml.HomePageRecDataXml;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class HomePageUpdateHandler extends Handler {
	
	final BmHomePageFragment homePageFragment;
	
	/**
	 * One options object, built when the handler is created, is shared by every ad image load and
	 * caches images in memory and on disk.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.build();
	
	HomePageUpdateHandler(final BmHomePageFragment homePageFragment) {
		
		this.homePageFragment = homePageFragment;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 0:
			homePageFragment.viewPager.setCurrentItem(homePageFragment.currentPage);
			break;
			
		case 1:
			HomePageInfoXml pageInfoXml = homePageFragment.homePageData.getHomePageInfoXml();
			// When page info is missing, the counts keep their previous text, but the list
			// sections below still redraw.
			if (null != pageInfoXml) {
				
				// 我收到的
				homePageFragment.receiveOneText.setText(pageInfoXml.getInCount() + "");
				
				// 我寄出的
				homePageFragment.sendOneText.setText(pageInfoXml.getOutCount() + "");
				
			}
			
			// 第一次显示数据
			if (homePageFragment.receiveList.size() == 0) {
				homePageFragment.receiveExpNameText.setVisibility(View.GONE);
				homePageFragment.receiveNumText.setVisibility(View.GONE);
				homePageFragment.receiveAddrText.setText("快件正在路上哟~");
				// INVISIBLE rather than GONE hides the check-code area while keeping its space in
				// the layout.
				homePageFragment.checkCodeLayout.setVisibility(View.INVISIBLE);
			} else {
				homePageFragment.receiveExpNameText.setVisibility(View.VISIBLE);
				homePageFragment.receiveNumText.setVisibility(View.VISIBLE);
				homePageFragment.checkCodeLayout.setVisibility(View.VISIBLE);
				
				HomePageRecDataXml recXml = 
						homePageFragment.receiveList.get(0);
				
				// 快件名字
				homePageFragment.receiveExpNameText.setText(recXml.getEc_title());
				// 快件单号
				homePageFragment.receiveNumText.setText("快件单号：" + recXml.getOrderid());
				
				// 取件地址
				homePageFragment.receiveAddrText.setText("取件地址：" + recXml.getSdeviceid());
				
				// receiveLayout and checkCodeLayout share one tag for the first received parcel,
				// the same pairing the rotation handler later uses for its outgoing entry.
				BmHomePageFragment.ExpressTag tag = homePageFragment.new ExpressTag(recXml.getOrderid(), 
						recXml.getSkey(), 
						0, 
						recXml.getSexpressid());
				
				homePageFragment.receiveLayout.setTag(tag);
				homePageFragment.checkCodeLayout.setTag(tag);
			}
			
			// 第一次显示数据
			if (homePageFragment.sendList.size() == 0) {
				homePageFragment.sendNameText.setVisibility(View.GONE);
				homePageFragment.sendNumText.setVisibility(View.GONE);
				homePageFragment.sendAddrText.setText("您没有寄件订单~");
			} else {
				homePageFragment.sendNameText.setVisibility(View.VISIBLE);
				homePageFragment.sendNumText.setVisibility(View.VISIBLE);
				
				HomePageOutDataXml outXml = 
						homePageFragment.sendList.get(0);
				
				// 快件名字
				homePageFragment.sendNameText.setText(outXml.getEc_title());
				homePageFragment.sendNumText.setText("订单号：" + outXml.getId());
				
				// 收件地址
				homePageFragment.sendAddrText.setText("收件地址：" + outXml.getAdr());
			}
			
			// 停止刷新
			homePageFragment.scrollRefresh.onRefreshComplete();
			
			// 复用
			ImageView imageView = null;
			String url = null;
			// Fills at most three image views, one per ad; both conditions express the same bound.
			// With 2 ads, i = 0 and 1 load images and i = 2 is skipped.
			for(int i = 0; i < 3; i++) {
				
				if (i < homePageFragment.adList.size() && 
						i + 1 <=  homePageFragment.adList.size()) {
					ImageLoader.getInstance().displayImage(homePageFragment.adList.get(i).getFilePath(), 
							homePageFragment.imageViews.get(i), displayOptions);
					
					// 点击监听
					url = homePageFragment.adList.get(i).getUrl();
					// A URL of "0" still shows the image but attaches no click listener; any other
					// value opens that URL in the browser through AdClickListener.
					if (!url.equals("0")) {
						imageView = homePageFragment.imageViews.get(i);
						imageView.setOnClickListener(new AdClickListener(this,
								url));
					}
				}
			}
			
			break;
			
		case 3: // 跳转到条形码界面
			
			Intent intent = new Intent(homePageFragment.getActivity(), 
					BrcodeActivity.class);
			// The code arrives under "key" in the message bundle, in the form
			// CourierDetailResponseHandler sends with code 3.
			intent.putExtra("com.solrevik.express.intent.extra.QRBAR_CODE", 
					msg.getData().getString("key"));
			intent.putExtra("com.solrevik.express.intent.extra.ACTIVITY_TITLE", "取件码");
			
			intent.putExtra("com.solrevik.express.intent.extra.QRBAR_CODE_DES",
					"使用扫一扫，快件轻松取。更多方便，更多安全。");
			
			homePageFragment.startActivity(intent);
			
			break;
			
		}
		
	}
	
}
