/*
 * Shows an investment-management screen with two tabs, each backed by a fragment swapped into one
 * container. onCreate inflates the layout and runs view injection so the annotated fields are
 * filled, then sets up the title bar and the tab clicks. Injection must come before both, because
 * they use the injected views. OnTabSelected records the tab, replaces the container's fragment
 * and calls changeColor to restyle both tab headers. The startup call selects "tab_one", so the
 * first tab's fragment shows when the screen opens.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.fragment.ReturnedMoneyFragment;
import com.melrilia.puxinhome.app.fragment.ReturnedOverFragment;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;

/** 
 *
 * @Description: 投资管理(已收款项和未收款项)
 */
public class InvestmentManagerActivity extends BaseActivity {

	@ViewInject(R.id.rl_returned_money)
	private RelativeLayout rl_returned_money;
	@ViewInject(R.id.rl_returned_over)
	private RelativeLayout rl_returned_over;
	@ViewInject(R.id.tv_retunmoney)
	private TextView tv_retunmoney;
	@ViewInject(R.id.tv_returnover)
	private TextView tv_returnover;
	@ViewInject(R.id.ttitle)
	private TitleBar titleBar;
	
	private String tabName;//页签名
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_manage);
		// Fills every @ViewInject field from the inflated layout, so it must follow
		// setContentView. Until it runs those fields are null, so it must also come before
		// titleOpt and initfragment.
		ViewUtils.inject(this);
		titleOpt();
		initfragment();
	}

	/**
	 * 初始化组件
	 */
	private void initfragment() {
		rl_returned_money.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnTabSelected("tab_one");
			}
		});
		rl_returned_over.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnTabSelected("tab_two");
			}
		});
		
		// Selects the first tab at startup so the fragment container is not empty when the screen
		// first appears.
		OnTabSelected("tab_one");
	}
	
	/**
	 * 加载已收款项和未收款项不同Fragment
	 * @param tabname
	 */
	public void OnTabSelected(String tabname) {
		tabName=tabname;
		//未收款项
		if(tabname=="tab_one") {
			// replace removes whatever fragment the container holds before adding the new one, so
			// each tab click builds a fresh fragment instance instead of reusing the earlier one.
			getSupportFragmentManager().beginTransaction().replace(R.id.tabs_fragment_container, new ReturnedMoneyFragment(), "tab_two").commit();
			changeColor("tab_one");
			//已收款项
		}else if(tabname=="tab_two"){
			getSupportFragmentManager().beginTransaction().replace(R.id.tabs_fragment_container, new ReturnedOverFragment(), "tab_two").commit();
			changeColor("tab_two");
		}
	}
	
	/**
	 * 改变页签背景色
	 */
	private void changeColor(String tabname){
		// Both headers are restyled on each call, so no stale highlight remains. The chosen header
		// gets red text on white, and the other gets s_black_a text on the s_more_line background.
		if(tabname=="tab_one") {
			tv_retunmoney.setTextColor(getResources().getColor(R.color.c_red));
			rl_returned_money.setBackgroundColor(getResources().getColor(R.color.c_white));
			rl_returned_over.setBackgroundColor(getResources().getColor(R.color.s_more_line));
			tv_returnover.setTextColor(getResources().getColor(R.color.s_black_a));
		}else if(tabname=="tab_two"){
			rl_returned_money.setBackgroundColor(getResources().getColor(R.color.s_more_line));
			rl_returned_over.setBackgroundColor(getResources().getColor(R.color.c_white));
			tv_retunmoney.setTextColor(getResources().getColor(R.color.s_black_a));
			tv_returnover.setTextColor(getResources().getColor(R.color.c_red));
		}
	}
	
	/**
	 * 标题控制
	 */
	private void titleOpt() {
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("投资管理");
		// Fake bold draws both header labels bold through the paint, with no bold font resource
		// needed.
		tv_retunmoney.getPaint().setFakeBoldText(true);
		tv_returnover.getPaint().setFakeBoldText(true);
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			@Override
			public void OnFinished(String context) {
				// The title bar's back button leaves this screen through ActivityJump.Back.
				ActivityJump.Back(InvestmentManagerActivity.this);
			}
		});
	}
	
	
	/**
	 * BaseActivity requires loadData; it is left empty here because this screen issues no request
	 * of its own.
	 */
	@Override
	public void loadData() {
		
	}
}
