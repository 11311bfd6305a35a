/*
 * Shows money record rows from MoneyRecordInfo with the activity_money_record layout, and returns
 * zero rows for a null list. getView inflates a row when none is recycled and fills a ViewHolder
 * with its text views. It binds status, amount and time, then stores the holder as the view tag at
 * the end of every call so later reuse finds it.
 */
package com.melrilia.puxinhome.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.MoneyRecordInfo;

import java.util.List;

public class MoneyRecodrAdapter extends BaseAdapter {
	private Context mContext;
	private List<MoneyRecordInfo> list;

	public MoneyRecodrAdapter(List<MoneyRecordInfo> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.activity_money_record, null);
			viewHolder.text_paymoney = (TextView) convertView.findViewById(R.id.text_paymoney);
			viewHolder.text_paymoneynumber = (TextView) convertView.findViewById(R.id.text_paymoneynumber);
			viewHolder.text_paytime = (TextView) convertView.findViewById(R.id.text_paytime);
			viewHolder.text_paymoneycode = (TextView) convertView.findViewById(R.id.text_paymoneycode);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}
		// The raw status is written first, then replaced for codes "1", "2" and "3" by the
		// recharge, withdrawal and investment labels. Any other code stays visible as the raw
		// string.
		viewHolder.text_paymoney.setText(list.get(position).getStatus());
		viewHolder.text_paymoneynumber.setText(list.get(position).getMoney());
		viewHolder.text_paytime.setText(list.get(position).getTime());
		if ("1".equals(list.get(position).getStatus()))
			viewHolder.text_paymoney.setText("充值金额");
		else if ("2".equals(list.get(position).getStatus())) {
			viewHolder.text_paymoney.setText("提现金额");
		} else if ("3".equals(list.get(position).getStatus())) {
			viewHolder.text_paymoney.setText("投资金额");
		}
		// The else branch reads this tag back when a view is reused; without it, a recycled view
		// would yield a null holder.
		convertView.setTag(viewHolder);
		return convertView;
	}

	class ViewHolder {
		TextView text_paymoney, text_paymoneynumber, text_paytime, text_paymoneycode, text_code;
	}

}
