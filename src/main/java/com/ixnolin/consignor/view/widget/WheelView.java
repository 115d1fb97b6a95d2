/*
 * A vertical picker that, once an adapter is set, holds five child rows: the current item at full
 * opacity, with two neighbours above and below it at lower opacity. Past either end of the data,
 * empty rows fill the gaps. Each change of the current item, the adapter or its data rebuilds all
 * rows from scratch, and a change made through setCurrentItem notifies the change listeners
 * afterwards. The wheel takes every touch itself: a drag moves one item for each item height of
 * travel, and a tap without a drag selects the row under the finger. Two lines above and below the
 * middle row mark the selection.
 */
package com.ixnolin.consignor.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnolin.consignor.view.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项及上下各两项，上下拖动逐项切换，点上下项直接选中
 * 高仿IOS滚动选择器
 */
public class WheelView extends LinearLayout {

	/** 当前项上下各显示的项数 */
	private static final int HALF = 2;

	private WheelViewAdapter mAdapter;
	/**
	 * Index into the adapter, kept within 0..count-1 whenever an adapter is set; an empty adapter
	 * gives max(0, min(x, -1)) = 0.
	 */
	private int mCurrentItem;
	/**
	 * The y where the last whole step was counted; it advances by whole item heights only, so
	 * leftover travel carries into the next move.
	 */
	private float mLastY;
	/**
	 * True once the current gesture has moved at least one step; on release it decides between
	 * scroll-finished and a tap.
	 */
	private boolean mScrolling;
	private final Paint mLinePaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Keeps the index valid for the new count, e.g. index 30 with data shrunk to 28 items
			// becomes 27.
			mCurrentItem = Math.max(0, Math.min(mCurrentItem, mAdapter.getItemsCount() - 1));
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		mLinePaint.setColor(0xffdddddd);
		// A stroke one density unit wide, i.e. 1dp.
		mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// Unregisters from the old adapter so its data changes no longer rebuild this wheel.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
			// Clamps the index kept from before; no change listener is told.
			mCurrentItem = Math.max(0, Math.min(mCurrentItem, mAdapter.getItemsCount() - 1));
		}
		rebuild();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** 超出范围时取最近的一项；改变时通知 OnWheelChangedListener */
	public void setCurrentItem(int index) {
		// With no adapter or no items, the call is ignored and the index stays.
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		// Out-of-range values go to the nearest end: with 12 items, 15 becomes 11 and -3 becomes
		// 0.
		index = Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			// Rebuilds before notifying, so listeners see the new rows and getCurrentItem.
			rebuild();
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	/**
	 * Builds fresh rows each time, passing null as convertView; e.g. with current 0, rows -2 and
	 * -1 are empty, then items 0, 1 and 2 follow.
	 */
	private void rebuild() {
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = -HALF; i <= HALF; i++) {
			int index = mCurrentItem + i;
			View item = index >= 0 && index < mAdapter.getItemsCount()
					? mAdapter.getItem(index, null, this) : mAdapter.getEmptyItem(null, this);
			item.setAlpha(i == 0 ? 1f : 0.35f);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Uses the first row's height once it is laid out, otherwise falls back to 40dp.
	 */
	private int itemHeight() {
		View first = getChildAt(0);
		return first != null && first.getHeight() > 0 ? first.getHeight()
				: (int) (40 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View center = getChildAt(HALF);
		if (center != null) {
			canvas.drawLine(0, center.getTop(), getWidth(), center.getTop(), mLinePaint);
			canvas.drawLine(0, center.getBottom(), getWidth(), center.getBottom(), mLinePaint);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting every event keeps touches from the rows; all of them reach onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int h = itemHeight();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = event.getY();
				mScrolling = false;
				// Keeps parents such as a scroll view from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// Truncates toward zero, and a downward drag is positive; e.g. h=60 and 130px down
				// gives 2 steps, moving the current item from 10 to 8 and leaving 10px.
				int steps = (int) ((event.getY() - mLastY) / h);
				if (steps != 0) {
					if (!mScrolling) {
						mScrolling = true;
						for (OnWheelScrollListener l : scrollingListeners) {
							l.onScrollingStarted(this);
						}
					}
					// setCurrentItem clamps, so dragging past an end stays at that end while
					// mLastY still advances.
					setCurrentItem(mCurrentItem - steps);
					mLastY += steps * h;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mScrolling) {
					for (OnWheelScrollListener l : scrollingListeners) {
						l.onScrollingFinished(this);
					}
				} else if (mAdapter != null) {
					// y/h gives the row 0..4, minus HALF gives the offset; e.g. current 5, h=60,
					// y=20 gives row 0 and index 3. Click listeners run before the change, and
					// tapping the centre row clicks without changing anything.
					int index = mCurrentItem + (int) (event.getY() / h) - HALF;
					// Taps on padding rows give an out-of-range index and are ignored.
					if (index >= 0 && index < mAdapter.getItemsCount()) {
						for (OnWheelClickedListener l : clickingListeners) {
							l.onItemClicked(this, index);
						}
						setCurrentItem(index);
					}
				}
				break;
			default:
				break;
		}
		return true;
	}
}
