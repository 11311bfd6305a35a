/*
 * Binds a list of InvestListInfo loan listings to figer_invest_item rows. getView inflates a row
 * only when no recycled view is passed, and caches its text views and two CircleProgressView
 * widgets in a ViewHolder kept as the view tag. It then fills them from the item at that position.
 * The repayment type and borrow status strings choose a label and how the two progress circles are
 * drawn. Codes outside the listed ones leave whatever the recycled row showed before.
 */
package com.melrilia.puxinhome.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.InvestListInfo;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.view.CircleProgressView;

import java.util.List;

/**
 * 投资标的列表展示类
 * 
 */

public class FigerInvestMainAdapter extends BaseAdapter {

	private List<InvestListInfo> investSubData = null;
	private Context context = null;
	
	public FigerInvestMainAdapter(List<InvestListInfo> subData,
			Context context) {
		this.investSubData = subData;
		this.context = context;
	}

	
	@Override
	public int getCount() {
		return investSubData.size();
	}

	@Override
	public Object getItem(int position) {
		return investSubData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids shift when items are added or removed.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs the position on each call, both before and after the holder is resolved.
		LogUtils.d("position : " + position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();  
			convertView = LayoutInflater.from(context).inflate(R.layout.figer_invest_item, null);
			 
			holder.houseRealWorth = (TextView) convertView.findViewById(R.id.house_real_worth);
			holder.paymentWays = (TextView) convertView.findViewById(R.id.payment_ways);
			holder.paymentMoney = (TextView) convertView.findViewById(R.id.payment_money);
			holder.paymentRate = (TextView) convertView.findViewById(R.id.payment_rate);
			holder.paymentAmount = (TextView) convertView.findViewById(R.id.payment_amount);
			holder.paymenStarttime = (TextView) convertView.findViewById(R.id.paymen_starttime);
			holder.paymenStarttimeTitle = (TextView) convertView.findViewById(R.id.paymen_starttime_title);
			holder.mCircleBar = (CircleProgressView) convertView.findViewById(R.id.circleProgressbar);
			holder.mCircleBar1 = (CircleProgressView) convertView.findViewById(R.id.circleProgressbar1);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LogUtils.d("position : " + position);
		
		
		holder.houseRealWorth.setText(investSubData.get(position).getBorrowName());
		
		String repaymentType = investSubData.get(position).getRepaymentType();
		// Repayment type codes "1" to "4" map to fixed labels. A null type matches none of them
		// because the constant is on the left of equals.
		if ("1".equals(repaymentType)) {
			holder.paymentWays.setText("按天计息到期还本付息");
		} else if ("2".equals(repaymentType)) {
			holder.paymentWays.setText("按月付息，到期还本 ");
		} else if ("3".equals(repaymentType)) {
			holder.paymentWays.setText("等额本息 ");
		} else if ("4".equals(repaymentType)) {
			holder.paymentWays.setText("一次性还款 ");
		}
		
		// Strips every ".00" from the amount strings, so "5000.00" shows as "5000" while "5000.50"
		// is unchanged. getBorrowMoney and getBorrowInterestRate must not return null, since
		// replace is called on them.
		holder.paymentMoney.setText(investSubData.get(position).getBorrowMoney().replace(".00", ""));
		holder.paymentRate.setText(investSubData.get(position).getBorrowInterestRate().replace(".00", ""));
		holder.paymentAmount.setText(investSubData.get(position).getBorrowDuration());
		holder.paymenStarttime.setText(investSubData.get(position).getOnlineTime());
		
		// Status "0" draws a background drawable behind the main circle, passes the parsed
		// completeRate with tag "0" and hides the second circle. completeRate must be an integer
		// string such as "60", because Integer.parseInt throws on "60.5" or null.
		if ("0".equals(investSubData.get(position).getBorrowStatus())) {
			String completeRate = investSubData.get(position).getCompleteRate();
			holder.mCircleBar.setBackground(context.getResources().getDrawable(R.drawable.jqqd_icon_android));
			holder.mCircleBar.setProgress(Integer.parseInt(completeRate), "0");
			holder.mCircleBar1.setVisibility(View.GONE);
		} else if ("1".equals(investSubData.get(position).getBorrowStatus())) {
			String completeRate = investSubData.get(position).getCompleteRate();
			holder.mCircleBar.setBackgroundColor(context.getResources().getColor(R.color.c_white));
			holder.mCircleBar.setProgress(Integer.parseInt(completeRate), "1");
			holder.mCircleBar1.setVisibility(View.VISIBLE);
			holder.mCircleBar1.setProgress(Integer.parseInt(completeRate), "one_sub");
		} else if ("2".equals(investSubData.get(position).getBorrowStatus())) {
			holder.mCircleBar.setBackgroundColor(context.getResources().getColor(R.color.c_white));
			holder.mCircleBar1.setVisibility(View.VISIBLE);
			holder.mCircleBar1.setProgress(75, "two_sub");
			holder.mCircleBar.setProgress(75, "2");
		} else if ("3".equals(investSubData.get(position).getBorrowStatus())) {
			 holder.mCircleBar.setBackgroundColor(context.getResources().getColor(R.color.c_white));
		     holder.mCircleBar1.setVisibility(View.VISIBLE);
			 holder.mCircleBar1.setProgress(75, "three_sub");
			 holder.mCircleBar.setProgress(75, "3");
		}
		
		return convertView;
	}
	
	static class ViewHolder{  
		
		private TextView houseRealWorth;
		private TextView paymentWays; // 还款方式
		private TextView paymentMoney; // 借款金额
		private TextView paymentRate; // 借款利率
		private TextView paymentAmount; // 借款期限
		private TextView paymenStarttime;
		private TextView paymenStarttimeTitle;
		private CircleProgressView mCircleBar;
		private CircleProgressView mCircleBar1;
        
    }

}
