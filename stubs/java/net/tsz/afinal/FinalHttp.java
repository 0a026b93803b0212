// Stands in for afinal's FinalHttp (net.tsz.afinal.FinalHttp): download fetches with httpclient.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FinalHttp {

	/**
	 * Saves url to target on a background thread; with isResume an existing file is continued
	 * from its length. The callback runs on the main thread: onSuccess(File) or onFailure(Throwable,
	 * String).
	 */
	public void download(final String url, final String target, final boolean isResume,
			final net.tsz.afinal.http.AjaxCallBack callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final File file = new File(target);
				try {
					fetch(url, file, isResume);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		}.start();
	}

	private static void fetch(String url, File file, boolean isResume) throws IOException {
		long existing = isResume && file.exists() ? file.length() : 0;
		// DefaultHttpClient, as the app's HttpHelper: Android's own org.apache.http comes first on the class path.
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		if (existing > 0) {
			get.addHeader("Range", "bytes=" + existing + "-");
		}
		HttpResponse response = client.execute(get);
		int status = response.getStatusLine().getStatusCode();
		if (status == 416) {
			// The file is already complete.
			return;
		}
		if (status >= 300) {
			throw new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
		}
		HttpEntity entity = response.getEntity();
		OutputStream out = new FileOutputStream(file, status == 206);
		try {
			if (entity != null) {
				entity.writeTo(out);
			}
		} finally {
			out.close();
		}
	}
}
