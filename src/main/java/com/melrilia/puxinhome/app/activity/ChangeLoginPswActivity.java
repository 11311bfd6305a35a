/*
 * Verifies the member through an SMS code sent to their current login phone before letting them
 * set a new login password. On creation the views are injected, the title bar and click handlers
 * are wired, and the login phone is fetched for display. The code button asks the server to text a
 * code to that phone. The next button posts the typed code, and only when the server answers "1"
 * is the code handed to NewLoginPswActivity under the key "value". Every response is first parsed
 * as a Token, and a non-null tokenUneffective sends the user to LoginActivity instead.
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
import com.melrilia.puxinhome.app.bean.GetPhone;
import com.melrilia.puxinhome.app.bean.OldPhoneYzm;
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

/**修改登录密码
 * 
 */
public class ChangeLoginPswActivity extends BaseActivity {

	@ViewInject(R.id.title_change_login)
	private TitleBar titleBar;
	@ViewInject(R.id.tv_changelogin_phone)
	private TextView tv_changelogin_phone;
	@ViewInject(R.id.tv_changelogin_warmprompt)
	private TextView tv_changelogin_warmprompt;
	@ViewInject(R.id.et_change_login_input)
	private EditText et_change_login_input;
	@ViewInject(R.id.gb_change_login_code)
	private GetCodeButton gb_change_login_code;
	@ViewInject(R.id.bt_change_login_next)
	private Button bt_change_login_next;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_loginpsw);
		// Injection fills the @ViewInject fields, so it has to run before titleOpt, initonclick
		// and loadData touch any of them.
		ViewUtils.inject(this);

		titleOpt();
		initonclick();
		loadData();
		
	}
	
	
	/**
	 * 点击事件
	 */
	private void initonclick() {
		// The next button checks the typed code locally, then posts it with the session token to
		// loginPhoneValidate.
		bt_change_login_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String  yzm = et_change_login_input.getText().toString().trim();
				LogUtils.EYL("yzm length " + yzm.length());
				// The code is trimmed before checking, so " 123456 " passes as "123456". Anything
				// that is not exactly six characters, such as "12345", gets the error toast at the
				// end and no request is made.
				if (!StringUtils.isEmpty(yzm)&&yzm.length()==6) {
					// The dialog shown here is closed in both onSuccess and onFailure.
					PromptManager.showLoadingDialog(ChangeLoginPswActivity.this);
					RequestParams params = new RequestParams();
					params.addBodyParameter("token",MelriliaApplication.getInstance().getToken());
					params.addBodyParameter("smsCode",yzm);
					requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlSettingsafe()+"loginPhoneValidate" ,params, new RequestCallBack<String>() {
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							PromptManager.closeLoadingDialog();
							String result = responseInfo.result;
							LogUtils.EYL("changepsw"+result);
							// The reply is parsed twice: first as Token only to test for an
							// expired session, then as OldPhoneYzm for the result code. If the
							// Token parse gives null, nothing further happens.
							Token token = JsonUtil.parseJsonToBean(result, Token.class);
							if (token != null) {
								if (token.tokenUneffective==null) {
									OldPhoneYzm oldphoneyzm = JsonUtil.parseJsonToBean(result, OldPhoneYzm.class);
									// "1" means the code was accepted. The code is passed on as
									// "value" to NewLoginPswActivity, and this screen is finished
									// so going back does not return here. "2" and "3" show the
									// wrong-code and expired toasts, and any other value shows
									// nothing.
									if (oldphoneyzm.msg.equals("1")) {
										Bundle bundle = new Bundle();
										bundle.putString("value", yzm);
										ActivityJump.BundleJump(ChangeLoginPswActivity.this, NewLoginPswActivity.class,bundle);
										finish();
									}else if (oldphoneyzm.msg.equals("2")) {
										ToastUtil.showErrorToast(ChangeLoginPswActivity.this, "验证码输入错误！");
									}else if (oldphoneyzm.msg.equals("3")) {
										ToastUtil.showErrorToast(ChangeLoginPswActivity.this, "验证码已过期！");
									}
								}else {
									// Expired session: open the login screen, then close this one.
									ActivityJump.NormalJump(ChangeLoginPswActivity.this, LoginActivity.class);
									ActivityJump.Back(ChangeLoginPswActivity.this);
									ToastUtil.showErrorToast(ChangeLoginPswActivity.this, "请重新登录！");
								}
							}
						}
						
						@Override
						public void onFailure(HttpException error, String msg) {
							PromptManager.closeLoadingDialog();
							ToastUtil.showErrorToast(ChangeLoginPswActivity.this, "联网失败！");
							LogUtils.EYL("error :"+error);
						}
					});
				}else {
					ToastUtil.showErrorToast(ChangeLoginPswActivity.this, "验证码错误");
				}

			}
		});
		gb_change_login_code.setOnCodeClickListener(new OnCodeClickListener() {
			
			@Override
			public void OnClick(View v) {
				// Only the token is sent, because the code goes to the phone already on the
				// account, so there is no input to check first.
				PromptManager.showLoadingDialog(ChangeLoginPswActivity.this);
				RequestParams params = new RequestParams();
				params.addBodyParameter("token",MelriliaApplication.getInstance().getToken());
				requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlSettingsafe()+"loginPhoneValidateSms" ,params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						PromptManager.closeLoadingDialog();
						String result = responseInfo.result;
						LogUtils.EYL("===="+result);
						Token token = JsonUtil.parseJsonToBean(result, Token.class);
						if (token!=null) {
							if (token.tokenUneffective==null) {
								oldPhoneSms sms = JsonUtil.parseJsonToBean(result, oldPhoneSms.class);
								// Only "1" starts the button's countdown. "2" is only logged, and
								// "5" tells the user the sending limit was hit and to retry after
								// two minutes.
								if (sms.msg.equals("1")) {
									ToastUtil.showErrorToast(ChangeLoginPswActivity.this, "验证码已发送！");
									gb_change_login_code.startCount();
								}
								if (sms.msg.equals("2")) {
									LogUtils.EYL("内部发送失败");
								}
								if (sms.msg.equals("5")) {
									ToastUtil.showErrorToast(ChangeLoginPswActivity.this, "您的验证次数已超过限制,请2分钟之后重试");
								}
							}else {
								ActivityJump.NormalJump(ChangeLoginPswActivity.this, LoginActivity.class);
								ActivityJump.Back(ChangeLoginPswActivity.this);
								ToastUtil.showErrorToast(ChangeLoginPswActivity.this, "请重新登录！");
							}
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						PromptManager.closeLoadingDialog();
						ToastUtil.showErrorToast(ChangeLoginPswActivity.this, "联网失败！");
						LogUtils.EYL("error :"+error);
					}
				});
			}
		});
		
		
	}

	private void titleOpt() {
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setTitle("修改登录密码");
		// The back arrow in the title bar leaves the screen through ActivityJump.Back.
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			
			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(ChangeLoginPswActivity.this);
			}
		});
	}

	@Override
	public void loadData() {
		// Fills tv_changelogin_phone with memberPhone from getMemberLoginPhone. Unlike the two
		// button requests, it shows no loading dialog. A network failure is only logged, which
		// leaves the phone field as the layout set it.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token",MelriliaApplication.getInstance().getToken());
		requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlSettingsafe()+"getMemberLoginPhone" ,params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtils.EYL("getphone"+result);
				Token token = JsonUtil.parseJsonToBean(result, Token.class);
				if (token!=null) {
					if (token.tokenUneffective==null) {
						GetPhone getphone = JsonUtil.parseJsonToBean(result, GetPhone.class);
						tv_changelogin_phone.setText(getphone.memberPhone);
					}else {
						ActivityJump.NormalJump(ChangeLoginPswActivity.this, LoginActivity.class);
						ActivityJump.Back(ChangeLoginPswActivity.this);
						ToastUtil.showErrorToast(ChangeLoginPswActivity.this, "请重新登录！");
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.EYL("error :"+error);
			}
		});
		
	}

}
