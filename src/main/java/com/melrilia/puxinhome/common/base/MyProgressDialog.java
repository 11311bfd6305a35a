/*
 * Builds a title-less loading dialog entirely in code: a centred vertical layout with a spinner
 * above a white message, on a rounded, translucent black panel. Back closes the dialog, but a
 * touch outside it does not. The overridden dismiss catches the IllegalArgumentException thrown
 * for a detached window and logs it instead of letting it propagate.
 */
package com.melrilia.puxinhome.common.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：转圈进度条加提示文字，内容在代码中构建。Also the dialog of
 * ProgressView.createLoadingDialog.
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context, String msg) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sizes are given in dp and multiplied by the screen density, so at density 2.0 the 20 dp
		// padding becomes 40 px and the 120 dp minimum width becomes 240 px.
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (20 * density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		layout.setMinimumWidth((int) (120 * density));
		GradientDrawable background = new GradientDrawable();
		// Alpha 0xCC is 204 of 255, so the panel is black at about 80% opacity.
		background.setColor(Color.argb(0xCC, 0, 0, 0));
		background.setCornerRadius(8 * density);
		layout.setBackgroundDrawable(background);

		ProgressBar progressBar = new ProgressBar(context);
		layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView messageView = new TextView(context);
		messageView.setTextColor(Color.WHITE);
		messageView.setTextSize(14);
		messageView.setText(msg);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.topMargin = (int) (10 * density);
		layout.addView(messageView, textParams);

		setContentView(layout);
		// Clears the window's own background so that only the rounded panel is drawn around the
		// content.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 返回键可关闭，点击外部不关闭
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Closed from network callbacks, which may arrive after the activity's window is gone; the
	 * dialog is then already detached and there is nothing left to close.
	 */
	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (IllegalArgumentException e) {
			LogUtils.e("MyProgressDialog.dismiss: " + e.getMessage());
		}
	}
}
