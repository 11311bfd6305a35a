/*
 * Shows a change-email form with an email field, a code field, a get-code button and a submit
 * button. titleOpt sets up the title bar with a back action, and infoOpt binds the views and their
 * click handlers. Submitting shows a relogin dialog with the email-bound success message and the
 * box_check image. The code button starts its countdown when its OnCodeClickListener fires.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.listener.OnCodeClickListener;
import com.melrilia.puxinhome.common.view.AlertDialogUtil;
import com.melrilia.puxinhome.common.view.GetCodeButton;
import com.melrilia.puxinhome.common.view.TitleBar;

/**
 * 
 * @Description: 修改邮箱页面
 */
public class ModifyMailActivity extends BaseActivity {

	private TitleBar titleBar;

	private EditText bindEmailInput;

	private EditText accCode;

	private Button submitBtn;
	private GetCodeButton getCodeBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bind_mail);

		titleOpt();
		infoOpt();
	}

	/**
	 * 标题控制
	 */
	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("修改邮箱");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(ModifyMailActivity.this);
			}
		});
	}

	/**
	 * 初始化组件
	 */
	private void infoOpt() {
		bindEmailInput = (EditText) findViewById(R.id.bind_email_input);
		accCode = (EditText) findViewById(R.id.acc_code);
		submitBtn = (Button) findViewById(R.id.submit_bind_mail);
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog carries the success text and the box_check drawable; what happens
				// after it closes is left to AlertDialogUtil.showReLoginDialog.
				AlertDialogUtil.showReLoginDialog(ModifyMailActivity.this,
						"您的电子邮箱绑定成功", R.drawable.box_check);

			}
		});

		getCodeBtn = (GetCodeButton) findViewById(R.id.getCode_bind_mail);
		getCodeBtn.setOnCodeClickListener(new OnCodeClickListener() {

			@Override
			public void OnClick(View v) {
				// Starts the GetCodeButton countdown from inside the button's own click callback.
				getCodeBtn.startCount();
			}
		});
	}

	/**
	 * BaseActivity requires loadData; it is left empty here, so this screen loads nothing when it
	 * opens.
	 */
	@Override
	public void loadData() {

	}
}
