/*
 * Fills fragment_returnover_item rows from a list of ReturnIng records with the title, total
 * interest, duration and its unit, rate, capital and deadline. A null list gives zero rows.
 * Otherwise getView inflates a row when none is recycled, caches its views in a ViewHolder on the
 * view tag, and rebinds every field from the record at that position. Each bound record's toString
 * is logged.
 */
package com.melrilia.puxinhome.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.ReturnIng;
import com.melrilia.puxinhome.common.base.LogUtils;

import java.util.ArrayList;

public class OverFragmentListviewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ReturnIng> list;

	public OverFragmentListviewAdapter(Context context, ArrayList<ReturnIng> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = View.inflate(context, R.layout.fragment_returnover_item, null);
			viewholder.tv_over_title = (TextView) convertView.findViewById(R.id.tv_over_title);
			viewholder.ll_over_assign = (LinearLayout) convertView.findViewById(R.id.ll_over_assign);
			viewholder.tv_over_interest = (TextView) convertView.findViewById(R.id.tv_over_interest);
			viewholder.tv_over_month = (TextView) convertView.findViewById(R.id.tv_over_month);
			viewholder.tv_over_month_count = (TextView) convertView.findViewById(R.id.tv_over_month_count);
			viewholder.tv_over_num = (TextView) convertView.findViewById(R.id.tv_over_num);
			viewholder.tv_over_percent = (TextView) convertView.findViewById(R.id.tv_over_percent);
			viewholder.tv_over_date = (TextView) convertView.findViewById(R.id.tv_over_date);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// The list must not change size between getCount and this call, or the position may fall
		// outside it.
		ReturnIng returnIng = list.get(position);
		LogUtils.EYL("-----" + returnIng.toString());
		viewholder.tv_over_title.setText(returnIng.borrowName);
		viewholder.tv_over_interest.setText(returnIng.totalInterest);
		// The drm field must not be null, or equals throws. "2" sets the unit to "个月", and every
		// other value sets it to "天".
		if (returnIng.drm.equals("2")) {
			// Only the unit text differs between the two branches; the duration value is written
			// the same way in both.
			viewholder.tv_over_month_count.setText("个月");
			viewholder.tv_over_month.setText(returnIng.borrowDuration);
		} else {
			viewholder.tv_over_month_count.setText("天");
			viewholder.tv_over_month.setText(returnIng.borrowDuration);
		}
		// Status "6" shows the ll_over_assign block, and every other status hides it with
		// INVISIBLE, so it still takes up its layout space. status must not be null, because
		// equals is called on it.
		if (returnIng.status.equals("6")) {
			viewholder.ll_over_assign.setVisibility(View.VISIBLE);
		} else {
			viewholder.ll_over_assign.setVisibility(View.INVISIBLE);
		}
		viewholder.tv_over_percent.setText(returnIng.finalInterestRate);
		viewholder.tv_over_num.setText(returnIng.investorCapital);
		// Shows only the leading ten characters of the deadline, so a longer timestamp loses its
		// tail. A string shorter than ten characters makes substring throw.
		viewholder.tv_over_date.setText(returnIng.deadline.substring(0, 10));
		return convertView;
	}

	class ViewHolder {
		TextView tv_over_title, tv_over_interest, tv_over_month, tv_over_month_count, tv_over_percent, tv_over_num, tv_over_date;
		LinearLayout ll_over_assign;

	}
}
