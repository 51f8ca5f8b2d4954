// Stand-in for Android-PickerView's TimePickerView: show() hands on to Android's own DatePickerDialog (when year/month/day are shown) and then TimePickerDialog (when hours/minutes are shown), within the builder's range, and gives the confirmed date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder builder;
    /**
     * 当前选择的时间，默认今天
     */
    private Calendar date = Calendar.getInstance();
    private boolean keyBackCancelable = true;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        if (builder.date != null) {
            date = (Calendar) builder.date.clone();
        }
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    public void setKeyBackCancelable(boolean isCancelable) {
        this.keyBackCancelable = isCancelable;
    }

    public void show() {
        if (builder.type[0] || builder.type[1] || builder.type[2]) {
            DatePickerDialog dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    date.set(year, month, dayOfMonth);
                    onDateChosen(view);
                }
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            if (builder.startDate != null) {
                dialog.getDatePicker().setMinDate(builder.startDate.getTimeInMillis());
            }
            if (builder.endDate != null) {
                dialog.getDatePicker().setMaxDate(builder.endDate.getTimeInMillis());
            }
            dialog.setCancelable(keyBackCancelable);
            dialog.show();
        } else {
            onDateChosen(null);
        }
    }

    /**
     * 日期选好后，需要时分时再选时间
     */
    private void onDateChosen(View v) {
        if (builder.type[3] || builder.type[4]) {
            TimePickerDialog dialog = new TimePickerDialog(builder.context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    date.set(Calendar.MINUTE, minute);
                    builder.timeSelectListener.onTimeSelect(date.getTime(), view);
                }
            }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true);
            dialog.setCancelable(keyBackCancelable);
            dialog.show();
        } else {
            builder.timeSelectListener.onTimeSelect(date.getTime(), v);
        }
    }
}
