/*
 * Shows withdrawal records in MoneyRecodrAdapter's rows, reusing RechargeRecordAdapter's cast to
 * pass the typed list to the base constructor.
 */
package com.melrilia.puxinhome.app.adapter;

import android.content.Context;

import com.melrilia.puxinhome.app.bean.WithdrawalRecordInfo;

import java.util.List;

/**
 * 提现记录列表：行与资金记录相同（MoneyRecodrAdapter），status "2" 显示为“提现金额”。
 */
public class WithdrawalRecordAdapter extends MoneyRecodrAdapter {

	public WithdrawalRecordAdapter(List<WithdrawalRecordInfo> list, Context mContext) {
		super(RechargeRecordAdapter.asMoneyRecords(list), mContext);
	}
}
