/*
 * Sets up the quick payment screen: a title bar whose back button leaves through
 * ActivityJump.Back, and a verification-code button that starts its own countdown when tapped.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.listener.OnCodeClickListener;
import com.melrilia.puxinhome.common.view.GetCodeButton;
import com.melrilia.puxinhome.common.view.TitleBar;

/**
 *@ClassName: InvestQuickPaymentActivity
 *@Description: 快捷支付界面
 */
public class InvestQuickPaymentActivity extends BaseActivity {
	
	private TitleBar titleBar;
	
	private GetCodeButton getCodeBtn;					//获取验证码
	
	private Spinner creditCardNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_quick_payment);

		titleOpt();
		infoOpt();
	}

	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("快捷支付");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(InvestQuickPaymentActivity.this);
			}
		});
	}
	
	private void infoOpt(){
		getCodeBtn = (GetCodeButton)findViewById(R.id.getCode_btn);
		getCodeBtn.setOnCodeClickListener(new OnCodeClickListener() {
			
			@Override
			public void OnClick(View v) {
				// The countdown is the only thing done on tap; this class sends no code request
				// itself.
				getCodeBtn.startCount();
			}
		});
	}
	
	/**
	 * Overrides BaseActivity's loadData with no work, since this screen loads nothing.
	 */
	@Override
	public void loadData() {

	}
	
}
