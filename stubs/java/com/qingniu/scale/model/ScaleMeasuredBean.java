// Stand-in for the QN scale SDK's ScaleMeasuredBean (com.qingniu.scale.model): a reading with its
// person. The vendor's impedance formulas can't be had, so generate() estimates body fat from
// BMI, age and sex with the published Deurenberg (1991) formula:
// 1.2 * BMI + 0.23 * age - 10.8 * (1 male, 0 female) - 5.4, rounded to 0.1 and at least 0.
package com.qingniu.scale.model;

public class ScaleMeasuredBean {
    private BleScaleData data;
    private BleUser user;

    public BleScaleData getData() {
        return data;
    }

    public void setData(BleScaleData data) {
        this.data = data;
    }

    public void setUser(BleUser user) {
        this.user = user;
    }

    public void generate() {
        if (data == null || user == null || user.getHeight() <= 0) {
            return;
        }
        double meters = user.getHeight() / 100.0;
        double bmi = data.getWeight() / (meters * meters);
        double fat = 1.2 * bmi + 0.23 * user.getAge() - 10.8 * (user.isMale() ? 1 : 0) - 5.4;
        data.setBodyFat(Math.max(0, Math.round(fat * 10) / 10.0));
    }
}
