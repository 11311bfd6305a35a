/*
 * Verification-code button with a 60-second countdown that ticks once a second, allowing three
 * finished countdowns in all. A click is passed to the OnCodeClickListener only while fewer than
 * three have finished. The caller then calls startCount, and the button stays disabled while it
 * shows the remaining seconds. When a countdown finishes, or when stopCount cuts it short, the
 * button is enabled again; after the third finish it stays disabled with the disabled background.
 */
package com.melrilia.puxinhome.common.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.listener.OnCodeClickListener;

public class GetCodeButton extends Button {

	private int normalBg;// 正常时背景图
	private int freezeBg;// 冻结时背景图
	private int disabledBg;// 次数用完后背景图

	private OnCodeClickListener onCodeClickListener;

	private CountDownTimer countDownTimer;

	/**
	 * Finished countdowns of this button.
	 */
	private int times = 0;

	public GetCodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		times = 0;

		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Shows whole seconds rounded down; for example, 59400 ms left shows 59.
				setText(String.format("重新获取（%d）", millisUntilFinished/1000));
				setEnabled(false);
				setBackgroundResource(freezeBg);
			}

			@Override
			public void onFinish() {
				times++;
				setText("重新获取");
				setTextColor(getResources().getColor(R.color.c_gray_a));
				// The third finish makes times 3, so from then on the button stays disabled and
				// clicks are ignored.
				if (times < 3) {
					setEnabled(true);
					setBackgroundResource(normalBg);
				} else{
					setEnabled(false);
					setBackgroundResource(disabledBg);
				}
			}
		};

		// normalBg is still 0 here, so this clears the background until the three-argument
		// setBackgroundResource supplies the real ids.
		setBackgroundResource(normalBg);
		setText("获取验证码");
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (times < 3) {
					// Throws a NullPointerException if setOnCodeClickListener was never called.
					onCodeClickListener.OnClick(v);
				}
			}
		});
	}

	public void startCount() {
		// The text turns red for the countdown; only a finish or stopCount sets it back to gray.
		setTextColor(getResources().getColor(R.color.c_red));
		if (times < 3){
			countDownTimer.start();
		}
	}

	public void setOnCodeClickListener(OnCodeClickListener onCodeClickListener) {
		this.onCodeClickListener = onCodeClickListener;
	}

	public void setBackgroundResource(int normal, int freeze, int disabled) {
		this.normalBg = normal;
		this.freezeBg = freeze;
		this.disabledBg = disabled;
		setBackgroundResource(normalBg);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling the timer stops its ticks from updating a button that has been removed from
		// the window.
		countDownTimer.cancel();
	}

	// 停止计数
	public void stopCount() {
		countDownTimer.cancel();

		setText("重新获取");
		setTextColor(getResources().getColor(R.color.c_gray_a));
		if (times < 3) {
			setEnabled(true);
			setBackgroundResource(normalBg);
		} else{
			setEnabled(false);
			setBackgroundResource(disabledBg);
		}
	}

	
}
