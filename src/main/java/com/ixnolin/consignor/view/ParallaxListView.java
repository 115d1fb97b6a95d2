/*
 * ListView that stretches a header layout on over-scroll and springs it back on release, working
 * as pull-to-refresh. overScrollBy passes each vertical delta to resizeOverScrollBy. That method
 * grows the header toward mLayoutMaxHeight on a pull down, shrinks it toward mLayoutHeight
 * otherwise, and arms a refresh when the maximum is reached. On ACTION_UP, ResetAnimation eases
 * the header back to its base height and an armed refresh fires once. setParallaxLayout must come
 * before setViewBounds and any scrolling, since both use the layout.
 */
package com.ixnolin.consignor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class ParallaxListView extends ListView {

	private RelativeLayout mLayout;
	private OnRefreshListener mRefreshListener;
	private boolean isValid = false;

	private int mLayoutHeight = -1;
	//控件顶部布局的初始高度
	private int mLayoutMaxHeight = -1;
	//控件顶部布局的最大高度

	public ParallaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParallaxLayout(RelativeLayout layout) {
		mLayout = layout;
	}

	/**
	 * Each bound is taken only once; later calls leave it unchanged. If the current height is
	 * negative or not below the maximum, the base becomes half the maximum: max 600 with current
	 * 700 gives 300.
	 */
	public void setViewBounds(int maxHeight) {
		if (mLayoutMaxHeight == -1) {
			mLayoutMaxHeight = maxHeight;
		}

		if (mLayoutHeight == -1) {
			mLayoutHeight = mLayout.getHeight();
			if (mLayoutHeight < 0 || mLayoutMaxHeight <= mLayoutHeight) {
				mLayoutHeight = mLayoutMaxHeight / 2;
			}
		}
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		//顶部下拉和底部上拉都会走该方法
		boolean isCollapse = resizeOverScrollBy(deltaY);
		//顶部下拉为负值
		if (isCollapse) {
			return true;
		} else {
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
					maxOverScrollY, isTouchEvent);
		}
	}

	/**
	 * 调整顶部的状态
	 */
	private boolean resizeOverScrollBy(int deltaY) {

		if (deltaY < 0) {
			if (mLayout.getHeight() < mLayoutMaxHeight) {
				// Pull-down deltas are negative, so subtracting grows the header. For example,
				// height 500, delta -150 and max 600 set 600 and arm a refresh.
				mLayout.getLayoutParams().height = Math.min(mLayout.getHeight() - deltaY, mLayoutMaxHeight);
				mLayout.requestLayout();
				// A refresh is armed only when this step would reach or pass the maximum.
				if (mLayout.getHeight() - deltaY >= mLayoutMaxHeight) {
					isValid = true;
				}
			}
		} else {
			if (mLayout.getHeight() > mLayoutHeight) {
				mLayout.getLayoutParams().height = Math.max(mLayout.getHeight() - deltaY, mLayoutHeight);
				mLayout.requestLayout();
			}
		}
		// Always returns false, so the list's own over-scroll handling still runs after the
		// resize.
		return false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			ResetAnimation animation = new ResetAnimation(mLayout, mLayoutHeight);
			animation.setDuration(300);
			mLayout.startAnimation(animation);
			//如果下拉刷新，并且到达一定的范围
			if (mRefreshListener != null && isValid) {
				isValid = false;
				mRefreshListener.onRefresh();
			}
		}
		return super.onTouchEvent(ev);
	}

	public void onRefreshComplete() {
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public class ResetAnimation extends Animation {
		private int targetHeight;
		private int originalHeight;
		private int extraHeight;
		private RelativeLayout mLayout;

		public ResetAnimation(RelativeLayout mLayout, int targetHeight) {
			this.mLayout = mLayout;
			this.targetHeight = targetHeight;
			originalHeight = mLayout.getHeight();
			extraHeight = (originalHeight - targetHeight);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Linear interpolation from the release height to the target. For example, 600 to 300
			// at time 0.5 gives 450.
			int newHeight = (int) (originalHeight - extraHeight * interpolatedTime);
			mLayout.getLayoutParams().height = newHeight;
			mLayout.requestLayout();
			super.applyTransformation(interpolatedTime, t);
		}
	}
}
