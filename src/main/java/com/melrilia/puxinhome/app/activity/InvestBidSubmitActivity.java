/*
 * Runs the bid-submission screen for one loan listing, identified by the "borrowId" intent extra.
 * getInvestData posts the session token and that id, then stores the remaining amount, balance,
 * rate, term and red-packet limits in string fields. The amount watcher uses those fields to show
 * expected earnings and the usable red packet. Submitting checks the amount against the same
 * fields, then judgeSetPasswordData asks the server whether a trading password exists and either
 * opens the password dialog or prompts the user to set one. Confirming the password posts the bid
 * with a red-packet amount worked out the same way as the watcher's label.
 */
package com.melrilia.puxinhome.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.BidInvestInfo;
import com.melrilia.puxinhome.app.bean.JudgeRealName;
import com.melrilia.puxinhome.app.bean.JudgeSetPasswordInfo;
import com.melrilia.puxinhome.app.bean.UserInvestInfo;
import com.melrilia.puxinhome.app.view.ShowDialog;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.ExUtils;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.ButtonView;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

/**
 * Requests go through BaseActivity.requestData with the token from MelriliaApplication, and each
 * opens PromptManager's loading dialog before posting. getInvestData, judgeSetPasswordData and
 * getRechargeData open LoginActivity when the reply's tokenUneffective is "true".
 */
public class InvestBidSubmitActivity extends BaseActivity {
	private TitleBar titleBar; // 标题栏部分

	private TextView expectEarningTv; // 预期收益

	private TextView consultProtocol; // 咨询顾问服务协议

	private TextView bondProtocol; // 债权转让服务协议

	private TextView firstRmbMoneyPersentTv; // 使用多少红包现金

	private LinearLayout firstRmbMoneyLayout; // 红包布局

	private LinearLayout secondRmbMoneyLayout; // 红包布局

	private LinearLayout thirdRmbMoneyLayout; // 红包布局

	private TextView firstRmbMoneyPersent; // 使用红包百分比

	private TextView canBidMoney; // 可投金额

	private TextView accountBalance; // 账户余额

	private TextView firstRmbMoney; // 第一个红包现金

	private TextView secondRmbMoney; // 第二个红包现金

	private TextView thirdRmbMoney; // 第三个红包现金

	private TextView allInput; // 全部投入

	private TextView immediateRecharge; // 立即充值

	private TextView expectEarning; // 本标预期收益

	private EditText bidAmount; // 投标金额输入框

	private ButtonView submitBtn; // 提交按钮

	private ImageView icon_select; // 店铺是否能够使用红包提示

	/**
	 * Static, so one reference is shared by every instance of this activity and outlives it. It
	 * holds the trading-password dialog until an invest reply either replaces it with the failure
	 * dialog or, on success, dismisses it and sets it to null.
	 */
	private static Dialog dialog = null; // 自定义Dialog

	/**
	 * Static; it is inflated again from dialog_result on each successful password-status check and
	 * supplies the password field and confirm button.
	 */
	public static View view; // 自定义Dialog视图

	/**
	 * Static; it is inflated from bid_failure_dialog_result on invest code 17 and on a failed
	 * invest request.
	 */
	public static View bidFailureView; // 投标失败自定义Dialog视图

	private EditText tradingPassword; // 交易密码

	private Button tradingPasswordBtn; // 交易密码按钮

	private TextView bidFailureText; // 投标失败显示提示

	private Button bidFailureBtn; // 投标失败显示按钮

	private String token = null; // 获取Token

	private String success; // 成功

	private String drm; // 融资平台

	private String tokenUneffective;// token是否失效

	private String transferResidue; // 标的剩余可投金额

	private String borrowName; // 标的名称

	private String buyCount; // 投标金额

	private String borrowInterestRate; // 投标年化收益

	private String borrowInterestRate1;// 标的年利率

	private String borrowDuration; // 标的期限

	private String borrowDuration1; // 标的期限

	private String repaymentType; // 还款方式

	private String rateType; // 利息支付类型

	private String interestMoney; // 预计利息金额

	private String msg; // 投标是否成功给出提示

	private String borrowId; // 标的Id

	/**
	 * Filled from availableMoney in getInvestData; an amount above it is rejected with the
	 * insufficient-balance toast.
	 */
	private String remainAmount; // 用户投标时,输入的投资金额小于此金额

	private String availableMoney; // 账户余额

	private String canBitAmount; // 除去已投资用户的金额，剩下可以使用金额

	private String investTime; // 投资时间

	private String investMoneyMin; // 最小投资金额

	private String isRewardMoney; // 标的红包是否可以使用

	private String rewardMoney; // 标的可使用有多少红包

	private String rewardPer; // 可抵扣投资额度的X%

