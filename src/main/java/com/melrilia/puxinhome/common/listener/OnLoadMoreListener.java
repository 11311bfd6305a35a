/*
 * One no-argument method; implementers put their load-more work in onLoadMore.
 */
package com.melrilia.puxinhome.common.listener;

/**
 * 上拉加载更多接口
 */
public interface OnLoadMoreListener {

	public void onLoadMore();
}
