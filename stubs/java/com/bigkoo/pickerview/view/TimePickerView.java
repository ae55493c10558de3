// Stand-in for PickerView (com.bigkoo.pickerview.view.TimePickerView): one list column per shown field
// (year, month, day, hour, minute, second), kept within the given date range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.AdapterView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] COLUMN_IDS = {com.velmerio.keeprunning.R.id.picker_year, com.velmerio.keeprunning.R.id.picker_month,
            com.velmerio.keeprunning.R.id.picker_day, com.velmerio.keeprunning.R.id.picker_hour,
            com.velmerio.keeprunning.R.id.picker_min, com.velmerio.keeprunning.R.id.picker_second};
    private final Calendar mCurrent = Calendar.getInstance();
    private final Calendar mStart;
    private final Calendar mEnd;

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? (Calendar) options.startDate.clone() : yearStart(1900);
        // With no range given, the year column runs from 1900 to 2101, one year past PickerView's
        // default end of 2100.
        mEnd = options.endDate != null ? (Calendar) options.endDate.clone() : yearStart(2101);
        if (options.date != null) {
            mCurrent.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    private void clamp() {
        if (mCurrent.before(mStart)) {
            mCurrent.setTimeInMillis(mStart.getTimeInMillis());
        } else if (mCurrent.after(mEnd)) {
            mCurrent.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    /**
     * Only the year column follows the range. Months, days and times list their full span, and
     * clamp pulls back a pick that falls outside the range, while PickerView trims those columns
     * at the range's ends.
     */
    private int first(int field) {
        return field == Calendar.YEAR ? mStart.get(Calendar.YEAR) : mCurrent.getActualMinimum(field);
    }

    private int last(int field) {
        return field == Calendar.YEAR ? mEnd.get(Calendar.YEAR) : mCurrent.getActualMaximum(field);
    }

    @Override
    protected void buildColumns() {
        mColumns.removeAllViews();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!mPickerOptions.type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            final int from = first(field);
            List<String> texts = new ArrayList<>();
            for (int v = from; v <= last(field); v++) {
                int shown = field == Calendar.MONTH ? v + 1 : v;
                texts.add(field == Calendar.YEAR ? String.valueOf(shown) : String.format("%02d", shown));
            }
            addColumn(COLUMN_IDS[i], texts, mPickerOptions.labels[i], mCurrent.get(field) - from, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (field == Calendar.YEAR || field == Calendar.MONTH) {
                        // Keep the day within the new month's length.
                        int day = mCurrent.get(Calendar.DAY_OF_MONTH);
                        mCurrent.set(Calendar.DAY_OF_MONTH, 1);
                        mCurrent.set(field, from + position);
                        mCurrent.set(Calendar.DAY_OF_MONTH, Math.min(day, mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    } else {
                        mCurrent.set(field, from + position);
                    }
                    clamp();
                    buildColumns();
                }
            });
        }
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(mCurrent.getTime(), submit);
        }
    }
}
