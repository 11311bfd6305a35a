/*
 * Callback with one argument-free OnFinished method, named for timeouts.
 */
package com.melrilia.puxinhome.common.base;

public interface OnTimeOutListener {
	void OnFinished();
}
