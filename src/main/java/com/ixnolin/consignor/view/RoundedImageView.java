/*
 * Clips the image drawing to a rounded rectangle whose corner radius is half the shorter side. A
 * square view shows a circle, and a 200 by 100 view shows a pill with 50px round ends.
 */
package com.ixnolin.consignor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按较短边裁成圆（非正方形时为两端半圆的圆角矩形）
 */
public class RoundedImageView extends ImageView {

	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
		// The clip is saved and restored around the image draw, so drawing that follows is not
		// clipped.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
