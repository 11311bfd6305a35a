/*
 * Lists the user's recharge records. When the view is created it posts the stored token to the
 * funds-record address. From the answer it keeps only records whose status is "1", sums their
 * money and shows that total, rounded half-up to two decimals, above the list. The list and the
 * total are cleared on each answer. The total line is hidden and a no-data image shown when
 * nothing matches. Failures close the loading dialog and show a toast.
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
import com.melrilia.puxinhome.app.adapter.RechargeRecordAdapter;
import com.melrilia.puxinhome.app.bean.RechargeRecordInfo;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RechargeRecordFragment extends Fragment{
	/**
	 * The list and the total are cleared with each answer, so each new view on the same instance
	 * lists the fetched records once.
	 */
	private List<RechargeRecordInfo> mList = new ArrayList<RechargeRecordInfo>();
	/**
	 * Running sum of the listed records' money; reset to 0 before each answer is read.
	 */
	private double rechargeTotalMoney = 0;// 充值总额
	private TextView text_total_money;//显示充值总额
	private ImageView no_data;
	private ListView listView;
	RechargeRecordAdapter rechargeRecordAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rechargeview = inflater.inflate(R.layout.activity_recharge_record_list, container, false);
		text_total_money = (TextView) rechargeview.findViewById(R.id.text_total_money);// 充值总额
		no_data = (ImageView) rechargeview.findViewById(R.id.recharge_no_data_img);//没有数据显示的背景图
		listView = (ListView)rechargeview. findViewById(R.id.rechargeListview);//充值记录
		// The request starts from onCreateView, so it runs once per view creation and not on
		// resume.
		initRechargeRecordUpdate();
		Log.e("跳转成功","充值记录");
		return rechargeview;
	}
	/**
	 * 充值记录接口
	 */
	private void initRechargeRecordUpdate() {
		// Both callbacks close this dialog before doing anything else.
		PromptManager.showLoadingDialog(getActivity());
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.getFoundsRecord(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("rechargepuxin8888", responseInfo.result);
						Log.e("充值接口地址", AppConfig.getRechargeRecord());
						PromptManager.closeLoadingDialog();
						mList.clear();
						rechargeTotalMoney = 0;
						List<RechargeRecordInfo>listMRI= (List<RechargeRecordInfo>) JsonUtil.parseJsonToList(responseInfo.result, new TypeToken<List<RechargeRecordInfo>>() {
						}.getType());
						for (int i = 0; i < listMRI.size(); i++) {
							RechargeRecordInfo rechargeRecordInfo = listMRI.get(i);
							Log.e("充值记录",rechargeRecordInfo.toString());
							// Putting the constant first means a null status is skipped rather
							// than throwing; records with any other status are neither listed nor
							// added to the total.
							if ("1".equals(rechargeRecordInfo.getStatus())) {
								mList.add(rechargeRecordInfo);
								// getMoney() must not be null and its text must parse as a double,
								// or this line throws and the remaining records are not handled.
								rechargeTotalMoney = rechargeTotalMoney + Double.valueOf(listMRI.get(i).getMoney().toString());// 充值总额
								// new BigDecimal(double) takes the sum's exact binary value, and
								// half-up rounding to two places then hides float error, so a
								// running sum of 300.29999999999995 shows as "300.30".
								BigDecimal rdouble = new BigDecimal(rechargeTotalMoney).setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数，四舍五入
								// Rewritten for each matching record, so after the loop the label
								// holds the total of all of them. When none match it keeps its old
								// text but is hidden below.
								text_total_money.setText("充值总额:" + rdouble.toString() + "元");
							}
						}

						if (mList.size() == 0) {// 没有记录，背景提示
							text_total_money.setVisibility(View.GONE);
							no_data.setVisibility(View.VISIBLE);
						} else {
							text_total_money.setVisibility(View.VISIBLE);
							no_data.setVisibility(View.GONE);
						}
						// A new adapter wraps the same mList object on each answer, and setting it
						// replaces the previous one.
						rechargeRecordAdapter = new RechargeRecordAdapter(mList,
								getActivity());
						listView.setAdapter(rechargeRecordAdapter);
						rechargeRecordAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("请求失败---充值記錄", AppConfig.getRechargeRecord());
						PromptManager.closeLoadingDialog();
						// On failure the list, total and label keep what the last successful
						// answer gave them.
						LogUtils.e("error : " + error);
						ToastUtil.showErrorToast(getActivity(), "联网失败");
					}
				});

	}
}
