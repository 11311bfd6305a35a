/*
 * Collects the trade password and an SMS code, then posts a withdrawal request. onCreate inflates
 * the layout and injects the views, then titleOpt wires the title bar, the bound-phone text, the
 * send-code button and the forgot-password link, and loadData wires the commit button. Both server
 * calls send the session token and parse the reply twice: first as Token, where a non-null
 * tokenUneffective sends the user to the login screen, then as oldPhoneSms, whose msg code picks
 * the message shown. The amount and bank details come from intent extras read when commit is
 * clicked, and phonenum from an extra read in titleOpt.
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

/**
 * 输入交易密码页
 */
public class WithdrawInputPswActivity extends BaseActivity {

	/**
	 * These view fields are filled by ViewUtils.inject in onCreate and stay null until then.
	 */
	@ViewInject(R.id.title_withdraw_inputpsw)
	private TitleBar titleBar;
	@ViewInject(R.id.tv_withdraw_forget)
	private TextView tv_withdraw_forget;
	@ViewInject(R.id.tv_withdraw_showphone)
	private TextView tv_withdraw_showphone;

	@ViewInject(R.id.et_withdraw_inputpsw)
	private EditText et_withdraw_inputpsw;
	@ViewInject(R.id.bt_withdraw_getyzm)
	private GetCodeButton bt_withdraw_getyzm;
	@ViewInject(R.id.et_withdraw_inputyzm)
	private EditText et_withdraw_inputyzm;
	@ViewInject(R.id.bt_withdraw_input_commit)
	private Button bt_withdraw_input_commit;

