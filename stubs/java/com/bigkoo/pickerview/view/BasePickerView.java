// Stand-in for PickerView (com.bigkoo.pickerview): the picker shown as a dialog, a bar with cancel, title and
// submit, and one list column per wheel.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected Dialog mDialog;
    protected LinearLayout mColumns;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
    }

    /** Text of one item: its getPickerViewText() where it has one, else its string form. */
    protected static String itemText(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(m.invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    /** Adds a list column showing the texts with the label after each, selects one and reports taps. */
    protected ListView addColumn(int id, List<String> texts, String label, int selected,
                                 final AdapterView.OnItemClickListener onPick) {
        // Each column is a ListView of single-choice rows picked by tapping, unlike PickerView,
        // whose columns are scrolling wheels.
        ListView list = new ListView(mPickerOptions.context);
        list.setId(id);
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        List<String> shown = new ArrayList<>();
        for (String t : texts) {
            shown.add(label == null ? t : t + label);
        }
        list.setAdapter(new ArrayAdapter<>(mPickerOptions.context, android.R.layout.simple_list_item_single_choice, shown));
        if (selected >= 0 && selected < shown.size()) {
            list.setItemChecked(selected, true);
            list.setSelection(selected);
        }
        list.setOnItemClickListener(onPick);
        mColumns.addView(list, new LinearLayout.LayoutParams(0, dp(220), 1f));
        return list;
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mPickerOptions.context.getResources().getDisplayMetrics());
    }

    private TextView barText(int id, String text, int color, int size, int gravity) {
        TextView tv = new TextView(mPickerOptions.context);
        tv.setId(id);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(size);
        tv.setGravity(gravity);
        tv.setPadding(dp(12), dp(10), dp(12), dp(10));
        return tv;
    }

    /** Fills the columns, between the bar's building and the dialog's showing. */
    protected abstract void buildColumns();

    /** Hands the chosen values to the caller's listener. */
    protected abstract void returnData(View submit);

    public void show() {
        PickerOptions o = mPickerOptions;
        LinearLayout root = new LinearLayout(o.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(o.context);
        bar.setBackgroundColor(o.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(com.velmerio.keeprunning.R.id.picker_cancel, o.textContentCancel, o.textColorCancel, o.textSizeSubmitCancel, Gravity.START);
        TextView title = barText(com.velmerio.keeprunning.R.id.picker_title, o.textContentTitle, Color.BLACK, o.textSizeTitle, Gravity.CENTER);
        final TextView submit = barText(com.velmerio.keeprunning.R.id.picker_submit, o.textContentConfirm, o.textColorConfirm, o.textSizeSubmitCancel, Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);
        mColumns = new LinearLayout(o.context);
        root.addView(mColumns);
        buildColumns();

        // Every call builds a new Dialog docked at the bottom of the window. PickerView by default
        // lays its view over the activity's decor view instead and uses a dialog only when
        // configured to.
        mDialog = new Dialog(o.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(o.cancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPickerOptions.cancelListener != null) {
                    mPickerOptions.cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(submit);
                dismiss();
            }
        });
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
