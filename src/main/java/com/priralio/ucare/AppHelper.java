/*
 * Static helpers for bitmap and Base64 conversion, private preference storage, network state
 * checks, a network error dialog and EXIF rotation mapping, plus a reflection lookup of the
 * running activity. Most methods catch their own exceptions and return null, false or an empty
 * string instead of throwing. The Base64 image helpers are chains of the smaller ones:
 * bitmapToBase64 feeds bitmapToJpegBytes into encodeBase64, and base64ToBitmap feeds decodeBase64
 * into bytesToBitmap, so a failure in the first step shows up as the second step's fallback value.
 * The four preference helpers share one preference file.
 */
package com.priralio.ucare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

public class AppHelper {
	/**
	 * Wraps a callback; Do invokes it with the fixed string "a" and does nothing when the callback
	 * is null.
	 */
	public static class DoClass {
		CustomCallback callback;
		public DoClass(CustomCallback callback) {
			this.callback = callback;
		}
		public void Do(){
			if(this.callback!=null)this.callback.onCall("a");
		}
	}

	/**
	 * Single-method callback taking one string; DoClass is the caller shown here.
	 */
	public static interface CustomCallback {
		public void onCall(String data);
	}

	// Looks up the last non-paused activity through ActivityThread via reflection.
	public static Activity getCurrentActivity() {
		// Stays null if any reflective step fails, since the catch below swallows the error, or if
		// every activity record is paused.
		Activity currentActivity = null;

		try {
			Class activityThreadClass = Class.forName("android.app.ActivityThread");
			Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
			Field activitiesField = activityThreadClass.getDeclaredField("mActivities");

			// setAccessible lets the read succeed even when the field is not public.
			activitiesField.setAccessible(true);
			Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);

			// The loop never breaks, so the last unpaused record in the map's iteration order wins,
			// and that order is unspecified when several activities are unpaused.
			for (Object activityRecord : activities.values()) {
				Class activityRecordClass = activityRecord.getClass();
				// The fields are looked up on each record's own class; if a record lacks them, the
				// exception ends the loop and whatever was found so far is returned.
				Field pausedField = activityRecordClass.getDeclaredField("paused");
				pausedField.setAccessible(true);
				if (!pausedField.getBoolean(activityRecord)) {
					Field activityField = activityRecordClass.getDeclaredField("activity");
					activityField.setAccessible(true);
					currentActivity = (Activity) activityField.get(activityRecord);
				}
			}
		} catch (Exception ignored) { }