	/**
	 * Set from the "phonenum" extra in titleOpt, then shown on screen and logged on commit.
	 */
	private String phonenum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_inputpsw);
		// inject must come after setContentView because it looks views up in the inflated layout,
		// and titleOpt and loadData must come after inject because they use the injected fields.
		ViewUtils.inject(this);
		titleOpt();
		loadData();
	}

	/**
	 * 申请提现成功.
	 */
	private void showWithdrawApplied() {
		AlertDialogUtil.TradePsw(WithdrawInputPswActivity.this, "申请提现成功,待审核", R.drawable.box_check);
		// Pressing OK closes the dialog and leaves this page through ActivityJump.Back.
		AlertDialogUtil.tradePsw_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialogUtil.closeDialog();
				ActivityJump.Back(WithdrawInputPswActivity.this);

			}
		});
	}

	private void titleOpt() {
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("输入交易密码");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(WithdrawInputPswActivity.this);
			}
		});

		// If the extra is missing this is null, and the concatenation below then shows the text
		// "null".
		phonenum = getIntent().getStringExtra("phonenum");

		tv_withdraw_showphone.setText("您已绑定手机号：  " + phonenum);

		// 获取验证码
		bt_withdraw_getyzm.setOnCodeClickListener(new OnCodeClickListener() {

			@Override
			public void OnClick(View v) {
				// Both onSuccess and onFailure close this loading dialog, so it never stays open
				// after the request ends.
				PromptManager.showLoadingDialog(WithdrawInputPswActivity.this);
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
				requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlWithdraw() + "sendWithdrawValidateSms",
						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								PromptManager.closeLoadingDialog();
								String result = responseInfo.result;
								// If the reply does not parse as Token, token is null and nothing
								// happens: no toast and no countdown.
								Token token = JsonUtil.parseJsonToBean(result, Token.class);
								if (token != null) {
									if (token.tokenUneffective == null) {
										oldPhoneSms sms = JsonUtil.parseJsonToBean(result, oldPhoneSms.class);
										// Code "1" shows a toast and starts the button's
										// countdown, "2" is only logged, and "5" reports the rate
										// limit; any other value gives no feedback.
										if (sms.msg.equals("1")) {
											ToastUtil.showErrorToast(WithdrawInputPswActivity.this, "验证码已发送！");
											bt_withdraw_getyzm.startCount();
										}
										if (sms.msg.equals("2")) {
											LogUtils.EYL("内部发送失败");
										}
										if (sms.msg.equals("5")) {
											ToastUtil.showErrorToast(WithdrawInputPswActivity.this, "您的验证次数已超过限制,请2分钟之后重试");
										}
									} else {

										// Expired session: open the login screen, leave this page,
										// and tell the user to log in again.
										ActivityJump.NormalJump(WithdrawInputPswActivity.this, LoginActivity.class);
										ActivityJump.Back(WithdrawInputPswActivity.this);
										ToastUtil.showErrorToast(WithdrawInputPswActivity.this, "请重新登录！");
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								PromptManager.closeLoadingDialog();
								LogUtils.EYL("error :" + error);
								ToastUtil.showErrorToast(getApplication(), "联网失败");
							}
						});

			}

		});

		tv_withdraw_forget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityJump.NormalJump(WithdrawInputPswActivity.this, AuthenTicationActivity.class);
			}
		});
	}

	@Override
	public void loadData() {
		bt_withdraw_input_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The extras are read again on every click rather than cached in fields.
				final String withdrawMoney = getIntent().getStringExtra("withdrawMoney");// 提现金额
				final String bankNum = getIntent().getStringExtra("bankNum");// 银行卡号
				final String bankName = getIntent().getStringExtra("bankName");// 银行名称
				String inputpsw = et_withdraw_inputpsw.getText().toString().trim();// 交易密码
				String inputyzm = et_withdraw_inputyzm.getText().toString().trim();// 验证码

				// Both inputs are trimmed first, so whitespace-only input counts as empty and no
				// request is sent.
				if (StringUtils.isEmpty(inputpsw) || StringUtils.isEmpty(inputyzm)) {
					ToastUtil.showErrorToast(getApplication(), "验证码或交易密码不能为空");
				}
				else {
					PromptManager.showLoadingDialog(WithdrawInputPswActivity.this);
					LogUtils.EYL("=====================" + withdrawMoney + "====" + bankNum + "====" + bankName + "===="
							+ phonenum);

					RequestParams params = new RequestParams();
					params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());// token
					params.addBodyParameter("withdrawMoney", withdrawMoney);// 提现金额
					params.addBodyParameter("bankNum", bankNum);// 银行卡号
					params.addBodyParameter("bankName", bankName);// 银行卡名称
					params.addBodyParameter("smsCode", inputyzm);// 短信验证码
					params.addBodyParameter("pinPass", inputpsw);// 支付密码

					requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlWithdraw() + "memberWithdrawCash", params,
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									PromptManager.closeLoadingDialog();
									String result = responseInfo.result;

									LogUtils.EYL("withdraw++++++++" + result.toString());
									// Same session check as the SMS request: a reply that is not
									// valid Token JSON is ignored silently.
									Token token = JsonUtil.parseJsonToBean(result, Token.class);
									if (token != null) {
										LogUtils.EYL("withdraw++++++++" + result.toString());
										if (token.tokenUneffective == null) {
											LogUtils.EYL("withdraw-----" + result.toString());
											oldPhoneSms sms = JsonUtil.parseJsonToBean(result, oldPhoneSms.class);

											// Only "1" opens the success dialog; codes 3, 4 and 7
											// to 12 show toasts, and any code not checked here
											// shows nothing.
											if (sms.msg.equals("1")) {// 审核中
												showWithdrawApplied();
											}

											if (sms.msg.equals("3")) {
												ToastUtil.showErrorToast(WithdrawInputPswActivity.this, "查询可用银行卡多于两张");
											}
											if (sms.msg.equals("4")) {
												ToastUtil.showErrorToast(WithdrawInputPswActivity.this, "用户无此银行卡");
											}

											if (sms.msg.equals("7")) {
												ToastUtil.showErrorToast(WithdrawInputPswActivity.this, "支付密码错误！");
											}
											if (sms.msg.equals("8")) {
												ToastUtil.showErrorToast(WithdrawInputPswActivity.this, "验证码错误");
											}

											if (sms.msg.equals("9")) {
												ToastUtil.showErrorToast(WithdrawInputPswActivity.this, "验证码过期或没有发送验证码");
											}
											if (sms.msg.equals("10")) {
												ToastUtil.showErrorToast(WithdrawInputPswActivity.this, "提现金额不能小于手续费！");
											}
											if (sms.msg.equals("11")) {
												ToastUtil.showErrorToast(WithdrawInputPswActivity.this, "提现金额不能小于最小提现金额！");
											}
											if (sms.msg.equals("12")) {
												ToastUtil.showErrorToast(WithdrawInputPswActivity.this, "提现金额不能大于最大提现金额！");
											}
										} else {

											ActivityJump.NormalJump(WithdrawInputPswActivity.this, LoginActivity.class);
											ActivityJump.Back(WithdrawInputPswActivity.this);
											ToastUtil.showErrorToast(WithdrawInputPswActivity.this, "请重新登录！");
										}
									}

								}

								@Override
								public void onFailure(HttpException error, String msg) {
									// The failure toast uses the application context rather than
									// this activity.
									PromptManager.closeLoadingDialog();
									LogUtils.EYL("error :" + error);
									ToastUtil.showErrorToast(getApplication(), "联网失败");
								}
							});
				}
			}
		});

	}

}
