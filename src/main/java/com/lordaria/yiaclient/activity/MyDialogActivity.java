/*
 * Shows a single AlertDialog over an untitled, portrait-locked activity and finishes the activity
 * once the user answers, so the dialog behaves like a standalone screen that callers start with an
 * Intent. onCreate copies the title, content, button-label and type extras into fields, then
 * dispatchType picks one of three dialog builders, all using the one shared builder. Each button
 * and cancel path that has a listener calls finish. Only the confirm dialog's positive button sets
 * RESULT_OK for a caller that used startActivityForResult.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public class MyDialogActivity extends Activity {
	/**
	 * Values expected in the "type" extra. A missing extra reads as 0 and, like any other
	 * unmatched value, ends in the message dialog.
	 */
	public static int TYPE_LOGIN = 1;
	public static int TYPE_BUTTONS = 2;
	public static int TYPE_MESSAGE = 3;
	/**
	 * Kept so onKeyDown can dismiss whichever dialog is showing before finishing.
	 */
	AlertDialog dialog;
	AlertDialog.Builder builder;
	String title = null, content = null, positiveButton = null,
			negativeButton = null;
	int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any window content is created, which here means before builder.show is
		// called from dispatchType.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		positiveButton = getIntent().getStringExtra("PositiveButton");
		negativeButton = getIntent().getStringExtra("NegativeButton");
		type = getIntent().getIntExtra("type", 0);
		builder = new AlertDialog.Builder(this);
		dispatchType();
	}

	private void dispatchType() {
		if (type == TYPE_LOGIN) {
			showLoginPrompt(LoginActivity.class);
		} else if (type == TYPE_BUTTONS) {
			// On this path the title extra is shown as the message body, while the dialog title is
			// the fixed hint resource and the content extra goes unused.
			showConfirmDialog(title, positiveButton, negativeButton);
		} else if (type == TYPE_MESSAGE) {
			showMessageDialog(title, content);
		} else {
			showMessageDialog(title, content);
		}
	}

	/*
	 * 提示登录
	 */
	public void showLoginPrompt(final Class<?> cls) {
		builder.setTitle(R.string.hint)
				.setMessage(R.string.no_login)
				.setPositiveButton(R.string.logging,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								// The login screen is started, then this host activity finishes
								// so nothing remains behind it.
								Intent intent = new Intent(
										MyDialogActivity.this, cls);
								startActivity(intent);
								finish();
							}
						})
				.setNegativeButton("知道了", null)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
		dialog = builder.show();
	}

	/*
	 * 弹出两个选择的dialog
	 */
	public void showConfirmDialog(String content, String butotn1String,
			String button2String) {
		builder.setTitle(R.string.hint)
				.setMessage(content)
				.setPositiveButton(butotn1String,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								// Only this button reports RESULT_OK. The negative button and
								// cancel finish without setting a result, so the caller sees
								// RESULT_CANCELED.
								setResult(RESULT_OK);
								finish();
							}
						})
				.setNegativeButton(button2String,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								finish();
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
		dialog = builder.show();
	}

	/*
	 * 弹出一个取消的messageDialog
	 */
	public void showMessageDialog(String titleStr, String messages) {
		builder.setTitle(titleStr)
				.setMessage(messages)
				.setNegativeButton(R.string.btn_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
		dialog = builder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, closes the dialog and the activity. Returning true marks the key
		// as handled.
		dialog.dismiss();
		finish();
		return true;
	}

}
