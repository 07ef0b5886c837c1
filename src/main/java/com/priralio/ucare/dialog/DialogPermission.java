package com.priralio.ucare.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.priralio.ucare.R;

/** The permission notice as a dialog: the permissions the app asks for, with cancel and confirm. */
public class DialogPermission extends Dialog {

	public DialogPermission(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.dialog_permission);
	}

	public void setListnerOnCancel(View.OnClickListener listener) {
		findViewById(R.id.btn_cancel).setOnClickListener(listener);
	}

	public void setListnerOnConfirm(View.OnClickListener listener) {
		findViewById(R.id.btn_confirm).setOnClickListener(listener);
	}
}
