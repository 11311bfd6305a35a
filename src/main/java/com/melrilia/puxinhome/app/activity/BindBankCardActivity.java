/*
 * Lets a logged-in user bind a bank card. On start it asks the server for the account holder's
 * real name, and the bank name comes back from a picker screen through onActivityResult. The
 * commit button reads the bank name, the holder name and the typed card number, checks them
 * locally, and posts them with the session token to createMemberBanks. Each server reply is first
 * parsed as a Token, and a non-null tokenUneffective sends the user to the login screen instead of
 * handling the result. The views are filled by annotation, so onCreate must inject them before any
 * other setup touches them.
 */
package com.melrilia.puxinhome.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.BindBank;
import com.melrilia.puxinhome.app.bean.CardHolder;
import com.melrilia.puxinhome.app.bean.Token;
import com.melrilia.puxinhome.app.view.ShowDialog;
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
 * @描述 绑定银行卡界面
 **/
public class BindBankCardActivity extends BaseActivity {
	
	/**
	 * Each annotated field is filled by ViewUtils.inject in onCreate and is null until then.
	 */
	@ViewInject(R.id.title_bind_bankcard)
	private TitleBar titleBar;
	@ViewInject(R.id.tv_bindcard_cardtype)
	private TextView tv_bindcard_cardtype;
	@ViewInject(R.id.tv_bindcard_name)
	private TextView tv_bindcard_name;
	@ViewInject(R.id.et_bindcard_cardnum)
	private TextView et_bindcard_cardnum;//输入银行卡号
	@ViewInject(R.id.tv_bindcard_warmprompt)
	private TextView tv_bindcard_warmprompt;//温馨提示内容
	@ViewInject(R.id.iv_bindcard_choosecard)
	private ImageView iv_bindcard_choosecard;
	@ViewInject(R.id.ll_bindcard_cardtype)
	private LinearLayout ll_bindcard_cardtype;//选择银行卡
	@ViewInject(R.id.tv_bindcard_commit)
	private Button tv_bindcard_commit;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bind_bankcard);
		
		// Must come before loadData, titleOpt and initonclick, since all three use the injected
		// views.
		ViewUtils.inject(this);
		
		loadData();
		titleOpt();
		
		initonclick();
	
	}

	private void initonclick() {
		/**
		 * 选择银行卡
		 */
		ll_bindcard_cardtype.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Request code 0 here is the one onActivityResult switches on to copy the chosen
				// bank name into tv_bindcard_cardtype.
				bundle.putString("selectBankCard", "0");
				ActivityJump.JumpForResult(BindBankCardActivity.this, SelectBankCardActivity.class, bundle,0);
			}
		});
		
		
		
		/**
		 * 绑定
		 */
		tv_bindcard_commit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bank name is whatever the picker returned, and the name is the real name set
				// by loadData; if that load failed or found none, name is an empty string and is
				// still sent.
				String cardtype = tv_bindcard_cardtype.getText().toString().trim();
				String name = tv_bindcard_name.getText().toString().trim();
				String cardnum = et_bindcard_cardnum.getText().toString().trim();
				
				// Parameters are built before validation; if validation fails they are dropped and
				// no request is made.
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
				params.addBodyParameter("realName", name);
				params.addBodyParameter("bankName", cardtype);
				params.addBodyParameter("bankNum", cardnum);
				
				LogUtils.EYL("____________"+cardtype);
				
				// Rejects an empty bank name, an empty card number or one that
				// ExUtils.isValidBankCardNumber refuses; each case shows the same card-number
				// toast, and no loading dialog is opened.
				if(StringUtils.isEmpty(cardtype)||StringUtils.isEmpty(cardnum)||!ExUtils.isValidBankCardNumber(cardnum)){
					ToastUtil.showErrorToast(BindBankCardActivity.this, "银行卡号格式错误!");
					return ;
				}
				PromptManager.showLoadingDialog(BindBankCardActivity.this);
				requestData(HttpMethod.POST, 
						AppConfig.getUrlSettingsafe()+"createMemberBanks", 
						params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						PromptManager.closeLoadingDialog();
						String result = responseInfo.result;
						// Parsing the same JSON as Token first separates an expired session from a
						// normal reply; if parsing yields null nothing further happens, though the
						// loading dialog is already closed.
						Token token = JsonUtil.parseJsonToBean(result, Token.class);
						if (token != null) {
							if (token.tokenUneffective == null) {
								BindBank bindbank = JsonUtil.parseJsonToBean(result, BindBank.class);
								LogUtils.EYL("bindbank+++++" + bindbank.toString());
								
								/**
								 * 根据结果信息显示不同的页面
								 * */
								if (bindbank.msg.equals("1")) {

									AlertDialogUtil.showReLoginDialog(BindBankCardActivity.this,
											"银行卡绑定成功", R.drawable.box_check);
									AlertDialogUtil.ok.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {

											AlertDialogUtil.closeDialog();
											ActivityJump.Back(BindBankCardActivity.this);
										}
									});
								} else if (bindbank.msg.equals("3")) {
									ToastUtil.showLongErrorToast(BindBankCardActivity.this, "请填写正确的银行卡号!");
								}else{
									ToastUtil.showLongErrorToast(BindBankCardActivity.this, " 其他用户已绑定此卡!");
								}
								
							}else {
							
								// Opens the login screen and closes this one, so the user must
								// sign in again before retrying.
								ActivityJump.NormalJump(BindBankCardActivity.this, LoginActivity.class);
								ActivityJump.Back(BindBankCardActivity.this);
								ToastUtil.showErrorToast(BindBankCardActivity.this, "请重新登录！");

							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The loading dialog is closed on both outcomes so it does not stay up
						// after a network error.
						PromptManager.closeLoadingDialog();
						  ToastUtil.showErrorToast(BindBankCardActivity.this, "联网失败！");
							LogUtils.EYL("error :" + error);
					}
				});
			}
		});
		
		
	}
	
	private void titleOpt() {

			titleBar.setLeftBarType(TitleBar.BACK_LEFT);//返回
			titleBar.setRightBarType(TitleBar.NO_RIGHT);
			titleBar.setTitle("银行卡绑定");
			
			titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
				
				@Override
				public void OnFinished(String context) {
					ActivityJump.Back(BindBankCardActivity.this);
				}
			});
			
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the bank name unchanged, because data is only read when the
		// result is RESULT_OK.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 0:
				tv_bindcard_cardtype.setText(data.getStringExtra("selectBankCardName"));
				break;

			default:
				break;
			}
		}
	}
	
	
	/**
	 * Fetches the holder's real name so it can be shown and later sent as realName; a network
	 * failure is only logged, which leaves the name blank.
	 */
	@Override
	public void loadData() {
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		requestData(HttpMethod.POST, 
				AppConfig.getUrlSettingsafe()+"createBanksDes",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Token token = JsonUtil.parseJsonToBean(result, Token.class);
						if (token != null) {
							if (token.tokenUneffective == null) {
								CardHolder cardHolder = JsonUtil.parseJsonToBean(result, CardHolder.class);
								LogUtils.EYL(cardHolder.toString());
								// A null or empty real name means the account is not verified. The
								// user is then offered the verification screen with the left
								// button, or leaving this screen with the right button.
								if (cardHolder.realName == null||cardHolder.realName.equals("")) {
									final ShowDialog showDialog = new ShowDialog(BindBankCardActivity.this);
									showDialog.showDialog("温馨提示","您还未实名认证,去实名认证！");
									ShowDialog.left.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// Only the dialog is dismissed here; this activity
											// stays open underneath the verification screen.
											ActivityJump.NormalJump(BindBankCardActivity.this, ChangeRealNameActivity.class);
											showDialog.dismiss();
										}
									});
									ShowDialog.right.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											finish();
										}
									});
								}else{
									tv_bindcard_name.setText(cardHolder.realName);
								}
							}else {
								
								ActivityJump.NormalJump(BindBankCardActivity.this, LoginActivity.class);
								ActivityJump.Back(BindBankCardActivity.this);
								ToastUtil.showErrorToast(BindBankCardActivity.this, "请重新登录！");
							}
						} 
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						  LogUtils.EYL("error :" + error);
					}
				});
	}
}
