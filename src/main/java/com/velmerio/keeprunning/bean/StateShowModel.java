/*
 * Holds the second level of the state/city picker. cities stays null until setCities is called, so
 * callers of getCities must handle null.
 */
package com.velmerio.keeprunning.bean;

import java.util.List;

/**
 * 省市选择器的第二级：省份名和它的城市。
 */
public class StateShowModel {

    private String name;
    /**
     * Kept by reference. Changes the caller makes to the list after setCities show up here.
     */
    private List<CityShowModel> cities;

    public void setName(String name) {
        this.name = name;
    }

    public List<CityShowModel> getCities() {
        return cities;
    }

    public void setCities(List<CityShowModel> cities) {
        this.cities = cities;
    }

    public String getPickerViewText() {
        return name;
    }

}
