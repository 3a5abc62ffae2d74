/*
 * Drop-down menu holding a list of item views that callers supply. It slides the list in with an
 * animation and dims the host activity while showing, then restores full opacity on dismiss.
 */
package com.drasano.myWidget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.drasano.main.R;
import com.drasano.myWidget.MyWindowOperationMenu;

public class SubjectSelectListMenu extends MyWindowOperationMenu {
	
	private Activity activity;
	private LinearLayout layout;
	private Animation push_top_in;

	public SubjectSelectListMenu(Context context) {
		super(context);
		activity = (Activity) context;
		this.setContentView(R.layout.popup_subjects_list_menu);
		// Items go into this container, looked up in the menu layout set just before.
		layout = (LinearLayout) getItemViewById(R.id.popup_subjectsList_layout);
		push_top_in = AnimationUtils.loadAnimation(context,R.anim.push_top_in);
	}
	
	@Override
	public void dismiss() {
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;
		window.setAttributes(lp);
		super.dismiss();
	}
	
	@Override
	public void showAsDropDown(View anchor) {
		layout.startAnimation(push_top_in);
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.6f;
		window.setAttributes(lp);
		super.showAsDropDown(anchor);
	}
	
	/**
	 * position is the child index in the list; the one-argument form inserts at 0, so items added
	 * that way appear in reverse call order: adding A then B lists B first.
	 */
	public void addOperationItemButton(View view, int position) {
		layout.addView(view, position);
	}
	
	public void addOperationItemButton(View view) {
		addOperationItemButton(view, 0);
	}
}
