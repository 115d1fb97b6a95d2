/*
 * Shows a single-selection CalendarPickerView set up from the fragment's arguments. The first
 * selectable day is a minimum date (default today) moved forward by a day offset. The last is one
 * or more months ahead, depending on the range. The preselected date is parsed from a yyyy-MM-dd
 * string and moved by the same offset. The listener set through setChangeListener is told whenever
 * the view attaches to a window, and callers read the choice through getPickerView.
 */
package com.ixnolin.consignor.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.user.SelectDate;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.fragment_selet_date)
public class SelectDateFragment extends BackHandledFragment implements View.OnAttachStateChangeListener {
    CalendarPickerView pickerView;
    /**
     * Range in days, read from SETRANGE; each full 30 days adds one month to the end of the
     * picker.
     */
    public long range;

    public void setChangeListener(SelectDate.FragmentViewAttachStateChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    private SelectDate.FragmentViewAttachStateChangeListener changeListener;

    /**
     * Days added to both the minimum date and the preselected date.
     */
    private int offset;

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = x.view().inject(this, inflater, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment so onViewAttachedToWindow can notify changeListener.
        view.addOnAttachStateChangeListener(this);
        pickerView = (CalendarPickerView) getView().findViewById(R.id.calendar_picker);
        // The arguments bundle must be set before the view is created; every value below is read
        // from it.
        offset = getArguments().getInt(SelectDate.DATE_MIN_OFFSETS, 0);
        range = getArguments().getInt(SelectDate.SETRANGE, 0);

        Calendar lastYear = Calendar.getInstance();
        if (getArguments().getSerializable(SelectDate.DATE_MIN) != null) {

            Date minDate = (Date) getArguments().getSerializable(SelectDate.DATE_MIN);
            lastYear.setTime(minDate);
        }

        lastYear.add(Calendar.DAY_OF_WEEK, 0);
        // Example: a minimum date on the 10th with offset 2 makes the 12th the first selectable
        // day.
        lastYear.add(lastYear.DATE, offset);
        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.DAY_OF_WEEK, 0);

        Calendar lastDate = Calendar.getInstance();
        // Example: range 75 gives 75 / 30 = 2 months plus one day; any range under 30, including
        // the default 0, gives exactly one month.
        if (range >= 30) {
            lastDate.add(Calendar.MONTH, (int) range / 30);//时间选择跨度
            lastDate.add(Calendar.DATE, 1);
        } else {
            lastDate.add(Calendar.MONTH, 1);
        }
        String selectDate = getArguments().getString(SelectDate.DATE);
        Date date = new Date();
        if (!TextUtils.isEmpty(selectDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // If parsing fails, the current date is kept.
                date = sdf.parse(selectDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The offset in days becomes milliseconds, so offset 1 adds 86 400 000 ms and the
        // selection moves with the minimum date.
        date.setTime(date.getTime() + (offset * (60L * 60 * 24 * 1000)));
        pickerView.init(lastYear.getTime(), lastDate.getTime()).withSelectedDate(date)
                .inMode(CalendarPickerView.SelectionMode.SINGLE);
    }

    public CalendarPickerView getPickerView() {
        return pickerView;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Runs on every attach, not only the first one.
        if (changeListener != null)
            changeListener.viewShow();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
