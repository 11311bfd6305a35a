/*
 * Declares one no-argument callback, onFinish, with nothing passed to implementers.
 */
package com.melrilia.puxinhome.common.listener;

public interface OnIntegrateListener {

	public void onFinish();
}
