/*
 * Binds a new mobile number to the member's account in two requests. The code button checks the
 * typed number with ExUtils.isMobileNO and asks newPhoneValidateSms to text a code to it. The
 * submit button then posts the new number, that new code and the old-phone code from the intent
 * extra "value" to updatePhone. Views are looked up inside loadData, which also wires the code
 * button, so onCreate must call it before infoOpt wires the submit button. Each reply is parsed as
 * a Token first, and an expired token sends the user to LoginActivity.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.OldPhoneYzm;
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
import com.melrilia.puxinhome.common.base.StringUtils;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.listener.OnCodeClickListener;
import com.melrilia.puxinhome.common.view.AlertDialogUtil;
import com.melrilia.puxinhome.common.view.GetCodeButton;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

/** 绑定手机号
 * 
 */
public class ChangePhoneNumberActivity extends BaseActivity {
	private TitleBar titleBar;
	private EditText newPhoneNumberInput;//新手机号
	private EditText accCode;//短信验证码
	/**
	 * Starts its countdown only after the server confirms a code was sent.
	 */
	private GetCodeButton getCodeBtn;
	private Button submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone_number);
		
		titleOpt();
		
		// Must come before infoOpt, because loadData assigns submitBtn and infoOpt would otherwise
		// call setOnClickListener on null.
		loadData();
		
		infoOpt();
	}

	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("绑定手机号");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(ChangePhoneNumberActivity.this);
			}
		});
	}
	
	private void infoOpt() {
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The old-phone code arrives from the previous screen and is sent as oldSmsCode
				// without any check here. Only the new number and the new code are validated
				// below.
				String OldYzm=getIntent().getStringExtra("value");
				String phoneNum = newPhoneNumberInput.getText().toString().trim();
				String  NewYzm = accCode.getText().toString().trim();
				
				
				// An empty code, an empty number or a number that ExUtils.isMobileNO rejects stops
				// here with one generic toast. This happens before the loading dialog is shown, so
				// no dialog is left open.
				if (StringUtils.isEmpty(NewYzm) || StringUtils.isEmpty(phoneNum) 
						|| !ExUtils.isMobileNO(phoneNum)) {
					ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "输入格式不正确！");
					return;
				}
				PromptManager.showLoadingDialog(ChangePhoneNumberActivity.this);
				LogUtils.EYL("====================="+phoneNum);
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
				params.addBodyParameter("newPhoneNum",phoneNum);
				params.addBodyParameter("oldSmsCode",OldYzm);
				params.addBodyParameter("newSmsCode",NewYzm);
				LogUtils.EYL("新的"+AppConfig.getUrlSettingsafe()+"sendMemberEmailValidateSms");
				requestData(HttpRequest.HttpMethod.POST,
						AppConfig.getUrlSettingsafe()+"updatePhone", params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								PromptManager.closeLoadingDialog();
								String result = responseInfo.result;
								LogUtils.EYL("新的"+result);
								// Same two-step parse as the code request: Token for session
								// expiry, then oldPhoneSms for the numeric result.
								Token token = JsonUtil.parseJsonToBean(result, Token.class);
								if (token != null) {
									if (token.tokenUneffective==null) {
										oldPhoneSms newInfo = JsonUtil.parseJsonToBean(result, oldPhoneSms.class);
										// The msg checks are separate ifs, but since msg equals at
										// most one string, at most one branch runs. A value
										// outside "1" to "8" shows nothing.
										if (newInfo.msg.equals("1")) {
											AlertDialogUtil.showReLoginDialog(ChangePhoneNumberActivity.this, "手机号绑定成功", R.drawable.box_check);
											// The dialog's ok button is reached through
											// AlertDialogUtil's static field after the dialog is
											// shown. Pressing it closes the dialog and leaves this
											// screen.
											AlertDialogUtil.ok.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													AlertDialogUtil.closeDialog();
													ActivityJump.Back(ChangePhoneNumberActivity.this);
												}
											});
										}
										// "2" to "8" each log a reason and show a matching toast:
										// internal failure, SMS failure, number already bound, and
										// wrong or expired old or new codes.
										if (newInfo.msg.equals("2")) {
											LogUtils.EYL("sss2绑定失败（内部错误）");
											ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "手机号绑定失败！");
										}
										if (newInfo.msg.equals("3")) {
											LogUtils.EYL("sss3短信发送失败");
											ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "短信发送失败！");
										}
										if (newInfo.msg.equals("4")) {
											LogUtils.EYL("sss4该手机号已经被其他用户绑定");
											ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "该手机号已绑定！");
										}
										if (newInfo.msg.equals("5")) {
											LogUtils.EYL("sss5原手机验证码不正确");
											ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "原手机验证码不正确！");
										}
										if (newInfo.msg.equals("6")) {
											LogUtils.EYL("sss6原手机验证码已过期");
											ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "原手机验证码已过期！");
										}
										if (newInfo.msg.equals("7")) {
											LogUtils.EYL("sss7新手机验证码不正确");
											ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "新手机验证码不正确！");
										}
										if (newInfo.msg.equals("8")) {
											LogUtils.EYL("sss8新手机验证码已过期");
											ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "新手机验证码已过期！");
										}
									}else {
										ActivityJump.NormalJump(ChangePhoneNumberActivity.this, LoginActivity.class);
										ActivityJump.Back(ChangePhoneNumberActivity.this);
										ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "请重新登录！");
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								PromptManager.closeLoadingDialog();
								LogUtils.EYL("error :" + error);
								ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "联网失败！");
							}

						});
			}
		});
	}

	@Override
	public void loadData() {
		// These lookups live here rather than in onCreate, so every view field stays null until
		// loadData has run.
		newPhoneNumberInput = (EditText) findViewById(R.id.et_change_phone_newnum);
		accCode = (EditText) findViewById(R.id.et_change_phone_yzm);
		getCodeBtn = (GetCodeButton) findViewById(R.id.getCode_change_phone);
		submitBtn = (Button) findViewById(R.id.bt_change_phone);
		
		getCodeBtn.setOnCodeClickListener(new OnCodeClickListener() {

			@Override
			public void OnClick(View v) {
//				先校验新手机号格式再发送验证码
               final  String phoneNum = newPhoneNumberInput.getText().toString().trim();
               LogUtils.EYL("------------"+phoneNum);
				
				// Empty input or a failed isMobileNO check ends the click here. The toast uses the
				// application context rather than the activity.
				if (StringUtils.isEmpty(phoneNum)
						|| !ExUtils.isMobileNO(phoneNum)) {
					ToastUtil.showErrorToast(getApplication(),
							"手机号格式错误！");
					return;
				}
				
				
				PromptManager.showLoadingDialog(ChangePhoneNumberActivity.this);
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", MelriliaApplication.getInstance()
						.getToken());
				// The request carries the number to text along with the token, unlike the
				// old-phone request, which sends only the token.
				params.addBodyParameter("phoneNum", phoneNum);
				requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlSettingsafe() + "newPhoneValidateSms", params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								PromptManager.closeLoadingDialog();
								String result = responseInfo.result;
								LogUtils.EYL("===="+result);
								Token token = JsonUtil.parseJsonToBean(result, Token.class);
								if (token != null) {
									if (token.tokenUneffective==null) {
										OldPhoneYzm newSms = JsonUtil.parseJsonToBean(result, OldPhoneYzm.class);
										// "1" starts the countdown. "3" reports a server-side
										// format rejection, "4" a number already bound and "5" the
										// retry limit, while "2" is only logged.
										if (newSms.msg.equals("1")) {
											getCodeBtn.startCount();
											ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "验证码已发送！");
										}
										if (newSms.msg.equals("2")) {
											LogUtils.EYL("内部发送失败");
										}
										if(newSms.msg.equals("3"))
										{
											ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "手机号格式错误！");
											LogUtils.EYL("手机号格式错误！");
										}
										if (newSms.msg.equals("4")) {
											LogUtils.EYL("手机号重复");
											ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "该手机号已绑定！");
										}
										if (newSms.msg.equals("5")) {
											ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "您的验证次数已超过限制,请2分钟之后重试");
										}
									}else {
										// Expired session: the login screen opens and this one
										// closes.
										ActivityJump.NormalJump(ChangePhoneNumberActivity.this, LoginActivity.class);
										ActivityJump.Back(ChangePhoneNumberActivity.this);
										ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "请重新登录！");
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								// The dialog is closed on failure too, so the screen is not left
								// blocked.
								PromptManager.closeLoadingDialog();
								ToastUtil.showErrorToast(ChangePhoneNumberActivity.this, "联网失败！");
								LogUtils.EYL("error :" + error);
							}
						});
			}
		});
	}
}
