package com.priralio.ucare;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Back on the main page: the first press shows a toast, a second press within two seconds finishes
 * the activity.
 */
public class BackPressCloseHandler {
	private static final long INTERVAL = 2000;
	private long backKeyPressedTime = 0;
	private Toast toast;
	private Activity activity;

	public BackPressCloseHandler(Activity context) {
		this.activity = context;
	}

	public void onBackPressed() {
		if (backKeyPressedTime == 0 || SystemClock.elapsedRealtime() > backKeyPressedTime + INTERVAL) {
			backKeyPressedTime = SystemClock.elapsedRealtime();
			toast = Toast.makeText(activity, "Press Back again to exit.", Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		toast.cancel();
		activity.finish();
	}
}
