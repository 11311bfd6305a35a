/*
 * Shows the registration agreement screen from the activity_register_protocol layout, with a title
 * bar whose back button returns through ActivityJump.Back.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;

/**
 * 注册协议页面。
 */
public class RegisterProtocolActivity extends BaseActivity{
	private TitleBar titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_protocol);
		titleOpt();
	}
	
	/**
     * 标题设置。
     */
    private void titleOpt(){
    	titleBar = (TitleBar) findViewById(R.id.title);
    	titleBar.setLeftBarType(TitleBar.BACK_LEFT);
    	titleBar.setRightBarType(TitleBar.NO_RIGHT);
    	titleBar.setTitle("注册协议");
    	
    	titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			
			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(RegisterProtocolActivity.this);
			}
    	});
    }

	/**
	 * Nothing is fetched here; the screen shows only what its layout inflates.
	 */
	@Override
	public void loadData() {
	}
}
