/*
 * Shows the user's withdrawable balance and bank card, previews the fee and net payout as an
 * amount is typed, and on submit fetches the bound phone number before moving on to the password
 * screen. loadData runs on every onResume. It posts the session token and stores the account
 * balance, bank balance and min/max limits as decimal strings, which both the text watcher and the
 * submit button parse into BigDecimal. Submitting goes from the button click to getPhoneNum, then
 * to WithdrawInputPswActivity with the amount, card and phone as extras. Picking a card goes
 * through MyBankCardActivity and onActivityResult, which sets cardPicked so later reloads keep the
 * chosen card.
 */
package com.melrilia.puxinhome.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.PhoneNum;
import com.melrilia.puxinhome.app.bean.Token;
import com.melrilia.puxinhome.app.bean.WithDrawInfo;
import com.melrilia.puxinhome.app.view.ShowDialog;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.base.StringUtils;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.math.BigDecimal;

public class WithdrawDepositActivity extends BaseActivity {
	@ViewInject(R.id.title_withdraw)
	private TitleBar titleBar;
	@ViewInject(R.id.ll_withdraw_bankinfo)
	private LinearLayout ll_withdraw_bankinfo;
	@ViewInject(R.id.tv_withdraw_factorage)
	private TextView tv_withdraw_factorage;
	@ViewInject(R.id.et_withdraw_input)
	private EditText et_withdraw_input;
	@ViewInject(R.id.bt_withdraw_commit)
	private Button bt_withdraw_commit;
	
