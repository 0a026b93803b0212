package com.lordaria.client.service;

import android.os.AsyncTask;

/**
 * Sends the service's latest position (latitude, longitude) to the server.
 */
class LocationUploadTask extends AsyncTask<String, Void, Boolean> {
	final UpdateLocationService service;

	LocationUploadTask(UpdateLocationService service) {
		this.service = service;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return service.locationEngine.updateLocation(params[0], params[1]);
	}
}
