/*
 * Lists repayment schedule entries from PaymentListInfo in item_invest_payment_play rows, showing
 * due date, amount and a status label. Rows are inflated only when no recycled view arrives, and
 * their text views are cached in a ViewHolder on the view tag. Each bind rewrites the time and
 * amount from the item at that position.
 */
package com.melrilia.puxinhome.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.PaymentListInfo;

import java.util.List;

public class InvestPaymentPlayAdapter extends BaseAdapter {

	private List<PaymentListInfo> playSubData = null;
	private Context context = null;
	
	public InvestPaymentPlayAdapter (List<PaymentListInfo> subData,
			Context context) {
		this.playSubData = subData;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return playSubData.size();
	}

	@Override
	public Object getItem(int position) {
		return playSubData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();  
			convertView = LayoutInflater.from(context).inflate(R.layout.item_invest_payment_play, null);	
			
			holder.repaymentTime = (TextView) convertView.findViewById(R.id.repayment_time);
			holder.repaymentAmount = (TextView) convertView.findViewById(R.id.repayment_amount);
			holder.repaymentStatus = (TextView) convertView.findViewById(R.id.repayment_status);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Keeps only the first ten characters of the deadline string and drops the rest. The
		// string must be at least ten characters long, or substring throws
		// StringIndexOutOfBoundsException.
		holder.repaymentTime.setText(playSubData.get(position).getDeadline().substring(0, 10));
		holder.repaymentAmount.setText(playSubData.get(position).getRepayMoney());
		// Status codes "1", "2" and "3" each map to a fixed label. Any other code leaves the
		// status text that a reused row already held.
		String status = playSubData.get(position).getStatus();
		if ("1".equals(status)) {
			holder.repaymentStatus.setText("还款中");
		} else if ("2".equals(status)) {
			holder.repaymentStatus.setText("已还款");
		} else if ("3".equals(status)) {
			holder.repaymentStatus.setText("流标");
		}
		return convertView;
	}
	
	static class ViewHolder{  
		
		private TextView repaymentTime; // 还款时间
		private TextView repaymentAmount; // 还款金额
		private TextView repaymentStatus; // 还款状态
		
    }

}
