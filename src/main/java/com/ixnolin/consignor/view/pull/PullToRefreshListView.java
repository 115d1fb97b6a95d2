/*
 * A pull-to-refresh ListView with a load-more footer. Reaching the bottom when scrolling stops, or
 * tapping the footer, calls loadNext. loadNext asks the listener for more only while the footer is
 * RESET and the adapter has items, and callers switch the footer state with setState. Empty views
 * are placed in the base class's wrapper over the list. The ListView's own setEmptyView is routed
 * here so the view ends up in the wrapper either way.
 */
package com.ixnolin.consignor.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新、滑到底部加载更多的 ListView。底部 CommonFooterView 的状态由调用方用 setState 维护，
 * 只有 RESET 时滑到底部（或点底部）才回调 OnLoadNextListener。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public interface OnLoadNextListener {
		/** 滑到底部且底部为 RESET */
		void onLoadNext();

		/** 列表滚动状态改变 */
		void onScrollStateChanged(AbsListView view, int scrollState);
	}

	private final CommonFooterView mFooter;
	private OnLoadNextListener mOnLoadNextListener;
	private View mEmptyView;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooter = new CommonFooterView(context);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadNext();
			}
		});
		// The pull header is the list's first row: the screens' item clicks count it (position - 1).
		mRefreshableView.addHeaderView(new View(context), null, false);
		// The footer row is not selectable, so it does not count as an item click; its own click
		// listener handles taps.
		mRefreshableView.addFooterView(mFooter, null, false);
		mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mOnLoadNextListener != null) {
					mOnLoadNextListener.onScrollStateChanged(view, scrollState);
				}
				// getCount includes the header and footer rows, so this fires when the footer row
				// is visible as scrolling stops.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
					loadNext();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Runs inside the base constructor before mFooter exists, so it only builds the list.
		ListView lv = new InternalListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected boolean isReadyForPull() {
		Adapter adapter = mRefreshableView.getAdapter();
		// With no items or a hidden list, a pull is always allowed, so the empty view can also be
		// refreshed.
		if (adapter == null || adapter.isEmpty() || mRefreshableView.getVisibility() != View.VISIBLE) {
			return true;
		}
		// Position 0 is the blank header row; any later first position means the list is scrolled.
		if (mRefreshableView.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = mRefreshableView.getChildAt(0);
		// The list counts as at the top only if the first row has not moved above the list's top
		// padding.
		return first == null || first.getTop() >= mRefreshableView.getPaddingTop();
	}

	private void loadNext() {
		Adapter adapter = mRefreshableView.getAdapter();
		// Blocks repeat loads while LOADING and any further loads after HIDE.
		if (mOnLoadNextListener != null && mFooter.getState() == CommonFooterView.State.RESET
				&& adapter != null && !adapter.isEmpty()) {
			mOnLoadNextListener.onLoadNext();
		}
	}

	public void setOnLoadNextListener(OnLoadNextListener listener) {
		mOnLoadNextListener = listener;
	}

	/** 底部状态 */
	public void setState(CommonFooterView.State state) {
		mFooter.setState(state);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	/**
	 * 列表没有数据时显示 emptyView（放进内容区，可以下拉刷新）
	 */
	public void setEmptyView(View emptyView) {
		// Removes a different previous empty view from the wrapper first.
		if (mEmptyView != null && mEmptyView != emptyView) {
			mRefreshableViewWrapper.removeView(mEmptyView);
		}
		// Moves the view into the wrapper, added after the list so it draws over it. emptyView
		// must not be null; clearEmptyView handles removal.
		if (emptyView.getParent() != mRefreshableViewWrapper) {
			if (emptyView.getParent() != null) {
				((ViewGroup) emptyView.getParent()).removeView(emptyView);
			}
			mRefreshableViewWrapper.addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		mEmptyView = emptyView;
		((InternalListView) mRefreshableView).setEmptyViewInternal(emptyView);
	}

	/** 去掉空视图，列表照常显示 */
	public void clearEmptyView() {
		// Removes the view from the wrapper; passing null to the ListView afterwards keeps the
		// list visible even with no rows.
		if (mEmptyView != null) {
			mRefreshableViewWrapper.removeView(mEmptyView);
			mEmptyView = null;
		}
		((InternalListView) mRefreshableView).setEmptyViewInternal(null);
	}

	private class InternalListView extends ListView implements EmptyViewMethodAccessor {

		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Calls from outside, such as getRefreshableView().setEmptyView, are redirected so the
			// view also joins the wrapper.
			PullToRefreshListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Hands the view to AdapterView, which swaps visibility between it and the list as the
			// adapter empties or fills.
			super.setEmptyView(emptyView);
		}
	}
}
