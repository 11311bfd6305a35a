/*
 * Fills item_invest_bid_record rows from a list of BidRecordListInfo records, showing member name,
 * invested capital and add time. getView inflates a row only when none is recycled and keeps its
 * three text views in a ViewHolder set as the view tag. It rebinds all three on every call, so a
 * reused row never keeps another record's values.
 */
package com.melrilia.puxinhome.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.BidRecordListInfo;

import java.util.List;

/**
 * 成交记录列表展示类
 * 
 */

public class InvestBidRecordAdapter extends BaseAdapter {

	private List<BidRecordListInfo> bidSubData = null;
	private Context context = null;
	
	public InvestBidRecordAdapter (List<BidRecordListInfo> subData,
			Context context) {
		this.bidSubData = subData;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return bidSubData.size();
	}

	@Override
	public Object getItem(int position) {
		return bidSubData.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_invest_bid_record, null);	
			
			holder.bidUserName = (TextView) convertView.findViewById(R.id.bid_user_name);
			holder.bidMoneyAmount = (TextView) convertView.findViewById(R.id.bid_money_amount);
			holder.bidTime = (TextView) convertView.findViewById(R.id.bid_time);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getMemberName must not return null, because toString is called on it before setText.
		holder.bidUserName.setText(bidSubData.get(position).getMemberName().toString());
		holder.bidMoneyAmount.setText(bidSubData.get(position).getInvestorCapital());
		holder.bidTime.setText(bidSubData.get(position).getAddTime());

		return convertView;
	}
	
	static class ViewHolder{  
		
		private TextView bidUserName; // 用户名
		private TextView bidMoneyAmount; // 金额
		private TextView bidTime; // 投资时间
        
    }

}
