package com.melrilia.puxinhome.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.melrilia.puxinhome.app.MainActivity;
import com.melrilia.puxinhome.app.R;

/**
 * 首次启动的引导页：WelcomeAct 只在第一次启动时打开它（is_first 已由 WelcomeAct 清掉）。
 * 点击“立即体验”进入 MainActivity 并关闭引导页。
 */
public class GuideAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		Button guide_start = (Button) findViewById(R.id.guide_start);
		guide_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Started like WelcomeAct does, so the guide is not pushed on the ActivityManager
				// stack; finish removes it, and back from the main screen leaves the app.
				Intent intent = new Intent(GuideAct.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
}
