/*
 * Returns Android's Settings.Secure ANDROID_ID for the given context; the value is null when the
 * setting is not present.
 */
package com.priralio.fido.api;

import android.content.Context;
import android.provider.Settings;

import com.priralio.fido.util.Logs;

final class ApiGetDeviceIdDelegate implements IApiProcessor<String> {
	private final static String TAG = "ApiGetDeviceIdDelegate";

	private Context mContext;

	ApiGetDeviceIdDelegate(Context context) {
		mContext = context;
	}

	@Override
	public String process() {
		Logs.d(TAG, "process");

		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