	private String maxRewardMoney; // 标的上限红包使用数

	/**
	 * Changed only by tapping the red-packet layout while isRewardMoney is "2" and the amount is a
	 * multiple of 100. When true, the invest request carries the computed red-packet amount;
	 * otherwise it carries "0".
	 */
	private boolean isSelect = false; // 使用红包提示开关

	private boolean firstRmbFlag; // 第一个红包现金复选标记

	private boolean secondRmbFlag; // 第二个红包现金复选标记

	private boolean thirdRmbFlag; // 第三个红包现金复选标记

	private boolean allInputFlag; // 全部投入复选标记

	/**
	 * Pairs the failures of getInvestData, as its onFailure explains. onPause sets it to true so
	 * that the one failure from the reload in onResume is handled at once.
	 */
	private boolean onloadFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_bid_submit);
		// titleOpt and infoOpt both look views up with findViewById, so they must run after
		// setContentView.
		titleOpt();
		infoOpt();
	}

	/**
	 * 标题栏操作
	 */
	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("标的投资");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(InvestBidSubmitActivity.this);
			}
		});
	}

	/**
	 * 获取数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// On first start this runs right after infoOpt's own call, which gives the two requests
		// that getInvestData's failure handling counts on. Later runs refresh the balance and
		// remaining amount when the user comes back from another screen, for example after
		// recharging.
		getInvestData();
	}

	@Override
	protected void onPause() {
		// The reload on return is a single request, so its failure is not held for a twin.
		super.onPause();
		onloadFlag = true;
	}

	/**
	 * 信息操作
	 */
	private void infoOpt() {
		canBidMoney = (TextView) findViewById(R.id.can_bid_money);
		accountBalance = (TextView) findViewById(R.id.account_balance);
		firstRmbMoney = (TextView) findViewById(R.id.first_rmb_money);
		immediateRecharge = (TextView) findViewById(R.id.immediate_recharge);
		expectEarningTv = (TextView) findViewById(R.id.expect_earning_tv);
		expectEarning = (TextView) findViewById(R.id.expect_earning);
		consultProtocol = (TextView) findViewById(R.id.consult_protocol);
		bondProtocol = (TextView) findViewById(R.id.bond_protocol);
		firstRmbMoneyPersentTv = (TextView) findViewById(R.id.first_rmb_money_persent_tv);
		firstRmbMoneyPersent = (TextView) findViewById(R.id.first_rmb_money_persent);
		submitBtn = (ButtonView) findViewById(R.id.submit_btn);
		bidAmount = (EditText) findViewById(R.id.bid_amount);
		// The phone keypad accepts characters such as +, *, # and spaces as well as digits.
		// afterTextChanged clears the field when any of them appear.
		bidAmount.setInputType(InputType.TYPE_CLASS_PHONE);
		bidAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {
				// The text is trimmed first, so leading or trailing spaces never reach the digit
				// check.
				String amount = bidAmount.getText().toString().trim();
				
				// 只允许输入数字
				String nonDigits = amount.replace("1", "").replace("2", "").replace("3", "").replace("4", "").replace("5", "").replace("6", "").replace("7", "").replace("8", "").replace("9", "").replace("0", "");
				
				// Removing every digit leaves an empty string only for an all-digit input; for
				// "12a" the rest is "a", so the field is cleared. Calling setText fires this
				// watcher again with an empty field. That pass takes the last branch, shows 0.00
				// earnings and restores the inactive button background.
				if (!"".equals(nonDigits)) {
					bidAmount.setText("");
					//金额不允许输入特殊字符 
					ToastUtil.showResultToast(InvestBidSubmitActivity.this, "金额不允许输入特殊字符 ");
				}
				else if ("0".equals(amount)) {
					// Only a field holding exactly "0" matches, which is its state right after a
					// zero is typed first. Clearing it keeps the amount from starting with 0.
					bidAmount.setText("");
					ToastUtil.showResultToast(InvestBidSubmitActivity.this, "首位不能为0");
				} else {
					// An empty amount shows 0.00 instead of being parsed. The formula reads
					// borrowInterestRate and borrowDuration, which getInvestData sets in the same
					// success branch that fills the balance label.
					if ("".equals(amount) || "".equals(accountBalance.getText().toString())) {
						expectEarning.setText("0.00");
					} else {
						// amount × annual rate ÷ 100 × term ÷ 12. For 10000 at rate 12 and term 6:
						// 10000×12/100 = 1200, then ×6/12 = 600, shown as "600.00".
						expectEarning.setText(String.format("%.2f", Double.parseDouble(amount) * Double.parseDouble(borrowInterestRate) / 100 * Double.parseDouble(borrowDuration) / 12));
					}
					if(!"".equals(bidAmount.getText().toString().trim())){
						// "1" means red packets are not allowed on this listing and "2" means they
						// are. Any other value leaves the red-packet labels as they were.
						if ("1".equals(isRewardMoney)) {
							firstRmbMoneyPersent.setText("此标不可使用红包");
							firstRmbMoneyPersentTv.setVisibility(View.GONE);
						} else if ("2".equals(isRewardMoney)) {
							double rewardMoney1 = Double.parseDouble(rewardMoney);
							double maxRewardMoney1 = Double.parseDouble(maxRewardMoney);
							// per is rewardPer percent of the typed amount, the share of the bid
							// that red packets may cover.
							double per = Double.parseDouble(rewardPer)/Double.parseDouble("100")*Double.parseDouble(bidAmount.getText().toString());
							double max = rewardMoney1<maxRewardMoney1 ? rewardMoney1:maxRewardMoney1;
							double max1 = max < per ? (rewardMoney1 < maxRewardMoney1 ? rewardMoney1:maxRewardMoney1) : per;
							// max, max1 and max2 together give the smallest of rewardMoney1,
							// maxRewardMoney1 and per. max is the smaller of the first two and
							// max1 the smaller of that and per. max2 returns max1, since none of
							// the values it is compared with can be below it. Example: available
							// 50, cap 200, rewardPer 1 and amount 1000 give per 10, so max2 is 10.
							double max2 = rewardMoney1<max1 ?rewardMoney1:(maxRewardMoney1<max1 ? maxRewardMoney1:(per<max1 ?per:max1));
							// Equal values are settled in this order: available amount, then
							// listing cap, then percentage. In the example above only per equals
							// 10, so the label shows the percentage. A rewardPer of "1.00" is
							// shown as "1%" once ".00" is removed.
							if (max2 == rewardMoney1 || max2==Double.parseDouble(rewardMoney)) {
								firstRmbMoneyPersent.setText("可使用红包金额："+rewardMoney+"元");
								firstRmbMoneyPersentTv.setText("您的红包账户");
								firstRmbMoneyPersentTv.setVisibility(View.GONE);
							}else if (max2 == maxRewardMoney1 || max2==Double.parseDouble(maxRewardMoney)) {
								firstRmbMoneyPersent.setText("可使用红包金额："+maxRewardMoney+"元");
								firstRmbMoneyPersentTv.setVisibility(View.GONE);
							}else if(max2 == per || max2==Double.parseDouble(rewardPer)/100*(Double.parseDouble(bidAmount.getText().toString()))) {
								firstRmbMoneyPersent.setText("可抵扣投资额度的"+rewardPer.replace(".00", "")+"%");
								firstRmbMoneyPersentTv.setText("投资红包");
								// Only the percentage case shows the second label, captioned as an
								// investment red packet.
								firstRmbMoneyPersentTv.setVisibility(View.VISIBLE);
							}
						}
					}
					
					/* 输入框有内容时切换提交按钮背景 */
					if (!"".equals(bidAmount.getText().toString().trim())) {
						// Only the background changes here; the button still takes clicks, and the
						// submit listener does its own empty check.
						submitBtn.setBackground(getResources().getDrawable(R.drawable.login_button1));
					}else {
						submitBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian));
					}
				}
			}
		});
		firstRmbMoneyLayout = (LinearLayout) findViewById(R.id.first_rmb_money_layout);
		firstRmbMoneyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Toggling needs a listing that accepts red packets and an amount that is a
					// non-empty multiple of 100. The empty check comes first because isInt parses
					// the text. A listing with "1" gets a toast, and any other value does nothing.
					if ("2".equals(isRewardMoney)) {
						if (!"".equals(bidAmount.getText().toString())) {
							if (isInt(bidAmount.getText().toString())) {
								// Each allowed tap flips isSelect and the background together, so
								// the two stay in step. Editing the amount afterwards does not
								// reset isSelect; the invest request recomputes the red-packet
								// amount from the field at confirm time.
								if (!isSelect) {
									//红包使用提示
									firstRmbMoneyLayout.setBackground(getResources().getDrawable(R.drawable.red_bag_bg_true));
									isSelect = true;
								}else{
									firstRmbMoneyLayout.setBackground(getResources().getDrawable(R.drawable.red_bag_bg_false));
									isSelect = false;
								}
							}else{
								ToastUtil.showResultToast(InvestBidSubmitActivity.this, "请输入100整数倍的金额！");
							}
						}else{
							ToastUtil.showResultToast(InvestBidSubmitActivity.this, "请输入100整数倍的金额！");
						}
					}else if("1".equals(isRewardMoney)){
						ToastUtil.showResultToast(InvestBidSubmitActivity.this, "此标不可使用红包");
					}
			}
		});
		immediateRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the recharge screen depends on real-name status, so the tap goes through
				// getRechargeData.
				getRechargeData();
			}
		});
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order: empty field, above the remaining amount, above the
				// balance, not a multiple of 100. Only an amount that passes all four reaches
				// judgeSetPasswordData. With remaining 5000 and balance 3000, 6000 fails the first
				// check, 4000 the balance check, 2550 the multiple check, and 2500 goes on.
				if("".equals(bidAmount.getText().toString().trim())){
					ToastUtil.showResultToast(InvestBidSubmitActivity.this, "请输入投标金额");
				}else if (Double.parseDouble(bidAmount.getText().toString())>Double.parseDouble(canBitAmount)) {
					ToastUtil.showResultToast(InvestBidSubmitActivity.this, "投资金额大于标的剩余可投金额");
				}else if (Double.parseDouble(bidAmount.getText().toString())>Double.parseDouble(remainAmount)) {
					ToastUtil.showResultToast(InvestBidSubmitActivity.this, "账户余额不足，请充值");
				}else if(!"".equals(bidAmount.getText().toString())){
					if (!isInt(bidAmount.getText().toString())) {
						ToastUtil.showResultToast(InvestBidSubmitActivity.this, "请输入100整数倍的金额");
					}else{
						judgeSetPasswordData();
					}
				}
			}
		});
		// 咨询协议
		consultProtocol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityJump.NormalJump(InvestBidSubmitActivity.this, ConsultProtocolActivity.class);
			}
		});

		// 债权协议
		bondProtocol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityJump.NormalJump(InvestBidSubmitActivity.this, BondProtocolActivity.class);
			}
		});
		// Starts the first load. onResume, which follows onCreate, starts a second one, and
		// getInvestData's failure handling counts on that pair.
		getInvestData();
	}

	/**
	 * 忘记交易密码时查询实名认证状态
	 */
	private void checkRealNameForForgetPsw() {
		// Posts only the token. A reply msg of "1" (verified) opens AuthenTicationActivity and "2"
		// (not verified) opens a prompt. Any other value just closes the loading dialog.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		LogUtils.d("params : " + params);
		PromptManager.showLoadingDialog(InvestBidSubmitActivity.this);
		requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlMember() + "securitySettings/checkStatusRealName", params,
				new RequestCallBack<String>() {
					@SuppressLint("NewApi")
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						PromptManager.closeLoadingDialog();
						JudgeRealName judgeRealName = JsonUtil.parseJsonToBean(responseInfo.result,
								JudgeRealName.class);
						final String isRealName = judgeRealName.getMsg();
						if("1".equals(isRealName)){
							//  已实名认证
							ActivityJump.NormalJump(InvestBidSubmitActivity.this, AuthenTicationActivity.class);
						}else if("2".equals(isRealName)){
							// When the user is not verified, the prompt's left button opens
							// ChangeRealNameActivity and the right button only dismisses.
							final ShowDialog showDialog = new ShowDialog(InvestBidSubmitActivity.this);
							showDialog.showDialog("温馨提示", "您还未实名认证,去实名认证！");
							// The buttons are reached through ShowDialog's static left and right
							// fields, read after showDialog has run on this instance.
							ShowDialog.left.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 左边的按钮
									ActivityJump.NormalJump(InvestBidSubmitActivity.this, ChangeRealNameActivity.class);
									showDialog.dismiss();
								}
							});
							ShowDialog.right.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 右边的按钮
									showDialog.dismiss();
								}
							});
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("error : " + error);
						PromptManager.closeLoadingDialog();
						ToastUtil.showErrorToast(InvestBidSubmitActivity.this, "网络不给力，请稍后重试");
					}
				});
	}

	/**
	 * 获取标的投资信息数据
	 */
	private void getInvestData() {
		// borrowId is read from the intent on every call. When the intent has no extras, the value
		// from an earlier call stays, or null on the first call.
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		if (data != null) {
			borrowId = intent.getStringExtra("borrowId");
		}

		RequestParams params = new RequestParams();
		// 借款，Token获取
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		// 标的Id
		params.addBodyParameter("borrowId", borrowId);
		LogUtils.d("params : " + params);
		PromptManager.showLoadingDialog(InvestBidSubmitActivity.this);
		// One reply carries both listing data and the member's balance, so this single request
		// fills the remaining-amount, balance and red-packet fields.
		requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlHome() + "borrow/getBorrowAndMember", params, new RequestCallBack<String>() {
			@SuppressLint("NewApi")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				PromptManager.closeLoadingDialog();
				BidInvestInfo bidInvestInfo = JsonUtil.parseJsonToBean(responseInfo.result, BidInvestInfo.class);
				tokenUneffective = bidInvestInfo.getTokenUneffective();
				// An expired session opens LoginActivity and leaves every stored field untouched.
				if ("true".equals(tokenUneffective)) {
					ActivityJump.NormalJump(InvestBidSubmitActivity.this, LoginActivity.class);
					ToastUtil.showErrorToast(InvestBidSubmitActivity.this, "登录已超时，请重新登录！");
				} else {
					transferResidue = bidInvestInfo.getTransferResidue(); // 标的剩余可投金额
					borrowInterestRate = bidInvestInfo.getBorrowInterestRate(); // 标年利率
					borrowDuration = bidInvestInfo.getBorrowDuration(); // 借款期限
					availableMoney = bidInvestInfo.getAvailableMoney(); // 账户余额
					rewardMoney = bidInvestInfo.getRewardMoney(); // 标的可使用有多少红包
					Log.e("liming","rewardMoney : "+rewardMoney);
					rewardPer = bidInvestInfo.getRewardPer(); // 可抵扣投资额度的X%
					maxRewardMoney = bidInvestInfo.getMaxRewardMoney(); // 标的上限红包使用数
					isRewardMoney = bidInvestInfo.getIsRewardMoney(); // 标的是否可用红包
					// canBitAmount takes the bid's remaining amount and remainAmount takes the
					// balance. The submit check compares the input against canBitAmount first, then
					// remainAmount.
					canBitAmount = transferResidue; // 除去已投资用户的金额，剩下可以使用金额

					accountBalance.setText(availableMoney + "元");
					// remainAmount is the balance cap for the submit check: the same string shown
					// in accountBalance, without the 元 suffix.
					remainAmount = availableMoney;
					canBidMoney.setText(transferResidue + "元");
					// The red-packet label shows the raw server string with no unit, unlike the
					// two amounts above.
					firstRmbMoney.setText(rewardMoney);

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.d("error : " + error);
				// getInvestData runs twice on first start, once from infoOpt and once from
				// onResume, so failures arrive in pairs. The first failure of a pair only flips
				// the flag and returns with the loading dialog still open for its twin. The
				// second, or the one failure of a reload after onPause, closes it, shows the toast
				// and leaves the page.
				if (onloadFlag == false) {
					onloadFlag = true;
					return;
				} else {
					onloadFlag = false;
				}
				PromptManager.closeLoadingDialog();
				ToastUtil.showErrorToast(InvestBidSubmitActivity.this, "网络不给力，请稍后重试");
				// The page closes after a handled failure even if an earlier load had succeeded.
				ActivityJump.Back(InvestBidSubmitActivity.this);
			}
		});
	}

	/**
	 * 判断用户是否设置交易密码
	 */
	private void judgeSetPasswordData() {
		// borrowId is read the same way as in getInvestData, but only the token is posted here;
		// the id goes out later with the confirm button's request.
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		if (data != null) {
			borrowId = intent.getStringExtra("borrowId");
		}
		RequestParams params = new RequestParams();
		// 借款，Token获取
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		LogUtils.d("params : " + params);
		PromptManager.showLoadingDialog(InvestBidSubmitActivity.this);
		requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlHome() + "borrow/judgeSetPassword", params, new RequestCallBack<String>() {
			@SuppressLint("NewApi")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				PromptManager.closeLoadingDialog();
				JudgeSetPasswordInfo judgeSetPasswordInfo = JsonUtil.parseJsonToBean(responseInfo.result,
						JudgeSetPasswordInfo.class);
				tokenUneffective = judgeSetPasswordInfo.getTokenUneffective();
				if ("true".equals(tokenUneffective)) {
					ActivityJump.NormalJump(InvestBidSubmitActivity.this, LoginActivity.class);
					ToastUtil.showErrorToast(InvestBidSubmitActivity.this, "登录已超时，请重新登录！");
				} else {
					// transferResidue is reused to hold the password flag: "success" when a
					// password is set, "error" when not. canBitAmount keeps its own reference to
					// the remaining amount from getInvestData, so the submit check still sees that
					// value. The next successful getInvestData writes the remaining amount back.
					transferResidue = judgeSetPasswordInfo.getIsSetPassword(); // 是否设置交易密码
					if ("success".equals(transferResidue)) {
						// 已设置交易密码，弹出Dialog，显示交易密码的布局
						view = View.inflate(InvestBidSubmitActivity.this, R.layout.dialog_result, null);
						tradingPassword = (EditText) view.findViewById(R.id.trading_password);
						TextView forgetTradingPassword = (TextView) view.findViewById(R.id.forget_trading_password); // 忘记交易密码
						tradingPasswordBtn = (Button) view.findViewById(R.id.trading_password_btn);
						// 忘记交易密码
						forgetTradingPassword.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								checkRealNameForForgetPsw();
							}
						});

						/* 密码框有内容时切换确认按钮背景 */
						tradingPassword.addTextChangedListener(new TextWatcher() {
							
							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
							
							}
							
							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							
							}
							
							@SuppressLint("NewApi")
							@Override
							public void afterTextChanged(Editable s) {
								// Like the amount watcher, this only swaps the background; the
								// confirm listener does its own empty check.
								if (!"".equals(tradingPassword.getText().toString())) {
									tradingPasswordBtn.setBackground(getResources().getDrawable(R.drawable.login_button1));
								}else {
									tradingPasswordBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian));
								}
							}
						});
						
						// 交易密码确认按钮
						tradingPasswordBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								// An empty password, or one rejected by ExUtils.isFindLoginPsw, is
								// stopped here with a toast before anything is posted.
								if ("".equals(tradingPassword.getText().toString())) {
									ToastUtil.showErrorToast(InvestBidSubmitActivity.this, "请输入交易密码！");
								} else if(!ExUtils.isFindLoginPsw(tradingPassword.getText().toString())){
									ToastUtil.showErrorToast(InvestBidSubmitActivity.this, "请输入6-16位字母数字组合密码");
								} else {
									Intent intent = getIntent();
									Bundle data = intent.getExtras();
									if (data != null) {
										borrowId = intent.getStringExtra("borrowId");
									}
									RequestParams params = new RequestParams();
									// 借款，Token获取
									params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
									// 标的Id
									params.addBodyParameter("borrowId", borrowId);
									// 交易密码
									params.addBodyParameter("password", tradingPassword.getText().toString());
									
									// rewardMoney is "0" for a listing without red packets or when
									// isSelect is off. Otherwise it is the smallest of the
									// available amount, the listing cap and rewardPer percent of
									// the amount, found by the same steps as the amount watcher. A
									// value other than "1" or "2" adds no rewardMoney at all.
									if ("1".equals(isRewardMoney)) {
										params.addBodyParameter("rewardMoney", "0");
									}else if("2".equals(isRewardMoney)){
										if (isSelect) {
											double rewardMoney1 = Double.parseDouble(rewardMoney);
											double maxRewardMoney1 = Double.parseDouble(maxRewardMoney);
											double per = Double.parseDouble(rewardPer)/Double.parseDouble("100")*Double.parseDouble(bidAmount.getText().toString());
											double max = rewardMoney1<maxRewardMoney1 ? rewardMoney1:maxRewardMoney1;
											double max1 = max < per ? (rewardMoney1 < maxRewardMoney1 ? rewardMoney1:maxRewardMoney1) : per;
											double max2 = rewardMoney1<max1 ?rewardMoney1:(maxRewardMoney1<max1 ? maxRewardMoney1:(per<max1 ?per:max1));
											// Equal values resolve in the label's order: available
											// amount, then cap, then percentage. The first two
											// cases send the server's own strings. The percentage
											// case sends the computed double as text, so rewardPer
											// 1 and amount 1000 send "10.0".
											if (max2 == rewardMoney1 || max2==Double.parseDouble(rewardMoney)) {
												// 投标使用红包
												params.addBodyParameter("rewardMoney",rewardMoney);
											}else if (max2 == maxRewardMoney1 || max2==Double.parseDouble(maxRewardMoney)) {
												// 投标使用红包
												params.addBodyParameter("rewardMoney",maxRewardMoney);
											}else if(max2 == per || max2==Double.parseDouble(rewardPer)/100*(Double.parseDouble(bidAmount.getText().toString()))) {
												// 投标使用红包
												params.addBodyParameter("rewardMoney", Double.parseDouble(rewardPer)/Double.parseDouble("100")*Double.parseDouble(bidAmount.getText().toString())+"");
											}
										} else{
											params.addBodyParameter("rewardMoney", "0");
										}
									}
									// 投标金额
									params.addBodyParameter("buycount", bidAmount.getText().toString());
									// buycount is the field text as it stands now; the submit
									// listener checked it against the limits before this dialog
									// opened.
									LogUtils.d("params : " + params);
									PromptManager.showLoadingDialog(InvestBidSubmitActivity.this);
									requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlHome() + "borrow/investBorrow", params,
											new RequestCallBack<String>() {
												@SuppressLint("NewApi")
												@Override
												public void onSuccess(ResponseInfo<String> responseInfo) {
													Log.e("liming", "标的投资："+responseInfo.result);
													LogUtils.d(responseInfo.result);
													PromptManager.closeLoadingDialog();
													UserInvestInfo userInvestInfo = JsonUtil.parseJsonToBean(
															responseInfo.result, UserInvestInfo.class);
													success = userInvestInfo.getSuccess(); // 状态
													msg = userInvestInfo.getMsg(); // 投标是否成功给出提示
													borrowName = userInvestInfo.getBorrowName(); // 标的名称
													buyCount = userInvestInfo.getBuyCount(); // 投标金额
													borrowInterestRate1 = userInvestInfo.getBorrowInterestRate(); // 标的年利率
													interestMoney = userInvestInfo.getInterestMoney(); // 预计利息金额
													rateType = userInvestInfo.getRateType(); // 利息支付类型
													repaymentType = userInvestInfo.getRepaymentType(); // 还款方式
													drm = userInvestInfo.getDrm(); // 融资平台
													borrowDuration1 = userInvestInfo.getBorrowDuration(); // 标的期限
													investTime = userInvestInfo.getInvestTime(); // 投资时间
													investMoneyMin = userInvestInfo.getInvestMoneyMin(); // 最小投资金额

													// On success the password dialog is dismissed if it
													// is still showing and the static reference is
													// cleared. The returned strings are then passed in a
													// Bundle to BidDetailActivity.
													if ("true".equals(success)) {
														if (null != dialog && dialog.isShowing()) {
															dialog.dismiss();
															dialog = null;
														}
														// 投标成功, 跳转投标成功详情页面
														Bundle bundle = new Bundle();
														bundle.putString("borrowName", borrowName);
														bundle.putString("buyCount", buyCount);
														bundle.putString("borrowInterestRate1", borrowInterestRate1);
														bundle.putString("interestMoney", interestMoney);
														bundle.putString("rateType", rateType);
														bundle.putString("repaymentType", repaymentType);
														bundle.putString("drm", drm);
														bundle.putString("borrowDuration1", borrowDuration1);
														bundle.putString("investTime", investTime);
														ActivityJump.BundleJump(InvestBidSubmitActivity.this,
																BidDetailActivity.class, bundle);
													} else if ("false".equals(success)) {
														// With success "false", msg is a numeric code from 1
														// to 18. Each code shows its own toast except 17,
														// which opens the failure dialog. A code outside
														// that set shows nothing. Code 10 puts
														// investMoneyMin from the same reply into its
														// message.
														if ("1".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"数据丢失，请联系客服");
														} else if ("2".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"请输入有效投资金额");
														} else if ("3".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"请输入交易密码");
														} else if ("4".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"此用户不存在");
														} else if ("5".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"请设置支付密码！");
														} else if ("6".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"支付密码错误！");
														} else if ("7".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"标的信息不存在");
														} else if ("8".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"此标的已经流标,请选择其他标的投资!");
														} else if ("9".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"此标的已满额,请选择其他标的投资!");
														} else if ("10".equals(msg)) {
															ToastUtil
																	.showErrorToast(
																			InvestBidSubmitActivity.this,
																			"该标的的最小投资额为" + investMoneyMin
																					+ "元");
														} else if ("11".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"投资金额大于标的的最大投资额 !");
														} else if ("12".equals(msg)) {
															ToastUtil
																	.showErrorToast(InvestBidSubmitActivity.this,
																			"投资金额大于标的的剩余可投金额");
														} else if ("13".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"投资使用红包大于标的允许的最大可使用红包");
														} else if ("14".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"此标为新手专享,您已经投资过其他标的，不能投资!");
														} else if ("15".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"您的红包余额不足！");
														} else if ("16".equals(msg)) {
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"您使用的红包多于你投资金额所能使用的红包！");
														} else if("17".equals(msg)){
															bidFailureView = View.inflate(InvestBidSubmitActivity.this,
																	R.layout.bid_failure_dialog_result, null);
															bidFailureText = (TextView) bidFailureView.findViewById(R.id.bid_failure_text);
															bidFailureBtn = (Button) bidFailureView
																	.findViewById(R.id.bid_failure_btn);
															bidFailureBtn.setOnClickListener(new View.OnClickListener() {
																@Override
																public void onClick(View v) {
																	// Dismisses whichever dialog the static field refers
																	// to when the button is tapped.
																	dialog.dismiss();
																}
															});
															// dialog now refers to this failure dialog. The
															// password dialog behind it stays open, and this
															// activity no longer holds a reference to it.
															dialog = new Dialog(InvestBidSubmitActivity.this,R.style.DialogFormat);
															dialog.setCanceledOnTouchOutside(true);
															dialog.setCancelable(true);
															dialog.setContentView(bidFailureView);
															dialog.show();
														}else if("18".equals(msg)){
															ToastUtil.showErrorToast(InvestBidSubmitActivity.this,
																	"投资成功！");
														}
													}
												}

												@Override
												public void onFailure(HttpException error, String msg) {
													LogUtils.d("error : " + error);
													PromptManager.closeLoadingDialog();
													// A failed invest request shows the same failure
													// dialog as code 17, not a toast.
													bidFailureView = View.inflate(InvestBidSubmitActivity.this,
															R.layout.bid_failure_dialog_result, null);
													bidFailureText = (TextView) bidFailureView.findViewById(R.id.bid_failure_text);
													bidFailureBtn = (Button) bidFailureView
															.findViewById(R.id.bid_failure_btn);
													bidFailureBtn.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															dialog.dismiss();
														}
													});
													dialog = new Dialog(InvestBidSubmitActivity.this,R.style.DialogFormat);
													dialog.setCanceledOnTouchOutside(true);
													dialog.setCancelable(true);
													dialog.setContentView(bidFailureView);
													dialog.show();
												}
											});
								}
							}
						});

						// Both cancel options are on, so the password dialog closes on a touch
						// outside it or on the back key.
						dialog = new Dialog(InvestBidSubmitActivity.this, R.style.DialogFormat);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setCancelable(true);
						dialog.setContentView(view);
						dialog.show();
						// 未设置交易密码，提示去设置交易密码
					} else if ("error".equals(transferResidue)) {
						// When no trading password is set, the left button opens
						// NewTradePasswordActivity and the right button only dismisses the prompt.
						final ShowDialog showDialog = new ShowDialog(InvestBidSubmitActivity.this);
						showDialog.showDialog("温馨提示", "您还未设置交易密码,去设置交易密码！");
						ShowDialog.left.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 左边的按钮
								ActivityJump.NormalJump(InvestBidSubmitActivity.this, NewTradePasswordActivity.class);
								showDialog.dismiss();
							}
						});
						ShowDialog.right.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 右边的按钮
								showDialog.dismiss();
							}
						});
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.d("error : " + error);
				PromptManager.closeLoadingDialog();
				ToastUtil.showErrorToast(InvestBidSubmitActivity.this, "网络不给力，请稍后重试");
			}
		});
	}
	
	/**
	 * 充值前查询实名认证状态
	 */
	private void getRechargeData() {
		// Posts the same request as checkRealNameForForgetPsw. This one checks tokenUneffective
		// first and opens InvestRechargeActivity when msg is "1".
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		LogUtils.d("params : " + params);
		PromptManager.showLoadingDialog(InvestBidSubmitActivity.this);
		requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlMember() + "securitySettings/checkStatusRealName", params, new RequestCallBack<String>() {
					@SuppressLint("NewApi")
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						PromptManager.closeLoadingDialog();
						JudgeRealName judgeRealName = JsonUtil.parseJsonToBean(responseInfo.result,
								JudgeRealName.class);
						final String isRealName = judgeRealName.getMsg();
						String tokenUneffective = judgeRealName.getTokenUneffective();
						if ("true".equals(tokenUneffective)) {
							ActivityJump.NormalJump(InvestBidSubmitActivity.this, LoginActivity.class);
							ToastUtil.showErrorToast(InvestBidSubmitActivity.this, "请重新登录！");
						}
						else if("1".equals(isRealName)){
							//  已实名认证
							ActivityJump.NormalJump(InvestBidSubmitActivity.this, InvestRechargeActivity.class);
						}else if("2".equals(isRealName)){
							final ShowDialog showDialog = new ShowDialog(InvestBidSubmitActivity.this);
							showDialog.showDialog("温馨提示", "您还未实名认证,去实名认证！");
							ShowDialog.left.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 左边的按钮
									ActivityJump.NormalJump(InvestBidSubmitActivity.this, ChangeRealNameActivity.class);
									showDialog.dismiss();
								}
							});
							ShowDialog.right.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 右边的按钮
									showDialog.dismiss();
								}
							});
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("error : " + error);
						PromptManager.closeLoadingDialog();
						ToastUtil.showErrorToast(InvestBidSubmitActivity.this, "网络不给力，请稍后重试");
					}
				});
	}

	/**
	 * Overrides BaseActivity.loadData with an empty body; this screen loads through getInvestData,
	 * called from infoOpt and onResume.
	 */
	@Override
	public void loadData() {
	}

	/**
	 * 判断是不是100的整数倍
	 * 
	 * @param number 金额
	 * @return 是否为100的整数倍
	 */
	public static boolean isInt(String number) {
		// Divides by 100 and compares the result with its truncated whole part: 300 gives 3.0 − 3
		// = 0 and passes, while 250 gives 2.5 − 2 = 0.5 and fails. Callers test for an empty field
		// first because Double.parseDouble throws NumberFormatException on an empty string.
		double hundreds = Double.parseDouble(number) / 100;
		int wholeHundreds = (int) hundreds;
		return hundreds - wholeHundreds == 0;
	}
	
}
