// Stand-in for the PullToRefreshRecyclerView library (com.lhh.ptrrv), which no registry serves:
// a SwipeRefreshLayout around a RecyclerView with an empty view and a load-more footer that asks
// the PagingableListener for the next page when the last item comes into view.
package com.lhh.ptrrv.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lhh.ptrrv.library.footer.loadmore.BaseLoadMoreView;

public class PullToRefreshRecyclerView extends SwipeRefreshLayout {

	public interface PagingableListener {
		void onLoadMoreItems();
	}

	private final FrameLayout frame;
	private final RecyclerView recyclerView;
	private View emptyView;
	private BaseLoadMoreView footer;
	private PagingableListener pagingListener;
	private boolean hasMore, loading;

	private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			updateEmpty();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			updateEmpty();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			updateEmpty();
		}
	};

	public PullToRefreshRecyclerView(Context context) {
		this(context, null);
	}

	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		frame = new FrameLayout(context);
		recyclerView = new RecyclerView(context);
		frame.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				RecyclerView.LayoutManager lm = rv.getLayoutManager();
				int count = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
				if (!hasMore || loading || pagingListener == null || count == 0 || !(lm instanceof LinearLayoutManager)) {
					return;
				}
				if (((LinearLayoutManager) lm).findLastVisibleItemPosition() >= count - 1) {
					loading = true;
					rv.invalidateItemDecorations();
					pagingListener.onLoadMoreItems();
				}
			}
		});
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				if (loading && footer != null && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
					outRect.bottom = footer.getLoadMorePadding();
				}
			}

			@Override
			public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
				if (loading && footer != null) {
					footer.onDrawLoadMore(c, parent);
					parent.postInvalidateOnAnimation();
				}
			}
		});
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		recyclerView.setLayoutManager(layoutManager);
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		if (recyclerView.getAdapter() != null) {
			recyclerView.getAdapter().unregisterAdapterDataObserver(observer);
		}
		recyclerView.setAdapter(adapter);
		adapter.registerAdapterDataObserver(observer);
		updateEmpty();
	}

	/** Shown instead of the list while the adapter is set and has no items. */
	public void setEmptyView(View view) {
		if (emptyView != null) {
			frame.removeView(emptyView);
		}
		emptyView = view;
		frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		updateEmpty();
	}

	public void setLoadMoreFooter(BaseLoadMoreView footer) {
		this.footer = footer;
	}

	public void setPagingableListener(PagingableListener listener) {
		this.pagingListener = listener;
	}

	/** false turns pull-to-refresh off. */
	public void setSwipeEnable(boolean enable) {
		setEnabled(enable);
	}

	/** Pull-to-refresh starts only when the list is at its top. */
	@Override
	public boolean canChildScrollUp() {
		return recyclerView.canScrollVertically(-1);
	}

	/** Ends the pull-to-refresh spinner. */
	public void setOnRefreshComplete() {
		setRefreshing(false);
	}

	/**
	 * Ends a load-more round. hasMoreItems false stops further load-more; needSetSelection is
	 * taken for the caller but the list keeps its position either way.
	 */
	public void onFinishLoading(boolean hasMoreItems, boolean needSetSelection) {
		loading = false;
		hasMore = hasMoreItems;
		recyclerView.invalidateItemDecorations();
	}

	private void updateEmpty() {
		if (emptyView == null) {
			return;
		}
		RecyclerView.Adapter a = recyclerView.getAdapter();
		boolean empty = a != null && a.getItemCount() == 0;
		emptyView.setVisibility(empty ? VISIBLE : GONE);
		recyclerView.setVisibility(empty ? GONE : VISIBLE);
	}
}
