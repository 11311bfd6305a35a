/*
 * Registration screen that collects a phone number, an SMS verification code, a login password and
 * an optional referral code, then posts them to the member service. Focus listeners swap the
 * background of the icon beside each field, and three text watchers restyle the register button
 * whenever phone, code and password are all non-empty. The get-code button starts its countdown
 * before asking the service for an SMS code, and stops it on any reply other than success and on
 * network failure. A register tap checks phone, password, code and then the password format before
 * loadData sends the request. On success the token and phone number are stored on the application
 * instance and the screen navigates back.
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.melrilia.puxinhome.common.base.ExUtils;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.data.ConnData;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.listener.OnCodeClickListener;
import com.melrilia.puxinhome.common.view.GetCodeButton;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.util.HashMap;

public class UserRegisterActivity extends BaseActivity {
	
	private TitleBar titleBar;
	
	private TextView loginBtn;
	
	/**
	 * Tapped to toggle whether the password field shows plain text; its background reflects the
	 * current state.
	 */
	private ImageView checkInputIcom;
	
	/**
	 * Icon beside the phone number field; its background follows that field's focus.
	 */
	private ImageView userNameInputIcom;
	
	/**
	 * Icon beside the verification code field, switched on that field's focus.
	 */
	private ImageView userAcccodeInputIcom;
	
	/**
	 * Icon beside the password field, switched on that field's focus.
	 */
	private ImageView userPasswordInputIcom;
	
	/**
	 * Icon beside the referral code field, switched on that field's focus.
	 */
	private ImageView userAdjustInputIcom;
	
	private Button registerBtn;
	
	private TextView registerProtocol;
	
	private EditText phoneNumberInput;
	
	private EditText loginPasswordInput;
	
	/**
	 * Optional referral code: the register checks never require it, and loadData sends it only
	 * when non-empty.
	 */
	private EditText recommendPasswordInput;
	
	private EditText phoneConfirmCodeInput;
	
	private GetCodeButton getCodeBtn;
	
	/**
	 * True while the password is shown as plain text; it starts false to match the masked field
	 * and flips on every tap of checkInputIcom.
	 */
	private boolean mbDisplayFlg = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, and both setup methods
		// below need the layout inflated to find their views.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_user_register);
		titleOpt();
		infoOpt();
	}
	
	/**
	 * The NewApi suppression covers View.setBackground, which needs API 16.
	 */
	@SuppressLint("NewApi")
	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setBackground(getResources().getDrawable(R.drawable.register_header_bg));
		titleBar.setTitle("注册用户");
		// Any tap reported by the title bar goes back; the string argument is ignored.
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			
			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(UserRegisterActivity.this);
			}
		});
	}
	
	/**
	 * The text watchers read registerBtn, which is only looked up further down this method, so
	 * they rely on no text change firing before infoOpt returns.
	 */
	private void infoOpt() {
		phoneNumberInput = (EditText) findViewById(R.id.phone_number_input);
		phoneConfirmCodeInput = (EditText) findViewById(R.id.phone_confirm_code_input);
		loginPasswordInput = (EditText) findViewById(R.id.login_password_input);
		recommendPasswordInput = (EditText) findViewById(R.id.recommend_password_input);
		
		userNameInputIcom = (ImageView) findViewById(R.id.user_name_input_icom);
		userAcccodeInputIcom = (ImageView) findViewById(R.id.user_acccode_input_icom);
		userPasswordInputIcom = (ImageView) findViewById(R.id.user_password_input_icom);
		userAdjustInputIcom = (ImageView) findViewById(R.id.user_adjust_input_icom);
		checkInputIcom = (ImageView) findViewById(R.id.name31);
		
		
		phoneNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					userNameInputIcom.setBackgroundResource(R.drawable.input_focus);
				} else {
					userNameInputIcom.setBackgroundResource(R.drawable.input_normal);
				}
			}
		});
		// Each of the three watchers applies the same rule: login_button1 only when password,
		// phone and code are all non-empty, otherwise bt_nojiaodian. Only the look changes; the
		// click handler still runs its own checks.
		phoneNumberInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@SuppressLint("NewApi")
			public void afterTextChanged(Editable s) {
				if (!"".equals(loginPasswordInput.getText().toString()) &&
						!"".equals(phoneNumberInput.getText().toString()) &&
						!"".equals(phoneConfirmCodeInput.getText().toString())) {
					registerBtn.setBackground(getResources().getDrawable(R.drawable.login_button1));
				} else {
					registerBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian));
				}
			}
		});
		
		phoneConfirmCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					userAcccodeInputIcom.setBackgroundResource(R.drawable.input_focus);
				} else {
					userAcccodeInputIcom.setBackgroundResource(R.drawable.input_normal);
				}
			}
		});
		// Repeats the phone watcher's check so that editing the code field also restyles the
		// button.
		phoneConfirmCodeInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@SuppressLint("NewApi")
			public void afterTextChanged(Editable s) {
				if (!"".equals(loginPasswordInput.getText().toString()) &&
						!"".equals(phoneNumberInput.getText().toString()) &&
						!"".equals(phoneConfirmCodeInput.getText().toString())) {
					registerBtn.setBackground(getResources().getDrawable(R.drawable.login_button1));
				} else {
					registerBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian));
				}
			}
		});
	
		loginPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					userPasswordInputIcom.setBackgroundResource(R.drawable.input_focus);
				} else {
					userPasswordInputIcom.setBackgroundResource(R.drawable.input_normal);
				}
			}
		});
		// Same check again, so clearing the password makes the button fall back to bt_nojiaodian.
		loginPasswordInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@SuppressLint("NewApi")
			public void afterTextChanged(Editable s) {
				if (!"".equals(loginPasswordInput.getText().toString()) &&
						!"".equals(phoneNumberInput.getText().toString()) &&
						!"".equals(phoneConfirmCodeInput.getText().toString())) {
					registerBtn.setBackground(getResources().getDrawable(R.drawable.login_button1));
				} else {
					registerBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian));
				}
			}
		});
		// Example: the first tap sees the flag false, shows the password as plain text with
		// register_xianshi and sets the flag true; the second tap masks it again with
		// register_not_xianshi.
		checkInputIcom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				if (!mbDisplayFlg) {
					loginPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					if (!"".equals(loginPasswordInput)) {
						checkInputIcom.setBackground(getResources().getDrawable(R.drawable.register_xianshi));
					}
				} else {
					loginPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					if (!"".equals(loginPasswordInput)) {
						checkInputIcom.setBackground(getResources().getDrawable(R.drawable.register_not_xianshi));
					}
				}
				// Flipped only after the branch so that the next tap takes the other branch.
				mbDisplayFlg = !mbDisplayFlg;
				// Requests a redraw so the new transformation shows at once.
				loginPasswordInput.postInvalidate();
			}
		});
		
		// The referral field gets no text watcher because it plays no part in the button's look.
		recommendPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					userAdjustInputIcom.setBackgroundResource(R.drawable.input_focus);
				} else {
					userAdjustInputIcom.setBackgroundResource(R.drawable.input_normal);
				}
				
			}
		});
		
		registerBtn = (Button) findViewById(R.id.register_btn);
		registerBtn.setOnClickListener(new View.OnClickListener() {

			// Checks run in order phone, password, code; the first empty field shows its own toast
			// and stops. Then ExUtils.isFindLoginPsw must accept the password, or a toast asks for
			// 6-16 letters and digits and nothing is sent.
			@Override
			public void onClick(View v) {
				/** 手机号 */
				if (!"".equals(phoneNumberInput.getText().toString()) && 
						phoneNumberInput.getText().toString() != null) {
					/** 密码 */
					if (!"".equals(loginPasswordInput.getText().toString()) &&
							loginPasswordInput.getText().toString() != null) {
						/** 手机验证码 */
						if (!"".equals(phoneConfirmCodeInput.getText().toString()) &&
								phoneConfirmCodeInput.getText().toString() != null) {
							boolean retFlg =
								ExUtils.isFindLoginPsw(loginPasswordInput.getText().toString());
							
							if (!retFlg) {
								ToastUtil.showErrorToast(UserRegisterActivity.this, "请输入6-16位字母数字组合密码");
								return;
							}
							
							// loadData reads the field texts again itself rather than receiving
							// them.
							loadData();
						} else {
							ToastUtil.showErrorToast(UserRegisterActivity.this, "请输入手机验证码!");
						}
					} else {
						ToastUtil.showErrorToast(UserRegisterActivity.this, "请输入登录密码!");
					}
				} else {
					ToastUtil.showErrorToast(UserRegisterActivity.this, "请输入手机号!");
				}
			}
		});
		
		loginBtn = (TextView) findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The "registerJump" extra travels with LoginActivity through
				// ActivityJump.BundleJump.
				Bundle bundle = new Bundle();  
			    bundle.putString("registerJump","registerJump");
				ActivityJump.BundleJump(UserRegisterActivity.this, LoginActivity.class, bundle);
			}
		});
		
		registerProtocol = (TextView) findViewById(R.id.register_protocol);
		registerProtocol.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityJump.NormalJump(UserRegisterActivity.this, RegisterProtocolActivity.class);
			}
		});
		
		// Requests an SMS code for the typed phone number; an empty number only shows a toast and
		// starts no countdown.
		getCodeBtn = (GetCodeButton) findViewById(R.id.getCode_btn);
		getCodeBtn.setOnCodeClickListener(new OnCodeClickListener() {
			
			@Override
			public void OnClick(View v) {
				/** 手机号 */
				if (!"".equals(phoneNumberInput.getText().toString()) && 
						phoneNumberInput.getText().toString() != null) {
					// The countdown starts before the request. It is stopped on every reply other
					// than "1" and on failure, so the user can ask again; on "1" it keeps running.
					getCodeBtn.startCount();
					
					RequestParams params = new RequestParams();
					params.addBodyParameter("phoneNum", phoneNumberInput.getText().toString());
					
					// Only phoneNum is sent to the PhoneValidate endpoint under
					// AppConfig.getUrlMember().
					requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlMember() + "PhoneValidate", params, new RequestCallBack<String>() {
								
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									// A null responseInfo does nothing, leaving the countdown
									// running.
									if (responseInfo != null) {
										HashMap<String, Object> map = JsonUtil
												.parseJsonToMap(responseInfo.result);
										LogUtils.d( "ret : " + responseInfo.result);
										
										// A missing "msg" yields null, which matches no code and
										// falls through to the last branch.
										String msg = (String) map
												.get("msg");
										
										// Reply codes: "1" sent, "2" internal error, "3" invalid
										// number, "4" already registered, "5" too many attempts.
										// Every other value also stops the countdown.
										if ("1".equals(msg)) {
											ToastUtil.showResultToast(UserRegisterActivity.this, "验证码已发送成功");
										} else if ("2".equals(msg)) {
											ToastUtil.showResultToast(UserRegisterActivity.this, "程序内部错误");
											getCodeBtn.stopCount();
										} else if ("3".equals(msg)) {
											ToastUtil.showResultToast(UserRegisterActivity.this, "手机号无效");
											getCodeBtn.stopCount();
										} else if ("4".equals(msg)) {
											ToastUtil.showResultToast(UserRegisterActivity.this, "手机号已经被注册");
											getCodeBtn.stopCount();
										} else if ("5".equals(msg)) {
											ToastUtil.showResultToast(UserRegisterActivity.this, "验证超过次数");
											getCodeBtn.stopCount();
										} else {
											ToastUtil.showErrorToast(UserRegisterActivity.this, "登录账号密码错误，重新登录!");
											getCodeBtn.stopCount();
										}
									}
								}
									
								@Override
								public void onFailure(HttpException error, String msg) {
									ToastUtil.showResultToast(UserRegisterActivity.this, "网络不给力，请稍后重试");
									getCodeBtn.stopCount();
								}
							});
				} else {
					ToastUtil.showErrorToast(UserRegisterActivity.this, "请输入手机号!");
				}
			}
		});
	}
	
	@Override
	public void loadData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("phoneNum", phoneNumberInput.getText().toString());
		params.addBodyParameter("password", loginPasswordInput.getText().toString());
		params.addBodyParameter("code", phoneConfirmCodeInput.getText().toString());
		if (!"".equals(recommendPasswordInput.getText().toString())) {
			params.addBodyParameter("recommendCode", recommendPasswordInput.getText().toString());
		}
		
		// Both callbacks close this dialog first, so it is dismissed even when responseInfo is
		// null or the request fails.
		PromptManager.showLoadingDialog(this);
		requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlMember() + "regist", params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PromptManager.closeLoadingDialog();
				if (responseInfo != null) {
					HashMap<String, Object> map = JsonUtil
							.parseJsonToMap(responseInfo.result);
					// The response carries the session token, so only the result code is logged
					LogUtils.d("ret : " + map.get("msg"));
					
					String msg = (String) map.get("msg");
					
					// "0" is success; "1" to "3" name a taken number, a wrong or expired code and
					// a bad referral code; any other value gets a generic failure toast.
					if ("0".equals(msg)) {
						ToastUtil.showResultToast(UserRegisterActivity.this, "注册成功");
						// The token from the reply and the phone number as user name are stored on
						// the application singleton.
						String token = (String) map.get("token");
						MelriliaApplication.getInstance().setUserName(phoneNumberInput.getText().toString());
						MelriliaApplication.getInstance().setToken(token);
						/** 显示小红包 */
						ConnData.setShowRedbag(true);
						// Whether the launching intent carries any extras decides the target:
						// extras go back two steps with ActivityJump.BackByStep, no extras return
						// to home.
						Intent intent = getIntent();
						Bundle jumpPage = intent.getExtras();
						if (jumpPage != null) {
							jumpPage.getString("jumpPage");
							ActivityJump.BackByStep(UserRegisterActivity.this, 2);
						} else {
							ActivityJump.BackToHome(UserRegisterActivity.this);
						}
					} else if ("1".equals(msg)) {
						ToastUtil.showResultToast(UserRegisterActivity.this, "该手机号已被注册");
					} else if ("2".equals(msg)) {
						ToastUtil.showResultToast(UserRegisterActivity.this, "验证码输入有误或过期");
					} else if ("3".equals(msg)) {
						ToastUtil.showResultToast(UserRegisterActivity.this, "推荐人输入有误");
					} else {
						ToastUtil.showErrorToast(UserRegisterActivity.this, "注册失败，请联系客服人员!");
					}
				}
			}
				
			@Override
			public void onFailure(HttpException error, String msg) {
				// On network failure only a toast is shown; the typed fields stay for a retry.
				PromptManager.closeLoadingDialog();
				ToastUtil.showResultToast(UserRegisterActivity.this, "网络不给力，请稍后重试");
			}
		});
	}
	
}
