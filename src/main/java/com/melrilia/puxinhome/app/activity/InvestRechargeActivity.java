/*
 * Recharge screen: on creation it posts the session token to "funds/payOLIndex" and fills in the
 * name, ID number, balance and reward amount. Picking a card opens MyBankCardActivity with request
 * code 0. The returned card number and name are stored in bankCardNum and bankCardName, displayed,
 * and matched to a limit text. A TextWatcher limits the amount field to digits and dots and
 * switches the submit button's look. Submit validates the inputs and posts the token, the card
 * number's last four digits and the amount to "jdpay/signSubmit". A JSON reply carrying an error
 * flag is handled in place; any other reply opens JdWebViewActivity and closes this screen.
 */
package com.melrilia.puxinhome.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.BeforeRechargeInfo;
import com.melrilia.puxinhome.app.bean.RechargeValidate;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.SpinnerView;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InvestRechargeActivity extends BaseActivity {

	private TitleBar titleBar;
	private TextView real_name_edit, credit_card_number_icon,
			bank_number_edit, account_balence, red_bag_amount, real_amount,
			credit_card_number_tv, limit_amount;
	private EditText recharge_amount_edit;
	private Button nextBtn;
	private SpinnerView creditCardNumber;

	private LinearLayout select_bank_layout;
	/**
	 * token is never assigned here; both requests read the token from MelriliaApplication instead.
	 */
	private String rechageHtml, token = null, realName, idCard, availableMoney,
			rewardMoney, bankCardNum, bankCardName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_recharge);
		titleOpt();
		infoOpt();
	}

	@Override
	public void loadData() {

	}

	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		// RECHARGE_RIGHT adds a right bar button; any click whose string is not "left" opens
		// FundsRecordManagerActivity with extra "cz".
		titleBar.setRightBarType(TitleBar.RECHARGE_RIGHT);
		titleBar.setTitle("充值");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				if ("left".equals(context)) {
					ActivityJump.Back(InvestRechargeActivity.this);
				} else {
					Intent intent = new Intent();
					intent.putExtra("cz", "cz");
					intent.setClass(InvestRechargeActivity.this,
							FundsRecordManagerActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void infoOpt() {
		credit_card_number_icon = (TextView) findViewById(R.id.credit_card_number_icon);
		credit_card_number_tv = (TextView) findViewById(R.id.credit_card_number_tv);
		recharge_amount_edit = (EditText) findViewById(R.id.recharge_amount_edit);
		bank_number_edit = (TextView) findViewById(R.id.bank_number_edit);
		real_name_edit = (TextView) findViewById(R.id.real_name_edit);
		account_balence = (TextView) findViewById(R.id.account_balence);
		red_bag_amount = (TextView) findViewById(R.id.red_bag_amount);
		real_amount = (TextView) findViewById(R.id.real_amount);
		limit_amount = (TextView) findViewById(R.id.limit_amount);
		select_bank_layout = (LinearLayout) findViewById(R.id.select_bank_layout);

		// The summary request starts before nextBtn is looked up further down, but its callback
		// writes only the text fields found above.
		getBeforeRechargeData();
		// The phone keypad also offers characters such as '+', '*' and '#', which is why
		// afterTextChanged filters the text afterwards.
		recharge_amount_edit.setInputType(InputType.TYPE_CLASS_PHONE);
		recharge_amount_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {

				// Every digit and '.' is stripped out, so anything left is a forbidden character:
				// "12a" leaves "a" and the field is cleared, while "12.5" leaves "" and is
				// accepted.
				String otherChars = recharge_amount_edit
						.getText()
						.toString()
						.replace("1", "")
						.replace("2", "")
						.replace("3", "")
						.replace("4", "")
						.replace("5", "")
						.replace("6", "")
						.replace("7", "")
						.replace("8", "")
						.replace("9", "")
						.replace(".", "")
						.replace("0", "");
				if (!"".equals(otherChars)) {
					// Clearing the text here runs the watcher again with "": that passes the
					// filter and is not "0", so the empty branch resets the hint to 0.00 and dims
					// the button.
					recharge_amount_edit.setText("");
					ToastUtil.showResultToast(
							InvestRechargeActivity.this,
							"充值金额不可以输入特殊字符 ");
					return;
				} else {
					// Only the exact text "0" is rejected here; the submit check in
					// getRechargeData repeats the same comparison.
					if ("0".equals(recharge_amount_edit.getText().toString())) {
						recharge_amount_edit.setText("");
						ToastUtil.showResultToast(InvestRechargeActivity.this,
								"不能输入0");
					} else {
						if (!"".equals(recharge_amount_edit.getText()
								.toString())) {
							real_amount.setText("注，实际到账金额："
									+ recharge_amount_edit.getText().toString()
									+ "元");
							// Only the background changes; the click listener stays attached, so
							// getRechargeData does its own empty and zero checks.
							nextBtn.setBackground(getResources().getDrawable(
									R.drawable.login_button1));
						} else {

							real_amount.setText("注，实际到账金额：0.00元");
							nextBtn.setBackground(getResources().getDrawable(
									R.drawable.bt_nojiaodian));
						}
					}

				}

			}

		});
		select_bank_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("selectBankCard", "0");
				ActivityJump.JumpForResult(InvestRechargeActivity.this,
						MyBankCardActivity.class, bundle, 0);

			}
		});

		nextBtn = (Button) findViewById(R.id.submit_btn);
		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getRechargeData();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the JumpForResult call from select_bank_layout; the picker must
		// return both the "bankCardNum" and "bankCardName" extras.
		if (resultCode == RESULT_OK && requestCode == 0) {
			bankCardNum = data.getStringExtra("bankCardNum");
			bankCardName = data.getStringExtra("bankCardName");
			bank_number_edit.setText(bankCardNum.trim());
			credit_card_number_tv.setText(bankCardName.trim());
			Log.e("wang", "bankCardName : " + bankCardName);
			// The limit text is chosen by an exact match on the untrimmed bank name; a name not in
			// the list leaves the previous limit text unchanged.
			if ("中国农业银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：1000元，单日限额：10000元");
			} else if ("上海浦东发展银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：20000元，单日限额：20000元");
			} else if ("中国银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：10000元，单日限额：10000元");
			} else if ("上海银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：50000元，单日限额：50000元");
			} else if ("中国建设银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：10000元，单日限额：10000元");
			} else if ("光大银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：50000元，单日限额：50000元");
			} else if ("广发银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：30000元，单日限额：30000元");
			} else if ("兴业银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：10000元，单日限额：10000元");
			} else if ("中信银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：50000元，单日限额：200000元");
			} else if ("招商银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：30000元，单日限额：30000元");
			} else if ("民生银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：10000元，单日限额：10000元");
			} else if ("华夏银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：10000元，单日限额：10000元");
			} else if ("中国工商银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：5000元，单日限额：50000元");
			} else if ("平安银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：50000元，单日限额：50000元");
			} else if ("中国邮政储蓄银行".equals(bankCardName)) {
				limit_amount.setText("单笔限额：5000元，单日限额5000元");
			}
		}
	}

	/*
	 * 点击提交按钮，获取服务器验证数据
	 */
	private void getRechargeData() {
		// In this class, bank_number_edit is written only in onActivityResult from bankCardNum, so
		// a non-empty value here means bankCardNum was set for the lastNum parameter.
		if ("".equals(bank_number_edit.getText().toString())) {
			ToastUtil.showErrorToast(InvestRechargeActivity.this,
					"请选择银行卡!");
		} else if ("".equals(recharge_amount_edit.getText().toString())) {
			ToastUtil.showErrorToast(InvestRechargeActivity.this,
					"请输入充值金额!");
		} else if ("0".equals(recharge_amount_edit.getText().toString())) {
			ToastUtil.showErrorToast(InvestRechargeActivity.this,
					"充值金额不能为0!");
		} else {
			// All three checks have passed at this point: a card is chosen, the amount is not
			// empty and it is not exactly "0".
			RequestParams params = new RequestParams();

			params.addBodyParameter("token", MelriliaApplication.getInstance()
					.getToken());
			// Sends the last four characters of the card number, for example "6222000012347075"
			// gives "7075".
			params.addBodyParameter("lastNum",
					bankCardNum.substring(bankCardNum.length() - 4,
							bankCardNum.length()));
			params.addBodyParameter("tradeAmountStr", recharge_amount_edit
					.getText().toString());
			LogUtils.d("params : " + params);
			// 显示加载对话框
			PromptManager.showLoadingDialog(InvestRechargeActivity.this);
			requestData(
					HttpRequest.HttpMethod.POST,
					AppConfig.getUrlHome() + "jdpay/signSubmit",
					params,
					new RequestCallBack<String>() {
						@SuppressLint("NewApi")
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogUtils.d(responseInfo.result);
							PromptManager.closeLoadingDialog();
							Object parsedReply;
							try {
								// nextValue separates a JSON object reply from HTML or plain text;
								// a non-object value or a JSONException falls through to the web
								// view below.
								parsedReply = new JSONTokener(
										responseInfo.result).nextValue();
								if (parsedReply instanceof JSONObject) {
									RechargeValidate rechargeValidate = JsonUtil
											.parseJsonToBean(
													responseInfo.result,
													RechargeValidate.class);
									String tokenUneffective = rechargeValidate
											.getTokenUneffective();
									String lessThanMin = rechargeValidate
											.getLessThanMin();
									String moreThanMax = rechargeValidate
											.getMoreThanMax();
									// The flags are checked in order: an expired token goes to
									// LoginActivity, then the below-minimum and above-maximum
									// toasts follow; each one returns, so this screen stays open.
									if ("true".equals(tokenUneffective)) {
										ActivityJump
												.NormalJump(
														InvestRechargeActivity.this,
														LoginActivity.class);
										return;
									} else if ("true".equals(lessThanMin)) {
										ToastUtil
												.showErrorToast(
														InvestRechargeActivity.this,
														"充值金额不能小于100元");
										return;
									} else if ("true".equals(moreThanMax)) {
										ToastUtil
												.showErrorToast(
														InvestRechargeActivity.this,
														"充值大于最大充值金额");
										return;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A JSON object with none of these flags set is also forwarded here as
							// page content.
							rechageHtml = responseInfo.result;
							Bundle bundle = new Bundle();
							bundle.putString("webContent", rechageHtml.trim());
							ActivityJump.BundleJump(
									InvestRechargeActivity.this,
									JdWebViewActivity.class, bundle);
							// Finishing removes this screen, so going back from the web view does
							// not return to a recharge form that was already submitted.
							finish();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtils.d("error001 : " + error);
							PromptManager.closeLoadingDialog();
							ToastUtil.showErrorToast(
									InvestRechargeActivity.this, "网络不给力，请稍后重试");
						}
					});
		}
	}

	/*
	 * 充值之前从服务器获取数据
	 */
	private void getBeforeRechargeData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance()
				.getToken());
		LogUtils.d("params : " + params);
		// 显示加载对话框
		PromptManager.showLoadingDialog(InvestRechargeActivity.this);
		requestData(HttpRequest.HttpMethod.POST,
				AppConfig.getUrlMember() + "funds/payOLIndex", params,
				new RequestCallBack<String>() {
					@SuppressLint("NewApi")
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						PromptManager.closeLoadingDialog();
						// The reply is parsed straight into BeforeRechargeInfo; realName and
						// idCard are trimmed and joined with a space in a single text field.
						BeforeRechargeInfo beforeRechargeInfo = JsonUtil
								.parseJsonToBean(responseInfo.result,
										BeforeRechargeInfo.class);
						realName = beforeRechargeInfo.getRealName();
						idCard = beforeRechargeInfo.getIdcard();
						availableMoney = beforeRechargeInfo.getAvailableMoney();
						rewardMoney = beforeRechargeInfo.getRewardMoney();
						real_name_edit.setText(realName.trim() + " "
								+ idCard.trim());
						// The balance and reward amounts are shown exactly as the server returned
						// them, with no formatting.
						account_balence.setText(availableMoney);
						red_bag_amount.setText(rewardMoney);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The "error001" and "error002" log tags tell the submit request apart
						// from the summary request.
						LogUtils.d("error002 : " + error);
						PromptManager.closeLoadingDialog();
						ToastUtil.showErrorToast(InvestRechargeActivity.this,
								"网络不给力，请稍后重试");
					}
				});
	}
}
