/*
 * Holds one entry for a number picker: the integer value read by code and the label that
 * getPickerViewText shows. The two are set separately and never derived from each other.
 */
package com.velmerio.keeprunning.bean;

/**
 * 次数、步频、步幅等选择器的一项。
 */
public class RepeatsBean {

    private int repeat;
    private String repeatStr;

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setRepeatStr(String repeatStr) {
        this.repeatStr = repeatStr;
    }

    public String getPickerViewText() {
        return repeatStr;
    }

}
