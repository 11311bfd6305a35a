/*
 * Shows the repayment plan of one borrow record whose id and status come from intent extras.
 * listOpt binds the XListView to InvestPaymentPlayAdapter over subData and chooses what is
 * visible. Status "2" or "3" shows the list, its legend and a divider; any other status shows only
 * a prompt text. playListUpdate requests repayPlan with a borrowId query parameter, replaces the
 * contents of subData with the parsed rows, then notifies the adapter.
 */
package com.melrilia.puxinhome.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.adapter.InvestPaymentPlayAdapter;
import com.melrilia.puxinhome.app.bean.PaymentListInfo;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.listener.OnRefreshListener;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;
import com.melrilia.puxinhome.common.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 *@ClassName: InvestPaymentPlayActivity
 *@Description: 还款计划界面
 */
public class InvestPaymentPlayActivity extends BaseActivity {

	private TitleBar titleBar;

	/**
	 * Renders the rows held in subData; every change to subData in this class is followed by
	 * notifyDataSetChanged.
	 */
	private InvestPaymentPlayAdapter PlayAdapter;
	private List<PaymentListInfo> subData;

	private XListView paymentPlayList; 					//还款计划列表
	private LinearLayout paymentList;					//下面的解释实例
	private TextView paymentLine;
	private TextView repaymentState;					//还款计划状态的提示文字
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_payment_play);

		titleOpt();
		listOpt();
	}

	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("还款计划");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(InvestPaymentPlayActivity.this);
			}
		});
	}
	
	private void listOpt(){
		paymentPlayList = (XListView) findViewById(R.id.payment_play_list);
		// Only pull-down refresh is on, so the plan is never loaded in pages.
		paymentPlayList.setPullLoadEnable(false);
		paymentPlayList.setPullRefreshEnable(true);
		paymentList = (LinearLayout) findViewById(R.id.payment_list);
		repaymentState = (TextView) findViewById(R.id.repayment_state);
		paymentLine = (TextView) findViewById(R.id.payment_line);
		
		subData = new ArrayList<PaymentListInfo>();
		PlayAdapter = new InvestPaymentPlayAdapter(subData ,InvestPaymentPlayActivity.this);
		paymentPlayList.setAdapter(PlayAdapter);
		
		paymentPlayList.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				PlayAdapter.notifyDataSetChanged();
				paymentPlayList.onRefreshComplete();
				paymentPlayList.onLoadMoreComplete();
			}
		});
		
		Intent intent = getIntent();
		Bundle planInfo = intent.getExtras();
		String borrowStatus = null;
		if (planInfo != null) {
			borrowStatus = planInfo.getString("borrowStatus");
		}
		
		// A missing extra leaves borrowStatus null, which lands in this branch and shows the
		// prompt, as does any status other than "2" or "3".
		if (!"2".equals(borrowStatus) && !"3".equals(borrowStatus)){
			paymentPlayList.setVisibility(View.GONE);
			paymentList.setVisibility(View.GONE);
			paymentLine.setVisibility(View.GONE);
			repaymentState.setVisibility(View.VISIBLE);
		}else{
			paymentPlayList.setVisibility(View.VISIBLE);
			paymentList.setVisibility(View.VISIBLE);
			paymentLine.setVisibility(View.VISIBLE);
			repaymentState.setVisibility(View.GONE);
			playListUpdate();
		}
		
		// Runs whatever the status, so the plan is fetched even while the list is hidden.
		playListUpdate();

	}
	
	private void playListUpdate() {

		Intent intent = getIntent();
		Bundle planInfo = intent.getExtras();
		String borrowId = null;
		if (planInfo != null) {
			borrowId = planInfo.getString("borrowId");
		}

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("borrowId", borrowId);
		LogUtils.d("params : " + params);

		PromptManager.showLoadingDialog(this) ;
		
		requestData(HttpRequest.HttpMethod.GET, AppConfig.getUrlInvest() + "repayPlan", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d("responseInfo : "+responseInfo.result);
				PromptManager.closeLoadingDialog() ;
				// Clearing before copying means a repeated request replaces the rows instead of
				// appending them a second time.
				subData.clear();
				LogUtils.d(responseInfo.result);
				// The body is read as a JSON array of PaymentListInfo objects; the TypeToken keeps
				// the element type for the parser.
				List<PaymentListInfo> resultList = (List<PaymentListInfo>) JsonUtil.parseJsonToList(responseInfo.result, new TypeToken<List<PaymentListInfo>>(){}.getType());
				
				for (int i = 0; i < resultList.size(); i++) {
					subData.add(resultList.get(i));	
				}
				PlayAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.d("error : "+error);
				PromptManager.closeLoadingDialog();
				ToastUtil.showErrorToast(InvestPaymentPlayActivity.this, "网络不给力，请稍后重试");
			}
		});
	}
	
	/**
	 * Overrides BaseActivity's loadData with no work; the request starts from listOpt.
	 */
	@Override
	public void loadData() {

	}

}
