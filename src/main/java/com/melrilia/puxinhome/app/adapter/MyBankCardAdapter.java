/*
 * Lists the user's bound bank cards, followed by one extra entry for adding a card. The
 * constructor fills a bank-name-to-drawable map, and getCount adds one row past the list. getView
 * decides per position whether to show the card layout or the add layout, both held in the same
 * item_my_bankcard view. HomeHolder.getHolder finds a row's child views once and caches them on
 * the view tag, and tapping the add area opens BindBankCardActivity.
 */
package com.melrilia.puxinhome.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.activity.BindBankCardActivity;
import com.melrilia.puxinhome.app.bean.BankInfo;
import com.melrilia.puxinhome.common.base.ActivityJump;

import java.util.HashMap;
import java.util.List;

public class MyBankCardAdapter extends BaseAdapter implements ListAdapter {

	private Context context;
	private List<BankInfo> list;
	/**
	 * Keys are bank names as stored in BankInfo.bankName; values are the drawable ids used as card
	 * backgrounds.
	 */
	HashMap<String, Integer> map = new HashMap<String, Integer>();

	/**
	 * Bank names are matched exactly against these keys when picking a card background. A name
	 * spelled any other way has no entry, and its card gets a plain c_blue background.
	 */
	public MyBankCardAdapter(Context ctx, List<BankInfo> list) {
		this.context = ctx;
		this.list = list;

		map.put("中国银行", R.drawable.add_zg_bank);
		map.put("中国农业银行", R.drawable.add_ny_bank);
		map.put("光大银行", R.drawable.add_gd_bank);
		map.put("广发银行", R.drawable.add_gf_bank);
		map.put("中国工商银行", R.drawable.add_gs_bank);
		map.put("华夏银行", R.drawable.add_hx_bank);
		map.put("中国建设银行", R.drawable.add_js_bank);
		map.put("平安银行", R.drawable.add_pa_bank);
		map.put("上海浦东发展银行", R.drawable.add_pf_bank);
		map.put("上海银行", R.drawable.add_sh_bank);
		map.put("兴业银行", R.drawable.add_xy_bank);
		map.put("招商银行", R.drawable.add_zs_bank);
		map.put("中信银行", R.drawable.add_zx_bank);
		map.put("中国邮政储蓄银行", R.drawable.add_yc_bank);
	}

	@Override
	public int getCount() {
		// the last item is the "add bank card" entry
		return list == null ? 1 : list.size() + 1;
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_my_bankcard, null);
		}
		HomeHolder holder = HomeHolder.getHolder(convertView);
		// The position equal to list.size() is the trailing add entry; with a null list, position
		// 0 is the only row and takes this branch. Both layouts live in one view, so each branch
		// sets both visibilities to undo whatever a recycled row showed.
		if (list == null || position == list.size()) {
			holder.ll_add.setVisibility(View.VISIBLE);
			holder.ll_background.setVisibility(View.GONE);
		} else {
			holder.ll_add.setVisibility(View.GONE);
			holder.ll_background.setVisibility(View.VISIBLE);
			BankInfo bankInfo = list.get(position);
			// map.get returns null for a bank name not listed in the constructor; such a card is
			// drawn on c_blue.
			Integer background = map.get(bankInfo.bankName);
			holder.ll_background.setBackgroundResource(background == null ? R.color.c_blue : background);
			holder.tv_name.setText(bankInfo.bankName);
			holder.tv_num.setText(bankInfo.bankNum);
		}
		// The listener is attached on every bind whether or not ll_add is visible; only the add
		// row makes it visible and tappable.
		holder.ll_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityJump.NormalJump(context, BindBankCardActivity.class);
			}
		});
		return convertView;
	}

	static class HomeHolder {

		LinearLayout ll_background;
		TextView tv_name;
		TextView tv_type;
		TextView tv_num;
		LinearLayout ll_add;

		public HomeHolder(View convertView) {
			ll_background = (LinearLayout) convertView.findViewById(R.id.ll_my_bankcard_background);
			tv_name = (TextView) convertView.findViewById(R.id.tv_my_bankcard_name);
			tv_type = (TextView) convertView.findViewById(R.id.tv_my_bankcard_type);
			tv_num = (TextView) convertView.findViewById(R.id.tv_my_bankcard_num);
			ll_add = (LinearLayout) convertView.findViewById(R.id.ll_add_bankcard);
		}

		/**
		 * Returns the holder already on the view's tag, or builds one and tags the view with it,
		 * so the findViewById calls run once per inflated view.
		 */
		public static HomeHolder getHolder(View convertView) {

			HomeHolder holder = (HomeHolder) convertView.getTag();
			if (holder == null) {
				holder = new HomeHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}
}
