/*
 * Keeps only the latest fix, in a volatile field, so a thread waiting in getCoordinates sees it as
 * soon as the callback stores it. Status and provider events are ignored.
 */
package com.solrevik.express.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Registered by LocationManagerUitl.getCoordinates while it waits for a first fix.
 */
class OneShotLocationListener implements LocationListener {
	/**
	 * Null until the first update arrives, and then overwritten by each later one.
	 */
	volatile Location location;

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