	@ViewInject(R.id.tv_withdraw_factorage_money)
	private TextView tv_withdraw_factorage_money;
	@ViewInject(R.id.tv_withdraw_bankname)
	private TextView tv_withdraw_bankname;
	@ViewInject(R.id.tv_withdraw_banknum)
	private TextView tv_withdraw_banknum;
	@ViewInject(R.id.tv_withdraw_name)
	private TextView tv_withdraw_name;
	@ViewInject(R.id.tv_withdraw_id)
	private TextView tv_withdraw_id;
	@ViewInject(R.id.tv_withdraw_balance)
	private TextView tv_withdraw_balance;
	/**
	 * Server decimal string for the account part of the balance; it is added to bankMoney to form
	 * the total an amount may not exceed.
	 */
	private String accountMoney = "0";
	/**
	 * Amounts up to this value pay no fee; only the part above it is charged.
	 */
	private String bankMoney = "0";
	/**
	 * Total of both balances, used only for the balance label.
	 */
	private  BigDecimal sum;
	/**
	 * Last text seen by afterTextChanged after a lone "0" or "." has been cleared; getPhoneNum
	 * checks this field, not the click handler's local copy, for emptiness.
	 */
	private String inputMoney;
	/**
	 * Both the text watcher and the submit click write this fee and feeMoney, each recomputing
	 * them from the current input.
	 */
	private BigDecimal factorage;
	private BigDecimal feeMoney;
	private String phonenum;
	/**
	 * Limits as server strings; they stay "0" until a successful load and are only compared on
	 * submit.
	 */
	private String minWithdraw = "0";
	private String maxWithdraw = "0";
	/** Set once a card is picked in MyBankCardActivity, so the reload in onResume keeps it. */
	private boolean cardPicked;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funds_withdraw);
		// Must follow setContentView so the @ViewInject fields resolve; titleOpt and initOclick
		// dereference those fields.
		ViewUtils.inject(this);
		titleOpt();
		initOclick();
	}

	private void initOclick() {
		ll_withdraw_bankinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("bankInfo", "bankInfo");
				// Request code 0; the picked card comes back through onActivityResult.
				ActivityJump.JumpForResult(WithdrawDepositActivity.this,MyBankCardActivity.class, bundle, 0);
			}
		});
		/**
		 * 根据输入的金额来改变手续费金额
		 */
		et_withdraw_input.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				/* 小数点后两位数字控制 */
				if(s.toString().contains(".")){
				// Counts digits after the point, e.g. "12.345": length 6, point at 2, 6-1-2=3 > 2,
				// so it is cut to "12.34".
				if(s.length()-1-s.toString().indexOf(".")>2){
					s = s.toString().subSequence(0, s.toString().indexOf(".")+3);
					// setText fires this watcher again with the shortened text; setSelection puts
					// the cursor back at the end.
					et_withdraw_input.setText(s);
					et_withdraw_input.setSelection(s.length());
					
				}	
				}

				// substring(0) is the whole trimmed string, so this matches only text that is
				// exactly "."; it becomes "0." with the cursor after the point.
				if(s.toString().trim().substring(0).equals(".")){
					s="0"+s;
					et_withdraw_input.setText(s);
					et_withdraw_input.setSelection(2);
			   }

				if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
					
					// A leading zero is kept only before a point, as in "0.5"; typing "05" is cut
					// back to "0".
					if(!s.toString().substring(1, 2).equals(".")){
						et_withdraw_input.setText(s.subSequence(0, 1));
						et_withdraw_input.setSelection(1);
						return;
					}
				}
				
			}
			
			
		
		
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				inputMoney = s.toString();
				int len = s.toString().length();
				// && binds tighter than ||, so only a text of exactly "0" or "." is cleared,
				// leaving the field empty and the button disabled below.
				if(len==1&&inputMoney.equals("0")||len==1&&inputMoney.equals(".")){
					s.clear();
					inputMoney = s.toString();
				}
				if(!StringUtils.isEmpty(inputMoney)){
				// accountMoney, bankMoney, minWithdraw and maxWithdraw are "0" until a loadData
				// response with msg "1" sets them.
				BigDecimal input = new BigDecimal(inputMoney);
				BigDecimal account = new BigDecimal(accountMoney);
				BigDecimal back = new BigDecimal(bankMoney);
				//判断输入数据和账户余额的大小
				 int balanceCmp =input.compareTo(account.add(back));
				 int zeroCmp = input.compareTo(new BigDecimal("0"));
				 //判断输入数据和银行卡余额的大小
				 int bankCmp = input.compareTo(back);
				 //判断输入数据和最低提现金额的大小
				 int minCmp=input.compareTo(new BigDecimal(minWithdraw));
				 //判断输入数据和最高提现金额的大小
				 int maxCmp = input.compareTo(new BigDecimal(maxWithdraw));
				 LogUtils.EYL("-------"+minWithdraw+"-------"+maxWithdraw);
				 //判断输入数据是否大于0
				 if(zeroCmp==1){
					 // Any positive amount enables submit, even one above the balance; the limits
					 // and fee checks run only on click.
					 bt_withdraw_commit.setEnabled(true);
					 bt_withdraw_commit.setBackgroundResource(R.drawable.bt_invest);

				 //判断输入的数据是否大于总金额
				 if(balanceCmp==-1||balanceCmp==0){
					 //判断输入的金额是否小于银行卡金额
					 if(bankCmp==-1||bankCmp==0){
						 // Amount covered by the bank balance: no fee. E.g. input 150, bankMoney
						 // 200 shows fee 0.00 and net 150.00.
						 tv_withdraw_factorage.setText("0.00");
						 tv_withdraw_factorage_money.setText(input.setScale(2, BigDecimal.ROUND_DOWN).toString());

					 }else{

					//差值
					feeMoney = input.subtract(back);
					//计算手续费
				    factorage = feeMoney.multiply(new BigDecimal("0.0035")).add(new BigDecimal("5")).setScale(2, BigDecimal.ROUND_HALF_UP);
					//计算实际到账金额
					BigDecimal reality = input.subtract(factorage);
					// Fee is 0.35% of the excess plus 5, rounded half-up: input 1000, bankMoney
					// 200 gives excess 800, fee 2.80+5=7.80, net 992.20.
					tv_withdraw_factorage.setText(factorage.toString());
					tv_withdraw_factorage_money.setText(reality.setScale(2, BigDecimal.ROUND_DOWN).toString());
					 if(input.compareTo(factorage)!=1){

					} 
				   }
					 
				 }else{
					 // Amount above the total balance: fee and net show zero while the button
					 // stays enabled.
					 tv_withdraw_factorage.setText("0.00");
					 tv_withdraw_factorage_money.setText("0.00");
				 }
				 }
				}else{
					// Empty input disables the button and resets both labels.
					bt_withdraw_commit.setEnabled(false);
					bt_withdraw_commit.setBackgroundResource(R.drawable.bt_nojiaodian);
					tv_withdraw_factorage.setText("0.00");
					tv_withdraw_factorage_money.setText("0.00");
				}
				 
				
			}
		});
		/**
		 * 提现按钮
		 */
		bt_withdraw_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // Local copy parsed straight from the field; new BigDecimal needs a non-empty
			    // numeric string here.
			    final String inputMoney = et_withdraw_input.getText().toString();
				BigDecimal input = new BigDecimal(inputMoney);
				BigDecimal account = new BigDecimal(accountMoney);
				BigDecimal back = new BigDecimal(bankMoney);
				//判断输入数据和账户余额的大小
				 int balanceCmp =input.compareTo(account.add(back));
				 int zeroCmp = input.compareTo(new BigDecimal("0"));
				 //判断输入数据和银行卡余额的大小
				 int bankCmp = input.compareTo(back);
				 //判断输入数据和最低提现金额的大小
				 int minCmp=input.compareTo(new BigDecimal(minWithdraw));
				 //判断输入数据和最高提现金额的大小
				 int maxCmp = input.compareTo(new BigDecimal(maxWithdraw));
				 LogUtils.EYL("-------"+minWithdraw+"-------"+maxWithdraw);
				 // Checks run in this order: at most the total balance, at most maxWithdraw, at
				 // least minWithdraw (minCmp != -1 means input >= minimum), then at least the fee.
				 // Only when all pass is the phone number requested.
				 if(balanceCmp==-1||balanceCmp==0){
					 
					 if(maxCmp==-1||maxCmp==0){
						 if(minCmp!=-1){
								//差值
								feeMoney = input.subtract(back);
								//计算手续费
								factorage = feeMoney.multiply(new BigDecimal("0.0035")).add(new BigDecimal("5")).setScale(2, BigDecimal.ROUND_HALF_UP);
								// Same fee formula as the watcher. With bankMoney 0, input 6 gives
								// fee 5.02 and passes; input 5 gives 5.0175, rounded to 5.02, and
								// is rejected.
								int feeCmp = input.compareTo(factorage); 
								if(feeCmp==1||feeCmp==0){
									getPhoneNum();
								}else{
									ToastUtil.showErrorToast(WithdrawDepositActivity.this, "提现金额不能小于手续费");
								}
						 }else{
							ToastUtil.showErrorToast(WithdrawDepositActivity.this, "提现金额不能小于100.00元"); 
						 }
						 	
					 }else{
						ToastUtil.showErrorToast(WithdrawDepositActivity.this, "提现金额不能大于20万元");
					 }
						
				 }else{
					ToastUtil.showErrorToast(WithdrawDepositActivity.this, "提现金额不能大于账户余额！"); 
				 }
				
				
			}
		});
	}
	private void getPhoneNum() {
		// Closed again in both callbacks below.
		PromptManager.showLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		String url=AppConfig.getUrlSettingsafe()+"getMemberPhone";
		requestData(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PromptManager.closeLoadingDialog();
				String result = responseInfo.result;
				// First parse only checks tokenUneffective; if parsing yields null, nothing
				// further happens.
				Token tken = JsonUtil.parseJsonToBean(result, Token.class);
				if(tken!=null){
					if(tken.tokenUneffective==null){
						PhoneNum phongNum= JsonUtil.parseJsonToBean(result, PhoneNum.class);
						// A non-null msg means no phone is bound; the left button opens binding
						// and the right just closes, and both finish this screen.
						if(phongNum.msg!=null){
							final ShowDialog showDialog=new ShowDialog(WithdrawDepositActivity.this);
							showDialog.showDialog("温馨提示", "您未绑定手机号，去绑定！");
							ShowDialog.left.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									ActivityJump.NormalJump(WithdrawDepositActivity.this, PhoneNumNoSetting.class);
									showDialog.dismiss();
									finish();
								}
							});
							ShowDialog.right.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									showDialog.dismiss();
									finish();
								}
							});
							
						}else{
							phonenum=phongNum.memberPhone;
							String bankName=tv_withdraw_bankname.getText().toString().trim();
							String bankNum=tv_withdraw_banknum.getText().toString().trim();
							// Amount is re-read from the field and trimmed for the extra.
							String withdrawMoney = et_withdraw_input.getText().toString().trim();
							LogUtils.EYL("________"+withdrawMoney+bankNum+bankName+phonenum);
							// Uses the field written by afterTextChanged.
							if(!StringUtils.isEmpty(inputMoney)){
								Intent intent = new Intent();
								intent.putExtra("withdrawMoney", withdrawMoney);
								intent.putExtra("bankNum", bankNum);
								intent.putExtra("bankName", bankName);
								intent.putExtra("phonenum", phonenum);
								intent.setClass(WithdrawDepositActivity.this, WithdrawInputPswActivity.class);
								startActivity(intent);
								// Closing this screen after the launch leaves the password screen
								// on top.
								ActivityJump.Back(WithdrawDepositActivity.this);
							}else{
								ToastUtil.showErrorToast(WithdrawDepositActivity.this, "提现金额不能为空！");
							}	
						}				
						
					}else{
						// Token reported as expired: go to login and close this screen.
						ActivityJump.NormalJump(WithdrawDepositActivity.this, LoginActivity.class);
						ActivityJump.Back(WithdrawDepositActivity.this);
						ToastUtil.showErrorToast(WithdrawDepositActivity.this, "请重新登录！");
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				PromptManager.closeLoadingDialog();
				LogUtils.EYL("error :" + error);
				// Network failure shows the same relogin toast as an expired token.
				ToastUtil.showErrorToast(WithdrawDepositActivity.this, "请重新登录！");
			}
		});
		
	}
	private void titleOpt() {
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.WITHDRAW_RULE);
		titleBar.setTitle("提现");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				// TitleBar reports which side was tapped as "right" or "left".
				if ("right".equals(context)) {
					ActivityJump.NormalJump(WithdrawDepositActivity.this,
							WithDrawRulesActivity.class);

				} else if ("left".equals(context)) {
					ActivityJump.Back(WithdrawDepositActivity.this);
				} 
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any RESULT_OK carrying bankCardName and bankCardNum
		// updates the labels. onResume runs after this and calls loadData, which keeps the picked card.
		if(resultCode==Activity.RESULT_OK){
			String bankCardName = data.getStringExtra("bankCardName");
			String bankCardNum = data.getStringExtra("bankCardNum");
			tv_withdraw_bankname.setText(bankCardName);
			tv_withdraw_banknum.setText(bankCardNum);
			cardPicked = true;
		}
	}
	@Override
	protected void onResume() {
		LogUtils.EYL("22222");
		super.onResume();
		// Runs on first display and on return from every screen launched here, so balances and
		// limits are fetched again each time.
		loadData();
	}
	@Override
	public void loadData() {
		PromptManager.showLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		String url=AppConfig.getUrlWithdraw()+"withdrawCashinfo";
		requestData(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PromptManager.closeLoadingDialog();
				String result = responseInfo.result;
				// Token is parsed first only to detect an expired session; a null parse result
				// does nothing further.
				Token token = JsonUtil.parseJsonToBean(result, Token.class);
				if(token!=null){
					if(token.tokenUneffective==null){
						WithDrawInfo info = JsonUtil.parseJsonToBean(result, WithDrawInfo.class);
						LogUtils.EYL(info.toString());
						// The msg checks are separate ifs, but they all test the same value, so at
						// most one branch runs.
						if(info.msg.equals("1")){
							accountMoney = info.accountMoney;
							bankMoney = info.bankMoney;
							BigDecimal RechargeMoney = new BigDecimal(accountMoney);
							BigDecimal BackMoney = new BigDecimal(bankMoney);
							sum = RechargeMoney.add(BackMoney);
							LogUtils.EYL(sum.toString());
							tv_withdraw_balance.setText(sum.toString());
							// Keeps a card chosen in MyBankCardActivity instead of the server's
							// default card.
							if(!cardPicked){
							tv_withdraw_bankname.setText(info.bankName);
							tv_withdraw_banknum.setText(info.bankNum);
							}
							tv_withdraw_name.setText(info.realName);
							tv_withdraw_id.setText(info.idcard);
							// Limits are only assigned here, for msg "1".
							minWithdraw = info.minWithdraw;
							maxWithdraw = info.maxWithdraw;
							PromptManager.closeLoadingDialog();
						}if(info.msg.equals("2")||info.msg.equals("3")){
							final ShowDialog showDialog1=new ShowDialog(WithdrawDepositActivity.this);
							showDialog1.showDialog("温馨提示", "您还未实名认证,去实名认证！");
							ShowDialog.left.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									showDialog1.dismiss();
									ActivityJump.NormalJump(WithdrawDepositActivity.this, ChangeRealNameActivity.class);									
								}
							});
							ShowDialog.right.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									showDialog1.dismiss();
									finish();
								}
							});
						}if(info.msg.equals("4")){
							// "4": the name and ID are still shown, but no card is bound.
							tv_withdraw_name.setText(info.realName);
							tv_withdraw_id.setText(info.idcard);
							final ShowDialog showDialog2 =new ShowDialog(WithdrawDepositActivity.this);
							showDialog2.showDialog("温馨提示", "您还未绑定银行卡,去绑定银行卡！");
							ShowDialog.left.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
								
									showDialog2.dismiss();
									ActivityJump.NormalJump(WithdrawDepositActivity.this, MyBankCardActivity.class);
									
								}
							});
							ShowDialog.right.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									showDialog2.dismiss();
									finish();
								}
							});
						}if(info.msg.equals("5")){
							// "5": no trade password set yet.
							final ShowDialog showDialog3 = new ShowDialog(WithdrawDepositActivity.this);
							showDialog3.showDialog("温馨提示", "您还未设置交易密码，去设置！");
							ShowDialog.left.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
								
									showDialog3.dismiss();
									ActivityJump.NormalJump(WithdrawDepositActivity.this, NewTradePasswordActivity.class);
								}
							});
							ShowDialog.right.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									showDialog3.dismiss();
									finish();
								}
							});
							
						}
					}else{
						// Same expired-session handling as in getPhoneNum.
						ActivityJump.NormalJump(WithdrawDepositActivity.this, LoginActivity.class);
						ActivityJump.Back(WithdrawDepositActivity.this);
						ToastUtil.showErrorToast(WithdrawDepositActivity.this, "请重新登录！");
					}
				
			}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				PromptManager.closeLoadingDialog();
				LogUtils.EYL("error :" + error);
				// Toast uses the application context.
				ToastUtil.showErrorToast(WithdrawDepositActivity.this.getApplication(),"联网失败");
			}
		});
	}
	
}
