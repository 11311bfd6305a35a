package com.melrilia.puxinhome.common.listener;

/**
 * 自定义titlebar按钮点击事件
 * 
 */
public interface OnBarClickListener {
	/**
	 * 点击事件被调用方法
	 * 
	 */
	public void OnFinished(String btnContent);

}
