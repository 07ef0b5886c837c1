/*
 * Keeps the newest Location in one field, which is fed in two ways. Update() seeds it from a
 * provider's last known fix, and the registered listener overwrites it on each new fix. The
 * constructor runs Update() at once. Callers check canGetLocation() first, because the coordinate
 * getters return 0 when there is no fix.
 */
package com.priralio.ucare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.priralio.ucare.activity.ActivityMain;

/**
 * The device's location through LocationManager (GPS, then network). Update() reads the last known
 * location again; a new fix posts ActivityMain.RENEW_GPS to the handler.
 */
public class GPSTracker implements LocationListener {
	/**
	 * Updates are requested at most every 60 s (60 × 1000 ms) and only for moves of 10 m or more.
	 */
	private static final long MIN_TIME = 60 * 1000;
	private static final float MIN_DISTANCE = 10;
	private final Context context;
	private final Handler handler;
	private Location location;

	public GPSTracker(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		Update();
	}

	public void Update() {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// Drops earlier registrations first, so repeated Update() calls do not stack listeners
			// for this object.
			locationManager.removeUpdates(this);
			// GPS is tried before network. The loop stops at the first provider with a cached fix,
			// so network is registered only when GPS is off or has no last known location.
			for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
				if (!locationManager.isProviderEnabled(provider)) continue;
				// Callbacks are delivered on the main looper, so onLocationChanged runs on the
				// main thread even when Update() is called from elsewhere.
				locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this, Looper.getMainLooper());
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null) {
					location = last;
					break;
				}
			}
		} catch (SecurityException e) {
			// Without location permission these calls throw. The error is logged and the previous
			// fix, if any, is kept.
			Log.e("GPSTracker", String.valueOf(e.getMessage()));
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}

	public void showSettingsAlert() {
		// Posts to the main looper so the dialog can be built and shown even when this is called
		// from another thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context)
						.setTitle("GPS settings")
						.setMessage("Location is not available. Open the location settings?")
						.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						})
						.setNegativeButton("Cancel", null)
						.show();
			}
		});
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
		if (handler != null) handler.sendEmptyMessage(ActivityMain.RENEW_GPS);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
