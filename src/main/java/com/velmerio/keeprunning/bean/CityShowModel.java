/*
 * Holds one name, set by setName, which getPickerViewText returns as the label the picker shows.
 */
package com.velmerio.keeprunning.bean;

/**
 * 省市选择器的第三级：城市名。
 */
public class CityShowModel {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }

}
