/*
 * Shows one loan of 90 days or less from the home page feed, and refreshes it each time the
 * fragment resumes. onCreateView binds the annotated views, and onResume then calls initData.
 * initData sends a GET for the feed; the success callback fills the text views from the last entry
 * with borrowDay at most 90, then styles the progress circle, layouts and button by that entry's
 * status. The matched entry is kept in info and its status in borrowStatus, and the button's click
 * listener reads info when tapped to open the invest detail screen with its ID.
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

/**
 * 3个月以下的标
 */
public class ThreeMonthsFragment extends Fragment{
	
	@ViewInject(R.id.cpv_three_progress)
	private CircleProgressView cpv_three_progress; //圆形进度条
	
	@ViewInject(R.id.tv_tprogress)
	private TextView tv_tprogress; //显示百分比
	
	@ViewInject(R.id.tv_thr_brrownum)
	private TextView tv_thr_brrownum;//借款金额
	
	@ViewInject(R.id.tv_thr_month)
	private TextView tv_thr_month;//借款时间
	
	@ViewInject(R.id.tv_thr_count)
	private TextView tv_thr_count;//天
	
	@ViewInject(R.id.tv_thr_earnings)
	private TextView tv_thr_earnings;//预期收益：
	
	@ViewInject(R.id.bt_thr_investment)
	private Button bt_thr_investment;//立即投资按钮
	
	@ViewInject(R.id.ll_thr_atonce)
	private LinearLayout ll_thr_atonce;//非发标状态时显示
	
	@ViewInject(R.id.ll_thr_forward)
	private LinearLayout ll_thr_forward;//只有发标状态0时显示
	
	@ViewInject(R.id.tv_tecoding)
	private TextView tv_tecoding;//借款名称
	
	@ViewInject(R.id.tv_thr_brrowprogress)
	private TextView tv_thr_brrowprogress;//进度条百分比数字
	
	/**
	 * The whole parsed feed, replaced by each successful response.
	 */
	public ArrayList<HomeInfo> homeInfoList;
	
