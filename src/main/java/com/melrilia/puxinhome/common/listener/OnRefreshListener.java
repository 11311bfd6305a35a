/*
 * Declares one no-argument callback, onRefresh, with no data and no result.
 */
package com.melrilia.puxinhome.common.listener;

public interface OnRefreshListener {

	public void onRefresh();

}
