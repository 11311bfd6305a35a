/*
 * Shows recharge records in MoneyRecodrAdapter's rows, passing the typed list through
 * asMoneyRecords to fit the base constructor.
 */
package com.melrilia.puxinhome.app.adapter;

import android.content.Context;

import com.melrilia.puxinhome.app.bean.MoneyRecordInfo;
import com.melrilia.puxinhome.app.bean.RechargeRecordInfo;

import java.util.List;

/**
 * 充值记录列表：行与资金记录相同（MoneyRecodrAdapter），status "1" 显示为“充值金额”。
 */
public class RechargeRecordAdapter extends MoneyRecodrAdapter {

	public RechargeRecordAdapter(List<RechargeRecordInfo> list, Context mContext) {
		super(asMoneyRecords(list), mContext);
	}

	/**
	 * The list is shared, not copied; MoneyRecodrAdapter only reads it.
	 */
	@SuppressWarnings("unchecked")
	static List<MoneyRecordInfo> asMoneyRecords(List<? extends MoneyRecordInfo> list) {
		// The cast holds only because the list is read; adding a plain MoneyRecordInfo through the
		// result would corrupt the caller's typed list.
		return (List<MoneyRecordInfo>) list;
	}
}
