// Stands in for afinal's download callback, net.tsz.afinal.http.AjaxCallBack.
package net.tsz.afinal.http;

public class AjaxCallBack {

	public void onLoading(long count, long current) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}

	/** t is the downloaded File. */
	public void onSuccess(Object t) {
	}
}
