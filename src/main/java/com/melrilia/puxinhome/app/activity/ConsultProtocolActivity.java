/*
 * Shows the consulting service agreement. The text comes entirely from the layout, and the only
 * logic is a title bar whose back action closes the screen.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;

/**
 * 服务协议
 */
public class ConsultProtocolActivity extends BaseActivity {

	private TitleBar titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_protocol);
		titleOpt();
	}
	
	private void titleOpt() {
		// The title bar is looked up with findViewById after setContentView has run in onCreate,
		// since no view injection is used here.
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("普惠家咨询协议");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			public void OnFinished(String context) {
				ActivityJump.Back(ConsultProtocolActivity.this);
			}
		});
	}

	@Override
	public void loadData() {
		
	}
}
