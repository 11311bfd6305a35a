/*
 * Shows a static, non-refreshable list of bank icons. listOpt builds one map per entry of the
 * selectBank string array, storing under "bankIcon" the resource ID from the same index of the
 * selectBankIcon typed array, and hands the list to BankCardAdapter.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.adapter.BankCardAdapter;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：银行卡页面
 */
public class BankCardActivity extends BaseActivity{
	private TitleBar titleBar;
	private XListView bankList = null;
	private BankCardAdapter bankAdapter;
	private List<Map<String, Object>> subData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card);
		// titleOpt runs first and binds the back button, which closes the screen through
		// ActivityJump.Back.
		titleOpt();
		listOpt();
	}
	
	@Override
	public void loadData() {
	}
	
	private void titleOpt(){
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("银行卡");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			public void OnFinished(String context) {
				ActivityJump.Back(BankCardActivity.this);
			}
		});
	}
	
	
	private void listOpt(){
		bankList = (XListView) findViewById(R.id.bank_list);
		// Pull-to-load and pull-to-refresh are both off because the list comes from fixed
		// resources, not from a request.
		bankList.setPullLoadEnable(false);
		bankList.setPullRefreshEnable(false);
		subData = new ArrayList<Map<String,Object>>();
		
		// The row count comes from selectBank, but each row stores only the icon, taken from
		// selectBankIcon at the same index; getResourceId returns the default 0 when that index
		// has no resource.
		for(int i = 0; i<getResources().getStringArray(R.array.selectBank).length; i++){
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("bankIcon", getResources().obtainTypedArray(R.array.selectBankIcon).getResourceId(i, 0));
			subData.add(map);
		}
		
		bankAdapter = new BankCardAdapter(subData, BankCardActivity.this);
		bankList.setAdapter(bankAdapter);
	}

}
