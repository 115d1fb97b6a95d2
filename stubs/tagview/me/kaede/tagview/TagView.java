// Stand-in for the TagView library (me.kaede.tagview), which no registry serves:
// lays tags out as TextViews in rows that wrap, and reports taps and long presses on them.
package me.kaede.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagView extends ViewGroup {
	private final List<Tag> tags = new ArrayList<>();
	private OnTagClickListener clickListener;
	private OnTagLongClickListener longClickListener;
	private final int gap;

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
	}

	public void addTag(Tag tag) {
		tags.add(tag);
		TextView t = new TextView(getContext());
		t.setText(tag.text);
		t.setTextColor(tag.tagTextColor);
		t.setBackground(tag.background);
		t.setPadding(gap * 3 / 2, gap / 2, gap * 3 / 2, gap / 2);
		t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = indexOfChild(v);
				if (clickListener != null) clickListener.onTagClick(i, tags.get(i));
			}
		});
		t.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				int i = indexOfChild(v);
				if (longClickListener != null) longClickListener.onTagClick(i, tags.get(i));
				return true;
			}
		});
		addView(t);
	}

	public void remove(int position) {
		tags.remove(position);
		removeViewAt(position);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.clickListener = listener;
	}

	public void setmLongClickListener(OnTagLongClickListener listener) {
		this.longClickListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int max = width - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			c.measure(MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
			if (x > 0 && x + c.getMeasuredWidth() > max) {
				x = 0;
				y += rowHeight + gap;
				rowHeight = 0;
			}
			x += c.getMeasuredWidth() + gap;
			rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
		}
		int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int max = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			if (x > getPaddingLeft() && x + c.getMeasuredWidth() > max) {
				x = getPaddingLeft();
				y += rowHeight + gap;
				rowHeight = 0;
			}
			c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
			x += c.getMeasuredWidth() + gap;
			rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
		}
	}
}