		return currentActivity;
	}

	public static byte[] bitmapToJpegBytes(Bitmap bitmap){
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 100 is the highest JPEG setting; JPEG has no alpha channel, so transparent
			// pixels lose their transparency.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			return baos.toByteArray();
		}catch (Exception ex){}
		return null;
	}

	public static Bitmap bytesToBitmap(byte[] bytes){
		try {
			// decodeByteArray returns null for undecodable data; a null array throws at
			// bytes.length, which is caught and also yields null.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}catch (Exception ex){}
		return null;
	}

	public static String encodeBase64(byte[] bytes){
		// On failure this returns an empty string, not null as the other helpers do.
		String tmp  = "";
		try {
			// Both branches use the standard alphabet without line breaks, so output is the same
			// on either side of API 26.
			if (Build.VERSION.SDK_INT >= 26)
				tmp = java.util.Base64.getEncoder().encodeToString(bytes);
			else tmp = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
		}catch (Exception ex){ }
		return tmp;
	}

	public static byte[] decodeBase64(String string){
		try {
			// The java.util decoder rejects line breaks and invalid characters with an exception,
			// giving null; the android DEFAULT decoder accepts line breaks.
			if (Build.VERSION.SDK_INT >= 26)
				return java.util.Base64.getDecoder().decode(string);
			else return android.util.Base64.decode(string, android.util.Base64.DEFAULT);
		}catch (Exception ex){ }
		return null;
	}

	public static String bitmapToBase64(Bitmap bitmap){
		try {
			// Example: a null bitmap makes bitmapToJpegBytes return null, encodeBase64 then fails
			// on null and returns "", so the result is "" rather than null.
			byte[] bytes = bitmapToJpegBytes(bitmap);
			return encodeBase64(bytes);
		}catch (Exception ex){}
		return null;
	}

	public static Bitmap base64ToBitmap(String base64){
		try {
			// Invalid Base64 gives null here, and bytesToBitmap then returns null as well.
			byte[] bytes = decodeBase64(base64);
			return bytesToBitmap(bytes);
		}catch (Exception ex){}
		return null;
	}

	public static InputStream bitmapToJpegStream(Bitmap bitmap){
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			// The whole compressed image is held in memory and the stream reads from that copy.
			InputStream inputStream = new ByteArrayInputStream(stream.toByteArray());
			return inputStream;
		}catch (Exception ex){}
		return null;
	}

	public static InputStream bitmapToPngStream(Bitmap bitmap, int quality){
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, and Bitmap.compress ignores the quality argument for it.
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
			InputStream inputStream = new ByteArrayInputStream(stream.toByteArray());
			return inputStream;
		}catch (Exception ex){}
		return null;
	}

	/**
	 * Preference file used by all four preference helpers, always opened in private mode.
	 */
	static final String SHARED_PREF_NAME = "LDC";

	public static Bitmap scaleBitmap(Bitmap bm, int newWidth){
		try {
			int origWidth = bm.getWidth();
			int origHeight = bm.getHeight();
			// Example: a 400x300 bitmap with newWidth 200 gives ratio 0.75 and height 150; a
			// 333x100 bitmap with newWidth 100 gives 30.03, truncated to 30.
			double ratio = (double) origHeight / origWidth;
			int newHeight = (int) (newWidth * ratio);

			// Filtering is off, so scaling samples pixels without smoothing.
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);

			// When a new bitmap is returned, the input is recycled and must not be used by the
			// caller afterwards; if the same object comes back it is kept.
			if (scaledBitmap != bm) {
				bm.recycle();
			}

			return scaledBitmap;
		}catch (Exception ex){}
		return null;
	}

	public static void putBooleanPref(Activity activity, String key, boolean value){
		try {
			SharedPreferences sharedPreferences = activity.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putBoolean(key, value);
			// commit writes synchronously and reports success, but any failure here is silently
			// dropped.
			edit.commit();
		}catch (Exception ex){}
	}

	public static boolean getBooleanPref(Activity activity, String key){
		boolean resval;
		try {
			SharedPreferences sharedPreferences = activity.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
			// A missing key and a failed read both return false, so callers cannot tell them from
			// a stored false.
			resval = sharedPreferences.getBoolean(key, false);
		}catch (Exception ex){
			resval = false;
		}
		return resval;
	}

	public static void putStringPref(Activity activity, String key, String value){
		try {
			SharedPreferences sharedPreferences = activity.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putString(key, value);
			edit.commit();
		}catch (Exception ex){}
	}

	public static String getStringPref(Activity activity, String key){
		String resval;
		try {
			SharedPreferences sharedPreferences = activity.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
			// A missing key returns "1", while a failed read returns null.
			resval = sharedPreferences.getString(key, "1");
		}catch (Exception ex){
			resval = null;
		}
		return resval;
	}

	public static boolean isWifiConnected(Context context){
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// Every exception path lands in the catch below and yields false.
			boolean isWiFi = mWifi != null;
			if(isWiFi & mWifi.isConnected()){
				Log.i("연결됨","와이파이 연결되어있음");
				return true;
			}
		}catch (Exception ex){}
		return false;
	}

	public static boolean isMobileConnected(Context context){
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// A null NetworkInfo means the device reports no mobile network, giving false.
			if (mobile != null && mobile.isConnected()) return true;
		}catch (Exception ex){}
		return false;
	}

	public static boolean isNetworkConnected(Context context){
		try{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			// Only the currently active network is checked, whatever its type.
			boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
			return isConnected;
		}catch(NullPointerException e){
			e.printStackTrace();
			return false;
		}
	}

	public static void showNetworkErrorDialog(Context context){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		alertDialog.setMessage("현재 네트워크에 접속되지 않았습니다.\n3G/LTE나 무선인터넷 연결이 가능하게\n휴대폰의 설정을 확인하시고, 다시 접속하여\n주시기 바랍니다.\n감사합니다.");

		alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The button finishes the context as an Activity, so the context passed in must be
				// an Activity or the click throws ClassCastException.
				Activity activity = (Activity) context;
				activity.finish();
			}
		});

		alertDialog.setTitle("U+휴대폰 보험").setIcon(R.mipmap.ic_launcher).show();
	}

	public static int exifToDegrees(int exifOrientation) {
		// Only the three pure-rotation constants map to degrees; every other value, including
		// mirrored orientations, returns 0.
		if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; }
		else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; }
		else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }
		return 0;
	}

}
