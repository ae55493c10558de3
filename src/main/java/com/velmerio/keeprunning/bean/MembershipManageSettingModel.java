/*
 * Holds a running group's membership settings: sign-in fee, valid period, a reminder switch with
 * its reminder day, and whether an invitation code is required. Only validPeriod and remindDate
 * have setters.
 */
package com.velmerio.keeprunning.bean;

/**
 * 集群的会员管理设置（/membershipSettings/query 的 value）。
 */
public class MembershipManageSettingModel {

    /**
     * The boxed numbers can be null. Unboxing an unset signInFee, validPeriod or remindDate throws
     * NullPointerException.
     */
    private Double signInFee;
    private Integer validPeriod;
    private boolean remind;
    private Integer remindDate;
    private boolean invitationCodeRequired;

    public Double getSignInFee() {
        return signInFee;
    }

    public Integer getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(Integer validPeriod) {
        this.validPeriod = validPeriod;
    }

    public boolean isRemind() {
        return remind;
    }

    public Integer getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(Integer remindDate) {
        this.remindDate = remindDate;
    }

    public boolean isInvitationCodeRequired() {
        return invitationCodeRequired;
    }

}
