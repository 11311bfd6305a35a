/*
 * Static helpers that inflate a dialog layout, fill in its texts and buttons, and show it in a
 * Dialog styled with DialogFormat. Every show method writes to the same static dialog field, so
 * closeDialog only ever dismisses the dialog shown most recently. The static view, ok and
 * tradePsw_ok fields expose the last inflated layout and buttons to callers. Built-in buttons only
 * call closeDialog, while buttons given caller listeners stay open until that listener calls
 * closeDialog. The select dialogs ignore both the back key and outside taps; the result, tip and
 * list dialogs can still be cancelled with the back key.
 */
package com.melrilia.puxinhome.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;

import java.util.ArrayList;

public class AlertDialogUtil {
	/**
	 * The one dialog closeDialog acts on; each show method overwrites it, and closeDialog clears
	 * it again.
	 */
	private static Dialog dialog = null;

	private static Class<?> loginClass = null;
	private static Class<?> mainClass = null;

	/**
	 * Root of the layout inflated most recently; it is replaced on every show call.
	 */
	public static View view;
	/**
	 * Public, so a caller can reassign its listener after showReLoginDialog and replace the
	 * handler that only closes.
	 */
	public static TextView ok;
	/**
	 * Set by TradePsw the same way ok is set by showReLoginDialog, so each method keeps its own
	 * handle.
	 */
	public static TextView tradePsw_ok;

	/**
	 * Shows dialog_result and puts l on trading_password_btn; l is the only handler, so it must
	 * call closeDialog to dismiss from code.
	 */
	public static void showResultDialog(Context context, String title, String result, OnClickListener l) {
		view = View.inflate(context, R.layout.dialog_result, null);
		EditText trading_password = (EditText) view.findViewById(R.id.trading_password);
		TextView forget_trading_password = (TextView) view.findViewById(R.id.forget_trading_password);
		Button trading_password_btn = (Button) view.findViewById(R.id.trading_password_btn);
		trading_password_btn.setOnClickListener(l);
		dialog = new Dialog(context, R.style.DialogFormat);
		// Outside taps are ignored, but the back key can still cancel this one.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Yes/no dialog: 否 only closes, 是 runs l, and l has to call closeDialog itself if the dialog
	 * should go away.
	 */
	public static void showSelectDialog(Context context, String title, String info, OnClickListener l) {
		view = View.inflate(context, R.layout.dialog_select, null);
		
		TextView textView_title = (TextView) view.findViewById(R.id.title);
		textView_title.setText(title);
		TextView textView_info = (TextView) view.findViewById(R.id.info);
		textView_info.setText(info);
		Button btn_cencel = (Button) view.findViewById(R.id.cancel_btn);
		btn_cencel.setText("否");

		// closeDialog goes through the shared static field, so it dismisses whichever dialog was
		// shown last, which is this one unless another show call came in between.
		btn_cencel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});

		Button btn_ok = (Button) view.findViewById(R.id.ok_btn);
		btn_ok.setText("是");
		btn_ok.setOnClickListener(l);
		
