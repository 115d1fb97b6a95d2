/*
 * Compound order-progress view: a progress bar with a car icon that moves along it, four stage
 * markers and date labels. onFinishInflate looks up the children and disables every stage.
 * onMeasure records the measured size and widens the centre section. setProgressBar uses that
 * width to place the car, and setStats enables the first stage and shows its date as month-day.
 */
package com.ixnolin.consignor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderStateView extends RelativeLayout{

	private ImageView carBt;

	private MyProgressBar progressBar1;

	private int height;

	private RelativeLayout mCenter;

	private int width;

	private View mLoading;
	List<View> stats;
	List<TextView> dates;
	public OrderStateView(Context context) {
		super(context);
	}
	
	public void setProgressBar(int a){
		progressBar1.setProgress(a);
		// Integer division runs first. For example, width 1000 and a = 40 give 1000/100*40-20 =
		// 380 px. A width under 100 yields 0 per percent, and before the first measure the width
		// is 0.
		int margin = (width/100*a)-20;
		LayoutParams carParams = (LayoutParams) carBt.getLayoutParams();
		carParams.leftMargin = (margin);
		carParams.topMargin = (height/2);
		carBt.setLayoutParams(carParams);
	}
	
	public void setStats(String startTime){
		stats.get(0).setEnabled(true);

		// startTime must follow the pattern yyyy-MM-dd HH:mm:ss; only the month and day are
		// displayed.
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = null;
		try {
			date = df1.parse(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat df2 = new SimpleDateFormat("MM-dd");
		String time = df2.format(date);

		dates.get(0).setText(time);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findView();
	}
	
	private void findView() {
		mLoading = (RelativeLayout)findViewById(R.id.loading);
		mCenter = (RelativeLayout) findViewById(R.id.center);
		carBt=  (ImageView) findViewById(R.id.car);

		stats = new ArrayList<View>();
		stats.add(findViewById(R.id.start1));
		stats.add(findViewById(R.id.start2));
		stats.add(findViewById(R.id.start3));
		stats.add(findViewById(R.id.start4));

		for (int i = 0; i < stats.size(); i++) {
			stats.get(i).setEnabled(false);
		}

		dates = new ArrayList<TextView>();
		dates.add((TextView) findViewById(R.id.date1));
		dates.add((TextView) findViewById(R.id.date1));
		dates.add((TextView) findViewById(R.id.date1));
		dates.add((TextView) findViewById(R.id.date1));
		dates.add((TextView) findViewById(R.id.date1));
		progressBar1 = (MyProgressBar) findViewById(R.id.progressBar1);
	}

	public OrderStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.order_state_layout, this ,true);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		initViewSize();
	}
	public void initViewSize() {
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		
		// The centre width is a third of this view's width plus half the loading view's width. For
		// example, 900 and 60 give 300 + 30 = 330.
		int wight = width / 3 + mLoading.getMeasuredWidth() / 2;
		Log.d("Width", wight + "---" + height);
		mCenter.getLayoutParams().width = wight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
