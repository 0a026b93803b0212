/*
 * Dialog button listener that, whichever button is clicked, calls exitApp() on the callback given
 * at construction.
 */
package com.lordaria.client.util;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {

			final ExitCallback callback;

			ExitClickListener(ExitCallback callback) {
				this.callback = callback;
			}

			public void onClick(DialogInterface dialog, int which) {
				callback.exitApp();
			}
		}
