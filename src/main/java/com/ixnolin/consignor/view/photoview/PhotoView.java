/*
 * A zoomable image view driven by its own matrix. Pinch gestures scale around the fingers, drags
 * pan while zoomed, and a double tap animates between the fitted size and twice that size. mScale
 * tracks zoom relative to the fitted image, and zoomBy keeps it in step with the matrix. Whenever
 * the zoom falls back to about 1, fit rebuilds the matrix from scratch.
 */
package com.ixnolin.consignor.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放、拖动，双击在原大小和两倍之间切换（动画）
 */
public class PhotoView extends ImageView {

	/**
	 * Upper bound on mScale for pinch zoom.
	 */
	private static final float MAX_SCALE = 4f;
	private final Matrix mMatrix = new Matrix();
	/** 相对"适应屏幕"时的倍数 */
	private float mScale = 1f;
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The pinch factor is clamped so mScale stays between 1 and 4; at mScale 3, a
				// factor of 2 becomes 4/3.
				float factor = Math.max(1f / mScale, Math.min(detector.getScaleFactor(), MAX_SCALE / mScale));
				zoomBy(factor, detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Panning only works while zoomed in.
				if (mScale > 1f) {
					mMatrix.postTranslate(-distanceX, -distanceY);
					setImageMatrix(mMatrix);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// When zoomed in, the total is 1/mScale, which returns to the fitted size;
				// otherwise the image doubles.
				new AnimatedZoom(mScale > 1f ? 1f / mScale : 2f, e.getX(), e.getY()).run();
				return true;
			}
		});
	}

	private void zoomBy(float factor, float x, float y) {
		mScale *= factor;
		mMatrix.postScale(factor, factor, x, y);
		// Values within 0.001 of 1 snap back to the centred fit, which discards any pan and
		// rounding drift.
		if (mScale <= 1.001f) {
			fit();
		} else {
			setImageMatrix(mMatrix);
		}
	}

	/** 居中适应视图 */
	private void fit() {
		Drawable d = getDrawable();
		mScale = 1f;
		mMatrix.reset();
		// Before layout the width is 0 and the identity matrix is used; onSizeChanged calls fit
		// again once the view is sized.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0) {
			// A uniform scale fits the whole image and centres it. A 540x540 image in a 1080x1920
			// view gets scale 2 and a 420px top offset.
			float s = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
			mMatrix.postScale(s, s);
			mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2, (getHeight() - d.getIntrinsicHeight() * s) / 2);
		}
		setImageMatrix(mMatrix);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Called from ImageView's constructor (android:src) before the fields exist.
		if (mMatrix != null) {
			fit();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// Consuming every event keeps the rest of each gesture coming to this view.
		return true;
	}

	/** 约 200ms 内分帧缩放到 total 倍 */
	private class AnimatedZoom implements Runnable {
		private static final int FRAMES = 12;
		private final float step, x, y;
		private int frame;

		AnimatedZoom(float total, float x, float y) {
			// Twelve equal multiplicative steps whose product is total; a total of 2 gives a step
			// of about 1.059.
			this.step = (float) Math.pow(total, 1.0 / FRAMES);
			this.x = x;
			this.y = y;
		}

		@Override
		public void run() {
			// The first frame runs at once from onDoubleTap, and the other eleven are posted
			// through SDK16.postOnAnimation with this same runnable.
			zoomBy(step, x, y);
			if (++frame < FRAMES) {
				SDK16.postOnAnimation(PhotoView.this, this);
			}
		}
	}
}
