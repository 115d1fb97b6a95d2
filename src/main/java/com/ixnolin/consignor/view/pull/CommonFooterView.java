/*
 * A load-more footer whose three states set the spinner, text and padding together. The list reads
 * getState to decide whether a load may start.
 */
package com.ixnolin.consignor.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部"加载更多"：RESET 可加载，LOADING 加载中，HIDE 没有更多（不显示）
 */
public class CommonFooterView extends LinearLayout {

	public enum State {
		RESET, LOADING, HIDE
	}

	private final ProgressBar mProgress;
	private final TextView mText;
	private final int mPad;
	private State mState = State.RESET;

	public CommonFooterView(Context context) {
		this(context, null);
	}

	public CommonFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		mPad = (int) (12 * getResources().getDisplayMetrics().density);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mText = new TextView(context);
		mText.setPadding(mPad, 0, 0, 0);
		addView(mProgress);
		addView(mText);
		setState(State.RESET);
	}

	public State getState() {
		return mState;
	}

	public void setState(State state) {
		mState = state;
		// Only LOADING shows the spinner.
		mProgress.setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
		mText.setVisibility(state == State.HIDE ? View.GONE : View.VISIBLE);
		mText.setText(state == State.LOADING ? "正在加载..." : "上拉加载更多");
		// HIDE removes both the text and the vertical padding, so the footer takes almost no
		// height. The other states keep 12dp above and below.
		int pad = state == State.HIDE ? 0 : mPad;
		setPadding(0, pad, 0, pad);
	}
}
