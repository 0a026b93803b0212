package com.lordaria.client.task;

import android.content.Context;
import android.os.AsyncTask;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

/**
 * Base for tasks that run only when a network is available. Callers use executeProxy instead of
 * execute to get the offline check.
 */
public abstract class NetworkAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	/**
	 * 判断网络是否正常，如果网络不正常，则返回为null
	 */
	public final AsyncTask<Params, Progress, Result> executeProxy(
			Context context, Params... params) {
		AsyncTask<Params, Progress, Result> result = null;
		// If the device is offline the task is never started. The user gets a toast and the caller
		// gets null, so callers must null-check the result.
		if (NetworkUtil.isNetworkAvailable(context)) {
			result = execute(params);
		} else {
			DialogHelper.showToast(context, "网络发生异常");
		}
		return result;
	};
}
