/*
 * Forwards each location update to LocationManagerUitl and ignores provider status and enable or
 * disable events.
 */
package com.solrevik.express.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Fills the coordinates of a LocationManagerUitl with the network fix it asked for.
 */
class LocationListenerAdapter implements LocationListener {
	final LocationManagerUitl locationManagerUitl;

	LocationListenerAdapter(LocationManagerUitl locationManagerUitl) {
		this.locationManagerUitl = locationManagerUitl;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Both coordinates are narrowed from double to float. A float keeps about seven
		// significant digits, so a longitude near 120 is held to roughly 0.00001 degree, about a
		// metre or two.
		locationManagerUitl.setLatitude((float) location.getLatitude());
		locationManagerUitl.setLongitude((float) location.getLongitude());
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
