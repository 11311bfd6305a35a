/*
 * Lists the bid records of one borrow, whose id is taken from the launching intent's extras.
 * listOpt wires an adapter to the subData list and then calls bidListUpdate once. bidListUpdate
 * issues a GET and refills that same list in place before notifying the adapter. Pull-to-refresh
 * and load-more only redraw the current rows and end their indicators; neither one issues a new
 * request.
 */
package com.melrilia.puxinhome.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.adapter.InvestBidRecordAdapter;
import com.melrilia.puxinhome.app.bean.BidRecordListInfo;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.listener.OnLoadMoreListener;
import com.melrilia.puxinhome.common.listener.OnRefreshListener;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;
import com.melrilia.puxinhome.common.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class InvestBidRecordActivity extends BaseActivity{
	
	private TitleBar titleBar;
	private TextView noBidRecordTv;
	//投标记录列表
	private XListView paymentBidList;
	private InvestBidRecordAdapter bidAdapter;
	/**
	 * The adapter receives this exact list, so the response handler must change it in place rather
	 * than reassign it, or the adapter would keep showing the old rows.
	 */
	private List<BidRecordListInfo> subData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_bid_record);
		titleOpt();
		listOpt();
	}
	
	/** Title */
	private void titleOpt()
	{
		titleBar = (TitleBar)findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);// 设置只有左菜单
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("投标记录");// 设置标题
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				// Unlike the funds screen, any title bar event goes back here, not just the left
				// one.
				ActivityJump.Back(InvestBidRecordActivity.this);
			}


		});
	}
	
	private void listOpt()
	{
		noBidRecordTv = (TextView)findViewById(R.id.no_bid_record_tv);
		paymentBidList = (XListView)findViewById(R.id.payment_bid_list);
        paymentBidList.setPullLoadEnable(true);
        paymentBidList.setPullRefreshEnable(true);
        subData = new ArrayList<BidRecordListInfo>();
        //创建适配器
        bidAdapter = new InvestBidRecordAdapter(subData,InvestBidRecordActivity.this);
        paymentBidList.setAdapter(bidAdapter);
        // Neither gesture fetches data; both only redraw the existing rows and stop both
        // indicators.
        paymentBidList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            	bidAdapter.notifyDataSetChanged();
            	paymentBidList.onRefreshComplete();
            	paymentBidList.onLoadMoreComplete();
            }
        });
        paymentBidList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                bidAdapter.notifyDataSetChanged();
                paymentBidList.onRefreshComplete();
                paymentBidList.onLoadMoreComplete();
            }
        });
        bidListUpdate();
        
		
	}

	//投标记录列表更新
	private void bidListUpdate(){
		// If the intent has no extras or no "borrowId", the id stays null, and string
		// concatenation puts the text "null" into the request path.
		Intent intent = getIntent();
		Bundle planInfo =  intent.getExtras();
		String borrowId = null;
		if(null != planInfo){
			borrowId = planInfo.getString("borrowId");
		}
		LogUtils.d("borrowId : "+ borrowId);
		RequestParams params = new RequestParams();
		// startRow is fixed at 0, so only the first page the server returns is loaded.
		params.addQueryStringParameter("startRow", "0");
		LogUtils.d("params : "+ params);
		// The loading dialog is closed in both the success and the failure callbacks.
		PromptManager.showLoadingDialog(this);
		super.requestData(HttpRequest.HttpMethod.GET, AppConfig.getUrlInvest()+"bidLog/"+borrowId, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PromptManager.closeLoadingDialog();
				// Clearing first makes a repeated call replace the rows instead of appending
				// duplicates.
				subData.clear();
				LogUtils.d(responseInfo.result);
				// The TypeToken gives Gson the generic element type, so each JSON array item is
				// built as a BidRecordListInfo.
				List<BidRecordListInfo> resultList = (List<BidRecordListInfo>) JsonUtil.parseJsonToList(responseInfo.result, new TypeToken<List<BidRecordListInfo>>(){}.getType());
				for(int i=0;i<resultList.size();i++){
					subData.add(resultList.get(i));
				}
				bidAdapter.notifyDataSetChanged();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.d("error : "+error);
				PromptManager.closeLoadingDialog();
				// On failure the existing rows stay in place and only a network error toast is
				// shown.
				ToastUtil.showErrorToast(InvestBidRecordActivity.this, "网络不给力，请稍后重试");
			}
		});
	}
	
	@Override
	public void loadData() {
		
	}

}
