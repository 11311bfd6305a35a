/*
 * Fills the bank-selection list from maps holding a "bankTitle" string and a "bankIcon" drawable
 * id. Each row shows the title and icon, plus per-transaction and daily limit text chosen by
 * matching the title against a fixed chain of bank names. Which row is highlighted comes from
 * ConnData.getPositionNumber(), read again on each bind, so changing that value and refreshing the
 * list moves the check mark and background.
 */
package com.melrilia.puxinhome.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.data.ConnData;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: SelectBankCardAdapter
 * @Description: 选择银行卡界面适配器（银行、单笔限额、单日限额）
 */
@SuppressWarnings("deprecation")
public class SelectBankCardAdapter extends BaseAdapter{
	/**
	 * Each map needs a "bankTitle" whose toString names the bank and a "bankIcon" that is an
	 * Integer resource id; the list itself must be non-null, because getCount calls size on it.
	 */
	private List<Map<String,Object>>bankSubData = null;
	private Context context = null;
	private int positionNumber;
	
	public SelectBankCardAdapter(List<Map<String, Object>> subData,Context context,int positionNumber) {
		bankSubData = subData;
		this.context = context;
		this.positionNumber = positionNumber;
	}

	@Override
	public int getCount() {
		return bankSubData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's map itself, and getItemId uses the position as the id.
		return bankSubData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Static, so holders keep no reference to the adapter; one is created per inflated row and
	 * stored as its tag.
	 */
	static class ViewHolder{
		private TextView bankItemTitle;
		private TextView bankItemContents;
		private ImageView bankItemIcon;
		private ImageView bankSelectIcon;
		private LinearLayout linearLayout1;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//使用ViewHolder缓存列表项里面的View，以便重用
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			//利用LayoutInflater类把xml文件转化为View
			convertView = LayoutInflater.from(context).inflate( R.layout.item_select_bank,null);
			//通过convertView对象调用findViewById()来得到subItem布局中的具体控件
			holder.bankItemTitle = (TextView)convertView.findViewById(R.id.bank_item_title);
			holder.bankItemContents = (TextView)convertView.findViewById(R.id.bank_item_contents);
			holder.bankItemIcon = (ImageView)convertView.findViewById(R.id.bank_item_icon);
			holder.bankSelectIcon = (ImageView) convertView.findViewById(R.id.bank_select_icon);
			holder.linearLayout1 = (LinearLayout)convertView.findViewById(R.id.linearLayout1);
			//将holder的句柄保存在convertView对象中
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// A map without "bankTitle" makes toString throw here, so every row must carry that key.
		holder.bankItemTitle.setText(bankSubData.get(position).get("bankTitle").toString());
		// The title is compared in order against fixed names; a title matching none of them leaves
		// whatever text bankItemContents already holds, which on a recycled row is the previous
		// row's limits.
		if("中国农业银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：1000元，  单日限额：10000元");
		}else if("上海浦东发展银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：20000元，单日限额：20000元");
		}else if("中国银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：10000元，单日限额：10000元");
		}else if("上海银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：50000元，单日限额：50000元");
		}else if("中国建设银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：10000元，单日限额：10000元");
		}else if("光大银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：50000元，单日限额：50000元");
		}else if("广发银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：30000元，单日限额：30000元");
		}else if("兴业银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：10000元，单日限额：10000元");
		}else if("中信银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：50000元，单日限额：200000元");
		}else if("招商银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：30000元，单日限额：30000元");
		}else if("民生银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：10000元，单日限额：10000元");
		}else if("华夏银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：10000元，单日限额：10000元");
		}else if("中国工商银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：5000元，   单日限额：50000元");
		}else if("平安银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：50000元，单日限额：50000元");
		}else if("中国邮政储蓄银行".equals(bankSubData.get(position).get("bankTitle").toString())){
			holder.bankItemContents.setText("单笔限额：5000元，  单日限额：5000元");
		}
		// The cast unboxes the stored Integer, so "bankIcon" must be present and hold a drawable
		// id.
		holder.bankItemIcon.setImageResource((Integer)bankSubData.get(position).get("bankIcon"));
		
		// The shared ConnData selection is compared with this position; for example, a stored
		// value of 2 highlights the third row and no other.
		if(position==ConnData.getPositionNumber()){
			// The selected row shows the check mark on c_bg each time it is bound.
			holder.bankSelectIcon.setVisibility(View.VISIBLE);
			holder.linearLayout1.setBackgroundColor(context.getResources().getColor(R.color.c_bg));
		}else{
			// Both branches set icon visibility and background, so a recycled view never keeps the
			// highlight of the row it showed before.
			holder.bankSelectIcon.setVisibility(View.GONE);
			holder.linearLayout1.setBackgroundColor(context.getResources().getColor(R.color.c_white));
		}
		
		return convertView;
	}

}
