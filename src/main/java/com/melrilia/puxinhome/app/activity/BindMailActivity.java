/*
 * Binds an email address to the logged-in account in two server calls. The code button posts the
 * address to sendMemberEmailValidateSms so a code is mailed, and the submit button then posts the
 * address and that code to createMemberEmail. Views are looked up in loadData rather than in
 * onCreate, so onCreate must call loadData before infoOpt, which attaches a listener to submitBtn.
 * Each reply is first parsed as a Token; a non-null tokenUneffective sends the user to login, and
 * otherwise the msg field picks a toast or a log line.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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

public class BindMailActivity extends BaseActivity{
	
	/**
	 * The views below stay null until loadData finds them; titleBar is set in titleOpt.
	 */
	private TitleBar titleBar;
	private EditText bindEmailInput;	//输入邮箱
	private EditText accCode;	//验证码
	private Button submitBtn;	//提交
	private GetCodeButton getCodeBtn;	//获取验证码
	private TextView getAccCodeBtn;	//获取验证码按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.activity_bind_mail);
		
		titleOpt();
		// Order matters: loadData assigns submitBtn and the other views, and infoOpt dereferences
		// submitBtn.
		loadData();
		infoOpt();
	}
	
	/**
	 * 标题栏的左右事件
	 */
	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);//返回
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("绑定邮箱");
			
			
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
				
				@Override
				public void OnFinished(String context) {
					ActivityJump.Back(BindMailActivity.this);
				}
			});
		
	}

	/**
	 * 信息操作 提交
	 */
	private void infoOpt() {
		/**
		 * 提交按钮
		 */
		submitBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String Email = bindEmailInput.getText().toString().trim();
				String NewYzm = accCode.getText().toString().trim();
				
				// Blocks the request when the code is empty, or the email is empty or fails
				// ExUtils.isValidEmail; all three cases show the same verification-code message.
				if(StringUtils.isEmpty(NewYzm)||StringUtils.isEmpty(Email)||!ExUtils.isValidEmail(Email)){
					ToastUtil.showErrorToast(BindMailActivity.this, "请输入正确的验证码");
					return ;
				}
				LogUtils.EYL("EMAIL============="+Email);
				
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
				params.addBodyParameter("memberEmail", Email);
				params.addBodyParameter("smsCode", NewYzm);
				
				PromptManager.showLoadingDialog(BindMailActivity.this);
				
				requestData(HttpMethod.POST, 
						AppConfig.getUrlSettingsafe()+"createMemberEmail", 
						params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						PromptManager.closeLoadingDialog();
						
						String result = responseInfo.result;
						LogUtils.EYL("EMAIL"+result);
						
						Token token = JsonUtil.parseJsonToBean(result, Token.class);
						if (token != null) {
							if (token.tokenUneffective == null) {

								oldPhoneSms bindmail = JsonUtil.parseJsonToBean(result, oldPhoneSms.class);

								// These checks are separate ifs on distinct values, so at most one
								// branch runs, and a code outside 1 to 6 shows nothing at all.
								if (bindmail.msg.equals("1")) {
									AlertDialogUtil.showReLoginDialog(BindMailActivity.this,
											"邮箱绑定成功", R.drawable.box_check);
									AlertDialogUtil.ok.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {

											AlertDialogUtil.closeDialog();
											ActivityJump.Back(BindMailActivity.this);
										}
									});
								} 
								// Codes 2 to 6 each show a toast and write a log line; only "1"
								// closes the screen, through the success dialog.
								if (bindmail.msg.equals("2")) {
									ToastUtil.showErrorToast(BindMailActivity.this, "绑定失败！");
									LogUtils.EYL("Email:2失败（系统内部错误）");
								}
								if (bindmail.msg.equals("3")) {
									ToastUtil.showErrorToast(BindMailActivity.this, "邮箱已被其他用户绑定");
									LogUtils.EYL("Email:3邮箱已被其他用户绑定");
								}
								if (bindmail.msg.equals("4")) {
									ToastUtil.showErrorToast(BindMailActivity.this, "邮箱验证码输入错误");
									LogUtils.EYL("Email:邮箱验证码输入错误");
								}
								if (bindmail.msg.equals("5")) {
									ToastUtil.showErrorToast(BindMailActivity.this, "邮箱验证码已过期");
									LogUtils.EYL("Email:邮箱验证码已过期");
								}
								if (bindmail.msg.equals("6")) {
									ToastUtil.showErrorToast(BindMailActivity.this, "您已经绑定过邮箱！");
									LogUtils.EYL("Email:5邮箱验证码已过期");
								}


							}else {
								// An expired session opens the login screen and closes this one,
								// which drops the entered email and code.
								ActivityJump.NormalJump(BindMailActivity.this, LoginActivity.class);
								ActivityJump.Back(BindMailActivity.this);
								ToastUtil.showErrorToast(BindMailActivity.this, "请重新登录！");
							}
						} 
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Closing the loading dialog here as well keeps it from staying up after a
						// failed request.
						PromptManager.closeLoadingDialog();
						  ToastUtil.showErrorToast(BindMailActivity.this, "联网失败！");
							LogUtils.EYL("error :" + error);
					}
				});
				
			}
		});
		
	}

	@Override
	public void loadData() {
		// All views except the title bar are bound here, so loadData doubles as view setup and
		// must run before infoOpt.
		bindEmailInput = (EditText) findViewById(R.id.bind_email_input);
		accCode = (EditText) findViewById(R.id.acc_code);
		submitBtn = (Button) findViewById(R.id.submit_bind_mail);
		getCodeBtn = (GetCodeButton) findViewById(R.id.getCode_bind_mail);
		getCodeBtn.setOnCodeClickListener(new OnCodeClickListener() {
			
			@Override
			public void OnClick(View v) {
				// The loading dialog opens before validation, so the invalid-email branch has to
				// close it itself before returning.
				PromptManager.showLoadingDialog(BindMailActivity.this);
				String Email = bindEmailInput.getText().toString().trim();
				
				if(StringUtils.isEmpty(Email)||!ExUtils.isValidEmail(Email)){
					PromptManager.closeLoadingDialog();
					// This toast uses the application context, unlike the activity context used
					// elsewhere.
					ToastUtil.showErrorToast(BindMailActivity.this.getApplication(), "邮箱格式错误！");
					return ;
				}
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
				params.addBodyParameter("memberEmail", Email);
				
				
				requestData(HttpMethod.POST, 
						AppConfig.getUrlSettingsafe()+"sendMemberEmailValidateSms", 
						params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						PromptManager.closeLoadingDialog();
						String result = responseInfo.result;
						LogUtils.EYL("Email"+result);
						Token token = JsonUtil.parseJsonToBean(result, Token.class);
						if (token != null) {
							if (token.tokenUneffective == null) {

								OldPhoneYzm phoneyzm = JsonUtil.parseJsonToBean(result, OldPhoneYzm.class);
								// Only a "1" reply starts the button's countdown; any other code
								// leaves the button free to be pressed again.
								if (phoneyzm.msg.equals("1")) {
									getCodeBtn.startCount();
									ToastUtil.showErrorToast(BindMailActivity.this, "验证码已发送！");
								}
								// Codes "2" and "4" are only logged, so the user sees no message
								// for them.
								if (phoneyzm.msg.equals("2")) {
									LogUtils.EYL("内部发送失败");
								}
								if (phoneyzm.msg.equals("3")) {
									ToastUtil.showErrorToast(BindMailActivity.this, "邮箱格式错误！");
									LogUtils.EYL("邮箱格式错误！");
								}
								if (phoneyzm.msg.equals("4")) {
									LogUtils.EYL("手机号重复");
								}
								if (phoneyzm.msg.equals("5")) {
									// Code "5" means the server's send limit was reached, and the
									// message asks the user to wait two minutes.
									ToastUtil.showErrorToast(BindMailActivity.this, "您的验证次数已超过限制,请2分钟之后重试");
								}
							}else {
								
								ActivityJump.NormalJump(BindMailActivity.this, LoginActivity.class);
								ActivityJump.Back(BindMailActivity.this);
								ToastUtil.showErrorToast(BindMailActivity.this, "请重新登录！");
							}
						} 
					}
					
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// Every reply path, success or failure, closes the loading dialog opened
						// in OnClick.
						PromptManager.closeLoadingDialog();
						  LogUtils.EYL("error :" + error);
						  ToastUtil.showErrorToast(BindMailActivity.this, "联网失败");
					}
				});
			}
		});
		
	}
}
