/*
 * Shows one loan listing from the home-page feed. On each resume it GETs the feed, parses it into
 * HomeInfo items and takes the first whose borrowDay is over 180. That item's name, whole-number
 * amount, duration with unit, rate and status fill the views, and the item is kept in info. Items
 * checked before it put the views in the "暂无标的" state, and status 0 to 3 choose the ring value,
 * the visible blocks and the button text. The button listener, set in the same call, opens the
 * investment detail screen with info.ID, or shows a toast while info is null.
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
 * 
 * * 九个月借款
 */
public class NineMonthsFragment extends Fragment {

	@ViewInject(R.id.tv_nine_necoding)
	private TextView tv_nine_necoding;

	@ViewInject(R.id.tv_nine_earnings)
	private TextView tv_nine_earnings;

	@ViewInject(R.id.tv_nine_brrownum)
	private TextView tv_nine_brrownum;

	@ViewInject(R.id.tv_nine_month)
	private TextView tv_nine_month;
	@ViewInject(R.id.tv_nine_count)
	private TextView tv_nine_count;

	@ViewInject(R.id.bt_nine_investment)
	private Button bt_nine_investment;

	@ViewInject(R.id.ll_nine_forward)
	private LinearLayout ll_nine_forward;

	@ViewInject(R.id.ll_nine_atonce)
	private LinearLayout ll_nine_atonce;

	@ViewInject(R.id.tv_nine_brrowprogress)
	private TextView tv_nine_brrowprogress;

	@ViewInject(R.id.tv_nprogress)
	private TextView tv_nprogress;

	@ViewInject(R.id.jq_tv)
	private TextView jq_tv;

	@ViewInject(R.id.qd_tv)
	private TextView qd_tv;

	/**
	 * Parsed from the chosen item's borrowStatus; only 0 to 3 change the views, and any other
	 * value leaves them as the earlier branch or answer set them.
	 */
	private int borrowStatus;
	@ViewInject(R.id.cpv_nine_progress)
	private CircleProgressView cpv_nine_progress;

