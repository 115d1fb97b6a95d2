/*
 * Shows a calendar fragment in which the user picks a date. When the launching intent's action is
 * "time", a time fragment follows the calendar. The choice goes back to the caller as a formatted
 * string under DATE, with result code 1. onCreate reads the extras (title, minimum date, day
 * offset, range in days) and computes the date bounds. It configures the calendar only in
 * viewShow, because fragment commits run asynchronously. The picked date is kept in globalDate so
 * that onTimeSelect can combine it with the chosen time.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.BaseActivityAppCompet;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.user.fragment.SelectDateFragment;
import com.ixnolin.consignor.user.fragment.SelectTimeFragment;
import com.ixnolin.consignor.utils.LogUtil;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen for picking a date, optionally followed by a time of day.
 */
public class SelectDate extends BaseActivityAppCompet implements SelectTimeFragment.OnTimeSelectListener {
	public static String DATE = "date";
	public static String DATE_TITLE = "title";
	public static String DATE_MIN = "min_date";
	public static String SETRANGE = "setRange";
	public static String DATE_MIN_OFFSETS = "offsets";
	SelectDateFragment selectDateFragment;
	CalendarPickerView pickerView;
	private String title;
	private Date globalDate;
	/**
	 * Last selectable day. viewShow sets it to the minimum day plus range days, and the selectable
	 * filter and the invalid-date listener both compare against it.
	 */
	Date canClickDate;

	private int offset;
	/**
	 * Number of days past the minimum date that may be picked, read from the SETRANGE int extra.
	 * With 0, no selectable filter is installed.
	 */
	public long range;

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_date);

		selectDateFragment = new SelectDateFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		// Passes all launching extras on, so the fragment receives the same keys as this activity.
		bundle.putAll(getIntent().getExtras());
		selectDateFragment.setArguments(bundle);
		transaction.replace(R.id.frame, selectDateFragment, "data");
		transaction.commit();

		// The commit has not run yet at this point, so viewShow fetches the picker view again once
		// the fragment reports its view.
		pickerView = selectDateFragment.getPickerView();

		TextView tvTitle = (TextView) findViewById(R.id.title_tv);
		title = getIntent().getStringExtra(DATE_TITLE);
		range = getIntent().getIntExtra(SETRANGE, 0);
		tvTitle.setText("\u9009\u62e9\u5230\u8d27\u65e5\u671f");
		// A non-empty title extra replaces the default heading.
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		offset = getIntent().getIntExtra(DATE_MIN_OFFSETS, 0);
		final Calendar lastYear = Calendar.getInstance();
		// The minimum day starts from DATE_MIN when that extra is present, otherwise from now. It
		// is then shifted forward by offset days; adding 0 days of week changes nothing.
		if (getIntent().getSerializableExtra(DATE_MIN) != null) {
			Date minDate = (Date) getIntent().getSerializableExtra(DATE_MIN);
			lastYear.setTime(minDate);
		}
		lastYear.add(Calendar.DAY_OF_WEEK, 0);
		lastYear.add(Calendar.DAY_OF_MONTH, offset);
		final Calendar today = Calendar.getInstance();
		today.add(Calendar.DAY_OF_WEEK, 0);
		final Calendar nextYear = Calendar.getInstance();
		// For range 45 the end is one month (45/30) plus one day ahead; any range below 30 gives
		// one month.
		if (range >= 30) {
			nextYear.add(Calendar.MONTH, (int) range / 30);
			nextYear.add(Calendar.DAY_OF_MONTH, 1);
		} else {
			nextYear.add(Calendar.MONTH, 1);
		}
		String selectDate = getIntent().getStringExtra(DATE);
		Date date = new Date();
		if (!TextUtils.isEmpty(selectDate)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				date = sdf.parse(selectDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Shifts the initial date by whole days, e.g. offset 2 adds 172800000 ms.
		date.setTime(date.getTime() + offset * 86400000L);
		// All picker setup waits for this callback, because the calendar view exists only after
		// the fragment is shown.
		selectDateFragment.setChangeListener(new FragmentViewAttachStateChangeListener() {
			@Override
			public void viewShow() {
				pickerView = selectDateFragment.getPickerView();
				pickerView.setDecorators(Arrays.<CalendarCellDecorator> asList(new SampleDecorator(SelectDate.this)));
				pickerView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
					@Override
					public void onInvalidDateSelected(Date date) {
						// For a range of 1 to 15 days, a message appears only for taps after the
						// limit; other invalid taps are ignored silently. Any other range shows a
						// generic message.
						if (range > 0 && range <= 15) {
							if (date.after(canClickDate)) {
								Toast.makeText(SelectDate.this, "\u5230\u8fbe\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u8d77\u8fd0\u65f6\u95f415\u5929\u4ee5\u4e0a", Toast.LENGTH_SHORT)
										.show();
							}
							return;
						} else {
							Toast.makeText(SelectDate.this, "\u975e\u6cd5\u7684\u65e5\u671f", Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Example: range 3 gives minimum day + 3 × 86400000 ms. Because range is a long,
				// the product cannot overflow int.
				canClickDate = lastYear.getTime();
				if (range > 0) {
					long lasttime = lastYear.getTimeInMillis();
					LogUtil.i("chc", "chc------time:" + lasttime);
					lasttime = lasttime + range * 24 * 60 * 60 * 1000;
					LogUtil.i("chc", "chc------time:" + lasttime);
					canClickDate.setTime(lasttime);
					pickerView.setDateSelectableFilter(new CalendarPickerView.DateSelectableFilter() {
						@Override
						public boolean isDateSelectable(Date date) {
							// Only days strictly after the limit are rejected, so the limit day
							// itself can be picked.
							if (date.after(canClickDate)) {
								return false;
							}
							return true;
						}
					});
				}
				pickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
					@Override
					public void onDateSelected(Date date) {
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						String result = format.format(date);
						globalDate = date;
						// Action "time" swaps in the time fragment and keeps the activity open;
						// any other action returns the date at once.
						if ("time".equals(getIntent().getAction())) {
							SelectTimeFragment fragment = new SelectTimeFragment();
							Bundle bundle = new Bundle();
							bundle.putSerializable("time", date);
							fragment.setArguments(bundle);
							FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
							transaction.replace(R.id.frame, fragment, "time");
							transaction.commit();
							fragment.setOnTimeSelectListener(SelectDate.this);
							transaction.show(fragment);
						} else {
							Intent intent = new Intent();
							intent.putExtra(DATE, result);
							// Callers must check for result code 1, not RESULT_OK.
							SelectDate.this.setResult(1, intent);
							SelectDate.this.finish();
						}
					}

					@Override
					public void onDateUnselected(Date date) {

					}

				});
			}
		});
	}

	/**
	 * Finishing without setResult gives the caller the canceled result.
	 */
	public void onClick(View view) {
		finish();
	}

	@Override
	public void onTimeSelect(Date time) {
		// Copies day, month and year from globalDate and keeps the hour and minute of time. This
		// relies on onDateSelected having set globalDate first.
		time.setDate(globalDate.getDate());
		time.setMonth(globalDate.getMonth());
		time.setYear(globalDate.getYear());

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String result = format.format(time);
		Intent intent = new Intent();
		intent.putExtra(DATE, result);
		SelectDate.this.setResult(1, intent);
		SelectDate.this.finish();
	}

	/**
	 * Called back by the date fragment once its view is ready.
	 */
	public interface FragmentViewAttachStateChangeListener {
		public void viewShow();
	}
}
