/*
 * Supplies latitude and longitude from the platform LocationManager in two ways. An instance fills
 * its fields once, at construction, from a cached fix, and leaves 0 when there is none. The static
 * getCoordinates returns a {latitude, longitude} pair and blocks until a fix exists when nothing
 * is cached. The other static helpers test whether any provider is on, send a broadcast to the
 * settings widget, and show a dialog whose positive button hands off to LocationSettingsListener.
 */
package com.solrevik.express.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

public class LocationManagerUitl {
	Context context;
	private LocationManager locationManager;

	private float latitude = 0.00f; // 纬度
	private float longitude = 0.00f; // 经度

	public LocationManagerUitl(Context context) {
		this.context = context;
		// 获取系统LocationManager服务
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		loadLastKnownLocation();
	}

	/**
	 * With GPS enabled, only its cached fix is used and no update is requested. Otherwise a single
	 * network update is requested for a LocationListenerAdapter that holds this instance, and the
	 * network's cached fix, if any, is applied right away.
	 */
	private void loadLastKnownLocation() {
		if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (lastKnownLocation != null) {
				latitude = (float) lastKnownLocation.getLatitude();// 纬度
				longitude = (float) lastKnownLocation.getLongitude();// 经度
			}
		}else {
			LocationListenerAdapter locationListener = new LocationListenerAdapter(this);
			locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
			Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = (float) location.getLatitude();// 纬度
				longitude = (float) location.getLongitude();// 经度
				setLatitude(latitude);
				setLongitude(longitude);
			}
		}
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public static float[] getCoordinates(Context context) {
		// 纬度 经度
		float lat = 0.00f;
		float lng = 0.00f;
		Location location = null;
		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		// GPS's cached fix is tried first. The network provider's is read only when GPS is off or
		// had no fix.
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		if (location == null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		// 如果定位不存在
		if (location == null) {
			// A fresh fix is requested from GPS if it is enabled, else from the network provider,
			// with updates at most every 1000 ms and no minimum distance.
			OneShotLocationListener listener = new OneShotLocationListener();
			if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, listener, Looper.getMainLooper());
			} else if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, listener, Looper.getMainLooper());
			}
			Log.i("LocationManagerUitl", "=====> time before=" + System.currentTimeMillis());
			// the fix arrives on the main looper, so a caller on any other thread gets it
			while ((location = listener.location) == null) {
				// Polls the listener every 500 ms until it holds a fix. There is no time limit, so
				// the method returns only once a location arrives; an interrupt is printed and
				// polling simply continues.
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Log.i("LocationManagerUitl", "=====> time after=" + System.currentTimeMillis());
			// Updates are removed once a fix is in hand, so the listener stops receiving them.
			lm.removeUpdates(listener);
		}
		lat = (float) location.getLatitude(); // 纬度
		lng = (float) location.getLongitude(); // 经度
		return new float[] { lat, lng };
	}

	/**
	 * 判断位置服务是否开启，GPS或者网络定位开启一个就认为是开启的
	 * 
	 * @return true 表示开启
	 */
	public static final boolean isLocationEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// True when either provider is on; for example, GPS off and network on still gives true.
		return (gps || network);
	}

	/**
	 * 强制帮用户打开GPS
	 */
	public static final void openLocationSettings(Context context) {
		Intent intent = new Intent();
		intent.setClassName("com.android.settings",
				"com.android.settings.widget.SettingsAppWidgetProvider");
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		intent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(context, 0, intent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	public static final boolean ensureGpsEnabled(Activity activity,
			int requestCode) {
		boolean isEnsureOpen = false;

		// 提示用户打开GPS
		if (!isLocationEnabled(activity)) {
			// Returns false at once while the dialog is showing. The user's choice is handled
			// later by LocationSettingsListener with the given requestCode.
			new AlertDialog.Builder(activity).setMessage("GPS未开启,请开启GPS")
					.setPositiveButton("开启",
							new LocationSettingsListener(activity, requestCode))
					.setNegativeButton("取消", null).show();
		} else {
			// 如果位置信息开启
			isEnsureOpen = true;
		}

		return isEnsureOpen;
	}
}
