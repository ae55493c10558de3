// Stand-in for PickerView (com.bigkoo.pickerview.view.OptionsPickerView): up to three option columns, linked
// (setPicker: each column lists the children of the choice before it) or independent (setNPicker).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.AdapterView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private static final int[] COLUMN_IDS = {com.velmerio.keeprunning.R.id.picker_options1,
            com.velmerio.keeprunning.R.id.picker_options2, com.velmerio.keeprunning.R.id.picker_options3};
    private List<T> mOptions1;
    private List<List<T>> mLinked2;
    private List<List<List<T>>> mLinked3;
    private List<T> mOptions2;
    private List<T> mOptions3;
    private boolean mLinked;
    private final int[] mSelected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mSelected[0] = options.option1;
        mSelected[1] = options.option2;
        mSelected[2] = options.option3;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mLinked = true;
        mOptions1 = options1Items;
        mLinked2 = options2Items;
        mLinked3 = options3Items;
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        mLinked = false;
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mSelected[0] = option1;
        mSelected[1] = option2;
        mSelected[2] = option3;
    }

    /** The items of column 0, 1 or 2 under the current choices, or null where the column is absent. */
    private List<T> column(int index) {
        if (index == 0) {
            return mOptions1;
        }
        if (!mLinked) {
            return index == 1 ? mOptions2 : mOptions3;
        }
        if (index == 1) {
            return mLinked2 == null || mSelected[0] >= mLinked2.size() ? null : mLinked2.get(mSelected[0]);
        }
        if (mLinked3 == null || mSelected[0] >= mLinked3.size()) {
            return null;
        }
        List<List<T>> sub = mLinked3.get(mSelected[0]);
        return sub == null || mSelected[1] >= sub.size() ? null : sub.get(mSelected[1]);
    }

    @Override
    protected void buildColumns() {
        mColumns.removeAllViews();
        for (int i = 0; i < 3; i++) {
            List<T> items = column(i);
            if (items == null) {
                continue;
            }
            if (mSelected[i] < 0 || mSelected[i] >= items.size()) {
                mSelected[i] = 0;
            }
            List<String> texts = new ArrayList<>();
            for (T item : items) {
                texts.add(itemText(item));
            }
            final int index = i;
            // Here a column is chosen by clicking an item, reported through AdapterView's item
            // click, where the library's columns are wheels turned by scrolling.
            addColumn(COLUMN_IDS[i], texts, mPickerOptions.labels[i], mSelected[i], new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelected[index] = position;
                    if (mLinked) {
                        // A new parent choice starts its children from their first item.
                        for (int j = index + 1; j < 3; j++) {
                            mSelected[j] = 0;
                        }
                        if (index < 2) {
                            buildColumns();
                        }
                    }
                    if (mPickerOptions.optionsSelectChangeListener != null) {
                        mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(mSelected[0], mSelected[1], mSelected[2]);
                    }
                }
            });
        }
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], submit);
        }
    }
}
