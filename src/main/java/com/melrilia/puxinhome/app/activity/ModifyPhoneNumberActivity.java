/*
 * Lets a signed-in user prove control of the currently bound phone before changing it. On creation
 * it sets up the title bar, requests the bound number for display, and wires two buttons: one asks
 * the server to text a code to the old phone, and the other submits that code for checking. Every
 * request carries the session token from the application. Every response is first parsed as a
 * Token, and a non-null tokenUneffective sends the user to LoginActivity and closes this screen. A
 * successful check opens ChangePhoneNumberActivity carrying the verified code, then closes this
 * one.
 */
package com.melrilia.puxinhome.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.OldPhoneYzm;
import com.melrilia.puxinhome.app.bean.PhoneNum;
import com.melrilia.puxinhome.app.bean.Token;
import com.melrilia.puxinhome.app.bean.oldPhoneSms;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.base.StringUtils;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.listener.OnCodeClickListener;
import com.melrilia.puxinhome.common.view.GetCodeButton;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

public class ModifyPhoneNumberActivity extends BaseActivity {

	private TitleBar titleBar;
	private EditText et_code;
	private GetCodeButton getCodeBtn;
	private Button nextBtn;
	/**
	 * Filled with the bound number by the success callback in loadData.
	 */
	private TextView bindedPhoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone_number);
		titleOpt();
		// The request is sent before infoOpt runs, but its success callback writes to
		// bindedPhoneNumber, which infoOpt assigns, so the order relies on the response being
		// handled after onCreate finishes.
		loadData();
		infoOpt();
	}

	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("修改手机号");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(ModifyPhoneNumberActivity.this);
			}
		});
	}

	private void infoOpt() {
		et_code = (EditText) findViewById(R.id.acc_codee);
		bindedPhoneNumber = (TextView) findViewById(R.id.binded_phone_number);
		nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 创建对话框
				PromptManager.showLoadingDialog(ModifyPhoneNumberActivity.this);
				final String yzm = et_code.getText().toString().trim();
				LogUtils.EYL(yzm);
				// Only a non-empty code of exactly six characters after trimming is sent; for
				// example " 12345 " trims to five characters and is rejected here without a
				// request. The loading dialog opened above is closed by the else branch in that
				// case, or by whichever callback runs once the request is made.
				if (!StringUtils.isEmpty(yzm) && yzm.length() == 6) {

					RequestParams params = new RequestParams();
					params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
					params.addBodyParameter("smsCode", yzm);

					requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlSettingsafe() + "oldPhoneValidate", params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// 关闭对话框
							PromptManager.closeLoadingDialog();
							String result = responseInfo.result;
							LogUtils.EYL("旧的" + result);

							// The body is parsed twice: first as Token to detect an expired
							// session, then as the page-specific bean. If the Token parse yields
							// null, the dialog is already closed and the user sees no message.
							Token token = JsonUtil.parseJsonToBean(result, Token.class);
							if (token != null) {
								if (token.tokenUneffective == null) {

									OldPhoneYzm oldphoneyzm = JsonUtil.parseJsonToBean(result, OldPhoneYzm.class);
									// msg "1" means the code matched; the same code is forwarded
									// to ChangePhoneNumberActivity under the extra key "value",
									// and this screen closes. Any msg other than "1", "2" or "3"
									// produces no feedback.
									if (oldphoneyzm.msg.equals("1")) {
										Intent intent = new Intent();
										intent.putExtra("value", yzm);
										intent.setClass(ModifyPhoneNumberActivity.this, ChangePhoneNumberActivity.class);
										startActivity(intent);
										ActivityJump.Back(ModifyPhoneNumberActivity.this);
									}
									if (oldphoneyzm.msg.equals("2")) {
										ToastUtil.showErrorToast(ModifyPhoneNumberActivity.this, "验证码输入错误");
									}
									if (oldphoneyzm.msg.equals("3")) {
										ToastUtil.showErrorToast(ModifyPhoneNumberActivity.this, "验证码已过期");
									}

								} else {

									// Session expired: open the login screen, close this one, and
									// tell the user to sign in again.
									ActivityJump.NormalJump(ModifyPhoneNumberActivity.this, LoginActivity.class);
									ActivityJump.Back(ModifyPhoneNumberActivity.this);
									ToastUtil.showErrorToast(ModifyPhoneNumberActivity.this,"请重新登录！");
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// 关闭对话框
							PromptManager.closeLoadingDialog();
							LogUtils.EYL("error :" + error);
							ToastUtil.showErrorToast(getApplication(), "联网失败");
						}
					});

				} else {
					PromptManager.closeLoadingDialog();
					ToastUtil.showErrorToast(ModifyPhoneNumberActivity.this,"验证码错误");
				}
			}
		});

		getCodeBtn = (GetCodeButton) findViewById(R.id.getCode_btn);
		getCodeBtn.setOnCodeClickListener(new OnCodeClickListener() {

			@Override
			public void OnClick(View v) {
				PromptManager.showLoadingDialog(ModifyPhoneNumberActivity.this);

				RequestParams params = new RequestParams();
				// No phone number is sent; the only thing that identifies the old phone in this
				// request is the session token.
				params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());

				requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlSettingsafe() + "oldPhoneValidateSms", params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						PromptManager.closeLoadingDialog();
						String result = responseInfo.result;

						Token token = JsonUtil.parseJsonToBean(result, Token.class);
						if (token != null) {
							if (token.tokenUneffective == null) {

								oldPhoneSms sms = JsonUtil.parseJsonToBean(result, oldPhoneSms.class);
								// Only msg "1" starts the button's countdown; "2" is logged
								// without telling the user, and "5" reports that too many attempts
								// were made.
								if (sms.msg.equals("1")) {
									ToastUtil.showErrorToast(ModifyPhoneNumberActivity.this, "验证码已发送！");
									getCodeBtn.startCount();
								}
								if (sms.msg.equals("2")) {
									LogUtils.EYL("内部发送失败");
								}
								if (sms.msg.equals("5")) {
									ToastUtil.showErrorToast(ModifyPhoneNumberActivity.this, "您的验证次数已超过限制,请2分钟之后重试");
								}

							} else {

								ActivityJump.NormalJump(ModifyPhoneNumberActivity.this, LoginActivity.class);
								ActivityJump.Back(ModifyPhoneNumberActivity.this);
								ToastUtil.showErrorToast(ModifyPhoneNumberActivity.this,"请重新登录！");

							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						PromptManager.closeLoadingDialog();
						LogUtils.EYL("error :" + error);

						ToastUtil.showErrorToast(ModifyPhoneNumberActivity.this, "联网失败！");
					}
				});

			}
		});

	}

	@Override
	public void loadData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());

		// Runs from onCreate without a loading dialog; on failure the label is left as it is and
		// no message is shown.
		requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlSettingsafe() + "getMemberPhone", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;

				Token token = JsonUtil.parseJsonToBean(result, Token.class);
				if (token != null) {
					if (token.tokenUneffective == null) {

						PhoneNum phone = JsonUtil.parseJsonToBean(result, PhoneNum.class);
						bindedPhoneNumber.setText(phone.memberPhone);

					} else {

						ActivityJump.NormalJump(ModifyPhoneNumberActivity.this, LoginActivity.class);
						ActivityJump.Back(ModifyPhoneNumberActivity.this);
						ToastUtil.showErrorToast(ModifyPhoneNumberActivity.this,"请重新登录！");

					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});

	}

}
