/*
 * Draws a load-more footer under the last visible RecyclerView child: a gray ring with a black
 * progress arc, and the load-more text at the content midpoint. Each onDrawLoadMore call moves the
 * progress forward by five percent, so repeated redraws animate the arc. The Paint and RectF are
 * shared across calls, and the Paint is reset between the arc and the text.
 */
package com.ixnolin.consignor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lhh.ptrrv.library.footer.loadmore.BaseLoadMoreView;

/**
 * <p>
 * 加载更多
 */

public class DemoLoadMoreView extends BaseLoadMoreView {
    private int mCircleSize = 25;
    private int mProgress = 30;
    private int mCircleOffset = 70;
    private Paint paint;
    private RectF oval;

    public DemoLoadMoreView(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        paint = new Paint();
        oval = new RectF();
    }

    @Override
    public void onDrawLoadMore(Canvas canvas, RecyclerView recyclerView) {
        super.onDrawLoadMore(canvas, recyclerView);
        // Progress runs 30, 35 … 95, then reaches 100 and wraps to 0. The exact equality test
        // works because the start value and the step are both multiples of five.
        mProgress += 5;
        if (mProgress == 100)
            mProgress = 0;
        int start = (int) recyclerView.getPaddingLeft();
        int end = recyclerView.getMeasuredWidth() - recyclerView.getPaddingRight();
        int childSize = recyclerView.getChildCount();
        View view = recyclerView.getChildAt(childSize - 1);
        if (view != null) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The vertical centre is the bottom of the last child, including its bottom margin,
            // plus half the footer padding, which places the ring mid-footer.
            int cy = (view.getBottom() + params.bottomMargin);
            cy += getLoadMorePadding() / 2;
            paint.setAntiAlias(true);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(10);
            paint.setStyle(Paint.Style.STROKE);
            final float cx = (end - start) / 2 - mCircleOffset;
            canvas.drawCircle(cx, cy, mCircleSize, paint);
            paint.setColor(Color.BLACK);
            oval.set(cx - mCircleSize, cy - mCircleSize, cx + mCircleSize, cy + mCircleSize);
            // The sweep starts at the top (-90 degrees). For example, progress 50 draws a
            // 180-degree arc.
            canvas.drawArc(oval, -90, (mProgress / 100f * 360f), false, paint);
            paint.reset();
            paint.setStrokeWidth(3);
            paint.setTextSize(40);
            paint.setColor(Color.BLACK);
            canvas.drawText(getLoadmoreString(), (end - start) / 2, cy + 10, paint);
        }
    }
}
