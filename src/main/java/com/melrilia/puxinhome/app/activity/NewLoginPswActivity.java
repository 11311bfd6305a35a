/*
 * Lets the signed-in user change their login password, using an SMS code that the launching intent
 * passes under the extra "value". When the commit button is pressed, the two entered passwords are
 * checked locally and then POSTed with the session token to the "updataLoginPWD" endpoint. The
 * reply is parsed twice: first as Token to see whether the session has expired, then as
 * oldPhoneSms, whose msg code selects a success dialog or an error toast. onCreate must inject the
 * views before titleOpt and loadData run, because both use the injected fields.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.Token;
import com.melrilia.puxinhome.app.bean.oldPhoneSms;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.ExUtils;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.AlertDialogUtil;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

public class NewLoginPswActivity extends BaseActivity {

	@ViewInject(R.id.title_new_loginpsw)
	private TitleBar titleBar;
	@ViewInject(R.id.et_newloginpsw_input)
	private EditText et_newloginpsw_input;
	@ViewInject(R.id.et_newloginpsw_again)
	private EditText et_newloginpsw_again;
	@ViewInject(R.id.tv_newloginpsw_warmprompt)
	private TextView tv_newloginpsw_warmprompt;// 温馨提示
	@ViewInject(R.id.bt_newloginpsw_commit)
	private Button bt_newloginpsw_commit;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_loginpsw);
		// xUtils fills the @ViewInject fields here, so calls that touch titleBar or the button
		// have to come after this line or they meet null fields.
		ViewUtils.inject(this);
		
		titleOpt();
		loadData();
	}

	/**
	 * 标题栏的设置
	 */
	private void titleOpt(){
		// The back arrow and its listener both leave the screen through ActivityJump.Back, so
		// nothing is submitted.
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setTitle("修改登录密码");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(NewLoginPswActivity.this);
			}
		});
	}
	
	@Override
	public void loadData() {
		bt_newloginpsw_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The SMS code is read at click time, not at startup; if the extra was never put
				// on the intent, getStringExtra returns null and that null is what gets sent as
				// smsCode.
				String OldYzm = getIntent().getStringExtra("value");
				// Both inputs are trimmed, so surrounding spaces are never part of the password: "
				// abc123 " is checked and sent as "abc123".
				String NewPsw = et_newloginpsw_input.getText().toString().trim();
				String AgainPsw = et_newloginpsw_again.getText().toString().trim();
				LogUtils.EYL("=====================");
				
				// The format check runs before the equality check, so a mismatched confirmation is
				// only reported once the new password passes ExUtils.isLoginPsw.
				if(ExUtils.isLoginPsw(NewPsw)){
					if(NewPsw.equals(AgainPsw)){
						// The loading dialog appears only after both local checks pass, and each
						// network callback closes it.
						PromptManager.showLoadingDialog(NewLoginPswActivity.this);
						LogUtils.EYL("=====================");
						
								RequestParams params = new RequestParams();
								params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
								params.addBodyParameter("password", NewPsw);
								params.addBodyParameter("smsCode", OldYzm);
								// The confirmation goes to the server too, which can answer with
								// its own mismatch code "3".
								params.addBodyParameter("cfirmPassword", AgainPsw);
								
								// The endpoint URL is the settings base URL from AppConfig with
								// the path appended directly.
								requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlSettingsafe() + "updataLoginPWD", params, new RequestCallBack<String>() {
									
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										PromptManager.closeLoadingDialog();
										String result = responseInfo.result; // 返回的数据
										LogUtils.EYL("新的登录密码"+result);
										// If this parse yields null, the loading dialog is already
										// closed and no message or navigation follows.
										Token token = JsonUtil.parseJsonToBean(result, Token.class);
										if(token != null){
											
											if(token.tokenUneffective == null){
												//token未失效（null为未失效）
												oldPhoneSms info = JsonUtil.parseJsonToBean(result, oldPhoneSms.class);
												// Code "1" means the change succeeded; the click
												// handler is attached to the shared static
												// AlertDialogUtil.ok after showReLoginDialog, so
												// pressing OK finishes this screen and then closes
												// the dialog.
												if(info.msg.equals("1")){//修改成功！把自己界面关闭
													AlertDialogUtil.showReLoginDialog(NewLoginPswActivity.this, "您的账户登录密码修改成功!", R.drawable.box_check);
														AlertDialogUtil.ok.setOnClickListener(new View.OnClickListener() {
														
														@Override
														public void onClick(View v) {
															LogUtils.EYL("======================");
															finish();
															AlertDialogUtil.closeDialog();	
														}
													});
												}else if(info.msg.equals("2")){
													// Codes "2" to "8" each log a reason and show a
													// toast; any other code, such as "9", shows nothing.
													LogUtils.EYL("sss2绑定失败（内部错误）");
													ToastUtil.showErrorToast(NewLoginPswActivity.this,"网络错误！");
												}else if(info.msg.equals("3")){
													LogUtils.EYL("sss3密码与确认密码不相同");
													ToastUtil.showErrorToast(NewLoginPswActivity.this,"网络错误！");
												}else if(info.msg.equals("4")){
													LogUtils.EYL("sss4密码或确认密码不能为空");
													ToastUtil.showErrorToast(NewLoginPswActivity.this,"密码或确认密码不能为空！");
												}else if(info.msg.equals("5")){
													LogUtils.EYL("sss5密码不能与交易密码相同");
													ToastUtil.showErrorToast(NewLoginPswActivity.this,"密码不能与交易密码相同！");
												}else if(info.msg.equals("6")){
													LogUtils.EYL("sss6密码与原密码相同");
													ToastUtil.showErrorToast(NewLoginPswActivity.this,"密码与原密码相同！");
												}else if(info.msg.equals("7")){
													LogUtils.EYL("sss7手机验证码不正确");
													ToastUtil.showErrorToast(NewLoginPswActivity.this,"手机验证码不正确！");
												}else if(info.msg.equals("8")){
													LogUtils.EYL("sss8手机验证码已过期");
													ToastUtil.showErrorToast(NewLoginPswActivity.this,"手机验证码已过期！");
												}
											}else{
												// token失效
												ActivityJump.NormalJump(NewLoginPswActivity.this, LoginActivity.class);
												ActivityJump.Back(NewLoginPswActivity.this);
												ToastUtil.showErrorToast(NewLoginPswActivity.this, "请重新登录！");
											}
										}
									}
									
									
									@Override
									public void onFailure(HttpException error, String msg) {
										// A transport failure shows a toast and closes the loading
										// dialog; the form keeps its contents for another try.
										ToastUtil.showErrorToast(NewLoginPswActivity.this, "联网失败！");
										PromptManager.closeLoadingDialog();
										LogUtils.EYL("error :" +  error);
									}
								});
								}else{
									ToastUtil.showErrorToast(NewLoginPswActivity.this, "确认密码与新密码输入不一致！");
								}

				}else{
					ToastUtil.showErrorToast(NewLoginPswActivity.this, "只能输入6-16位字符！");
				}
			}
		});
	}

}
