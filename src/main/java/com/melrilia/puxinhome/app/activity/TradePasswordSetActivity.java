/*
 * Sets the trade password from two typed entries plus the SMS code, real name and ID number that
 * arrive as Intent extras "value", "name" and "id". On submit, the first entry is checked with
 * ExUtils.isLoginPsw, then compared with the second, and only then is everything posted with the
 * session token to "updataPinPass". The reply is first checked for an ineffective token, which
 * leads to the login screen; otherwise it is parsed as OldPhoneYzm, and its msg code chooses a
 * success dialog or an error toast. Nothing is fetched when the screen opens.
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
import com.melrilia.puxinhome.app.bean.OldPhoneYzm;
import com.melrilia.puxinhome.app.bean.Token;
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

//设置交易密码
public class TradePasswordSetActivity extends BaseActivity{
	@ViewInject(R.id.title_trade_psw)private TitleBar titleBar;
	@ViewInject(R.id.tv_tradepsw_warmprompt)private TextView tv_tradepsw_warmprompt;//长度提示文字
	@ViewInject(R.id.et_tradepsw_input)private EditText et_tradepsw_input;//输入交易密码
	@ViewInject(R.id.et_tradepsw_again)private EditText et_tradepsw_again;//再次输入交易密码
	@ViewInject(R.id.bt_tradepsw_commit)private Button bt_tradepsw_commit;//提交按钮
	private String  AgainPsw;//再次输入交易密码
	private String NewPsw;//输入交易密码
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradepassword_old);
		ViewUtils.inject(this);
		titleOpt();
		initonclick();
	}

	//点击事件
	private void initonclick() {
		//提交
		bt_tradepsw_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//获取校验信息
				String yzm = getIntent().getStringExtra("value");
				//获取真实姓名
				String name = getIntent().getStringExtra("name");
				//获取身份证号
				String id = getIntent().getStringExtra("id");
				//输入密码
				String input = et_tradepsw_input.getText().toString().trim();
				//再次输入密码
				String again = et_tradepsw_again.getText().toString().trim();
				// Both entries are trimmed first, so " abc123" and "abc123" compare equal. The
				// format is checked before the match: an entry that fails isLoginPsw only gets the
				// format toast, and the loading dialog and request start only when both checks
				// pass.
				if(ExUtils.isLoginPsw(input)){
					if(input.equals(again)){
						PromptManager.showLoadingDialog(TradePasswordSetActivity.this);
						RequestParams params = new RequestParams();
						params.addBodyParameter("token",MelriliaApplication.getInstance().getToken());
						params.addBodyParameter("pinPass",input);
						// The confirmation entry is sent as well, though at this point it equals
						// the first.
						params.addBodyParameter("cfirmPinPass", again);
						params.addBodyParameter("realName", name);
						params.addBodyParameter("smsCode", yzm);
						params.addBodyParameter("idcard", id);
						// Posts to the settings base URL with "updataPinPass" appended.
						requestData(HttpRequest.HttpMethod.POST,AppConfig.getUrlSettingsafe()+"updataPinPass" , params,new RequestCallBack<String>() {
						
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								PromptManager.closeLoadingDialog();
								String result = responseInfo.result;
								LogUtils.EYL(result.toString());
									Token token = JsonUtil.parseJsonToBean(result,Token.class);
									// A null Token parse leaves the screen silent apart from the
									// closed loading dialog.
									if(token != null){
									if(token.tokenUneffective == null){
										OldPhoneYzm sms  = JsonUtil.parseJsonToBean(result, OldPhoneYzm.class);
										LogUtils.EYL(sms.toString());
										// The codes are tested as separate ifs, but msg holds one
										// value, so at most one branch runs. Codes not listed,
										// such as "3" or "4", show nothing.
										if(sms.msg.equals("1")){
											AlertDialogUtil.showReLoginDialog(TradePasswordSetActivity.this,"交易密码修改成功！",R.drawable.box_check);
											// The listener goes on the dialog's static ok button
											// and only runs when the user taps it; it closes the
											// dialog, then leaves the screen.
											AlertDialogUtil.ok.setOnClickListener(new View.OnClickListener() {
												//关闭对话框并返回
												@Override
												public void onClick(View v) {
													AlertDialogUtil.closeDialog();
													ActivityJump.Back(TradePasswordSetActivity.this);
												}
											});
										}
										if(sms.msg.equals("2")){
											ToastUtil.showErrorToast(TradePasswordSetActivity.this,"网络异常！");
											LogUtils.EYL("获取失败");
										}
										if(sms.msg.equals("5")){
											ToastUtil.showErrorToast(TradePasswordSetActivity.this, "交易密码不能与登录密码相同");
											LogUtils.EYL("交易密码不能与登录密码相同");
										}
										if(sms.msg.equals("6")){
											ToastUtil.showErrorToast(TradePasswordSetActivity.this, "交易密码与原交易密码相同");
											LogUtils.EYL("获取失败");
										}
										if(sms.msg.equals("7")){
											ToastUtil.showErrorToast(TradePasswordSetActivity.this, "手机验证码不正确");
											LogUtils.EYL("手机验证码不正确");
										}
										if(sms.msg.equals("8")){
											ToastUtil.showErrorToast(TradePasswordSetActivity.this, "手机验证码已过期");
											LogUtils.EYL("手机验证码已过期");
										}
										if(sms.msg.equals("9")){
											ToastUtil.showErrorToast(TradePasswordSetActivity.this, "未实名认证");
											LogUtils.EYL("未实名认证");
										}
										if(sms.msg.equals("10")){
											ToastUtil.showErrorToast(TradePasswordSetActivity.this, "姓名或身份证号输入错误");
											LogUtils.EYL("姓名或身份证号输入错误");
										}
										
									}else{
										//重新登录
										ActivityJump.NormalJump(TradePasswordSetActivity.this, LoginActivity.class);
										// Same expired-session path as the security screen: open
										// login, leave this screen, tell the user.
										ActivityJump.Back(TradePasswordSetActivity.this);
										ToastUtil.showErrorToast(TradePasswordSetActivity.this, "请重新登录！");
									}}
							}
							
							@Override
							public void onFailure(HttpException error, String msg) {
								PromptManager.closeLoadingDialog();
								LogUtils.EYL("error :" + error);
								ToastUtil.showErrorToast(getApplication(), "联网失败");
							}
						});
					}else{
						// The two entries passed the format check but differ.
						ToastUtil.showErrorToast(getApplication(), "两次输入不一致！");
					}
				}else{
					ToastUtil.showErrorToast(getApplication(), "密码格式不是6-16位字母和数字");	
				}
			}
		});
	}

	private void titleOpt() {
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("设置交易密码");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			// Any title-bar event goes back, unlike the security screen, which acts only on
			// "left".
			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(TradePasswordSetActivity.this);
			};
		});
		
	}

	/**
	 * Left empty because every input comes from the Intent extras and the two text fields at
	 * submit time.
	 */
	@Override
	public void loadData() {
		
	}
}
