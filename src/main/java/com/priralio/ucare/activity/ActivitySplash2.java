package com.priralio.ucare.activity;

import android.app.Activity;
import android.os.Bundle;

import com.priralio.ucare.R;

/**
 * The splash over the main page. ActivityMain finishes it with RESULT_OK once the page has loaded;
 * Back finishes it with RESULT_CANCELED, which closes the app.
 */
public class ActivitySplash2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ActivityMain.setActivitySplash(this);
	}
}
