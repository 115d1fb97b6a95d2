// Stand-in for the PullToRefreshRecyclerView library (com.lhh.ptrrv), which no registry serves:
// the load-more footer: the space it takes under the last item, its text, and how it draws there.
package com.lhh.ptrrv.library.footer.loadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public class BaseLoadMoreView {
	private int loadMorePadding = 100;
	private String loadmoreString = "";

	public BaseLoadMoreView(Context context, RecyclerView recyclerView) {
	}

	/** Draws the footer below the last item while more items are loading; subclasses draw here. */
	public void onDrawLoadMore(Canvas canvas, RecyclerView recyclerView) {
	}

	public int getLoadMorePadding() {
		return loadMorePadding;
	}

	public void setLoadMorePadding(int padding) {
		this.loadMorePadding = padding;
	}

	public String getLoadmoreString() {
		return loadmoreString;
	}

	public void setLoadmoreString(String text) {
		this.loadmoreString = text;
	}
}
