// Stand-in for the QN scale SDK's BleUser (com.qingniu.scale.model): the measured person as the
// body calculation needs them.
package com.qingniu.scale.model;

import java.util.Calendar;
import java.util.Date;

public class BleUser {
    private final int height;
    private final boolean male;
    private final Date birthday;

    public BleUser(int height, boolean male, Date birthday) {
        this.height = height;
        this.male = male;
        this.birthday = birthday;
    }

    int getHeight() {
        return height;
    }

    boolean isMale() {
        return male;
    }

    /** Whole years from the birthday to today. */
    int getAge() {
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }
}
