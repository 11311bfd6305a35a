/*
 * Callback for the verification-code button's click, receiving the clicked View.
 */
package com.melrilia.puxinhome.common.listener;

import android.view.View;

/**
 * 
 * 获取验证码点击接口
 */
public interface OnCodeClickListener {

	public void OnClick(View v);
}
