/*
 * Shows investment record rows from InvestRecordInfo using the activity_invest_record layout, and
 * reports zero rows for a null list. getView inflates a row through View.inflate only when no
 * recycled view is given. It caches the row's text views in a ViewHolder on the view tag, then
 * binds status, money and time from the item at that position.
 */
package com.melrilia.puxinhome.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.InvestRecordInfo;

import java.util.List;

public class InvestRecordAdapter extends BaseAdapter {
	private Context mContext;
	private List<InvestRecordInfo> list;

	public InvestRecordAdapter(List<InvestRecordInfo> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view requests no rows and getView's unguarded
		// list.get is not reached.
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
			convertView = View.inflate(mContext, R.layout.activity_invest_record, null);
			viewHolder.text_paymoney = (TextView) convertView.findViewById(R.id.text_paymoney);
			viewHolder.text_paymoneynumber = (TextView) convertView.findViewById(R.id.text_paymoneynumber);
			viewHolder.text_paytime = (TextView) convertView.findViewById(R.id.text_paytime);
			viewHolder.text_paymoneycode = (TextView) convertView.findViewById(R.id.text_paymoneycode);
			viewHolder.text_code = (TextView) convertView.findViewById(R.id.textView5);
			viewHolder.text_invest_total_money = (TextView) convertView.findViewById(R.id.text_total_money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The status code is first written as the label text, and only code "3" is then replaced
		// by a fixed label. For example, "3" shows the investment-amount label, while "1" shows
		// the raw string "1".
		viewHolder.text_paymoney.setText(list.get(position).getStatus());
		viewHolder.text_paymoneynumber.setText(list.get(position).getMoney());
		viewHolder.text_paytime.setText(list.get(position).getTime());
		if ("3".equals(list.get(position).getStatus()))
			viewHolder.text_paymoney.setText("投资金额");
		return convertView;
	}

	class ViewHolder {
		TextView text_paymoney, text_paymoneynumber, text_paytime, text_paymoneycode, text_code,text_invest_total_money;
	}
}
