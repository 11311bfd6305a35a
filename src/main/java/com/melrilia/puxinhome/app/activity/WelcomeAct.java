/*
 * Splash screen that waits three seconds, then opens GuideAct on the first launch and MainActivity
 * after that, finishing itself either way. The is_first flag lives in the private "config"
 * SharedPreferences, defaults to true and is cleared before the guide opens.
 */
package com.melrilia.puxinhome.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.melrilia.puxinhome.app.MainActivity;
import com.melrilia.puxinhome.app.R;

public class WelcomeAct extends Activity {
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);
		//发出一个消息，在3秒之后将消息处理
		new Handler() {
			// Runs on the main thread after the delay; isFinishing skips navigation if the user
			// already left the splash.
			@Override
			public void handleMessage(Message msg) {
				if (isFinishing()) {
					return;
				}
				// 如果是第一次进入  
				if (sp.getBoolean("is_first", true)) {  
					// commit writes synchronously before the guide starts, so the next launch goes
					// straight to MainActivity.
					sp.edit().putBoolean("is_first", false).commit();
					Intent intent = new Intent(WelcomeAct.this, GuideAct.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(WelcomeAct.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
			
		}.sendEmptyMessageDelayed(0, 3000);
	}
	
}
