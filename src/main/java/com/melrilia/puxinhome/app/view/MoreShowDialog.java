package com.melrilia.puxinhome.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;

/**
 * 拨打客服电话的提示框：左边按钮取消，右边按钮呼叫（与 ShowDialog 相反）。
 * 布局与 ShowDialog 相同（dialog_select）。
 */
public class MoreShowDialog extends Dialog {

	/**
	 * This dialog's own buttons, assigned by showDialog.
	 */
	public TextView left;
	public TextView right;

	public MoreShowDialog(Context context) {
		super(context, R.style.DialogFormat);
	}

	/**
	 * Shows the dialog with "取消" on the left and "呼叫" on the right. Both buttons close the
	 * dialog until the caller sets its own listeners.
	 */
	public void showDialog(String title, String msg) {
		View view = ShowDialog.inflateContent(this, title, msg);
		left = ShowDialog.button(this, view, R.id.cancel_btn, "取消");
		right = ShowDialog.button(this, view, R.id.ok_btn, "呼叫");
		show();
	}
}
