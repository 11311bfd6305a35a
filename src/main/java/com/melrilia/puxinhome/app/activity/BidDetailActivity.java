/*
 * Shows the outcome of an investment bid using string extras passed in the launching Intent.
 * infoOpt binds the views, reads the extras and turns the code fields rateType, repaymentType and
 * drm into Chinese labels, while the money and rate fields are formatted inline. The title bar's
 * right button steps back two screens through ActivityJump.BackByStep, and the left one goes back
 * one.
 */
package com.melrilia.puxinhome.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.MoneyUtil;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;

/**
 * 描述：交易详情页面
 */
public class BidDetailActivity extends BaseActivity{
	private TitleBar titleBar;
	private ImageView bidSuccessIcon;
	private TextView bidSuccessTv;
	private TextView investTarget;
	private TextView investMoney;
	private TextView annualIncome;
	private TextView collectPrincipal;
	private TextView calculationInterestWays;
	private TextView paymentWays;
	private TextView bidDeadline;
	private TextView bidTime;
	
	private String success;
	private String msg;
	private String borrowName;
	private String buyCount;
	private String borrowInterestRate1;
	private String interestMoney;
	private String rateType;
	private String repaymentType;
	private String drm;
	private String borrowDuration1;
	private String investTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bid_detail);
		titleOpt();
		infoOpt();
	}
	
	@Override
	public void loadData() {
	}
	
	private void titleOpt(){
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.FINISH_RIGHT);
		titleBar.setTitle("交易详情");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			public void OnFinished(String context) {
				// The title bar passes "right" for the finish button; any other value is treated
				// as the back button.
				if("right".equals(context)){
					ActivityJump.BackByStep(BidDetailActivity.this, 2);
				}else{
					ActivityJump.Back(BidDetailActivity.this);
				}
			}
		});
	}
	
	
	private void infoOpt(){
		bidSuccessIcon = (ImageView) findViewById(R.id.bid_success_icon);
		bidSuccessTv = (TextView) findViewById(R.id.bid_success_tv);
		investTarget = (TextView) findViewById(R.id.invest_target);
		investMoney = (TextView) findViewById(R.id.invest_money);
		annualIncome = (TextView) findViewById(R.id.annual_income);
		collectPrincipal = (TextView) findViewById(R.id.collect_principal);
		calculationInterestWays = (TextView) findViewById(R.id.calculation_interest_ways);
		paymentWays = (TextView) findViewById(R.id.payment_ways);
		bidDeadline = (TextView) findViewById(R.id.bid_deadline);
		bidTime = (TextView) findViewById(R.id.bid_time);
		
		Intent intent = getIntent();
		Bundle bidDetailInfo = intent.getExtras();
		// Without extras, no field is read and the views keep their layout text.
		if(bidDetailInfo != null){
			success = intent.getStringExtra("success");
			msg = intent.getStringExtra("msg");
			borrowName = intent.getStringExtra("borrowName");
			buyCount = intent.getStringExtra("buyCount");
			borrowInterestRate1 = intent.getStringExtra("borrowInterestRate1");
			interestMoney = intent.getStringExtra("interestMoney");
			rateType = intent.getStringExtra("rateType");
			repaymentType = intent.getStringExtra("repaymentType");
			drm = intent.getStringExtra("drm");
			borrowDuration1 = intent.getStringExtra("borrowDuration1");
			investTime = intent.getStringExtra("investTime");
			// The header is set to the bid-succeeded text whenever extras exist.
			bidSuccessTv.setText("投标成功");
			investTarget.setText(borrowName);
			// buyCount is formatted through MoneyUtil.getStandardMoney rather than shown raw.
			investMoney.setText(MoneyUtil.getStandardMoney(buyCount));
			// Every ".00" is removed before "%" is added, so "12.00" shows as "12%", while "12.50"
			// stays "12.50%".
			annualIncome.setText(new StringBuilder(String.valueOf(borrowInterestRate1.replace(".00", ""))).append("%").toString());
			// The interest amount gets the yuan unit, for example "350.00" becomes "350.00元".
			collectPrincipal.setText(new StringBuilder(String.valueOf(interestMoney)).append("元").toString());
			
			// rateType "1" to "5" picks when interest starts, from immediately on disbursement
			// through to the end of the fundraising period once fully subscribed; any other value
			// leaves the layout text.
			if("1".equals(rateType)){
				calculationInterestWays.setText("即拨即计息");
			}else if("2".equals(rateType)){
				calculationInterestWays.setText("即时拨款次日计息");
			}else if("3".equals(rateType)){
				calculationInterestWays.setText("满标计息");
			}else if("4".equals(rateType)){
				calculationInterestWays.setText("满标次日计息");
			}else if("5".equals(rateType)){
				calculationInterestWays.setText("满标，募集期到期计息");
			}
			
			// repaymentType "1" and "4" show the same one-time repayment label; values outside "1"
			// to "5" leave the text unchanged.
			if("1".equals(repaymentType)){
				paymentWays.setText("一次性还款");
			}else if("2".equals(repaymentType)){
				paymentWays.setText("按月付息，到期还本");
			}else if("3".equals(repaymentType)){
				paymentWays.setText("等额本息");
			}else if("4".equals(repaymentType)){
				paymentWays.setText("一次性还款");
			}else if("5".equals(repaymentType)){
				paymentWays.setText("按月付息，到期还款");
			}
			
			// drm selects the duration unit: "1" means days and "2" months, so a borrowDuration1
			// of "30" with drm "1" shows "30天"; any other drm leaves the deadline text unchanged.
			if("1".equals(drm)){
				bidDeadline.setText(new StringBuilder(String.valueOf(borrowDuration1)).append("天").toString());
			}else if("2".equals(drm)){
				bidDeadline.setText(new StringBuilder(String.valueOf(borrowDuration1)).append("个月").toString());
			}
			// investTime is shown exactly as passed, with no formatting.
			bidTime.setText(investTime);
		}
	}
}
