/*
 * Holds display data for one section: a title, opening and closing hints, the TargetViewModel rows
 * shown under it, header and footer heights and a status code. It is a plain bean with no
 * reference to the stored Section and reads nothing from it.
 */
package com.velmerio.keeprunning.runModel.taskModels;

import java.util.ArrayList;
import java.util.List;

public class SectionViewModel {

    private String name;
    private String  beginHint;
    private List<TargetViewModel> targets;
    private String endHint;
    private double headerHeight;
    private double footerHeight;
    private int status;

    /**
     * targets starts as an empty ArrayList, so getTargets is non-null and can be appended to until
     * setTargets replaces it.
     */
    public SectionViewModel() {
        name = "";
        beginHint = "";
        targets = new ArrayList<>();
        endHint = "";
        headerHeight = 0.0;
        footerHeight = 0.0;
        status = 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeginHint() {
        return beginHint;
    }

    public void setBeginHint(String beginHint) {
        this.beginHint = beginHint;
    }

    public List<TargetViewModel> getTargets() {
        return targets;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * up here and in toString.
     */
    public void setTargets(List<TargetViewModel> targets) {
        this.targets = targets;
    }

    public String getEndHint() {
        return endHint;
    }

    public void setEndHint(String endHint) {
        this.endHint = endHint;
    }

    public double getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(double headerHeight) {
        this.headerHeight = headerHeight;
    }

    public double getFooterHeight() {
        return footerHeight;
    }

    public void setFooterHeight(double footerHeight) {
        this.footerHeight = footerHeight;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * targets is rendered through the list's own toString; for the default ArrayList this lists
     * each row's TargetViewModel.toString.
     */
    @Override
    public String toString() {
        return "SectionViewModel{" +
                "name='" + name + '\'' +
                ", beginHint='" + beginHint + '\'' +
                ", targets=" + targets +
                ", endHint='" + endHint + '\'' +
                ", headerHeight=" + headerHeight +
                ", footerHeight=" + footerHeight +
                ", status=" + status +
                '}';
    }
}
