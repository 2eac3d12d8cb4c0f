/*
 * A started service that fetches one location fix and broadcasts it. onStart registers this
 * service as listener on both the network and GPS providers. The first update from either is shown
 * in a toast and sent as an EXTRA_LOCATION extra in an ACTION_LOCATION broadcast. All updates are
 * then removed and the service stops itself. isBetterLocation separately ranks two fixes by age,
 * accuracy and provider.
 */
package com.solrevik.express.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

public class LocationSvc extends Service implements LocationListener {
	private static final String TAG = "LocationSvc";
	private static final int TWO_MINUTES = 1000 * 60 * 2;
	private LocationManager locationManager;
	public static final String ACTION_LOCATION = "locationAction";
	public final static String EXTRA_LOCATION = "location";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Network updates have no minimum time or distance, while GPS updates come at most every
		// 2000 ms and every 50 m. Whichever provider reports first ends the service.
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 0, this);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				2000, 50, this);
	}

	@Override
	public boolean stopService(Intent name) {
		return super.stopService(name);
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.d(TAG, "Get the current position \n" + location);
		Toast.makeText(this,"定位:"+location.getLatitude() + "," + location.getLongitude(),
				Toast.LENGTH_SHORT).show();
		
		Intent intent = new Intent(ACTION_LOCATION);
		intent.putExtra(EXTRA_LOCATION, location);
		sendBroadcast(intent);
		
		// One removeUpdates call on this listener clears both provider registrations, so no second
		// fix is handled.
		locationManager.removeUpdates(this);
		this.stopSelf();
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * 判断新的定位是否比当前最佳定位更好
	 */
	protected boolean isBetterLocation(Location location,Location currentBestLocation) {
		boolean isMoreUseful = false;
		
		// With no current best, any new fix counts as better.
		if(null == currentBestLocation ){
			isMoreUseful = true;
		}
		else {
			// Check whether the new location fix is newer or older   
			long timeDelta = location.getTime() - currentBestLocation.getTime();  
			boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;  
			boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;  
			boolean isNewer = timeDelta > 0;
			
			//如果距离上次的更新间隔大于 120S, 可以认为是更新的位置
			if(isSignificantlyNewer ){
				isMoreUseful = true;
			}
			else if( isSignificantlyOlder ){
				isMoreUseful = false;
			}
			else {
				// Within two minutes, accuracy (radius in metres, smaller is better) decides, with
				// the difference truncated to int. A more accurate fix always wins. A newer fix
				// that is no less accurate wins. A newer fix up to 200 m less accurate wins only
				// from the same provider. Example: new 30 m against best 20 m gives a delta of 10,
				// so it wins only if it is newer and from the same provider.
				int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
				boolean isSomewhatLessAccurate = accuracyDelta > 0;  
			    boolean isMoreAccurate = accuracyDelta < 0;  
			    boolean isSignificantlyLessAccurate = accuracyDelta > 200;
			    boolean isFromSameProvider = equalProviders(location.getProvider(),  currentBestLocation.getProvider());
			    if(isMoreAccurate){
			    	isMoreUseful = true;
			    }
			    else if( isNewer && !isSomewhatLessAccurate ){
			    	isMoreUseful = true;
			    }
			    else if( isNewer && !isSignificantlyLessAccurate && isFromSameProvider){
			    	isMoreUseful = true;
			    }
			}
		    
		}
		return isMoreUseful;  
	}
	
	private boolean equalProviders(String provider1, String provider2) {  
		return provider1 == null ? provider2 == null : provider1.equals(provider2);  
	}  
}
