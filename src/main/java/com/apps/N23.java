/*
 * Shows a full-screen white splash with an asset image, passes this activity to
 * NEJni.call_process, and then waits for one of the static entry points to be called.
 * showErrorCode shows a blocking exit dialog, and launchMainActivity starts the main screen by
 * class name and closes this one. Both reach the activity through currentInstance, so they act on
 * the instance whose onCreate ran last. isForeground, activityCount and the dialog decide in
 * onStop whether the guard is restarted in a fresh task while an error is showing. exitApp ends
 * the whole process.
 */
package com.apps;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.app.jni.NEJni;

import java.io.InputStream;
import java.util.List;

public class N23 extends Activity {

	/**
	 * Set in onCreate before the native call; showErrorCode and launchMainActivity dereference it,
	 * so they depend on onCreate having run first.
	 */
	private static N23 currentInstance = null;

	private static boolean allowRun = true;
	private AlertDialog dialog = null;

	/**
	 * Set in onResume and cleared by exitApp and the dialog listeners; onCreate and onStop read
	 * it.
	 */
	private static boolean isForeground = false;
	/**
	 * Raised at the end of onCreate, lowered in onDestroy and again in exitApp.
	 */
	private static int activityCount = 0;

	private static final String TITLE = "@TITLE";
	private static final String BACKGROUND_IMAGE = "08435f2ce34f4336a0fbbfe1988b2ae5/62aee664239f437689e764a1da1da909.png";
	private static final String ALERT_TITLE = "Warning";
	private static final String ERROR_MESSAGE_UNSAFE_ENVIRONMENT = "The app cannot run because the device is rooted or in an unsafe environment.";
	private static final String ERROR_MESSAGE_COMPROMISED = "The app cannot be launched because it has been forged or corrupted.";
	private static final String ERROR_MESSAGE_FRIDA_DETECTED = "A dangerous hacking tool is detected and the app is closed.";
	private static final String ERROR_MESSAGE_NOT_PERMITTED_TIME = "This is the time when the app is not allowed to run.";
	private static final String ERROR_MESSAGE_UNKNOWN = "Unknown error occurred";
	private static final String ALERT_EXIT_BUTTON_TITLE = "Exit";
	private static final String SHOW = "show";

	private static final String MAIN_ACTIVITY = "com.priralio.ucare.activity.ActivityMain";

	/**
	 * Compared with SHOW in showAlert: when they match, the error appears in a dialog; otherwise
	 * the app exits without showing a message.
	 */
	private static String SHOW_ALERT = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If an earlier guard already reached the foreground and the top activity is not this
		// class, finish is requested, but the rest of onCreate still runs, including the native
		// call.
		String activityName = getTopActivity();
		if (isForeground && !activityName.equals("com.apps.N23")) {
			finish();
		}

		currentInstance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitle(TITLE);

		buildLayout();

