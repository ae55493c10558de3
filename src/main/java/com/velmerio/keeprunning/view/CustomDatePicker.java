/*
 * Builds, in code, a bottom-anchored dialog with five NumberPicker columns for year, month, day,
 * hour and minute, plus cancel and confirm buttons. The constructor parses the bounds and wires
 * everything together. show(time) loads a time into the columns and opens the dialog. Confirm
 * turns the columns back into a Calendar, clamps it to the bounds and passes the formatted string
 * to the handler. The day column's maximum follows the chosen year and month through
 * updateDayRange.
 */
package com.velmerio.keeprunning.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 底部的日期时间选择框：年、月、日、时、分五列，可选范围为 startTime 到 endTime（均为 yyyy-MM-dd HH:mm）。
 * 确定后把选中的时间（限制在范围内）按 yyyy-MM-dd HH:mm 交给 ResultHandler。
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * One formatter parses the bounds and the shown time and also formats the result, so all three
     * share the yyyy-MM-dd HH:mm layout.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private final Dialog dialog;

    public CustomDatePicker(Context context, ResultHandler handler, String startTime, String endTime) {
        this.context = context;
        this.handler = handler;
        // A bound that fails to parse becomes the current time, through parse().
        start.setTime(parse(startTime));
        end.setTime(parse(endTime));

        // Only the year column is limited by the bounds; months, days and times outside them are
        // caught on confirm.
        year = picker(start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        month = picker(1, 12);
        day = picker(1, 31);
        hour = picker(0, 23);
        minute = picker(0, 59);
        // Changing the year or month recomputes the month length; hour and minute need no
        // listener.
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
            // A zero width with weight 1 splits the row equally among the visible columns.
            columns.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        Button cancel = new Button(context);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setText("确定");
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // The buttons are added first, so they sit above the columns.
        root.addView(buttons);
        root.addView(columns);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Bottom gravity with full width makes the dialog span the screen width at the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selected = Calendar.getInstance();
                // clear() zeroes the fields that are not set below, so the chosen minute is
                // compared with start and end at whole-minute precision.
                selected.clear();
                // Calendar months are 0-based, hence the -1.
                selected.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
                // Example: with bounds 2020-03-10 08:00 to 2025-06-01 00:00, choosing 2020-01-05
                // 09:30 yields the start, and choosing 2025-12-31 10:00 yields the end.
                if (selected.before(start)) {
                    selected.setTime(start.getTime());
                } else if (selected.after(end)) {
                    selected.setTime(end.getTime());
                }
                dialog.dismiss();
                // The dialog is dismissed before the handler runs, and the handler receives the
                // clamped time.
                CustomDatePicker.this.handler.handle(format.format(selected.getTime()));
            }
        });
    }

    /**
     * With false only the date columns show; the hour and minute keep the value given to show().
     */
    public void showSpecificTime(boolean show) {
        hour.setVisibility(show ? View.VISIBLE : View.GONE);
        minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
            p.setWrapSelectorWheel(isLoop);
        }
    }

    public void show(String time) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(time));
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        // The day range must be updated before the day is set. Otherwise a day such as 31 would be
        // limited by a column still sized for the previously shown month.
        updateDayRange();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setValue(c.get(Calendar.MINUTE));
        dialog.show();
    }

    /**
     * Sets the day column's maximum to the length of the chosen month, for example 28 for February
     * 2023 and 29 for February 2024. NumberPicker lowers the current day if it now exceeds that
     * maximum.
     */
    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        // Day 1 is valid in every month, so the month is not rolled over before its length is
        // read.
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker picker(int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change by scrolling rather than by typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private Date parse(String time) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            // A string that the formatter cannot parse yields the current time.
            return new Date();
        }
    }
}
