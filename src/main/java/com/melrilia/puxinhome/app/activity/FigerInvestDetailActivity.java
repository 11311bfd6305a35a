/*
 * Shows the details of one loan listing and lets the user open its description, repayment plan and
 * bid records, or start a bid. onCreate binds the title bar and views. Then getDetailData fetches
 * the listing for the borrowId extra, and its callback fills the views. The callback also stores
 * ID, borrowStatus and onlineTime in fields that the click handlers later pass on in Bundles. The
 * listing is fetched again in every onResume, so status and progress refresh when the user returns
 * from the bid or login screens. The bid button's text, set from the status, decides whether a tap
 * starts a bid.
 */
package com.melrilia.puxinhome.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.InvestDetailInfo;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.data.ConnData;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.AlertDialogUtil;
import com.melrilia.puxinhome.common.view.ButtonView;
import com.melrilia.puxinhome.common.view.CircleProgressView;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

/**
 * @ClassName: FigerInvestDetailActivity
 * @Description: 标的详情
 * 
 */
public class FigerInvestDetailActivity extends BaseActivity {

	/** 标题栏 **/
	private TitleBar titleBar;
	/** 借款名称 **/
	private TextView houseRealWorth;
	/** 保障措施 **/
	private TextView securityControl;
	/** 借款金额 **/
	private TextView lendMoney;
	/** 年化收益 **/
	private TextView annualIncome;
	/** 借款期限 **/
	private TextView lendDeadline;
	/** 还款方式 **/
	private TextView paymentWays;
	/** 计息方式 **/
	private TextView calculateWays;
	/** 发布日期 **/
	private TextView releaseDate;
	/** 借款描述 **/
	private TextView lendDescribe;
	/** 还款计划 **/
	private TextView paymentPlay;
	/** 进度 **/
	private TextView tvThrBrrowprogress;
	/** 投标 **/
	private ButtonView bidBtn;

	/** 项目ID **/
	private String ID;
	/** 借款状态 **/
	private String borrowStatus;
	/** 上标时间 **/
	private String onlineTime;
	/** 投资详情进度条 **/
	private CircleProgressView circleProgressbar;
	/** 投资详情等待图标 **/
	private ImageView waitIcon;
	/** 投资详情进度条画布 **/
	private FrameLayout circleProgressFrame;
	/** 投标记录 **/
	private TextView bidRecord;