		// The native side gets this activity and may call back into showErrorCode or
		// launchMainActivity; the count is raised only after this call returns.
		NEJni.call_process(this);
		activityCount++;
	}

	/**
	 * Asks ActivityManager for the single topmost running task and returns its top activity's
	 * short class name, which onCreate compares with this class's name.
	 */
	private String getTopActivity() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Activity.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = am
				.getRunningTasks(1);

		ComponentName topActivity = runningTaskInfo.get(0).topActivity;
		return topActivity.getShortClassName();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
	}

	@Override
	public void onStop() {
		super.onStop();

		// Restarts the guard when at most one instance is counted, it was in the foreground and an
		// error dialog is still up, so leaving the warning brings it back. isForeground is cleared
		// first, so this branch stays off until onResume sets the flag again.
		if (activityCount < 2 && isForeground) {
			if (dialog != null && dialog.isShowing()) {
				isForeground = false;
				relaunchGuard(this);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dismissing here keeps the dialog from outliving the destroyed window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}

		// remove activity
		activityCount--;
	}

	/**
	 * Builds the view tree in code: a vertical, white, full-size LinearLayout holding one
	 * ImageView that fits the image inside with its aspect ratio kept. If loading fails, the
	 * drawable is null and only the white background shows.
	 */
	private void buildLayout() {
		LinearLayout currentLayout = null;
		LayoutParams layoutParams;

		currentLayout = new LinearLayout(this);
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		currentLayout.setLayoutParams(layoutParams);
		currentLayout.setOrientation(LinearLayout.VERTICAL);
		currentLayout.setBackgroundColor(Color.WHITE);

		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ScaleType.FIT_CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(lp);
		Drawable dr = loadAssetImage(BACKGROUND_IMAGE);
		imageView.setImageDrawable(dr);
		currentLayout.addView(imageView);

		setContentView(currentLayout);
	}

	@Override
	public void onBackPressed() {
		this.exitApp();
	}

	/**
	 * Opens the file from the APK assets and decodes it; any failure yields null, and the stream
	 * is closed in every case.
	 */
	private Drawable loadAssetImage(String filename) {
		InputStream is = null;
		try {
			is = this.getAssets().open(filename);
			return Drawable.createFromStream(is, null);
		} catch (Exception e) {
			return null;
		} finally {
			try { if (is != null) is.close(); } catch (Exception ignored) { }
		}
	}

	/**
	 * The dialog can't be closed by the back key or an outside touch, so Exit is the only way out;
	 * both listeners dismiss it, clear isForeground and call exitApp.
	 */
	public void showAlert(String errorMessage) {
		if (SHOW_ALERT.equals(SHOW)) {
			allowRun = false;
			dialog = new AlertDialog.Builder(this).setTitle(ALERT_TITLE)
					.setMessage(errorMessage).setCancelable(false)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton(ALERT_EXIT_BUTTON_TITLE,
							new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											isForeground = false;
											exitApp();
										}
									}

					).setOnCancelListener(new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(
												DialogInterface dialog) {
											dialog.dismiss();
											isForeground = false;
											exitApp();
										}
									}

					).create();

			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else {
			exitApp();
		}
	}

	/**
	 * Uses the widest finish the API level offers. API 16 to 20 finishes the task's affinity, API
	 * 21 and up also removes the task from recents, and older levels finish and kill the process.
	 * System.exit then ends the VM on every path, so nothing after a call to this method runs.
	 */
	private void exitApp() {
		activityCount--;
		isForeground = false;
		if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 21) {
			finishAffinity();
		} else if (Build.VERSION.SDK_INT >= 21) {
			finishAndRemoveTask();
		} else {
			this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		moveTaskToBack(true);
		System.exit(0);
	}

	/**
	 * Maps the code to a message: 0 unsafe environment, 1 forged or corrupted, 2 tool detected, 3
	 * not-permitted time, and anything else, e.g. 7, unknown. Exceptions, including a null
	 * currentInstance, are printed and swallowed.
	 */
	public static void showErrorCode(int errorCode) {
		try {
			String errorMessage;

			if (errorCode == 0) {
				errorMessage = ERROR_MESSAGE_UNSAFE_ENVIRONMENT;
			} else if (errorCode == 1) {
				errorMessage = ERROR_MESSAGE_COMPROMISED;
			} else if (errorCode == 2) {
				errorMessage = ERROR_MESSAGE_FRIDA_DETECTED;
			} else if (errorCode == 3) {
				errorMessage = ERROR_MESSAGE_NOT_PERMITTED_TIME;
			} else {
				errorMessage = ERROR_MESSAGE_UNKNOWN;
			}

			currentInstance.showAlert(errorMessage);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the main activity by class name through the application class loader, so no
	 * compile-time reference is needed. A failure is only logged, and the splash stays up.
	 */
	public static void launchMainActivity() {
		try {
			ClassLoader cl = currentInstance.getApplicationContext()
					.getClassLoader();

			Class cls = cl.loadClass(MAIN_ACTIVITY);
			Intent intent = new Intent(currentInstance, cls);
			currentInstance.startActivity(intent);
			currentInstance.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * NEW_TASK with CLEAR_TASK wipes the existing task, so the new guard becomes its only
	 * activity.
	 */
	public static void relaunchGuard(Context context) {
		try {
			Intent intent = new Intent(context, N23.class);
			intent.setAction(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
