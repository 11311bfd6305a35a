/*
 * Lets the user set a new login password after phone verification. The phone number and SMS code
 * arrive as the intent extras "phoneNumber" and "loginValidateSms", and they are posted together
 * with the password and its confirmation to securitySettings/retrieveLoginPWD. Two text watchers
 * restyle the submit button as the fields fill, and the click handler validates locally before
 * sending. On reply code "1" the login state is set, the returned token is stored and
 * ActivityJump.BackByStep is called with 2; other codes map to toasts.
 */
package com.melrilia.puxinhome.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.data.ConnData;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.util.HashMap;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity {

	private TitleBar titleBar;
	private EditText passwordInput;
	private EditText passwordInputAgain;
	private Button submitBtn;
	/**
	 * These are filled from the intent only once submit passes validation; if the intent has no
	 * extras, both stay null and go into the request as they are.
	 */
	private String phoneNumber,loginValidateSms;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		titleOpt();
		// infoOpt binds its own views, so loadData stays empty and is not called here.
		infoOpt();
	}

	@SuppressLint("NewApi")
	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
    	titleBar.setLeftBarType(TitleBar.BACK_LEFT);
    	titleBar.setRightBarType(TitleBar.NO_RIGHT);
    	titleBar.setTitle("重置密码");
    	
    	titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			
			@Override
			public void OnFinished(String context) {
                    ActivityJump.Back(ResetPasswordActivity.this);
			}
    	});
	}
	
	private void infoOpt(){
		passwordInput = (EditText) findViewById(R.id.password_input);
		passwordInputAgain = (EditText) findViewById(R.id.password_input_again);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		passwordInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {
				// The button shows bt_nojiaodian while either field is empty and bt_invest once
				// both have text; for example, "abc" and "" gives bt_nojiaodian. Only the look
				// changes, so the button stays clickable and the click handler checks the fields
				// again.
				if ("".equals(passwordInput.getText().toString()) || "".equals(passwordInputAgain.getText().toString())) {
					submitBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian));
				} else {
					submitBtn.setBackground(getResources().getDrawable(R.drawable.bt_invest));
				}
			}
		});
		
		// This repeats the first watcher so that typing in either field updates the button;
		// without it, editing only the confirmation would leave the style stale.
		passwordInputAgain.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {
				if ("".equals(passwordInput.getText().toString()) || "".equals(passwordInputAgain.getText().toString())) {
					submitBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian));
				} else {
					submitBtn.setBackground(getResources().getDrawable(R.drawable.bt_invest));
				}
			}
		});
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in order: first field format, second field format, then equality,
				// so a mismatch is reported only when both fields pass ExUtils.isFindLoginPsw.
				if (!ExUtils.isFindLoginPsw(passwordInput.getText().toString())) {
					ToastUtil.showErrorToast(ResetPasswordActivity.this, "请设置6-16位字母数字组合密码");
				} else if (!ExUtils.isFindLoginPsw(passwordInputAgain.getText().toString())) {
					ToastUtil.showErrorToast(ResetPasswordActivity.this, "请设置6-16位字母数字组合密码");
				} else if (!passwordInput.getText().toString().equals(passwordInputAgain.getText().toString())) {
					ToastUtil.showErrorToast(ResetPasswordActivity.this, "密码不一致重新设置");
				} else {
					Intent intent = getIntent();
					Bundle passwordInfo = intent.getExtras();
					if (passwordInfo != null) {
						phoneNumber = passwordInfo.getString("phoneNumber");
						loginValidateSms = passwordInfo.getString("loginValidateSms");
					}
					RequestParams params = new RequestParams();
					params.addBodyParameter("password", passwordInput.getText().toString());
					params.addBodyParameter("cfirmPassword", passwordInputAgain.getText().toString());
					params.addBodyParameter("phoneNum", phoneNumber);
					params.addBodyParameter("smsCode", loginValidateSms);
					requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlMember()
							+ "securitySettings/retrieveLoginPWD", params,
							new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									// msg and token are cast to String, and comparing with
									// "1".equals(msg) means a missing msg matches no branch
									// instead of throwing.
									if(responseInfo != null){
										HashMap<String, Object> map=JsonUtil.parseJsonToMap(responseInfo.result);
										LogUtils.d("ret : "+map.get("msg"));
                                        String msg=(String)map.get("msg");
                                        String token=(String) map.get("token");
                                        if("1".equals(msg))//重置成功
                                        {
                                        	// After a reset the app treats the user as logged in
                                        	// and saves the returned token; if the reply has no
                                        	// token, null is stored.
                                        	ConnData.setLoginState(true);
        									ToastUtil.showResultToast(ResetPasswordActivity.this, "重置密码成功");
        									ActivityJump.BackByStep(ResetPasswordActivity.this, 2);
        									MelriliaApplication.getInstance().setToken(token);
                                        }
                                        else if("2".equals(msg))
                                        {
                                        	ToastUtil.showResultToast(ResetPasswordActivity.this, "密码或确认密码为空");
                                        }
                                        else if("3".equals(msg))
                                        {
                                        	ToastUtil.showResultToast(ResetPasswordActivity.this, "密码与确认密码不一致");
                                        }
                                        else if("4".equals(msg))
                                        {
                                        	ToastUtil.showResultToast(ResetPasswordActivity.this, "修改失败");
                                        }
                                        else if("5".equals(msg))
                                        {
                                        	ToastUtil.showResultToast(ResetPasswordActivity.this, "手机验证码不正确");
                                        }
                                        else if("6".equals(msg))
                                        {
                                        	ToastUtil.showResultToast(ResetPasswordActivity.this, "手机验证码已过期");
                                        }
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
										// A network failure shows the library's message string
										// directly as the toast.
										ToastUtil.showResultToast(ResetPasswordActivity.this, msg);
								}
							});
				}
			}
		});
	}
	
	/**
	 * Left empty because infoOpt does all of the setup.
	 */
	@Override
	public void loadData() {
	}

}
