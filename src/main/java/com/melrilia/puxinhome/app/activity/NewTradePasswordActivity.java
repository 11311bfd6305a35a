/*
 * Lets the signed-in user set a trade password (sent as "pinPass") by posting two matching entries
 * with the session token to the "setPinPass" endpoint. Pressing commit validates the entries with
 * the same ExUtils.isLoginPsw check as the login-password screen, shows a loading dialog and sends
 * the request. The reply is parsed first as Token to catch an expired session, then as setPinPass.
 * A null msg is taken as no real-name verification, "1" as success, and any other value as a trade
 * password equal to the login password. As in the login-password screen, views must be injected
 * before titleOpt and loadData use them.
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
import com.melrilia.puxinhome.app.bean.setPinPass;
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

public class NewTradePasswordActivity extends BaseActivity {

	@ViewInject(R.id.title_trade_psw_new)
	private TitleBar titleBar;
	@ViewInject(R.id.et_tradepsw_input_new)
	private EditText et_tradepsw_input_new;
	@ViewInject(R.id.et_tradepsw_again_new)
	private EditText et_tradepsw_again_new;
	@ViewInject(R.id.tv_tradepsw_warmprompt_new)
	private TextView tv_tradepsw_warmprompt_new;	//提示语
	@ViewInject(R.id.bt_tradepsw_commit_new)
	private Button bt_tradepsw_commit_new;
	
	private String NewPsw;		//输入的新密码
	private String AgainPsw;	//确认密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradepassword_new);
		// xUtils fills the @ViewInject fields here, so titleOpt and loadData must come after it.
		ViewUtils.inject(this);
		titleOpt();
		loadData();
	}

	/**
	 * 标题栏的设置
	 */
	private void titleOpt(){
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		// Only the back button is shown; it leaves the screen through ActivityJump.Back without
		// submitting.
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("设置交易密码");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(NewTradePasswordActivity.this);
			}
		});
	}
	
	@Override
	public void loadData() {
		bt_tradepsw_commit_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entries are trimmed before checking and sending, so leading and trailing spaces
				// never count.
				String input = et_tradepsw_input_new.getText().toString().trim();
				String again = et_tradepsw_again_new.getText().toString().trim();
				LogUtils.EYL("----");
				
				// Format and equality are tested in one condition, so a pair that passes the
				// format check but differs, such as "abc123" and "abc124", gets the same
				// format-error toast as an invalid password.
				if(ExUtils.isLoginPsw(input)&&input.equals(again)){	//校验密码格式并确认两次输入一致
					PromptManager.showLoadingDialog(NewTradePasswordActivity.this);
					RequestParams params = new RequestParams();
					params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
					params.addBodyParameter("pinPass", input);
					params.addBodyParameter("cfirmPinPass", again);
					// The endpoint URL is the settings base URL from AppConfig with "setPinPass"
					// appended directly.
					requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlSettingsafe() + "setPinPass", params, new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									PromptManager.closeLoadingDialog();
									String result = responseInfo.result;
									LogUtils.EYL(result.toString());
									
									// If this parse yields null, the loading dialog is already
									// closed and nothing further is shown.
									Token token = JsonUtil.parseJsonToBean(result, Token.class);
									if(token != null){									
										if(token.tokenUneffective == null){
											//token未失效（null为未失效）
											setPinPass info = JsonUtil.parseJsonToBean(result, setPinPass.class);
											LogUtils.EYL(info.toString());
											// A missing msg is read as the account lacking
											// real-name verification rather than as an error.
											if(info.msg == null){
												ToastUtil.showErrorToast(NewTradePasswordActivity.this, "您还没有实名认证，请先去实名认证");
											}else{
												if(info.msg.equals("1")){
													AlertDialogUtil.showReLoginDialog(NewTradePasswordActivity.this, "您的账户交易密码修改成功!", R.drawable.box_check);
													// On success the OK handler is set on the shared
													// static AlertDialogUtil.ok after the dialog is
													// shown; it closes the dialog and then finishes this
													// screen.
													AlertDialogUtil.ok.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															AlertDialogUtil.closeDialog();
															finish();
														}
													});
												}else{
													//交易密码与密码不能相同
													ToastUtil.showErrorToast(NewTradePasswordActivity.this, "交易密码与密码不能相同！");
													LogUtils.EYL("交易密码与密码不能相同！");
												}
											}
											
										}else{
											// token失效
											ActivityJump.NormalJump(NewTradePasswordActivity.this, LoginActivity.class);
											ActivityJump.Back(NewTradePasswordActivity.this);
											ToastUtil.showErrorToast(NewTradePasswordActivity.this, "请重新登录！");
										}
									}
									
									
								}
								@Override
								public void onFailure(HttpException error, String msg) {
									PromptManager.closeLoadingDialog();
									LogUtils.EYL("error :" +  error);
									// Failure toasts here use the application context rather than
									// the activity, unlike the success path.
									ToastUtil.showErrorToast(getApplication(), "联网失败");
								}
							});
				}else{
					ToastUtil.showErrorToast(getApplication(), "密码格式不正确！");

				}
			}
		});
	}
}
