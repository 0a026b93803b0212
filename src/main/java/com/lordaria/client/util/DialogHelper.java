/*
 * Static helpers that build and show Android dialogs and toasts under a common hint title.
 * Progress dialogs live in one static field, so each show call replaces the reference and
 * dismissProgress closes only the most recently shown one. The login and exit prompts hand their
 * positive buttons to ActivityStarterListener and ExitClickListener.
 */
package com.lordaria.client.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.lordaria.yiaclient.activity.R;

public class DialogHelper {

	private static ProgressDialog progress;

	public static void showProgress(Context context, String msg) {

		progress = new ProgressDialog(context);
		progress.setTitle(R.string.hint);
		progress.setMessage(msg);
		progress.show();
		progress.setCancelable(false);
	}

	public static void dismissProgress() {

		// Guards against calls made before any show and against a second dismiss.
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

	public static void showLoginPrompt(Context context, Class<?> targetActivity) {
		// The negative button has a null listener, so it only closes the dialog; the positive
		// button opens targetActivity.
		new AlertDialog.Builder(context)
				.setTitle(R.string.hint)
				.setMessage(R.string.no_login)
				.setPositiveButton(R.string.logging,
						new ActivityStarterListener(context, targetActivity))
				.setNegativeButton("知道了", null).show();
	}

	public static void showExitConfirm(Context context,
			ExitCallback exitCallback) {
		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(context);
		exitBuilder.setTitle(R.string.hint);
		exitBuilder.setMessage("是否退出应用");

		// Confirming calls exitCallback.exitApp() through ExitClickListener; cancelling just
		// closes the dialog.
		exitBuilder.setPositiveButton("确定", new ExitClickListener(exitCallback));
		exitBuilder.setNegativeButton("取消", null);
		exitBuilder.show();
	}

	public static void showConfirmDialog(Context context, String message,	String positive,
			String negative, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		new AlertDialog.Builder(context).setTitle(R.string.hint)
				.setMessage(message).setPositiveButton(positive, 
							positiveListener)
				.setNegativeButton(negative, negativeListener).show();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void showMessage(Context context, String msg) {
		new AlertDialog.Builder(context).setTitle(R.string.hint)
				.setMessage(msg).setNegativeButton(R.string.btn_ok, null)
				.show();
	}

	public static void showMessage(Context context, String title, String msg) {
		new AlertDialog.Builder(context).setTitle(title)
				.setMessage(msg).setNegativeButton(R.string.btn_ok, null)
				.show();
	}

	/**
	 * Works like showProgress, except that cancelable is turned off before the dialog is shown.
	 */
	public static void showProgressNotCancelable(Context context, String msg) {
		progress = new ProgressDialog(context);
		progress.setTitle(R.string.hint);
		progress.setMessage(msg);
		progress.setCancelable(false);
		progress.show();
	}
}
