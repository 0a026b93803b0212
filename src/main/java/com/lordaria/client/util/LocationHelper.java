package com.lordaria.client.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Asks the system for the device's position (network provider) and hands each fix to the Baidu
 * location listener as a BDLocation.
 */
public class LocationHelper implements LocationListener {
	private static final String TAG = "LocationHelper";
	private LocationManager locationManager;
	private com.baidu.location.BDLocationListener listener;

	public LocationHelper(Context context, com.baidu.location.BDLocationListener listener) {
		this.locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		this.listener = listener;
	}

	public void start() {
		try {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0, this);
		} catch (SecurityException e) {
			Logger.error(TAG, "no location permission");
		}
	}

	public void stop() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		listener.onReceiveLocation(new com.baidu.location.BDLocation(location.getLatitude(),
				location.getLongitude()));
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