	/**
	 * The entry last matched by the 90-day filter; null until a response contains such an entry,
	 * and read by both the status switch and the click listener.
	 */
	private HomeInfo info;
	private Type type;
	/**
	 * The status of info as an int; values 0 to 3 select a case in the success callback's switch.
	 */
	private int borrowStatus;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_threemonth, container, false);
		// Fills the @ViewInject fields from the inflated view; initData runs later from onResume,
		// so the fields are set before any callback uses them.
		ViewUtils.inject(this, view);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning to the screen fetches the feed again.
		initData();
	}
	
	public void initData(){
		
		LogUtils.EYL("11111111111111111111111111111");
		// Uses a 5000 ms connection timeout, and a cache expiry of 0 so this GET is not answered
		// from xUtils' response cache.
		HttpUtils httputils = new HttpUtils(5000);
		httputils.configCurrentHttpCacheExpiry(0);
		httputils.send(HttpRequest.HttpMethod.GET, AppConfig.getUrlHome() + "homePage", null, new RequestCallBack<String>() {

					@SuppressLint("ResourceAsColor")
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.EYL("________________" + AppConfig.getUrlHome() + "homePage");
						// Target type for parsing a JSON array into HomeInfo objects.
						type = new TypeToken<List<HomeInfo>>(){}.getType();
						String json = responseInfo.result;
						homeInfoList = (ArrayList<HomeInfo>) JsonUtil.parseJsonToList(json, type);
						
						// Every entry that passes the filter overwrites the views and info, so the
						// last one wins: for borrowDay values 30, 120, 60 the views end up showing
						// the 60-day entry.
						for (int i = 0; i < homeInfoList.size(); i++) {
							
							// borrowDay must be an integer string, or parseInt throws
							// NumberFormatException inside the callback.
							if(Integer.parseInt(homeInfoList.get(i).borrowDay)<= 90){ //3个月以内的标
								info = homeInfoList.get(i);
								
								borrowStatus = Integer.parseInt(info.borrowStatus);//借款状态
								
								tv_tecoding.setText(info.borrowName);
								
								//借款金额
								String morStr = info.borrowMoney;
								// Cuts off everything from the last dot, e.g. "5000.00" shows as
								// "5000"; a value with no dot gives lastIndexOf -1 and substring
								// throws.
								String moneyStr = morStr.substring(0, morStr.lastIndexOf("."));
								tv_thr_brrownum.setText(moneyStr);
								
								// Each branch sets the unit label to its own unit.
								if(info.drm.equals("2")){//借款时间 月
									tv_thr_month.setText(info.borrowDuration);
									tv_thr_count.setText("个月");
									
								}else{//天
									tv_thr_month.setText(info.borrowDuration);
									tv_thr_count.setText("天");
								}
								
								String interest = info.borrowInterestRate; //利息
								// Only a zero fraction is dropped, e.g. "8.00" shows as "8" and "8.50"
								// as "8.50".
								String intereststr = interest.replace(".00", "");
								tv_thr_earnings.setText(intereststr);
							}
						}
						
						// 没有符合条件的标时不更新状态
						if (info != null) {
						// Picks the layout by the status of the shown entry; a status outside 0 to
						// 3 leaves the circle, layouts and button as they were.
						switch (borrowStatus) {
						case 0://发标中
							// Not yet open: the circle is full, the percentage is hidden, the
							// forward layout is shown and the button carries the opening time.
							cpv_three_progress.setCurrentCount(0);
							cpv_three_progress.setCurrentCount(100);
							ll_thr_atonce.setVisibility(View.GONE);
							tv_tprogress.setVisibility(View.GONE);
							ll_thr_forward.setVisibility(View.VISIBLE);
							bt_thr_investment.setEnabled(true);// 设置按钮enable
							bt_thr_investment.setBackgroundResource(R.drawable.bt_nojiaodian);// 设置按钮背景
							bt_thr_investment.setText("开标时间："+info.onlineTime);
							break;
							
						case 1://开始投资
							cpv_three_progress.setCurrentCount(0);
							// completeRate must be an integer string; it drives both the circle
							// and the percentage text.
							cpv_three_progress.setCurrentCount(Integer.parseInt(info.completeRate));
							tv_thr_brrowprogress.setText(info.completeRate);
							ll_thr_atonce.setVisibility(View.VISIBLE);
							tv_tprogress.setVisibility(View.VISIBLE);
							ll_thr_forward.setVisibility(View.GONE);
							bt_thr_investment.setText("立即投资");
							bt_thr_investment.setBackgroundResource(R.drawable.bt_invest);// 设置按钮背景
							break;
							
						case 2://还款中
							// Repaying and ended (case 3) show the same full circle and 100
							// percent, and differ only in the button text.
							cpv_three_progress.setCurrentCount(0);
							cpv_three_progress.setCurrentCount(100);
							tv_thr_brrowprogress.setText("100");
							ll_thr_atonce.setVisibility(View.VISIBLE);
							tv_tprogress.setVisibility(View.VISIBLE);
							ll_thr_forward.setVisibility(View.GONE);
							bt_thr_investment.setBackgroundResource(R.drawable.bt_nojiaodian);// 设置按钮背景
							bt_thr_investment.setText("还款中");
							break;
							
						case 3://已结束
							cpv_three_progress.setCurrentCount(0);
							cpv_three_progress.setCurrentCount(100);
							tv_thr_brrowprogress.setText("100");
							ll_thr_atonce.setVisibility(View.VISIBLE);
							tv_tprogress.setVisibility(View.VISIBLE);
							ll_thr_forward.setVisibility(View.GONE);
							bt_thr_investment.setBackgroundResource(R.drawable.bt_nojiaodian);// 设置按钮背景
							bt_thr_investment.setText("已结束");
							break;
							
						}
						}
						LogUtils.EYL("asddddddddddddddddddddddddddddddddd");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.EYL("________________" + AppConfig.getUrlHome() + "homePage");
						LogUtils.EYL("error :"+error);
						// On failure the views keep whatever an earlier response put there.
						ToastUtil.showErrorToast(getActivity(), "联网失败");
					}
				});
		// Set again on each initData call, replacing the previous listener; it reads info at click
		// time, so it follows the latest response.
		bt_thr_investment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Without a matched entry there is no ID to pass, so a toast is shown instead of
				// opening the detail screen.
				if(info != null ){
					bundle.putString("borrowId", info.ID);
					ActivityJump.BundleJump(getActivity(), FigerInvestDetailActivity.class, bundle);	
				}else{
					ToastUtil.showErrorToast(getActivity(), "服务器没开");
				}
				
			}
		});	
		
	}
}
