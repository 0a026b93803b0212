/*
 * Service that starts a location client on each start when the network is available and receives
 * fixes through the listener callbacks. Each fix is stored as latitude and longitude strings in
 * the private location.data preferences. For a signed-in user the fix is also sent by a
 * LocationUploadTask. onStart first resets the stored pair to zero so that the stored strings
 * parse as numbers.
 */
package com.lordaria.client.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.LocationEngine;
import com.lordaria.client.util.LocationHelper;
import com.lordaria.client.util.NetworkUtil;

public class UpdateLocationService extends Service implements com.baidu.location.BDLocationListener {

	private String logTag = "UpdateLocationService";
	private static String LAT_KEY = "KEY_REST_MSG_LAT";
	private static String LNG_KEY = "KEY_REST_MSG_LNG";

	public int uploadCount = 0;
	private boolean reported = false;

	private LocationHelper locationClient;
	LocationEngine locationEngine;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		locationEngine = new LocationEngine(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		super.onDestroy();
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {

		// Writes 0.0 for both values so that the later parseDouble calls in onReceiveLocation see
		// a number rather than the empty default.
		saveLocation(0, 0);
		reported = false;
		uploadCount = 0;
		if (NetworkUtil.isNetworkAvailable(this)) {

			// The client is built once and reused; later starts only restart it.
			if (locationClient == null) {
				locationClient = new LocationHelper(this, this);
				locationClient.start();
			} else
				locationClient.start();
		}

	}

	public String getSavedLat() {
		SharedPreferences stat = getSharedPreferences("location.data",
				Context.MODE_PRIVATE);
		return stat.getString(LAT_KEY, "");
	}

	public String getSavedLng() {
		SharedPreferences stat = getSharedPreferences("location.data",
				Context.MODE_PRIVATE);
		return stat.getString(LNG_KEY, "");
	}

	public void saveLocation(double lat, double lng) {
		SharedPreferences stat = getSharedPreferences("location.data",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stat.edit();
		editor.putString(LAT_KEY, "" + lat);
		editor.putString(LNG_KEY, "" + lng);
		editor.commit();
	}

	private boolean isLocationChanged(double oldlat, double oldlng,
			double newlat, double newlng) {
		// The threshold is 0.00001 degrees in either coordinate. For example, 31.00000 to 31.00002
		// counts as a change, while 31.000005 does not.
		double diff = 0.00001;
		return Math.abs(oldlat - newlat) > diff || Math.abs(oldlng - newlng) > diff;
	}
	
	@Override
	public void onReceiveLocation(com.baidu.location.BDLocation location) {

		double newlat = location.getLatitude();
		double newlng = location.getLongitude();
		// A zero coordinate is treated as no fix, so nothing is saved or uploaded.
		if (newlat == 0 || newlng == 0)
			return;
		
		saveLocation(newlat, newlng);
		if (AppConfig.isSignedIn)
		{
			// The saved values are read after saveLocation above, so they equal the new fix, and a
			// positive latitude alone triggers the upload.
			if (Double.parseDouble(getSavedLat()) > 0 || 
					isLocationChanged(Double.parseDouble(getSavedLat()),Double.parseDouble(getSavedLng()), newlat, newlng)) {
				if (NetworkUtil.isNetworkAvailable(this)) { // 最新的网络状态
					// uploadCount counts upload attempts since the last onStart, which resets it
					// to zero.
					uploadCount++;
					new LocationUploadTask(this).execute(String.valueOf(newlat),
							String.valueOf(newlng));
				}
			}
		}
	}

	@Override
	public void onReceivePoi(com.baidu.location.BDLocation poiLocation) {

	}

}
