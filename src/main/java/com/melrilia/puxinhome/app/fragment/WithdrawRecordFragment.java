/*
 * Loads the user's withdrawal records and lists those with status "2", together with their summed
 * amount. onCreateView looks up the views and starts the request at once, so each new view
 * triggers a fresh load. initMoneyRecordUpdate shows a loading dialog and POSTs the session token,
 * and both callbacks close the dialog. On success the list and total are rebuilt, either the total
 * or a no-data image is shown, and a new adapter is set on the list.
 */
package com.melrilia.puxinhome.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.adapter.WithdrawalRecordAdapter;
import com.melrilia.puxinhome.app.bean.WithdrawalRecordInfo;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */
public class WithdrawRecordFragment extends Fragment {
	private TextView text_total_money;//提现总额
	private ImageView no_data;//暂无数据
	private ListView listView;
	WithdrawalRecordAdapter withdrawalRecordAdapter;
	/**
	 * Records with status "2" from the latest response; the same list object is handed to the
	 * adapter.
	 */
	public List<WithdrawalRecordInfo> mList = new ArrayList<WithdrawalRecordInfo>();
	/**
	 * Running sum of the kept records' amounts, reset to zero before each response is summed.
	 */
	private double withdrawTotalMoney = 0.00;// 提现总额

	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		// Inflated without a parent, so no container layout params are applied to the root.
		View withdrawalview = inflater.inflate(R.layout.activity_withdraw_record_list, null, false);
		text_total_money = (TextView)withdrawalview.findViewById(R.id.text_total_money);;//提现总额
		no_data = (ImageView)withdrawalview.findViewById(R.id.withdraw_no_data_img);;//暂无数据
		listView = (ListView)withdrawalview.findViewById(R.id.withdrawListview);
		
		initMoneyRecordUpdate();
		Log.e("跳转成功", "提现记录");
		return withdrawalview;
	}

	/**
	 * 我的钱包    提现记录
	 */
	private void initMoneyRecordUpdate() {
		PromptManager.showLoadingDialog(getActivity());
		RequestParams param = new RequestParams();
		// The token from the application singleton tells the server whose records to return.
		param.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.getFoundsRecord(),param,
			new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					PromptManager.closeLoadingDialog();
					Log.e("提现记录", AppConfig.getWithdrawalRecord());
					Log.e("Withdrawalpuxin8888", response.result);
					// A new view on this fragment loads again; the list and total start from empty.
					mList.clear();
					withdrawTotalMoney = 0.00;
					List<WithdrawalRecordInfo> listMRI = (List<WithdrawalRecordInfo>) JsonUtil.parseJsonToList(response.result, new TypeToken<List<WithdrawalRecordInfo>>(){}.getType());
					for (int i = 0; i < listMRI.size(); i++) {
						WithdrawalRecordInfo withdrawalRecordInfo = listMRI.get(i);
						Log.e("提現记录", withdrawalRecordInfo.toString());
						if("2".equals(withdrawalRecordInfo.getStatus())){// 只统计状态为2的记录
							mList.add(withdrawalRecordInfo);
							// getMoney() must print as a decimal number, or Double.valueOf throws
							// NumberFormatException.
							withdrawTotalMoney += Double.valueOf(listMRI.get(i).getMoney().toString());
							
							// new BigDecimal(double) takes the exact binary value and then rounds
							// half-up to two places; amounts 100.5 and 20.25 sum to 120.75 and
							// show as "提现总额 :120.75元". The text is rewritten after each kept
							// record, so the last write holds the full sum.
							BigDecimal wdouble = new BigDecimal(withdrawTotalMoney).setScale(2,BigDecimal.ROUND_HALF_UP);
							text_total_money.setText("提现总额 :"+ wdouble.toString() + "元");
						}
					}
					// With no kept records the total text, never written in that case, is hidden
					// and the no-data image is shown.
					if(mList.size() == 0){
						text_total_money.setVisibility(View.GONE);
						no_data.setVisibility(View.VISIBLE);
					}else{
						text_total_money.setVisibility(View.VISIBLE);
						no_data.setVisibility(View.GONE);
					}
					// 将mList管理起来
					withdrawalRecordAdapter = new WithdrawalRecordAdapter(mList,
							getActivity());
					listView.setAdapter(withdrawalRecordAdapter);
					withdrawalRecordAdapter.notifyDataSetChanged();
				}

				@Override
				public void onFailure(HttpException e, String s) {
					// Closed here as well, so a failed request does not leave the dialog on
					// screen.
					PromptManager.closeLoadingDialog();
					Log.e("请求失败---提现记录", AppConfig.getRechargeRecord());
					LogUtils.e("error : "+e);
					ToastUtil.showErrorToast(getActivity(), "联网失败");
				}
			});
	}
}
