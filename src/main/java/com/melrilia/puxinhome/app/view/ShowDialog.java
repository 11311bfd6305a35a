package com.melrilia.puxinhome.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;

/**
 * 两个按钮的提示框（标题、内容、左右按钮），用的是 AlertDialogUtil 选择框的布局 dialog_select。
 * 左边按钮（cancel_btn 的位置）是确认，右边按钮（ok_btn 的位置）是取消。
 */
public class ShowDialog extends Dialog {

	/**
	 * The buttons of the dialog shown last. showDialog assigns them, so callers attach their
	 * listeners after showDialog; a later dialog replaces them.
	 */
	public static TextView left;
	public static TextView right;

	public ShowDialog(Context context) {
		super(context, R.style.DialogFormat);
	}

	/**
	 * Shows the dialog with "确定" on the left and "取消" on the right. Both buttons close the
	 * dialog until the caller sets its own listeners; back and outside touches do not close it.
	 */
	public void showDialog(String title, String msg) {
		View view = inflateContent(this, title, msg);
		left = button(this, view, R.id.cancel_btn, "确定");
		right = button(this, view, R.id.ok_btn, "取消");
		show();
	}

	/**
	 * Finds the button, gives it its text and a listener that closes the dialog (inside a Dialog,
	 * a bare OnClickListener would be DialogInterface's).
	 */
	static TextView button(final Dialog dialog, View view, int id, String text) {
		TextView button = (TextView) view.findViewById(id);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return button;
	}

	/**
	 * Inflates dialog_select with the title and text into the dialog and returns the view, whose
	 * cancel_btn and ok_btn are the left and right buttons.
	 */
	static View inflateContent(Dialog dialog, String title, String msg) {
		View view = View.inflate(dialog.getContext(), R.layout.dialog_select, null);
		TextView textView_title = (TextView) view.findViewById(R.id.title);
		textView_title.setText(title);
		TextView textView_info = (TextView) view.findViewById(R.id.info);
		textView_info.setText(msg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		return view;
	}
}
