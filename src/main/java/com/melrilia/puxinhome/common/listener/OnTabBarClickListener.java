/*
 * Same shape as OnBarClickListener: OnFinished receives the button content as a String.
 */
package com.melrilia.puxinhome.common.listener;

public interface OnTabBarClickListener {
	/**
	 * 点击事件被调用方法
	 * 
	 */
	public void OnFinished(String btnContent);

}
