/*
 * Shows the day passed in under "time" as yyyy-MM-dd and a 24-hour time picker, and reports the
 * picked hour and minute when submit is tapped. The arguments bundle must be set before the view
 * is created. The listener must be set before submit, or the choice is dropped. The Date handed
 * over carries today's date, not the shown day.
 */
package com.ixnolin.consignor.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixnolin.consignor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择时间（SelectDate 选完日期之后）。Shows the day passed as argument "time" and a 24-hour time
 * picker; confirming hands a Date carrying the picked hour and minute to the listener, which puts
 * the day back on it.
 */
@ContentView(R.layout.fragment_select_time)
public class SelectTimeFragment extends Fragment {

	@ViewInject(R.id.time_picker)
	private TimePicker timePicker;
	private OnTimeSelectListener onTimeSelectListener;

	public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
		this.onTimeSelectListener = onTimeSelectListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = x.view().inject(this, inflater, container);
		// The day is only formatted for display here and is not kept, so the submit handler cannot
		// see it.
		Date day = (Date) getArguments().getSerializable("time");
		((TextView) view.findViewById(R.id.date)).setText(new SimpleDateFormat("yyyy-MM-dd").format(day));
		timePicker.setIs24HourView(true);
		return view;
	}

	@Event(R.id.sumbit)
	private void onClick(View view) {
		// This starts from the current moment, and only the hour, minute and second are replaced,
		// so milliseconds stay. For example, picking 14:30 at 09:12:45.678 gives today
		// 14:30:00.678.
		Date time = new Date();
		time.setHours(timePicker.getCurrentHour());
		time.setMinutes(timePicker.getCurrentMinute());
		time.setSeconds(0);
		// With no listener set, the tap does nothing.
		if (onTimeSelectListener != null) {
			onTimeSelectListener.onTimeSelect(time);
		}
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date time);
	}
}