	/**
	 * Replaced by the parsed list on each successful answer.
	 */
	public ArrayList<HomeInfo> homeInfoList;
	private Type type;
	/**
	 * First item from the latest response whose borrowDay is over 180. The click handler reads it,
	 * so it stays null until such an item arrives.
	 */
	private HomeInfo info;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_ninemonth,
				container, false);
		// Binds every @ViewInject field to the inflated view, so it must run before initData
		// touches any of them; onResume comes after onCreateView, which keeps that order.
		ViewUtils.inject(this, view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The request runs again on every resume, so the listing is refetched each time the
		// fragment comes back into view.
		initData();

	}

	public void initData() {
		LogUtils.EYL("333333333333333333333");
		HttpUtils httpUtils = new HttpUtils(5000);
		// 设置当前请求数据的缓存时间
		httpUtils.configCurrentHttpCacheExpiry(0);
		// The feed address is the home base URL plus "homePage", sent with no parameters.
		httpUtils.send(HttpRequest.HttpMethod.GET, AppConfig.getUrlHome()
				+ "homePage", null, new RequestCallBack<String>() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				type = new TypeToken<List<HomeInfo>>() {
				}.getType();
				String result = responseInfo.result;
				// On an empty list the loop below does not run, so the views and info keep what an
				// earlier answer or the layout gave them.
				homeInfoList = (ArrayList<HomeInfo>) JsonUtil.parseJsonToList(
						result, type);
				// Items before the first one over 180 days show "暂无标的"; that first one then
				// fills the views and ends the loop.
				for (int i = 0; i < homeInfoList.size(); i++) {
					// borrowDay must be an integer string or parseInt throws. An item with "180"
					// is not chosen and goes to the else branch, while one with "270" is chosen.
					if (Integer.parseInt(homeInfoList.get(i).borrowDay) > 180) {
						info = homeInfoList.get(i);
						borrowStatus = Integer.parseInt(info.borrowStatus);

						tv_nine_necoding.setText(info.borrowName);
						String borrowMoney = info.borrowMoney;
						// Keeps the text before the last dot and drops the fraction without
						// rounding, so "50000.00" shows as "50000" and "1234.56" as "1234". The
						// amount must contain a dot, because with no dot the end index is -1 and
						// substring throws.
						String wholeMoney = borrowMoney.substring(0,
								borrowMoney.lastIndexOf("."));
						tv_nine_brrownum.setText(wholeMoney);
						// drm must not be null. "2" sets the unit to "个月"; any other value sets it
						// to "天".
						if (info.drm.equals("2")) {
							tv_nine_month.setText(info.borrowDuration);
							tv_nine_count.setText("个月");
						} else {
							tv_nine_month.setText(info.borrowDuration);
							tv_nine_count.setText("天");
						}

						// Drops only a zero fraction, so "12.00" shows as "12" and "12.80" as
						// "12.80".
						String borrowInterestRate = info.borrowInterestRate.replace(".00", "");
						tv_nine_earnings.setText(borrowInterestRate);

						// Case 0 shows the "敬请期待" block and puts the opening time on the button.
						// Case 1 shows the completion rate, and cases 2 and 3 show a full ring
						// with "100". All four enable the button; only the else branch below
						// disables it.
						switch (borrowStatus) {
						case 0:
							cpv_nine_progress.setCurrentCount(0);
							cpv_nine_progress.setCurrentCount(100);
							ll_nine_atonce.setVisibility(View.GONE);
							tv_nprogress.setVisibility(View.GONE);
							ll_nine_forward.setVisibility(View.VISIBLE);
							jq_tv.setText("敬请");
							qd_tv.setText("期待");
							bt_nine_investment.setEnabled(true);
							bt_nine_investment
									.setBackgroundResource(R.drawable.bt_nojiaodian);
							bt_nine_investment.setText("开标时间："
									+ info.onlineTime);
							break;
						case 1:
							cpv_nine_progress.setCurrentCount(0);
							// completeRate must be an integer string; "45" sets the ring to 45 and
							// the same text goes into tv_nine_brrowprogress.
							cpv_nine_progress
									.setCurrentCount(Integer
											.parseInt(info.completeRate));
							tv_nine_brrowprogress.setText(info.completeRate);
							bt_nine_investment.setEnabled(true);
							bt_nine_investment
									.setBackgroundResource(R.drawable.bt_invest);
							ll_nine_atonce.setVisibility(View.VISIBLE);
							tv_nprogress.setVisibility(View.VISIBLE);
							ll_nine_forward.setVisibility(View.GONE);
							bt_nine_investment.setText("立即投资");
							break;
						case 2:
							cpv_nine_progress.setCurrentCount(0);
							cpv_nine_progress.setCurrentCount(100);
							tv_nine_brrowprogress.setText("100");
							bt_nine_investment.setEnabled(true);
							ll_nine_atonce.setVisibility(View.VISIBLE);
							tv_nprogress.setVisibility(View.VISIBLE);
							ll_nine_forward.setVisibility(View.GONE);
							bt_nine_investment
									.setBackgroundResource(R.drawable.bt_nojiaodian);
							bt_nine_investment.setText("还款中");
							break;
						case 3:
							cpv_nine_progress.setCurrentCount(0);
							cpv_nine_progress.setCurrentCount(100);
							bt_nine_investment.setEnabled(true);
							tv_nine_brrowprogress.setText("100");
							ll_nine_atonce.setVisibility(View.VISIBLE);
							tv_nprogress.setVisibility(View.VISIBLE);
							ll_nine_forward.setVisibility(View.GONE);
							bt_nine_investment
									.setBackgroundResource(R.drawable.bt_nojiaodian);
							bt_nine_investment.setText("已结束");
							break;
						default:
							break;
						}
						// Leaves the loop after the first match, so later items can't overwrite
						// the views or info.
						break;

					} else {
						// Runs for each item before the match, or for every item when none is over
						// 180. info is not touched here, so it keeps its value from an earlier
						// answer.
						ll_nine_atonce.setVisibility(View.GONE);
						tv_nprogress.setVisibility(View.GONE);
						bt_nine_investment.setEnabled(false);
						ll_nine_forward.setVisibility(View.VISIBLE);
						cpv_nine_progress.setCurrentCount(0);
						cpv_nine_progress.setCurrentCount(100);
						bt_nine_investment
								.setBackgroundResource(R.drawable.bt_nojiaodian);
						jq_tv.setText("暂无");
						qd_tv.setText("标的");
						bt_nine_investment.setText("暂无标的");
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.EYL("error :" + error);
				// On failure the views keep their last state and info keeps its last value.
				ToastUtil.showErrorToast(getActivity(), "联网失败");

			}
		});

		// Set anew on each initData call, replacing the earlier listener. It reads info when
		// tapped, so a tap before the answer arrives uses the previous item or gets the null
		// branch.
		bt_nine_investment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				if (info != null) {
					bundle.putString("borrowId", info.ID);
					ActivityJump.BundleJump(getActivity(),
							FigerInvestDetailActivity.class, bundle);

				} else {
					ToastUtil.showErrorToast(getActivity(), "服务器没开");
				}

			}
		});
	}

}