	/**
	 * Overrides BaseActivity's hook with an empty body; this screen loads its data through
	 * getDetailData instead.
	 */
	@Override
	public void loadData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_figer_invest_detail);
		// The views must be looked up in titleOpt and infoOpt before getDetailData runs, because
		// its callback writes straight into them.
		titleOpt();
		infoOpt();
		getDetailData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the shared login-state flag in ConnData each time this screen comes to the front.
		ConnData.setLoginState(false);
		// The red-packet flag is cleared before the dialog is shown, so each time another screen
		// sets it the dialog appears once.
		if (ConnData.getShowRedbag()) {
			ConnData.setShowRedbag(false);
			AlertDialogUtil.showRedBagDialog(FigerInvestDetailActivity.this);
		}
		// onResume also runs right after onCreate, so getDetailData is called from both on first
		// display. Later it reloads the status and progress whenever the screen returns.
		getDetailData();
	}

	/**
	 * @Title: titleOpt
	 * @Description: 标题栏处理
	 */
	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("标的详情");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			@Override
			public void OnFinished(String context) {
				// Any value other than "right" goes back.
				if ("right".equals(context)) {
					ActivityJump.NormalJump(FigerInvestDetailActivity.this, LoginPopupWindowActivity.class);
				} else {
					ActivityJump.Back(FigerInvestDetailActivity.this);
				}
			}

		});
	}

	/**
	 * @Title: infoOpt
	 * @Description: 信息处理
	 */
	private void infoOpt() {

		houseRealWorth = (TextView) findViewById(R.id.house_real_worth);
		securityControl = (TextView) findViewById(R.id.security_control);
		lendMoney = (TextView) findViewById(R.id.lend_money);
		annualIncome = (TextView) findViewById(R.id.annual_income);
		lendDeadline = (TextView) findViewById(R.id.lend_deadline);
		paymentWays = (TextView) findViewById(R.id.payment_ways);
		calculateWays = (TextView) findViewById(R.id.calculate_ways);
		releaseDate = (TextView) findViewById(R.id.release_date);
		lendDescribe = (TextView) findViewById(R.id.lend_describe);
		paymentPlay = (TextView) findViewById(R.id.payment_play);
		tvThrBrrowprogress = (TextView) findViewById(R.id.tv_thr_brrowprogress);
		bidBtn = (ButtonView) findViewById(R.id.bid_btn);
		circleProgressbar = (CircleProgressView) findViewById(R.id.circleProgressbar);
		waitIcon = (ImageView) findViewById(R.id.wait_icon);
		circleProgressFrame = (FrameLayout) findViewById(R.id.circle_progress_frame);
		bidRecord = (TextView) findViewById(R.id.bid_record);

		// 借款描述
		lendDescribe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ID, borrowStatus and onlineTime are filled by the last successful response;
				// until one arrives they are still null in this Bundle.
				Bundle bundle = new Bundle();
				bundle.putString("borrowId", ID);
				bundle.putString("borrowStatus", borrowStatus);
				bundle.putString("onlineTime", onlineTime);
				ActivityJump.BundleJump(FigerInvestDetailActivity.this, InvestLendDescribeActivity.class, bundle);
			}

		});

		// 还款计划
		paymentPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("borrowId", ID);
				bundle.putString("borrowStatus", borrowStatus);
				ActivityJump.BundleJump(FigerInvestDetailActivity.this, InvestPaymentPlayActivity.class, bundle);
			}
		});

		// 投标记录
		bidRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("borrowId", ID);
				ActivityJump.BundleJump(FigerInvestDetailActivity.this, InvestBidRecordActivity.class, bundle);
			}
		});

		// 投标按钮
		bidBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bid action runs only when the button reads exactly "立即投标", which
				// getDetailData sets only for status "1". The other statuses put an opening time
				// or a state label there, so taps on them do nothing.
				if ("立即投标".equals(bidBtn.getText())) {// 去投标
					LogUtils.d("token : " + (MelriliaApplication.getInstance().getToken() != null));
					// 判断是否登录
					if (MelriliaApplication.getInstance().getToken() != null
							&& !(MelriliaApplication.getInstance().getToken().equals(""))) {
						Bundle bundle = new Bundle();
						bundle.putString("borrowId", ID);
						ActivityJump.BundleJump(FigerInvestDetailActivity.this, InvestBidSubmitActivity.class, bundle);// 去投标
					} else {// 去登陆
						// Before opening the login screen, marks in ConnData that the jump came
						// from this screen and passes this class name as the jumpPage extra.
						ConnData.setIsFigerJumpLogin(true);

						Bundle bundle = new Bundle();
						bundle.putString("jumpPage", "FigerInvestDetailActivity");
						ActivityJump.BundleJump(FigerInvestDetailActivity.this, LoginPopupWindowActivity.class, bundle);// 去登陆
					}

				}
			}

		});
	}

	/**
	 * @Title: getDetailData
	 * @Description: 获取数据
	 */
	private void getDetailData() {
		// borrowId stays null when the launching intent carried no extras.
		Intent intent = getIntent();
		String borrowId = null;
		Bundle detailInfo = intent.getExtras();
		if (detailInfo != null) {
			borrowId = detailInfo.getString("borrowId");
		}

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("borrowId", borrowId);
		LogUtils.d("params : " + params);

		// The loading dialog opened here is closed in both onSuccess and onFailure.
		PromptManager.showLoadingDialog(FigerInvestDetailActivity.this);
		// borrowId is sent both as a query parameter and as the last path segment, e.g. borrowId
		// 42 requests the invest URL followed by "info/42".
		requestData(HttpRequest.HttpMethod.GET, AppConfig.getUrlInvest() + "info/" + borrowId, params,
				new RequestCallBack<String>() {
					@SuppressLint("NewApi")
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						PromptManager.closeLoadingDialog();
						InvestDetailInfo detailInfo = JsonUtil.parseJsonToBean(responseInfo.result, InvestDetailInfo.class);

						// These three values are kept in fields, not locals, because the click
						// handlers set up in infoOpt read them later.
						ID = detailInfo.getID();
						String borrowName = detailInfo.getBorrowName();
						String ensureDepartment = detailInfo.getEnsureDepartment();
						borrowStatus = detailInfo.getBorrowStatus();
						String borrowMoney = detailInfo.getBorrowMoney();
						String repaymentType = detailInfo.getRepaymentType();
						String rateType = detailInfo.getRateType();
						String borrowInterestRate = detailInfo.getBorrowInterestRate();
						String borrowDuration = detailInfo.getBorrowDuration();
						detailInfo.getDrm();
						onlineTime = detailInfo.getOnlineTime();

						houseRealWorth.setText(borrowName);
						if ("1".equals(ensureDepartment)) {

						} else if ("2".equals(ensureDepartment)) {

						} else if ("3".equals(ensureDepartment)) {

						}
						// replace removes every ".00", so "50000.00" shows as "50000" while
						// "50000.50" is shown unchanged; the same holds for the interest rate
						// below.
						lendMoney.setText(borrowMoney.replace(".00", ""));
						lendDeadline.setText(borrowDuration);
						annualIncome.setText(borrowInterestRate.replace(".00", ""));
						// Repayment and interest codes map to fixed labels; a code outside 1 to 4
						// (or 1 to 5 for rateType) leaves the view's earlier text in place.
						if ("1".equals(repaymentType)) {// 按天计息到期还本付息
							paymentWays.setText("按天计息到期还本付息");
						} else if ("2".equals(repaymentType)) {// 按月付息
							paymentWays.setText("按月付息");
						} else if ("3".equals(repaymentType)) {// 等额本息
							paymentWays.setText("等额本息");
						} else if ("4".equals(repaymentType)) {// 一次性还款
							paymentWays.setText("一次性还款");
						}

						lendDeadline.setText(borrowDuration);

						if ("1".equals(rateType)) {// 即拨即计息
							calculateWays.setText("即拨即计息");
						} else if ("2".equals(rateType)) {// 即时拨款次日计息
							calculateWays.setText("即时拨款次日计息");
						} else if ("3".equals(rateType)) {// 满标计息
							calculateWays.setText("满标计息");
						} else if ("4".equals(rateType)) {// 满标次日计息
							calculateWays.setText("满标次日计息");
						} else if ("5".equals(rateType)) {// 满标，募集期到期计息
							calculateWays.setText("满标，募集期到期计息");
						}

						// Keeps the first ten characters of onlineTime, e.g. only the yyyy-MM-dd
						// part of a date-time string; a string shorter than ten characters makes
						// substring throw.
						releaseDate.setText(onlineTime.substring(0, 10));

						// Status "0" (not yet open) hides the progress circle, shows the wait icon
						// and puts the opening time on the button, so a tap on the button does not
						// start a bid.
						if ("0".equals(borrowStatus)) {
							circleProgressbar.setCurrentCount(0);
							tvThrBrrowprogress.setText("0");
							waitIcon.setVisibility(View.VISIBLE);
							circleProgressFrame.setVisibility(View.GONE);

							bidBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian1));
							bidBtn.setText("开标时间：" + onlineTime);
						} else if ("1".equals(borrowStatus)) {// 标的状态：0未开标，1招标中，2还款中，3已结束
							// A completeRate of exactly "0.00" shows 0 progress; any other value
							// is parsed as a number, and one that is not a number makes
							// parseDouble throw.
							String completeRate = detailInfo.getCompleteRate();
							// 设置进度
							if ("0.00".equals(completeRate)) {
								circleProgressbar.setCurrentCount(0);
								tvThrBrrowprogress.setText("0");
							} else if ("1".equals(borrowStatus)) {
								// The circle gets the rate truncated to an int while the text
								// keeps the full value, e.g. "45.67" draws 45 and shows 45.67.
								circleProgressbar.setCurrentCount((int) Double.parseDouble(completeRate));
								tvThrBrrowprogress.setText(completeRate + "");
							}
							// This is the only branch that sets the label the bid button's click
							// handler checks for.
							bidBtn.setText("立即投标");
						} else if ("2".equals(borrowStatus)) {
							// Statuses "2" (repaying) and "3" (finished) show full progress and
							// use the same button background as status "0".
							circleProgressbar.setCurrentCount(100);
							tvThrBrrowprogress.setText("100");
							bidBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian1));
							bidBtn.setText("还款中");
						} else if ("3".equals(borrowStatus)) {
							circleProgressbar.setCurrentCount(100);
							tvThrBrrowprogress.setText("100");
							bidBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian1));
							bidBtn.setText("已结束");
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("error : " + error);
						PromptManager.closeLoadingDialog();
						// A failure only closes the dialog and shows a toast; the views and fields
						// keep their earlier values.
						ToastUtil.showErrorToast(FigerInvestDetailActivity.this, "网络不给力，请稍后重试");
					}
				});
	}

}
