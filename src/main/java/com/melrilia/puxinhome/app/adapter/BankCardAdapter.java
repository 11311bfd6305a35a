/*
 * Shows one bank icon per row from a list of maps. The adapter keeps the caller's list and
 * context, and getCount and getItem read that list directly. getView inflates item_bank_card only
 * when no recycled view is passed, and caches its ImageView in a ViewHolder stored as the view
 * tag.
 */
package com.melrilia.puxinhome.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrilia.puxinhome.app.R;

import java.util.List;
import java.util.Map;

/**
 * 我的银行卡绑定展示
 * 
 */

public class BankCardAdapter extends BaseAdapter {

	private List<Map<String, Object>> bankSubData = null;
	private Context context = null;
	
	public BankCardAdapter(List<Map<String, Object>> subData,
			Context context) {
		this.bankSubData = subData;
		this.context = context;
	}

	
	@Override
	public int getCount() {
		return bankSubData.size();
	}

	@Override
	public Object getItem(int position) {
		return bankSubData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each map must hold an Integer drawable resource id under the key "bankIcon". The cast in
		// the bind step throws on a missing key (null unboxing) or on a value that is not an
		// Integer.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();  
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_card, null);	
			holder.bankItemIcon = (ImageView) convertView.findViewById(R.id.bank_item_icon);
			convertView.setTag(holder);
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
		}
		((ViewHolder) convertView.getTag()).bankItemIcon.setImageResource((Integer) bankSubData.get(position).get("bankIcon"));

		return convertView;
	}
	
	static class ViewHolder{  
		
		private ImageView bankItemIcon; 
      
    }


   
	

}
