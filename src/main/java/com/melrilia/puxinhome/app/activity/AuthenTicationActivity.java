/*
 * Second step of changing the trade password: the user proves identity with a real name, an ID
 * number and an SMS code before reaching the new-password screen. Tapping the code button posts
 * the token, name and ID number to sendPinPasswordPhoneValidateSms, and only a msg of "1" starts
 * the button's countdown. Tapping next posts the token and the typed code to
 * pinPasswordPhoneValidate; on "1" it forwards the code, name and ID to TradePasswordSetActivity
 * and closes this screen. Each response is first parsed as a Token, and a non-null
 * tokenUneffective sends the user to LoginActivity instead.
 */
package com.melrilia.puxinhome.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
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
import com.melrilia.puxinhome.common.view.GetCodeButton;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

/**
 * 修改交易密码中身份验证页面
 */
public class AuthenTicationActivity extends BaseActivity {
	@ViewInject(R.id.authentication_title)
	private TitleBar titleBar;
	@ViewInject(R.id.et_authentication_name)
	private EditText et_authentication_name;
	@ViewInject(R.id.et_authentication_id)
	private EditText et_authentication_id;
	@ViewInject(R.id.getCode_authentication)
	private GetCodeButton getCode;
	@ViewInject(R.id.et_authentication_yzm)
	private EditText et_authentication_yzm;
	@ViewInject(R.id.bt_authentication_next)
	private Button next;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication);
		// Fills the @ViewInject fields from the layout; it must run after setContentView and
		// before titleOpt and initonclick, which use those fields.
		ViewUtils.inject(this);
		titleOpt();
		initonclick();
	}
	private void initonclick()
	{
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are read at the moment next is tapped and made final for the callback, so
				// the name and ID forwarded are whatever is in the fields then, not what was sent
				// with the code request.
				final String yzm = et_authentication_yzm.getText().toString().trim();
				final String id = et_authentication_id.getText().toString().trim();
				final String name = et_authentication_name.getText().toString().trim();
				LogUtils.EYL("aaaaaaaaaaaaaaa");
				// Only the code field is checked here; an empty code shows the error toast in the
				// else branch and sends no request.
				if (!StringUtils.isEmpty(yzm)){
					// The loading dialog is closed at the top of both onSuccess and onFailure, so
					// every response path dismisses it.
					PromptManager.showLoadingDialog(AuthenTicationActivity.this);
					RequestParams params = new RequestParams();
					params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
					params.addBodyParameter("smsCode", yzm);
					requestData(HttpRequest.HttpMethod.POST,
							AppConfig.getUrlSettingsafe() + "pinPasswordPhoneValidate",
							params, new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									PromptManager.closeLoadingDialog();
									String result = responseInfo.result;
									// Parsing as Token first detects an expired session; if this
									// parse gives null, nothing further happens.
									Token token = JsonUtil.parseJsonToBean(result, Token.class);
									if (token != null) {
										if (token.tokenUneffective == null) {
											OldPhoneYzm sms = JsonUtil
													.parseJsonToBean(result, OldPhoneYzm.class);
											LogUtils.EYL(sms.toString());
											// msg "1" means the code was accepted; the next screen
											// reads the code, name and ID from the extras "value",
											// "name" and "id", and Back then removes this screen.
											// "2" shows a wrong-code toast, "5" an expired-code
											// toast, and any other value shows nothing.
											if (sms.msg.equals("1")) {
												Intent intent = new Intent();
												intent.putExtra("value", yzm);
												intent.putExtra("name",name);
												intent.putExtra("id",id);
												intent.setClass(AuthenTicationActivity.this, TradePasswordSetActivity.class);
												startActivity(intent);
												ActivityJump.Back(AuthenTicationActivity.this);
											}
											if (sms.msg.equals("2")) {
												ToastUtil.showErrorToast(
														AuthenTicationActivity.this,
														"验证码输入错误");
												LogUtils.EYL("验证码输入错误");
											}
											if (sms.msg.equals("5")) {
												ToastUtil.showErrorToast(
														AuthenTicationActivity.this,
														"验证码已过期");
												LogUtils.EYL("验证码已过期");
											}
										} else {
											// Session no longer valid: open login, close this
											// screen, then tell the user to log in again.
											ActivityJump.NormalJump(AuthenTicationActivity.this, LoginActivity.class);
											ActivityJump.Back(AuthenTicationActivity.this);
											ToastUtil.showErrorToast(
													AuthenTicationActivity.this,
													"请重新登录！");
										}
									}
								}

								@Override
								public void onFailure(HttpException error, String msg) {
									PromptManager.closeLoadingDialog();
									LogUtils.EYL("error :" + error);
									// The failure toast uses the application context rather than
									// the activity.
									ToastUtil.showErrorToast(
											AuthenTicationActivity.this.getApplication(),
											"联网失败");

								}
							});
				}else {
					ToastUtil.showErrorToast(AuthenTicationActivity.this,"验证码不能为空");
				}

			}
		});
		getCode.setOnCodeClickListener(new OnCodeClickListener() {
			@Override
			public void OnClick(View v) {
				final String name = et_authentication_name.getText().toString().trim();
				final String id = et_authentication_id.getText().toString().trim();
				// The code request is sent only when both fields are non-empty and
				// ExUtils.isValidIdNumber accepts the ID; otherwise the error toast in the else
				// branch is shown.
				if (!StringUtils.isEmpty(name)&&!StringUtils.isEmpty(id)&&ExUtils.isValidIdNumber(id)){
					PromptManager.showLoadingDialog(AuthenTicationActivity.this);
					RequestParams params = new RequestParams();
					params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
					params.addBodyParameter("realName", name);
					params.addBodyParameter("idcard", id);
					requestData(HttpRequest.HttpMethod.POST,
							AppConfig.getUrlSettingsafe() + "sendPinPasswordPhoneValidateSms", params,
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									PromptManager.closeLoadingDialog();
									String result = responseInfo.result;
									Token token = JsonUtil.parseJsonToBean(result,	Token.class);
									if (token != null) {
										if (token.tokenUneffective == null) {
											oldPhoneSms sendAnswer = JsonUtil.parseJsonToBean(result,	oldPhoneSms.class);
											LogUtils.EYL(sendAnswer.toString());
											if (sendAnswer.msg.equals("1")) {
												// The countdown starts only after the server reports
												// the SMS as sent, so a failed request leaves the
												// button usable at once.
												getCode.startCount();
												Toast.makeText(AuthenTicationActivity.this, "验证码已发送！", Toast.LENGTH_SHORT).show();
											}
											if (sendAnswer.msg.equals("2")) {
												ToastUtil.showErrorToast(AuthenTicationActivity.this, "获取失败");
												LogUtils.EYL("获取失败");
											}
											// Codes "3" and "4" both show the identity-information
											// error.
											if (sendAnswer.msg.equals("3")) {
												ToastUtil.showErrorToast(AuthenTicationActivity.this, "身份信息错误");
												LogUtils.EYL("身份信息错误");
											}
											if (sendAnswer.msg.equals("4")) {
												ToastUtil.showErrorToast(AuthenTicationActivity.this, "身份信息错误");
												LogUtils.EYL("身份信息错误");
											}
											// "5" tells the user the attempt limit was passed and
											// to retry after five minutes.
											if (sendAnswer.msg.equals("5")) {
												ToastUtil.showErrorToast(AuthenTicationActivity.this, "您的验证次数已超过限制,请5分钟之后重试");
												LogUtils.EYL("您的验证次数已超过限制,请5分钟之后重试");
											}
										} else {
											ActivityJump.NormalJump(AuthenTicationActivity.this, LoginActivity.class);
											ActivityJump.Back(AuthenTicationActivity.this);
											ToastUtil.showErrorToast(AuthenTicationActivity.this,
													"请重新登录！");
										}

									}
								}

								@Override
								public void onFailure(HttpException error, String msg) {
									PromptManager.closeLoadingDialog();
									LogUtils.EYL("error :" + error);
									ToastUtil.showErrorToast(AuthenTicationActivity.this.getApplication(),
											"联网失败");

								}
							});
				}else {
					ToastUtil.showErrorToast(AuthenTicationActivity.this,"身份证号或姓名错误");
				}

			}
		});
	}

	/**
	 * 标题栏
	 */
	private void titleOpt(){
		// Only a back button on the left; its click closes this screen through ActivityJump.Back.
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setTitle("修改交易密码");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			public void OnFinished(String context) {
				ActivityJump.Back(AuthenTicationActivity.this);
			}
		});
	}
	/**
	 * Nothing is loaded up front; both requests run only on button taps.
	 */
	@Override
	public void loadData() {
	}

}
