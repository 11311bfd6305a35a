/*
 * Shows one loan card, taken from the home-page record whose borrowDay lies in the range 91 to
 * 180. Each onResume calls initData, which GETs the home-page list with a 5000 ms timeout and no
 * caching. It copies the matching record's name, amount, duration and rate into the views, then
 * sets the progress circle, panels and button from its borrowStatus. The button listener reads the
 * shared info field when clicked, so it targets the latest matched record, or shows a toast if
 * none has matched yet.
 */
package com.melrilia.puxinhome.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.activity.FigerInvestDetailActivity;
import com.melrilia.puxinhome.app.bean.HomeInfo;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.view.CircleProgressView;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SixMonthsFragment extends Fragment {

	@ViewInject(R.id.tv_six_earnings)private TextView tv_six_earnings;
	@ViewInject(R.id.tv_six_month)private TextView tv_six_month;
	@ViewInject(R.id.tv_six_count)private TextView tv_six_count;
	@ViewInject(R.id.tv_six_brrownum)private TextView tv_six_brrownum;
	@ViewInject(R.id.tv_six_brrowprogress)private TextView tv_six_brrowprogress;
	@ViewInject(R.id.bt_six_investment)private Button bt_six_investment;

	public ArrayList<HomeInfo> homeInfoList;
	private Type type;
	/**
	 * Holds the last matched record across reloads. It stays null only until some response
	 * contains a match, and a later response without one leaves it as it was.
	 */
	private HomeInfo info;
	/**
	 * Parsed from info.borrowStatus and read only when info is non-null.
	 */
	private int borrowStatus;
	@ViewInject(R.id.cpv_six_progress) private CircleProgressView cpv_six_progress;
	@ViewInject(R.id.tv_secoding)private TextView tv_secoding;
	@ViewInject(R.id.tv_sprogress)private TextView tv_sprogress;
	@ViewInject(R.id.ll_six_atonce)private LinearLayout ll_six_atonce;
	@ViewInject(R.id.ll_six_forward)private LinearLayout ll_six_forward;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_sixmonth,
				container, false);
		ViewUtils.inject(this, view);
		return view;
	}	
	@Override
	public void onResume() {		
		super.onResume();
		// Reloads on every resume, so returning to this screen refreshes the card.
		initData();		
	}
	
	public void initData() {
		LogUtils.EYL("222222222222222222222222");
		// The constructor argument is the connection timeout in milliseconds.
		HttpUtils httpUtils = new HttpUtils(5000);
		// An expiry of 0 keeps xUtils from answering this GET out of its cache, so each resume
		// reaches the server.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, AppConfig.getUrlHome()+"homePage", null, new RequestCallBack<String>() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				type=new TypeToken<List<HomeInfo>>(){}.getType();
				String result = responseInfo.result;
				homeInfoList =(ArrayList<HomeInfo>) JsonUtil.parseJsonToList(result, type);
				// No break after a match, so if several records fall in the range, the last one's
				// values end up in info and on screen.
				for (int i = 0; i <homeInfoList.size(); i++) {
					// parseInt throws on a non-integer borrowDay, which ends this callback before
					// any status handling.
					int day=Integer.parseInt(homeInfoList.get(i).borrowDay);
					// Example: borrowDay "120" or "180" matches, while "90" or "181" does not.
					if (day>90&& day<=180) {
						info = homeInfoList.get(i);
						borrowStatus=Integer.parseInt(info.borrowStatus);
						tv_secoding.setText(info.borrowName);               //项目名称
						String moneyText=info.borrowMoney;                //借款金额，去掉小数部分
						// Expects a decimal point in borrowMoney: "50000.00" shows "50000". A
						// value with no "." would make lastIndexOf return -1 and substring throw.
						String borrowMoney = moneyText.substring(0, moneyText.lastIndexOf("."));
						tv_six_brrownum.setText(borrowMoney);
						
						// Both branches show the duration. drm "2" sets the unit to "个月", any
						// other value to "天".
						if (info.drm.equals("2")) {
							tv_six_month.setText(info.borrowDuration);
							tv_six_count.setText("个月");
						} else {
							tv_six_month.setText(info.borrowDuration);
							tv_six_count.setText("天");
						}
						// Drops only a zero fraction: "8.00" shows "8", "8.90" shows "8.90".
						String borrowInterestRate = info.borrowInterestRate.replace(".00", "");    //利率，去掉为零的小数部分
						tv_six_earnings.setText(borrowInterestRate);
					}
				}
				
				// Skips all status handling until some response has produced a match.
				if (info != null) {
				switch (borrowStatus) {
				case 0:  //开标时间
					cpv_six_progress.setCurrentCount(0);
					cpv_six_progress.setCurrentCount(100);
					ll_six_atonce.setVisibility(View.GONE);
					tv_sprogress.setVisibility(View.GONE);
					ll_six_forward.setVisibility(View.VISIBLE);
					// Only this case enables the button explicitly. The other cases leave its
					// enabled state as it was.
					bt_six_investment.setEnabled(true);
					bt_six_investment.setBackgroundResource(R.drawable.bt_nojiaodian);
					bt_six_investment.setText("开标时间："+info.onlineTime);
					break;
				case 1:  //立即投资
					cpv_six_progress.setCurrentCount(0);
					// completeRate must be an integer string. For example, "45" draws the circle
					// at 45 and shows "45" as text.
					cpv_six_progress.setCurrentCount(Integer.parseInt(info.completeRate));
					tv_six_brrowprogress.setText(info.completeRate);
					ll_six_atonce.setVisibility(View.VISIBLE);
					tv_sprogress.setVisibility(View.VISIBLE);
					ll_six_forward.setVisibility(View.GONE);
					bt_six_investment.setText("立即投资");
					bt_six_investment.setBackgroundResource(R.drawable.bt_invest);
					break;
				case 2:  //满标状态，还款中
					cpv_six_progress.setCurrentCount(0);
					cpv_six_progress.setCurrentCount(100);
					tv_six_brrowprogress.setText("100");
					ll_six_atonce.setVisibility(View.VISIBLE);
					tv_sprogress.setVisibility(View.VISIBLE);
					ll_six_forward.setVisibility(View.GONE);
					bt_six_investment.setBackgroundResource(R.drawable.bt_nojiaodian);
					bt_six_investment.setText("还款中");
					break;
				case 3:  //已结束,完结
					cpv_six_progress.setCurrentCount(0);
					cpv_six_progress.setCurrentCount(100);
					tv_six_brrowprogress.setText("100");
					ll_six_atonce.setVisibility(View.VISIBLE);
					tv_sprogress.setVisibility(View.VISIBLE);
					ll_six_forward.setVisibility(View.GONE);
					bt_six_investment.setBackgroundResource(R.drawable.bt_nojiaodian);
					bt_six_investment.setText("已结束");
					break;
				
				// Any other status leaves the circle, panels and button as a previous load set
				// them.
				default:
					break;
				}
				}
				LogUtils.EYL("asddddddddddddddddddddddddddddddddd");
			}
			

			@Override
			public void onFailure(HttpException error, String msg) {
				// The previous display and info remain after a failure, so the button still opens
				// the last matched record.
				LogUtils.EYL("error :" + error);
				ToastUtil.showErrorToast(getActivity(), "联网失败");

			}
		});
		// Registered synchronously, before the response arrives, and replaced on every initData
		// call. A click before any match reaches the toast branch.
		bt_six_investment.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				if (info != null) {
					// The detail screen receives the record's ID under the key "borrowId".
					bundle.putString("borrowId", info.ID);
					ActivityJump.BundleJump(getActivity(), FigerInvestDetailActivity.class, bundle);			
				}else {			
					ToastUtil.showErrorToast(getActivity(), "服务器没开");
				}							
			} 
		});		
	}
	
}
