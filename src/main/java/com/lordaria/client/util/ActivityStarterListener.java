/*
 * Dialog button listener that, whichever button is clicked, opens the activity class given at
 * construction by passing the stored context to AppUtils.startActivity.
 */
package com.lordaria.client.util;

import android.content.Context;
import android.content.DialogInterface;

final class ActivityStarterListener implements DialogInterface.OnClickListener {

			final Context context;
			final Class targetClass;

			ActivityStarterListener(Context context, Class targetClass) {
				this.context = context;
				this.targetClass = targetClass;
			}

			public void onClick(DialogInterface dialog, int which) {
				AppUtils.startActivity(context, targetClass);
			}
		}
