/*
 * Progress callbacks; Stream.inputStream2Bytes passes onChangeInt the running count of bytes read.
 */
package com.melrilia.puxinhome.common.base;

public interface TaskListener {

	public void onChangeInt(int num);

	public void onComplete();

	public void onCheckAbort();

	public void onChangeMsg(String message, long totalLength);
}
