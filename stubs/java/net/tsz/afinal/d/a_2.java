// Stands in for afinal's AjaxCallBack (net.tsz.afinal.http.AjaxCallBack, shortened to net.tsz.afinal.d.a_2).
package net.tsz.afinal.d;

public class a_2 {

	/** onLoading(count, current). */
	public void a(long count, long current) {
	}

	/** onFailure(t, strMsg). */
	public void a(Throwable t, String strMsg) {
	}

	/** onSuccess(t): t is the downloaded File. */
	public void a(Object t) {
	}
}
