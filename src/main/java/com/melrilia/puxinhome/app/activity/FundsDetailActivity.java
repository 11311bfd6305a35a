/*
 * Shows the member's fund totals and links to recharge, withdrawal and the fund records.
 * ViewUtils.inject fills the annotated view fields and wires OnClick to the three buttons.
 * InitData then posts the session token and writes the returned amounts into the text views, and
 * it runs again on every resume. Recharge first asks the server whether the member has passed
 * real-name verification. It then either opens the recharge screen or offers to go and verify.
 */
package com.melrilia.puxinhome.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import com.melrilia.puxinhome.app.bean.FundsDetail;
import com.melrilia.puxinhome.app.bean.JudgeRealName;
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
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.lang.reflect.Type;

/**
 * @ClassName: FundsDetailActivity
 * @Description: 资金明细
 */
public class FundsDetailActivity extends BaseActivity {

	// 标题栏
	@ViewInject(R.id.title_funds_detail)
	private TitleBar titleBar;
	@ViewInject(R.id.bt_record_recharge)
	private RelativeLayout bt_record_recharge;
	@ViewInject(R.id.bt_funds_recharge)
	private Button bt_funds_recharge;
	@ViewInject(R.id.bt_funds_withdraw)
	private Button bt_funds_withdraw;
	@ViewInject(R.id.tv_total_asset)
	private TextView tv_total_asset;
	@ViewInject(R.id.tv_freeze_money)
	private TextView tv_freeze_money;
	@ViewInject(R.id.tv_canuse_money)
	private TextView tv_canuse_money;

	@ViewInject(R.id.tv_total_earnings)
	private TextView tv_total_earnings;
	@ViewInject(R.id.tv_total_invest)
	private TextView tv_total_invest;
	@ViewInject(R.id.tv_total_recharge)
	private TextView tv_total_recharge;
	@ViewInject(R.id.tv_total_withdraw)
	private TextView tv_total_withdraw;
	@ViewInject(R.id.tv_prepare_principal)
	private TextView tv_prepare_principal;
	private Type type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funds_detail);
		// Must come after setContentView, because it looks views up in that layout, and before
		// titleOpt, which uses the injected titleBar.
		ViewUtils.inject(this);
		titleOpt();
		InitData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the totals are reloaded each time the screen returns,
		// e.g. after the recharge or withdraw screens.
		InitData();
	}

	/**
	 * @Title: InitData
	 * @Description: 获取资金明细
	 */
	private void InitData() {
		PromptManager.showLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		LogUtils.EYL("====" + (MelriliaApplication.getInstance().getToken() != null));
		requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlMember() + "funds/list", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PromptManager.closeLoadingDialog();
				String result = responseInfo.result;
				// The response is parsed twice: first as Token to see whether the server flagged
				// the session, then as FundsDetail for the amounts. If the Token parse yields
				// null, nothing is shown.
				Token token = JsonUtil.parseJsonToBean(result, Token.class);
				if (token != null) {
					if (token.tokenUneffective == null) {
						FundsDetail fundsDetail = JsonUtil.parseJsonToBean(result, FundsDetail.class);
						tv_total_asset.setText(fundsDetail.totalMoney);
						tv_freeze_money.setText(fundsDetail.memberFreezeMoney);
						tv_total_earnings.setText(fundsDetail.totalEarnings);
						tv_canuse_money.setText(fundsDetail.availableMoney);
						tv_total_invest.setText(fundsDetail.totalInvestMoney);
						tv_total_recharge.setText(fundsDetail.payMoney);
						tv_total_withdraw.setText(fundsDetail.withdrawMoney);
						tv_prepare_principal.setText(fundsDetail.collectMoney);
						LogUtils.EYL(result);
					} else {
						// A non-null tokenUneffective opens LoginActivity, closes this screen and
						// asks the user to log in again.
						ActivityJump.NormalJump(FundsDetailActivity.this, LoginActivity.class);
						ActivityJump.Back(FundsDetailActivity.this);
						ToastUtil.showErrorToast(FundsDetailActivity.this, "请重新登录！");
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				PromptManager.closeLoadingDialog();
				LogUtils.EYL("error :" + error);
				// The failure toast is shown with the application context rather than the
				// activity.
				ToastUtil.showErrorToast(FundsDetailActivity.this.getApplication(), "联网失败");
			}
		});

	}

	/**
	 * @Title: titleOpt
	 * @Description: 标题栏处理
	 */
	private void titleOpt() {

		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("资金管理");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			@Override
			public void OnFinished(String context) {
				// Only "left" (the back button) closes the screen; other values are ignored.
				if (context.equals("left")) {
					ActivityJump.Back(FundsDetailActivity.this);
				}
			}
		});
	}

	/**
	 * ViewUtils.inject binds this method to the three listed ids; any other id falls to default
	 * and does nothing.
	 */
	@OnClick({ R.id.bt_funds_recharge, R.id.bt_funds_withdraw, R.id.bt_record_recharge })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.bt_funds_recharge:// 充值
			// Recharge is not opened directly; getRechargeData checks the real-name status first.
			getRechargeData();
			break;
		case R.id.bt_funds_withdraw:// 提现
			ActivityJump.NormalJump(FundsDetailActivity.this, WithdrawDepositActivity.class);

			break;
		case R.id.bt_record_recharge:// 点击详情
			ActivityJump.NormalJump(FundsDetailActivity.this, FundsRecordManagerActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void loadData() {

	}

	private void getRechargeData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		LogUtils.d("params : " + params);

		// The loading dialog is closed in both callbacks.
		PromptManager.showLoadingDialog(FundsDetailActivity.this);
		requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlMember() + "securitySettings/checkStatusRealName", params,
				new RequestCallBack<String>() {
					@SuppressLint("NewApi")
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						PromptManager.closeLoadingDialog();
						JudgeRealName judgeRealName = JsonUtil.parseJsonToBean(responseInfo.result, JudgeRealName.class);

						// The result comes in msg: "1" means verified and opens recharge, "2"
						// means not verified and shows a dialog, and any other value does nothing.
						String isRealName = judgeRealName.getMsg();

						if ("1".equals(isRealName)) {// 已经实名认证
							ActivityJump.NormalJump(FundsDetailActivity.this, InvestRechargeActivity.class);
						} else if ("2".equals(isRealName)) {// 未实名认证
							final ShowDialog showDialog = new ShowDialog(FundsDetailActivity.this);
							showDialog.showDialog("温馨提示", "您还未实名认证,去实名认证！");
							// left and right are static fields of ShowDialog. The left button
							// opens ChangeRealNameActivity and then closes the dialog, while the
							// right button only closes it.
							ShowDialog.left.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									ActivityJump.NormalJump(FundsDetailActivity.this, ChangeRealNameActivity.class);
									showDialog.dismiss();
								}
							});
							ShowDialog.right.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									showDialog.dismiss();
								}
							});
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("error : " + error);
						PromptManager.closeLoadingDialog();
						// On failure only a toast is shown and no screen opens.
						ToastUtil.showErrorToast(FundsDetailActivity.this, "网络不给力，请稍后重试");
					}
				});
	}

}
