/*
 * Asks whether to save subject changes. Saving dismisses the dialog and calls saveForm on the host
 * ManageSubjectActivity, while "not save" or close only dismisses it.
 */
package com.drasano.myWidget.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.drasano.activity.ManageSubjectActivity;
import com.drasano.main.R;
import com.drasano.myWidget.MyAlertDialog;

import net.tsz.afinal.annotation.view.ViewInject;

public class SubjectSavePopupDialog extends MyAlertDialog {
	
	@ViewInject(id = R.id.popup_close_btn, click = "closeBtnOnclick")
	private ImageButton popup_close_btn;

	@ViewInject(id = R.id.popup_save_btn, click = "saveBtnOnclick")
	private Button popup_save_btn;
	
	@ViewInject(id = R.id.popup_notsave_btn, click = "notsaveBtnOnclick")
	private Button popup_notsave_btn;

	private ManageSubjectActivity activity;
	public SubjectSavePopupDialog(Context context) {
		super(context);
		// Only a ManageSubjectActivity context works, because this cast fails otherwise and
		// saveForm is called on it.
		activity = (ManageSubjectActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_subject_save_layout);
		// Injection must run after setContentView so that the annotated buttons and their click
		// handlers are bound to this layout.
		ManageSubjectActivity.initInjectedView(this, getWindow().getDecorView());
		setTouchDelegate(popup_close_btn, 100);
	}
	
	public void notsaveBtnOnclick(View v) {
		dismiss();
	}
	
	public void saveBtnOnclick(View v) {
		dismiss();
		activity.saveForm();
	}
	
	public void closeBtnOnclick(View v) {
		dismiss();
	}
}
