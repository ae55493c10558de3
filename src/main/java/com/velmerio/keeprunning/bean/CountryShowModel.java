/*
 * setName supplies the label that getPickerViewText returns, and setStates attaches the
 * second-level list. getStates hands back that same list reference, or null if none was set.
 */
package com.velmerio.keeprunning.bean;

import java.util.List;

/**
 * 省市选择器的第一级：国家名和它的省份。
 */
public class CountryShowModel {

    private String name;
    private List<StateShowModel> states;

    public void setName(String name) {
        this.name = name;
    }

    public List<StateShowModel> getStates() {
        return states;
    }

    public void setStates(List<StateShowModel> states) {
        this.states = states;
    }

    public String getPickerViewText() {
        return name;
    }

}
