package com.melrilia.puxinhome.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.listener.OnLoadMoreListener;
import com.melrilia.puxinhome.common.listener.OnRefreshListener;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * <p>
 * There is always exactly one header view (the refresh header, 0 px high until pulled), even with
 * pull to refresh off, so data row i is at list position i + 1. Header and footer are not list
 * items: clicking them reaches no OnItemClickListener.
 * <p>
 * Pull to refresh: dragging the list down at its top reveals the header; releasing it beyond the
 * header's height calls OnRefreshListener.onRefresh(). Load more: the footer "查看更多" calls
 * OnLoadMoreListener.onLoadMore() when tapped or when a scroll by the user ends at the bottom.
 */
public class XListView extends ListView {

	/** drag distance to header height */
	private static final float OFFSET_RATIO = 1.8f;
	private static final int SCROLL_DURATION = 300;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private Scroller scroller;
	private float lastY = -1;
	/** the scroll state reported last was a drag or fling started by the user */
	private boolean userScrolled = false;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	// header
	private View headerContainer;
	private View headerContent;
	private TextView headerHint;
	private ProgressBar headerProgress;
	private int headerHeight;
	private boolean pullRefreshEnabled = true;
	private boolean pullRefreshing = false;

	// footer
	private View footerView;
	private View footerContent;
	private TextView footerHint;
	private ProgressBar footerProgress;
	private boolean footerAdded = false;
	private boolean pullLoadEnabled = false;
	private boolean pullLoading = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(innerScrollListener);

		LayoutInflater inflater = LayoutInflater.from(context);

		headerContainer = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = headerContainer.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerContainer.findViewById(R.id.xlistview_header_hint_text);
		headerProgress = (ProgressBar) headerContainer.findViewById(R.id.xlistview_header_progressbar);
		headerHeight = headerContent.getLayoutParams().height;
		LinearLayout headerView = new LinearLayout(context);
		headerView.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);
		setHeaderDividersEnabled(false);

		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerContent.setVisibility(View.GONE);
		setFooterDividersEnabled(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes in once, before the first adapter, so it always follows the data rows
		if (!footerAdded) {
			addFooterView(footerView, null, false);
			footerAdded = true;
		}
		super.setAdapter(adapter);
	}

	/**
	 * 开启或关闭下拉刷新。The header row stays in the list either way.
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (enable) {
			headerContent.setVisibility(View.VISIBLE);
		} else {
			headerContent.setVisibility(View.INVISIBLE);
			scroller.forceFinished(true);
			pullRefreshing = false;
			setHeaderVisibleHeight(0);
		}
	}

	/**
	 * 开启或关闭加载更多：shows or hides the footer.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			pullLoading = false;
			setFooterState(STATE_NORMAL);
			footerContent.setVisibility(View.VISIBLE);
		} else {
			footerContent.setVisibility(View.GONE);
		}
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * 刷新结束：closes the header.
	 */
	public void onRefreshComplete() {
		if (pullRefreshing) {
			pullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * 加载更多结束：the footer shows "查看更多" again.
	 */
	public void onLoadMoreComplete() {
		if (pullLoading) {
			pullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				// the DOWN went to a child view
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnabled && !pullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RATIO));
				// keep the header at the top while it is pulled
				setSelection(0);
			}
			break;
		default:
			// ACTION_UP, ACTION_CANCEL
			lastY = -1;
			if (getHeaderVisibleHeight() > 0) {
				if (pullRefreshEnabled && !pullRefreshing && ev.getAction() == MotionEvent.ACTION_UP
						&& getHeaderVisibleHeight() > headerHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			setHeaderVisibleHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	private void startRefresh() {
		pullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!pullLoadEnabled || pullLoading) {
			return;
		}
		pullLoading = true;
		setFooterState(STATE_LOADING);
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	private int getHeaderVisibleHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		if (lp.height == height) {
			return;
		}
		lp.height = height;
		headerContainer.setLayoutParams(lp);
		if (!pullRefreshing) {
			setHeaderState(height > headerHeight ? STATE_READY : STATE_NORMAL);
		}
	}

	/**
	 * Slides the header back: to its full height while refreshing, else closed.
	 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0 || (pullRefreshing && height <= headerHeight)) {
			return;
		}
		int finalHeight = pullRefreshing ? headerHeight : 0;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void setHeaderState(int state) {
		switch (state) {
		case STATE_READY:
			headerHint.setText("松开刷新");
			headerProgress.setVisibility(View.GONE);
			break;
		case STATE_LOADING:
			headerHint.setText("正在刷新...");
			headerProgress.setVisibility(View.VISIBLE);
			break;
		default:
			headerHint.setText("下拉刷新");
			headerProgress.setVisibility(View.GONE);
			break;
		}
	}

	private void setFooterState(int state) {
		if (state == STATE_LOADING) {
			footerHint.setText("正在加载...");
			footerProgress.setVisibility(View.VISIBLE);
		} else {
			footerHint.setText("查看更多");
			footerProgress.setVisibility(View.GONE);
		}
	}

	private final OnScrollListener innerScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				// a scroll by the user that ends with the footer in view loads the next page
				if (userScrolled && getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
				userScrolled = false;
			} else {
				userScrolled = true;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};
}
