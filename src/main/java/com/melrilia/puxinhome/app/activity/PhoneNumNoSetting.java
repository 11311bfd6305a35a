/*
 * Lets a signed-in user bind a phone number in two requests. The code button posts the number to
 * "newPhoneValidateSms" so the server sends an SMS code. The submit button then posts the number,
 * the code and the session token to "createPhone". Both callbacks first parse the reply as Token:
 * a non-null tokenUneffective opens LoginActivity and closes this screen, otherwise the reply's
 * msg code picks a toast or dialog. onCreate must call loadData before infoOpt, because loadData
 * binds submitBtn and the inputs that infoOpt's listener reads.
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

public class PhoneNumNoSetting extends BaseActivity{
	private TitleBar titleBar;
	/**
	 * The number typed here is read again on each tap, so editing it after a code arrives makes
	 * submit post the edited value.
	 */
	private EditText newPhoneNumberInput;
	private EditText accCode;
	private Button submitBtn;
	/**
	 * Its countdown starts only when the code request answers msg "1".
	 */
	private GetCodeButton getCodeBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonenum_noset);
		titleOpt();
		loadData();
		infoOpt();
	}
	private void titleOpt()
	{
		titleBar = (TitleBar)findViewById(R.id.title_no);
    	titleBar.setLeftBarType(TitleBar.BACK_LEFT);
    	titleBar.setRightBarType(TitleBar.NO_RIGHT);
    	titleBar.setTitle("绑定手机号");

    	titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(PhoneNumNoSetting.this);
			}
    	});
	}
	private void infoOpt()
	{
		submitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The loading dialog opens before validation, so the invalid-input branch below
				// has to close it itself.
				PromptManager.showLoadingDialog(PhoneNumNoSetting.this);
				final String phoneNum = newPhoneNumberInput.getText().toString().trim();
				final String NewYzm = accCode.getText().toString().trim();
				// Submitting needs a non-empty code and a non-empty number that ExUtils.isMobileNO
				// accepts; one toast covers all three failures.
				if (StringUtils.isEmpty(NewYzm)||StringUtils.isEmpty(phoneNum)||!ExUtils.isMobileNO(phoneNum))
				{
					PromptManager.closeLoadingDialog();
					ToastUtil.showErrorToast(PhoneNumNoSetting.this, "请输入正确的验证码");
					return;
				}
				else
				{
					LogUtils.EYL("noset====================="+phoneNum);
					RequestParams params = new RequestParams();
					// The token comes from the application object and identifies the session; an
					// expired one comes back as tokenUneffective.
					params.addBodyParameter("token",
							MelriliaApplication.getInstance().getToken());
					params.addBodyParameter("phoneNum", phoneNum);
					params.addBodyParameter("smsCode", NewYzm);
					LogUtils.EYL("新的"+AppConfig.getUrlSettingsafe() + "sendMemberEmailValidateSms");
					requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlSettingsafe()
							+ "createPhone", params,
							new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Closing the dialog first means every branch below leaves it closed.
							PromptManager.closeLoadingDialog();
							String result = responseInfo.result;
							LogUtils.EYL("新的"+result);
							// The reply is parsed twice, once as Token for the session check and
							// once as oldPhoneSms for the result code; a null Token leaves the
							// screen unchanged with no message.
							Token token =JsonUtil.parseJsonToBean(result, Token.class); 
							if(token!=null)
							{
								if(token.tokenUneffective == null)
								{
									oldPhoneSms newInfo=JsonUtil.parseJsonToBean(result, oldPhoneSms.class); 
									LogUtils.EYL("新的"+result);
									// Codes map as follows: 1 shows a success dialog, 2, 3, 4, 7
									// and 8 show error toasts, 5 and 6 only log, and any other
									// value does nothing.
									if(newInfo.msg.equals("1"))
									{
										AlertDialogUtil.showReLoginDialog(PhoneNumNoSetting.this, "手机号绑定成功", R.drawable.box_check);
										// The listener is attached after showReLoginDialog
										// returns; tapping OK closes the dialog and leaves this
										// screen.
										AlertDialogUtil.ok.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												AlertDialogUtil.closeDialog();
												ActivityJump.Back(PhoneNumNoSetting.this);
											}
										});
									}
									else if(newInfo.msg.equals("2"))
									{
										LogUtils.EYL("sss2绑定失败（内部错误）");
										ToastUtil.showErrorToast(PhoneNumNoSetting.this, "网络异常");
									}
									else if(newInfo.msg.equals("3"))
									{
										LogUtils.EYL("sss3短信发送失败");
										ToastUtil.showErrorToast(PhoneNumNoSetting.this, "短信发送失败");
									}
									else if(newInfo.msg.equals("4"))
									{
										LogUtils.EYL("sss4该手机号已经被其他用户绑定");
										ToastUtil.showErrorToast(PhoneNumNoSetting.this,"该手机号已绑定！");
									}
									else if(newInfo.msg.equals("5"))
									{
										LogUtils.EYL("sss5原手机验证码不正确");
									}
									else if(newInfo.msg.equals("6"))
									{
										LogUtils.EYL("sss6原手机验证码已过期");
									}
									else if(newInfo.msg.equals("7"))
									{
										LogUtils.EYL("sss7新手机验证码不正确");
										ToastUtil.showErrorToast(PhoneNumNoSetting.this, "手机验证码不正确");
									}
									else if(newInfo.msg.equals("8"))
									{
										LogUtils.EYL("sss8新手机验证码已过期");
										ToastUtil.showErrorToast(PhoneNumNoSetting.this, "手机验证码已过期");
									}
								}
								else
								{
									// The login screen is opened before this one closes, and the
									// toast still uses this activity as its context.
									ActivityJump.NormalJump(PhoneNumNoSetting.this, LoginActivity.class);
									ActivityJump.Back(PhoneNumNoSetting.this);
									ToastUtil.showErrorToast(PhoneNumNoSetting.this, "请重新登录！");
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// On failure the dialog closes and the error is only logged, so the
							// user sees no message.
							PromptManager.closeLoadingDialog();
							LogUtils.EYL("error :" + error);
						}
					});
				}		
			}
		});
	}
	@Override
	public void loadData()
	{
		newPhoneNumberInput = (EditText)findViewById(R.id.et_change_phone_no);
		accCode = (EditText)findViewById(R.id.et_change_phone_yzm_no);
		getCodeBtn = (GetCodeButton)findViewById(R.id.getCode_change_phone_no);
		submitBtn = (Button)findViewById(R.id.bt_change_phone_no);
		
		getCodeBtn.setOnCodeClickListener(new OnCodeClickListener() {
			
			@Override
			public void OnClick(View v) {
				PromptManager.showLoadingDialog(PhoneNumNoSetting.this);
				String phoneNum = newPhoneNumberInput.getText().toString().trim();
		        // No request is sent unless the number is non-empty and passes isMobileNO;
		        // otherwise the else branch closes the dialog and shows a format toast.
		        if (!StringUtils.isEmpty(phoneNum)&&ExUtils.isMobileNO(phoneNum)) 
				{
			        RequestParams params = new RequestParams();
			        params.addBodyParameter("token",MelriliaApplication.getInstance().getToken());
			        params.addBodyParameter("phoneNum",phoneNum);
			        requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlSettingsafe() + "newPhoneValidateSms", params, new RequestCallBack<String>() {
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							PromptManager.closeLoadingDialog();
							String result = responseInfo.result;
							LogUtils.EYL("===="+result);
							Token token =JsonUtil.parseJsonToBean(result, Token.class); 
							if(token!=null)
							{
								if(token.tokenUneffective == null)
								{
									OldPhoneYzm newSms=JsonUtil.parseJsonToBean(result, OldPhoneYzm.class);
									// These codes are tested with separate if statements rather
									// than else-if, but msg holds one value, so at most one branch
									// runs; only code 1 starts the countdown.
									if(newSms.msg.equals("1"))//成功
									{
										getCodeBtn.startCount();
										ToastUtil.showErrorToast(PhoneNumNoSetting.this, "验证码已发送！");
									}
									if(newSms.msg.equals("2"))
									{
										LogUtils.EYL("内部发送失败");
									}
									if(newSms.msg.equals("3"))//手机号格式错误
									{
										ToastUtil.showErrorToast(PhoneNumNoSetting.this, "手机号格式错误！");
										LogUtils.EYL("手机号格式错误！");
									}
									if(newSms.msg.equals("4"))//手机号重复
									{
										LogUtils.EYL("手机号重复");
									}
									if(newSms.msg.equals("5"))//验证码次数过多
									{
										ToastUtil.showErrorToast(PhoneNumNoSetting.this, "您的验证次数已超过限制,请2分钟之后重试");
									}
								}
								else
								{
									ActivityJump.NormalJump(PhoneNumNoSetting.this, LoginActivity.class);
									ActivityJump.Back(PhoneNumNoSetting.this);
									ToastUtil.showErrorToast(PhoneNumNoSetting.this, "请重新登录！");
								}
							}
						}
						
						@Override
						public void onFailure(HttpException error, String msg) {
							PromptManager.closeLoadingDialog();
							LogUtils.EYL("error :" + error);
						}
					});
				}
				else
				{
					PromptManager.closeLoadingDialog();
					// This toast uses the application context, not the activity.
					ToastUtil.showErrorToast(getApplication(), "手机号格式错误！");
				}
			}
		});
	}
}
