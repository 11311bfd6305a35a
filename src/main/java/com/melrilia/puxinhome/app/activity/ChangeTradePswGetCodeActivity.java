/*
 * First screen of changing the trade password, with a title bar, a code input, a get-code button
 * and a next button. onCreate inflates the layout, injects the views, then sets up the title bar
 * and the click listeners. The next button opens NewTradePasswordActivity without reading the code
 * input or sending any request. The get-code button calls startCount on itself and nothing else.
 * loadData is empty, so no data is fetched on entry.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.listener.OnCodeClickListener;
import com.melrilia.puxinhome.common.view.GetCodeButton;
import com.melrilia.puxinhome.common.view.TitleBar;

/**
 *  修改交易密码首页
 *
 */
public class ChangeTradePswGetCodeActivity extends BaseActivity{
	@ViewInject(R.id.title_changetrade_getcode)
	private TitleBar titleBar;
	
	@ViewInject(R.id.bt_change_trade_next)
	private Button bt_change_trade_next;
	
	@ViewInject(R.id.et_change_trade_input)
	private EditText et_change_trade_input;
	
	@ViewInject(R.id.tv_changetrade_phone)
	private TextView tv_changetrade_phone;
	
	@ViewInject(R.id.gb_change_trade_code)
	private GetCodeButton gb_change_trade_code;
	
	@ViewInject(R.id.tv_changetrade_warmprompt)
	private TextView tv_changetrade_warmprompt;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_tradepsw);
		ViewUtils.inject(this);
		titleOpt();
		// initonclick dereferences the injected fields, so it must run after ViewUtils.inject.
		initonclick();
	}

	private void initonclick() {
		// 下一步
		bt_change_trade_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No check is made on et_change_trade_input before moving on; the next screen
				// opens on any input, empty included.
				ActivityJump.NormalJump(ChangeTradePswGetCodeActivity.this, NewTradePasswordActivity.class);
			}
		});
		//获取验证码
		gb_change_trade_code.setOnCodeClickListener(new OnCodeClickListener() {
			public void OnClick(View v) {
				// No request for a code is made from this listener; it calls startCount on the
				// button and nothing else.
				gb_change_trade_code.startCount();
			}
		});
	}

	private void titleOpt() {
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("修改交易密码");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			public void OnFinished(String context) {
				ActivityJump.Back(ChangeTradePswGetCodeActivity.this);
			}
		});
	}
	
	public void loadData() {
		
	}
}
