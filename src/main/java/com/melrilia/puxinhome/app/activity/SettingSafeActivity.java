/*
 * Shows the account security screen: every load posts the session token to the "security"
 * endpoint, parses the reply into SettingSafe, fills in the phone, email and real-name rows, and
 * records whether phone, real name and trade password are set. The click handler reads those three
 * flags to decide which screen to open or which warning to show, so they only reflect the server
 * once a load has succeeded; until then they hold Java's default false. A reply whose token is
 * marked ineffective sends the user to the login screen instead. The logout button asks for
 * confirmation, then clears the login status and returns home.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.SettingSafe;
import com.melrilia.puxinhome.app.bean.Token;
import com.melrilia.puxinhome.app.view.ShowDialog;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.AlertDialogUtil;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

//个人中心-设置-安全设置
public class SettingSafeActivity extends BaseActivity {
	@ViewInject(R.id.title_safesetting)
	private TitleBar titleBar;
	@ViewInject(R.id.tv_setphonenum)
	private LinearLayout tv_setphonenum;// 设置手机号
	@ViewInject(R.id.tv_setmail)
	private LinearLayout tv_setmail;// 设置邮箱
	@ViewInject(R.id.tv_setsafe_bindname)
	private LinearLayout tv_setsafe_bindname;// 修改绑定实名名
	@ViewInject(R.id.tv_setsafe_bindcard)
	private LinearLayout tv_setsafe_bindcard;// 绑定银行卡
	@ViewInject(R.id.tv_setsafe_login)
	private LinearLayout tv_setsafe_login;// 修改登录密码
	@ViewInject(R.id.tv_setsafe_deal)
	private LinearLayout tv_setsafe_deal;// 设置交易密码
	//--手机号--
	@ViewInject(R.id.tv_setsafe_phonenun)
	private TextView tv_setsafe_phonenun;// 手机号
	@ViewInject(R.id.bt_setsafe_safequiet)
	private Button bt_setsafe_safequiet;// 安全退出

	// --邮箱--
	@ViewInject(R.id.tv_setsafe_mail)
	private TextView tv_setsafe_mail;// 邮箱
	@ViewInject(R.id.iv_ismail)
	private ImageView iv_ismail;// 邮箱

	// --实名认证--
	@ViewInject(R.id.tv_setsafe_name)
	private TextView tv_setsafe_name;// 姓名
	@ViewInject(R.id.tv_setsafe_idcard)
	private TextView tv_setsafe_idcard;// 身份证号
	@ViewInject(R.id.iv_isrealname)
	private ImageView iv_isrealname;// 实名是否已经绑定

	// --银行卡--
	@ViewInject(R.id.tv_setsafe_cardnum)
	private TextView tv_setsafe_cardnum;// 卡号
	@ViewInject(R.id.tv_setsafe_bank)
	private TextView tv_setsafe_bank;// 银行
	// 安全设置的参数
	private SettingSafe safe;
	/**
	 * Set by IsBindPhone; both the phone row and the login-password row branch on it.
	 */
	private boolean SET_PHONE;// 判断是否绑定手机
	private boolean SET_REALNAME;// 判断是否绑定实名
	/**
	 * Chooses between changing an existing trade password and creating a new one.
	 */
	private boolean SET_PAY;// 判断是否绑定交易密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingsafe);
		// Binds the @ViewInject fields and the @OnClick handler below; titleOpt and loadData touch
		// those views, so this must come first.
		ViewUtils.inject(this);
		titleOpt();
		loadData();

	}

	/**
	 * Wired by ViewUtils.inject rather than setOnClickListener, so every id listed here must also
	 * be handled by a case in the switch.
	 */
	@OnClick({ R.id.tv_setphonenum, R.id.tv_setmail,
			R.id.tv_setsafe_bindname, R.id.tv_setsafe_bindcard,
			R.id.tv_setsafe_login, R.id.tv_setsafe_deal,
			R.id.bt_setsafe_safequiet })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.tv_setphonenum:
			if (!SET_PHONE) {
				// 未设置手机号，跳到未设置页面
				ActivityJump.NormalJump(SettingSafeActivity.this,
						PhoneNumNoSetting.class);
			} else {
				ActivityJump.NormalJump(SettingSafeActivity.this,
						ModifyPhoneNumberActivity.class);
			}
			break;
		case R.id.tv_setmail:// 设置邮箱
			ActivityJump.NormalJump(SettingSafeActivity.this,
					BindMailActivity.class);
			break;
		case R.id.tv_setsafe_bindname:
			ActivityJump.NormalJump(SettingSafeActivity.this,
					ChangeRealNameActivity.class);
			break;
		case R.id.tv_setsafe_bindcard:
			// A bank card can only be bound after real-name verification; otherwise a dialog
			// explains the order.
			if (SET_REALNAME) {
				ActivityJump.NormalJump(SettingSafeActivity.this,
						MyBankCardActivity.class);
			} else {
				AlertDialogUtil.showReLoginDialog(SettingSafeActivity.this,
						"请先实名认证，再绑定银行卡！", R.drawable.commonality_failed);
				// 未绑卡：先绑定实名
			}
			break;
		case R.id.tv_setsafe_login:
			if (SET_PHONE) {
				// 修改登录密码：有绑定手机
				ActivityJump.NormalJump(SettingSafeActivity.this,
						ChangeLoginPswActivity.class);
			} else {
				AlertDialogUtil.showReLoginDialog(SettingSafeActivity.this,
						"请先绑定手机号，再修改登录密码", R.drawable.commonality_failed);
				// 未绑定手机号：先绑定手机号
			}
			break;
		case R.id.tv_setsafe_deal:
			// Both phone and real name must be bound; SET_PAY then picks AuthenTicationActivity to
			// change an existing trade password or NewTradePasswordActivity to create one.
			if (SET_PHONE && SET_REALNAME) {
				if(SET_PAY){
					//修改交易密码
					ActivityJump.NormalJump(SettingSafeActivity.this,
							AuthenTicationActivity.class);
				}else{
					// 设置交易密码
					ActivityJump.NormalJump(SettingSafeActivity.this,
							NewTradePasswordActivity.class);
				}
			} else {
				AlertDialogUtil.showReLoginDialog(SettingSafeActivity.this,
						"请先实名认证和绑定手机号，再设置交易密码",
						R.drawable.commonality_failed);
			}
			break;
		case R.id.bt_setsafe_safequiet:
				// The left button confirms logout and the right one only dismisses the dialog.
				final ShowDialog showDialog = new ShowDialog(SettingSafeActivity.this);
				showDialog.showDialog("温馨提示", "是否退出当前用户");
			//退出登录
			ShowDialog.left.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MelriliaApplication.getInstance().clearLoginStatus();
					MelriliaApplication.getInstance().setLoginStatus(null);
					//销毁页面
					finish();
					ActivityJump.BackToHome(SettingSafeActivity.this);
				}
			});
			//取消操作
			ShowDialog.right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDialog.dismiss();
				}
			});
			break;
		}
	}

	/**
	 * The title bar shows only a back button; its listener acts on the "left" event and ignores
	 * any other.
	 */
	private void titleOpt() {
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("安全设置");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				if ("left".equals(context)) {
					ActivityJump.Back(SettingSafeActivity.this);
				}
			};
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so changes made in the screens opened from here,
		// such as binding a phone, show up when the user comes back.
		loadData();

	}

	@Override
	public void loadData() {
		PromptManager.showLoadingDialog(SettingSafeActivity.this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance()
						.getToken());// 送Token
		// The endpoint is the settings base URL with "security" appended.
		requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlSettingsafe() + "security",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						PromptManager.closeLoadingDialog();
						String result = responseInfo.result;
						LogUtils.EYL("--------------" + result.toString());
						// The same reply is parsed twice: first as Token to check for an expired
						// session, then as SettingSafe for the data. If the Token parse yields
						// null, nothing further happens after the loading dialog closes.
						Token token = JsonUtil.parseJsonToBean(result,
								Token.class);
						if (token != null) {
							// A null tokenUneffective means the session is still valid.
							if (token.tokenUneffective == null) {
								safe = JsonUtil.parseJsonToBean(result,
										SettingSafe.class);
								LogUtils.EYL(safe.toString());
								// 判断绑定
								IsBindPhone();
								IsBindMail();
								IsBindRealName();
								IsPay();
							} else {
								ActivityJump.NormalJump(
										SettingSafeActivity.this,
										LoginActivity.class);
								ActivityJump.Back(SettingSafeActivity.this);
								ToastUtil.showErrorToast(
										SettingSafeActivity.this, "请重新登录！");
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

	private void IsPay() {
		// Only the status string "2" counts as set; any other value clears the flag.
		if (safe.pinPassStatus.equals("2")) {
			SET_PAY = true;
		}else{
			SET_PAY = false;
		}

	}
	// 如果绑定，设置文字并禁用控件

	private void IsBindMail() {
		// With status "2" the row shows the address, hides the indicator and is disabled, so
		// tapping it no longer opens BindMailActivity.
		if (safe.emailStatus.equals("2")) {
			tv_setsafe_mail.setText(safe.memberEmail);
			iv_ismail.setVisibility(View.INVISIBLE);
			tv_setmail.setEnabled(false);
		}
	}

	private void IsBindRealName() {
		// With status "2" the name and ID number are shown, the row is disabled and the bank-card
		// and trade-password paths are unlocked.
		if (safe.realnameStatus.equals("2")) {
			tv_setsafe_name.setText(safe.realName);
			tv_setsafe_idcard.setText(safe.idcard);// 身份证
			iv_isrealname.setVisibility(View.INVISIBLE);
			tv_setsafe_bindname.setEnabled(false);
			SET_REALNAME = true;
		} else {
			SET_REALNAME = false;
		}

	}

	private void IsBindPhone() {
		// With status "2" the number is shown; any other value leaves the phone row leading to
		// PhoneNumNoSetting.
		if (safe.phoneStatus.equals("2")) {
			tv_setsafe_phonenun.setText(safe.memberPhone);
			SET_PHONE = true;
		} else {
			SET_PHONE = false;
		}

	}
}
