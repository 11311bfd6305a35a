/*
 * Static screen showing withdrawal rules from its layout, with a title bar whose back control
 * closes it. ViewUtils.inject fills titleBar from its @ViewInject id, so it must run after
 * setContentView and before titleOpt uses the field.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;

public class WithDrawRulesActivity extends BaseActivity{

	@ViewInject(R.id.title_withdraw_rule)
	private TitleBar titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_rule);
		ViewUtils.inject(this);
		titleOpt();
	}
	
	private void titleOpt(){
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("提现规则");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			
			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(WithDrawRulesActivity.this);
			}
		});
	}

	/**
	 * Left empty because this screen fetches no data.
	 */
	@Override
	public void loadData() {
		
	}

}
