/*
 * Presents a dialog-style prompt offering registration, login or cancel. Touches that reach the
 * activity's onTouchEvent close it, while the empty click listener on the popup body absorbs taps
 * inside it. The click handler calls finish after every button, so the prompt closes whatever is
 * chosen.
 */
package com.melrilia.puxinhome.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.data.ConnData;

public class LoginPopupWindowActivity extends Activity implements View.OnClickListener {

	private Button btnUserRegister, btnLogin, btnCancel;
	private LinearLayout loginPopLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_alert_dialog);

		btnUserRegister = (Button) findViewById(R.id.btn_user_register);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		loginPopLayout = (LinearLayout) findViewById(R.id.login_pop_layout);
		// consume clicks on the popup body so they don't reach onTouchEvent and close it
		loginPopLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
			}
		});
	 		 
		btnUserRegister.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no view consumes, such as one outside the popup body, closes the prompt
		// and is reported as handled.
		finish();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_user_register:
			// When extras exist, the "jumpPage" value is copied into a new bundle and forwarded to
			// registration; without extras, registration opens with no bundle.
			Intent intent = getIntent();
			Bundle jumpPage = intent.getExtras();
			if(null != jumpPage){
				String jumpPageStr = jumpPage.getString("jumpPage");
				Bundle bundle = new Bundle();
				bundle.putString("jumpPage", jumpPageStr);
				ActivityJump.BundleJump(LoginPopupWindowActivity.this,UserRegisterActivity.class, bundle);
			}else{
				ActivityJump.NormalJump(LoginPopupWindowActivity.this, UserRegisterActivity.class);
			}
			break;
		case R.id.btn_login:
			ActivityJump.NormalJump(LoginPopupWindowActivity.this, LoginActivity.class);
			break;
		case R.id.btn_cancel:
			// Cancel only clears the shared flag; the finish below then closes the prompt.
			ConnData.setIsFigerJumpLogin(false);
			break;
		default:
			break;
		}
		finish();
	}
}
