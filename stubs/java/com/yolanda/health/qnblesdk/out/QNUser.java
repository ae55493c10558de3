// Stand-in for the QN scale SDK's QNUser (com.yolanda.health.qnblesdk.out): the person being
// measured.
package com.yolanda.health.qnblesdk.out;

import com.qingniu.scale.model.BleUser;

import java.util.Date;

public class QNUser {
    private String userId;
    private int height;
    private String gender;
    private Date birthday;
    private int athleteType;
    private double clothesWeight;

    public QNUser() {
    }

    QNUser(String userId, int height, String gender, Date birthday, int athleteType) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthday = birthday;
        this.athleteType = athleteType;
    }

    /** True when every field a body reading needs is there. */
    boolean isComplete() {
        return userId != null && !userId.isEmpty() && height > 0 && birthday != null
                && ("male".equals(gender) || "female".equals(gender));
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    /** The scale's form of the user; null when the user lacks what a reading needs. */
    public BleUser toBleUser(QNUser user) {
        if (user == null || !user.isComplete()) {
            return null;
        }
        return new BleUser(user.height, "male".equals(user.gender), user.birthday);
    }
}
