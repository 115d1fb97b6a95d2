/*
 * A vertical layout that holds a header placed above its top edge and the subclass's content view
 * inside a wrapper. It intercepts touches once the content reports it is at the top and the finger
 * has moved down past the touch slop. From then on the header follows at half the finger distance.
 * Releasing with the header fully shown starts the refreshing state and notifies the listeners,
 * which must later call onRefreshComplete to hide it again.
 */
package com.ixnolin.consignor.view.pull;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的容器：上方是隐藏的头部，内容在顶部时下拉露出头部，拉过头部高度松开即刷新，
 * 刷新完成后调用 onRefreshComplete 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements ILoadingLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 手指移动与头部露出的比例 */
	private static final float FRICTION = 2f;

	protected final T mRefreshableView;
	/** 包着内容，空视图也放在这里 */
	protected final FrameLayout mRefreshableViewWrapper;
	private final LinearLayout mHeader;
	private final ProgressBar mHeaderProgress;
	private final TextView mHeaderText;
	private final int mHeaderHeight;
	private final int mTouchSlop;
	private CharSequence mPullLabel = "下拉刷新";
	private CharSequence mReleaseLabel = "松开刷新";
	private CharSequence mRefreshingLabel = "正在刷新...";
	private CharSequence mLastUpdatedLabel;
	private float mInitialY;
	/**
	 * How far the header is pulled down, from 0 (hidden) to its height (fully shown) or beyond.
	 */
	private int mOffset;
	private boolean mBeingDragged;
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A 60dp header; at density 2 this is 120px.
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new LinearLayout(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		// Left padding of a sixth of the header height spaces the text from the spinner.
		mHeaderText.setPadding(mHeaderHeight / 6, 0, 0, 0);
		mHeader.addView(mHeaderProgress);
		mHeader.addView(mHeaderText);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// A negative top margin equal to the header's own height keeps it above the visible area
		// until setHeaderOffset changes the margin.
		lp.topMargin = -mHeaderHeight;
		addView(mHeader, lp);
		// Called from this constructor, so a subclass's own fields are still unset when it runs;
		// the implementation must rely only on its arguments.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setVisibility(View.VISIBLE);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		updateLabel(mPullLabel);
	}

	/** 建内容视图，attrs 为本控件的 XML 属性 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容已在最顶部，可以下拉 */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	/** 刷新完成，收起头部 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderProgress.setVisibility(View.GONE);
		updateLabel(mPullLabel);
		setHeaderOffset(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Each new touch resets the drag and records where it started.
			mInitialY = ev.getY();
			mBeingDragged = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing && isReadyForPull()
				&& ev.getY() - mInitialY > mTouchSlop) {
			mBeingDragged = true;
		}
		// Once this is true, later events of the gesture go to onTouchEvent instead of the
		// content.
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = ev.getY();
				// Claims the gesture only when the content did not take it and a pull can start.
				return !mRefreshing && isReadyForPull();
			case MotionEvent.ACTION_MOVE:
				if (!mBeingDragged && !mRefreshing && ev.getY() - mInitialY > mTouchSlop) {
					mBeingDragged = true;
				}
				if (mBeingDragged) {
					// Friction halves the finger travel, so 240px down gives a 120px offset. With
					// a 120px header that is enough to release into refresh, and upward movement
					// clamps at 0.
					setHeaderOffset((int) Math.max(0, (ev.getY() - mInitialY) / FRICTION));
					updateLabel(mOffset >= mHeaderHeight ? mReleaseLabel : mPullLabel);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mBeingDragged) {
					mBeingDragged = false;
					// Releasing short of the full header height collapses it without refreshing.
					if (mOffset >= mHeaderHeight) {
						startRefresh();
					} else {
						setHeaderOffset(0);
					}
				}
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}

	private void startRefresh() {
		mRefreshing = true;
		// The header stays fully open while refreshing, and further pulls are refused until
		// onRefreshComplete.
		setHeaderOffset(mHeaderHeight);
		mHeaderProgress.setVisibility(View.VISIBLE);
		updateLabel(mRefreshingLabel);
		// When both listener kinds are set, both are called.
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
		if (mOnRefreshListener2 != null) {
			mOnRefreshListener2.onPullDownToRefresh(this);
		}
	}

	private void setHeaderOffset(int offset) {
		mOffset = offset;
		LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
		// An offset of 0 gives a margin of minus the height, which hides the header; an offset
		// equal to the height gives 0, which shows it fully.
		lp.topMargin = offset - mHeaderHeight;
		mHeader.setLayoutParams(lp);
	}

	private void updateLabel(CharSequence label) {
		// The last-updated text, when set, goes on a second line.
		mHeaderText.setText(mLastUpdatedLabel == null ? label : label + "\n" + mLastUpdatedLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdatedLabel = label;
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		mHeaderText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		// Only stored here; the header shows it at its next label update.
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mHeaderText.setTypeface(tf);
	}
}
