/*
 * Runs the login screen: it collects a user name and password, updates the input icons and login
 * button to match, and posts the credentials to the member login endpoint. onCreate calls titleOpt
 * and then infoOpt, which finds each view, wires the listeners and prefills saved credentials from
 * the application singleton. A login click checks both fields locally before loadData sends the
 * request. On a "0" result the token, user name and login status are stored in that singleton,
 * plus the password if the box is ticked, and the screen then goes home or back depending on a
 * "registerJump" extra.
 */
package com.melrilia.puxinhome.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.data.ConnData;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.util.HashMap;

/**
 * 
 * @Description: 登录页面
 */
public class LoginActivity extends BaseActivity {

	private TitleBar titleBar;
	private LinearLayout leftBar;
	private LinearLayout loginLayout;
	private EditText userNameInput;
	private ImageView userNameInputIcom;
	private ImageView userPasswordInputIcom;
	private ImageView checkInputIcom;
	private EditText passwordInput;
	private Button loginBtn;
	private Button registerBtn;
	private TextView forgetPassword;
	private CheckBox rememberPassword;

	/**
	 * Tracks whether the password is currently shown as plain text. It starts false to match the
	 * masked default and flips on each eye-icon click.
	 */
	private boolean mbDisplayFlg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		titleOpt();
		infoOpt();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressLint("NewApi")
	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setBackground(getResources().getDrawable(
				R.drawable.register_header_bg));
		titleBar.setTitle("用户登录");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			@Override
			public void OnFinished(String context) {
				// The title bar's back action returns to the home screen, while the leftBar click
				// below uses ActivityJump.Back to return to the previous screen.
				ActivityJump.BackToHome(LoginActivity.this);
			}
		});
	}

	/**
	 * 初始化组件
	 */
	private void infoOpt() {
		leftBar = (LinearLayout) findViewById(R.id.leftBar);
		leftBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityJump.Back(LoginActivity.this);
			}
		});
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		userNameInput = (EditText) findViewById(R.id.user_name_input);
		userNameInputIcom = (ImageView) findViewById(R.id.user_name_input_icom);
		userNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					userNameInputIcom
							.setBackgroundResource(R.drawable.input_focus);
				} else {
					userNameInputIcom
							.setBackgroundResource(R.drawable.input_normal);
				}
			}
		});

		// This watcher reads passwordInput and loginBtn, which are assigned further down in
		// infoOpt. It only runs after the text changes, and by then both have been found.
		userNameInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {
				// The login_button1 background is used only when both fields hold text; for
				// example, a typed name with an empty password keeps bt_nojiaodian. The change is
				// only visual: the button stays clickable, and its click handler repeats the empty
				// checks.
				if (!("".equals(passwordInput.getText().toString()))
						&& !("".equals(userNameInput.getText().toString()))) {
					loginBtn.setBackground(getResources().getDrawable(
							R.drawable.login_button1));
				} else {
					loginBtn.setBackground(getResources().getDrawable(
							R.drawable.bt_nojiaodian));
				}
			}
		});
		passwordInput = (EditText) findViewById(R.id.password_input);
		userPasswordInputIcom = (ImageView) findViewById(R.id.user_password_input_icom);
		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					userPasswordInputIcom
							.setBackgroundResource(R.drawable.input_focus);
				} else {
					userPasswordInputIcom
							.setBackgroundResource(R.drawable.input_normal);
				}

			}
		});

		// Applies the same rule as the user-name watcher, so editing either field updates the
		// button's look.
		passwordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {
				if (!("".equals(passwordInput.getText().toString()))
						&& !("".equals(userNameInput.getText().toString()))) {
					loginBtn.setBackground(getResources().getDrawable(
							R.drawable.login_button1));
				} else {
					loginBtn.setBackground(getResources().getDrawable(
							R.drawable.bt_nojiaodian));
				}
			}
		});
		checkInputIcom = (ImageView) findViewById(R.id.name31);
		checkInputIcom.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// When the password is masked, HideReturnsTransformationMethod shows the
				// characters and the icon switches to register_not_xianshi. Otherwise
				// PasswordTransformationMethod masks them again and restores the login_eye icon.
				if (!mbDisplayFlg) {
					passwordInput
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					if (!("".equals(passwordInput))) {
						checkInputIcom.setBackground(getResources()
								.getDrawable(R.drawable.register_not_xianshi));
					}
				} else {
					passwordInput
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					if (!("".equals(passwordInput))) {
						checkInputIcom.setBackground(getResources()
								.getDrawable(R.drawable.login_eye));
					}
				}
				// The flag is flipped after the branch so the next click takes the opposite path.
				mbDisplayFlg = !mbDisplayFlg;
				// Requests a redraw so the new transformation method shows on screen.
				passwordInput.postInvalidate();
			}
		});
		loginBtn = (Button) findViewById(R.id.login_btn);
		registerBtn = (Button) findViewById(R.id.register_btn);
		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order, so with both fields empty only the user-name prompt
				// appears; loadData is reached only when both fields are non-empty.
				if ("".equals(userNameInput.getText().toString())) {
					ToastUtil.showErrorToast(LoginActivity.this, "请输入用户名!");
				} else if ("".equals(passwordInput.getText().toString())) {
					ToastUtil.showErrorToast(LoginActivity.this, "请输入密码!");
				} else {
					loadData();
				}

			}
		});

		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityJump.NormalJump(LoginActivity.this,
						UserRegisterActivity.class);
			}
		});

		forgetPassword = (TextView) findViewById(R.id.forget_password);
		forgetPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityJump.NormalJump(LoginActivity.this,
						RetrievePasswordActivity.class);

			}
		});
		rememberPassword = (CheckBox) findViewById(R.id.remember_password);

		// Prefill happens only when the application holds a non-empty, non-null user name. The
		// password and checkbox are restored only when the remember flag equals "remember", which
		// loadData writes after a successful login with the box ticked.
		if (!"".equals(MelriliaApplication.getInstance().getUserName())
				&& null != MelriliaApplication.getInstance().getUserName()) {
			userNameInput.setText(MelriliaApplication.getInstance().getUserName());
			if ("remember".equals(MelriliaApplication.getInstance()
					.getRememberPassword())) {
				userNameInput.setText(MelriliaApplication.getInstance()
						.getUserName());
				passwordInput.setText(MelriliaApplication.getInstance()
						.getPassword());
				rememberPassword.setChecked(true);
			} else {
				rememberPassword.setChecked(false);
			}
		}
	}

	@Override
	public void loadData() {
		// Sends username and password as POST body fields to the member base URL plus "login". A
		// loading dialog is shown before the request and closed first thing in both callbacks.
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", userNameInput.getText().toString());
		params.addBodyParameter("password", passwordInput.getText().toString());
		PromptManager.showLoadingDialog(this);
		requestData(HttpRequest.HttpMethod.POST, (AppConfig.getUrlMember() + "login"),
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {					
						PromptManager.closeLoadingDialog();
						// the response carries the session token, so it is not logged
						LogUtils.d("login response received");
						// The "success" value is compared as a string. "0" means logged in; "1",
						// "2" and "3" each show their own message (empty credentials, wrong name
						// or password, wrong password); any other value shows a generic retry
						// error.
						HashMap<String, Object> map = JsonUtil
								.parseJsonToMap(responseInfo.result);
						if ("0".equals(map.get("success"))) {
							String token = (String) map.get("token");
							String loginStatus = (String) map.get("success");
							MelriliaApplication.getInstance().setUserName(
									userNameInput.getText().toString());
							MelriliaApplication.getInstance().setLoginStatus(
									loginStatus);
							MelriliaApplication.getInstance().setToken(token);
							// An unticked box resets the remember flag and the stored password to
							// empty strings, so the next prefill restores only the user name.
							if (rememberPassword.isChecked()) {
								MelriliaApplication.getInstance()
										.setRememberPassword("remember");
								MelriliaApplication.getInstance().setPassword(
										passwordInput.getText().toString());
							} else {
								MelriliaApplication.getInstance()
										.setRememberPassword("");
								MelriliaApplication.getInstance().setPassword("");
							}

							ToastUtil.showResultToast(LoginActivity.this,
									"登录成功!");

							// The login state is set to true on both paths. A "registerJump" extra
							// equal to "registerJump" then sends the user home; with no extras, or
							// another value, the screen simply goes back.
							Intent intent=getIntent();
							Bundle bundle=intent.getExtras();
						    String jump = null;
							if(null != bundle){
								 jump =bundle.getString("registerJump");
							}
							
							if("registerJump".equals(jump)){
								ConnData.setLoginState(true);
								ActivityJump.BackToHome(LoginActivity.this);
							}else{
								ConnData.setLoginState(true);
								ActivityJump.Back(LoginActivity.this);
							}
							
							
						} else if ("1".equals(map.get("success"))) {
							ToastUtil.showResultToast(LoginActivity.this,
									"用户名密码为空");
						} else if ("2".equals(map.get("success"))) {
							ToastUtil.showResultToast(LoginActivity.this,
									"用户名或密码错误");
						} else if ("3".equals(map.get("success"))) {
							ToastUtil.showResultToast(LoginActivity.this,
									"用户密码错误");
						}else {
							ToastUtil.showErrorToast(LoginActivity.this,
									"登录账号密码错误，重新登录!");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						PromptManager.closeLoadingDialog();
						ToastUtil.showResultToast(LoginActivity.this,
								"网络不给力，请稍后重试");
					}
				});
	}
}
