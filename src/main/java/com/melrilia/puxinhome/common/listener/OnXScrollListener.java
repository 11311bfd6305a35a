/*
 * Extends AbsListView.OnScrollListener with one extra hook, onXScrolling, which receives the
 * scrolling View.
 */
package com.melrilia.puxinhome.common.listener;

import android.view.View;
import android.widget.AbsListView;

/**
 * 当XListView Scroll 的时候回调上层的高度函数
 */

public interface OnXScrollListener extends AbsListView.OnScrollListener {
    public void onXScrolling(View view);
}
