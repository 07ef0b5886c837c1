/*
 * Permission notice screen that reports its outcome to the caller's onActivityResult. Confirm sets
 * RESULT_OK before finishing.
 */
package com.priralio.ucare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.priralio.ucare.R;

/** Explains the permissions the app asks for: confirm returns RESULT_OK, cancel or Back RESULT_CANCELED. */
public class ActivityPermission extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permission);
		findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setResult(RESULT_OK);
				finish();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// No setResult here, so the caller gets the default RESULT_CANCELED, the same as
				// pressing Back.
				finish();
			}
		});
	}
}