		dialog = new Dialog(context, R.style.DialogFormat);
		dialog.setCanceledOnTouchOutside(false);
		// Neither the back key nor an outside tap closes it, so a button is the only way out.
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Same as the four-argument version, but the caller picks the labels: btnLeft for cancel and
	 * btnRight for ok.
	 */
	public static void showSelectDialog(Context context, String title, String info, String btnLeft,
			String btnRight, OnClickListener l) {
		view = View.inflate(context, R.layout.dialog_select, null);

		TextView textView_title = (TextView) view.findViewById(R.id.title);
		textView_title.setText(title);
		TextView textView_info = (TextView) view.findViewById(R.id.info);
		textView_info.setText(info);
		Button btn_cencel = (Button) view.findViewById(R.id.cancel_btn);
		btn_cencel.setText(btnLeft);

		btn_cencel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});

		Button btn_ok = (Button) view.findViewById(R.id.ok_btn);
		btn_ok.setText(btnRight);
		btn_ok.setOnClickListener(l);
		dialog = new Dialog(context, R.style.DialogFormat);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * One row per string, built from dialog_list_item. l receives the tapped position and must
	 * call closeDialog if a tap should close the dialog.
	 */
	public static void showListDialog(Context context, ArrayList<String> mArrayList, OnItemClickListener l) {
		view = View.inflate(context, R.layout.dialog_list, null);
		ListView mListView = (ListView) view.findViewById(R.id.list);
		ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(context, R.layout.dialog_list_item, mArrayList);
		mListView.setAdapter(mArrayAdapter);
		mListView.setOnItemClickListener(l);

		dialog = new Dialog(context, R.style.DialogFormat);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Does nothing when no dialog is stored. If the stored dialog is no longer showing, its
	 * reference is kept.
	 */
	public static void closeDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				// Clearing the field makes a second call a no-op.
				dialog = null;
			}
		}
	}

	/**
	 * Titled 温馨提示, showing result and one button labelled btnText that only closes. The cast needs
	 * ok_btn in dialog_result to be a ButtonView, or it throws ClassCastException.
	 */
	@SuppressLint("WrongViewCast")
	public static void showReLoginDialog1(Context context, String result, String btnText) {
		view = View.inflate(context, R.layout.dialog_result, null);
		TextView textView_info = (TextView) view.findViewById(R.id.info);
		textView_info.setText(result);
		TextView textView_title = (TextView) view.findViewById(R.id.title);
		textView_title.setText("温馨提示");

		ButtonView btn = (ButtonView) view.findViewById(R.id.ok_btn);
		btn.setText(btnText);

		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});

		dialog = new Dialog(context, R.style.DialogFormat);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Tip layout with the result text and icon rsid, which must be a drawable resource id. Its
	 * button is stored in the static ok field.
	 */
	public static void showReLoginDialog(Context context, String result, int rsid) {
		view = View.inflate(context, R.layout.dialog_result_tip, null);
		TextView textView_info = (TextView) view.findViewById(R.id.info);
		textView_info.setText(result);
		ImageView dialog_icon = (ImageView) view.findViewById(R.id.dialog_icon);
		dialog_icon.setImageResource(rsid);

		ok = (TextView) view.findViewById(R.id.ok_btn);

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});

		dialog = new Dialog(context, R.style.DialogFormat);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Same tip layout as showReLoginDialog, but it also shows the notify view and stores its
	 * button in tradePsw_ok instead of ok.
	 */
	public static void TradePsw(Context context, String result, int rsid) {
		view = View.inflate(context, R.layout.dialog_result_tip, null);
		TextView textView_info = (TextView) view.findViewById(R.id.info);
		textView_info.setText(result);
		ImageView dialog_icon = (ImageView) view.findViewById(R.id.dialog_icon);
		TextView notify = (TextView) view.findViewById(R.id.notify);
		notify.setVisibility(View.VISIBLE);
		dialog_icon.setImageResource(rsid);
		tradePsw_ok = (TextView) view.findViewById(R.id.ok_btn);

		tradePsw_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});

		dialog = new Dialog(context, R.style.DialogFormat);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Like showReLoginDialog1, with the fixed title 提示 and the button text 确认.
	 */
	@SuppressLint("WrongViewCast")
	public static void showToastDialog(Context context, String result) {
		view = View.inflate(context, R.layout.dialog_result, null);
		TextView textView_info = (TextView) view.findViewById(R.id.info);
		textView_info.setText(result);
		TextView textView_title = (TextView) view.findViewById(R.id.title);
		textView_title.setText("提示");

		ButtonView btn = (ButtonView) view.findViewById(R.id.ok_btn);
		btn.setText("确认");
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});

		dialog = new Dialog(context, R.style.DialogFormat);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Both buttons run listeners from the caller, so neither closes the dialog unless its listener
	 * calls closeDialog.
	 */
	public static void showSelectDialog(Context context, String title, String info, OnClickListener ok_l,
			OnClickListener cancel_l) {
		view = View.inflate(context, R.layout.dialog_select, null);
		TextView textView_title = (TextView) view.findViewById(R.id.title);
		textView_title.setText(title);

		TextView textView_info = (TextView) view.findViewById(R.id.info);
		textView_info.setText(info);

		Button btn_cencel = (Button) view.findViewById(R.id.cancel_btn);
		btn_cencel.setText("否");
		btn_cencel.setOnClickListener(cancel_l);

		Button btn_ok = (Button) view.findViewById(R.id.ok_btn);
		btn_ok.setText("是");
		btn_ok.setOnClickListener(ok_l);
		dialog = new Dialog(context, R.style.DialogFormat);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Same as the five-argument version with caller labels; mind the order of parameters: title,
	 * ok label, cancel label, then info.
	 */
	public static void showSelectDialog(Context context, String title, String ok, String cancel,
			String info, OnClickListener ok_l, OnClickListener cancel_l) {
		view = View.inflate(context, R.layout.dialog_select, null);
		TextView textView_title = (TextView) view.findViewById(R.id.title);
		textView_title.setText(title);

		TextView textView_info = (TextView) view.findViewById(R.id.info);
		textView_info.setText(info);

		Button btn_cencel = (Button) view.findViewById(R.id.cancel_btn);
		btn_cencel.setText(cancel);
		btn_cencel.setOnClickListener(cancel_l);

		Button btn_ok = (Button) view.findViewById(R.id.ok_btn);
		btn_ok.setText(ok);
		btn_ok.setOnClickListener(ok_l);
		dialog = new Dialog(context, R.style.DialogFormat);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Shows dialog_red_bag without wiring any buttons. An outside tap dismisses it directly and
	 * leaves the static field set, so a later closeDialog finds it not showing and does nothing.
	 */
	public static void showRedBagDialog(Context context) {
		view = View.inflate(context, R.layout.dialog_red_bag, null);
		dialog = new Dialog(context, R.style.DialogFormat);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setContentView(view);
		dialog.show();
	}
}
