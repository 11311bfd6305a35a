/*
 * Lets the user submit a real name and ID card number for identity verification. onCreate inflates
 * the layout, injects the annotated views, sets up the title bar and then calls loadData, which
 * attaches the submit listener. On click, the input is checked locally and then posted with the
 * session token through requestData. The returned msg code is mapped to a success dialog or an
 * error toast. A response whose tokenUneffective field is set sends the user to LoginActivity
 * instead.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.melrilia.puxinhome.common.base.StringUtils;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.AlertDialogUtil;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

/** 
 * @Description:   修改实名认证
 */

public class ChangeRealNameActivity extends BaseActivity{
 
	@ViewInject(R.id.bt_real_commit)
	private Button bt_real_commit;
	@ViewInject(R.id.real_name_title)
	private TitleBar titleBar;
	@ViewInject(R.id.et_real_name)
	private EditText et_real_name;
	@ViewInject(R.id.et_real_id)
	private EditText et_real_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name);
		// ViewUtils.inject must follow setContentView so the @ViewInject fields resolve to views
		// in this layout; titleOpt and loadData dereference those fields, so they must run after
		// it.
		ViewUtils.inject(this);
		titleOpt();
		loadData();
	}

	private void titleOpt() {
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("实名认证");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			public void OnFinished(String context) {
				ActivityJump.Back(ChangeRealNameActivity.this);
			}
		});
	}
	
	@Override
	public void loadData() {
		
		bt_real_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The loading dialog is shown before validation, so every branch has to close it:
				// the validation branch at once, and onSuccess and onFailure after the request.
				PromptManager.showLoadingDialog(ChangeRealNameActivity.this);
				String name = et_real_name.getText().toString().trim();
				String id = et_real_id.getText().toString().trim();
				
				// Both values are trimmed first, so input made only of spaces counts as empty; an
				// ID rejected by ExUtils.isValidIdNumber is refused here and nothing is sent.
				if(StringUtils.isEmpty(name) || StringUtils.isEmpty(id) || !ExUtils.isValidIdNumber(id)){
					PromptManager.closeLoadingDialog();
					ToastUtil.showErrorToast(ChangeRealNameActivity.this, "请输入正确的身份信息！");
				}else{
					LogUtils.EYL("EMAIL=============");
					RequestParams params = new RequestParams();
					params.addBodyParameter("token",MelriliaApplication.getInstance().getToken());
					params.addBodyParameter("realName", name);
					params.addBodyParameter("idcard", id);
					
					requestData(HttpRequest.HttpMethod.POST,AppConfig.getUrlSettingsafe()+"toPerfectRealName",params,new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							PromptManager.closeLoadingDialog();
							String result = responseInfo.result;
							LogUtils.EYL("EMAIL" + result);
							
							// The response is parsed twice: first as Token to look for the
							// expired-session marker, then as oldPhoneSms to read msg. If the
							// Token parse yields null, no dialog or toast is shown at all.
							Token token = JsonUtil.parseJsonToBean(result,Token.class);
							if(token!=null){
								if(token.tokenUneffective==null){
									oldPhoneSms newInfo = JsonUtil.parseJsonToBean(result, oldPhoneSms.class);
									// msg codes 1, 5, 6, 7 and 8 all count as success; 2 is a
									// general failure, 3 and 4 a wrong ID number, and 9 an account
									// already verified. Any other code shows nothing.
									if(newInfo.msg.equals("1") 
											||newInfo.msg.equals("5")
											||newInfo.msg.equals("6")
											||newInfo.msg.equals("7")
											||newInfo.msg.equals("8")){
										

										AlertDialogUtil.showReLoginDialog(ChangeRealNameActivity.this, "实名认证成功",
												R.drawable.box_check);
										
										// ok is a static field of AlertDialogUtil, so its listener
										// can only be set after showReLoginDialog has built the
										// dialog; tapping it closes the dialog and leaves this
										// screen.
										AlertDialogUtil.ok.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												AlertDialogUtil.closeDialog();
												ActivityJump.Back(ChangeRealNameActivity.this);
											}
										});
									}
									if(newInfo.msg.equals("2")){
										ToastUtil.showErrorToast(ChangeRealNameActivity.this,"实名认证失败");
									}
									if(newInfo.msg.equals("3")||newInfo.msg.equals("4")){
										ToastUtil.showErrorToast(ChangeRealNameActivity.this,"身份证号不正确");
									}
									if(newInfo.msg.equals("9")){
										ToastUtil.showErrorToast(ChangeRealNameActivity.this,"已经实名认证！");
									}
								}else{
									// A non-null tokenUneffective means the session is no longer
									// valid: the login screen is opened, this activity is closed
									// and the user is asked to sign in again.
									ActivityJump.NormalJump(ChangeRealNameActivity.this, LoginActivity.class);
									ActivityJump.Back(ChangeRealNameActivity.this);
									ToastUtil.showErrorToast(ChangeRealNameActivity.this, "请重新登录！");
								}
							}
							
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// The loading dialog is closed here too, otherwise a network error
							// would leave the screen blocked behind it.
							PromptManager.closeLoadingDialog();
							LogUtils.EYL("error :" + error);
							ToastUtil.showErrorToast(ChangeRealNameActivity.this, "联网失败");
						}
					});
				}
			
			}

			
		});
		
	}

}
