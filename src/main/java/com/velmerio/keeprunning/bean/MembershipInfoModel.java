/*
 * Mutable membership record. The times and the cost are boxed Long and Double, so each can be
 * null, while the elite and remote flags are primitives.
 */
package com.velmerio.keeprunning.bean;

/**
 * 会员信息：申请、入会、到期时间（毫秒），会费，会员编号，分组，精英和云跑标记。
 */
public class MembershipInfoModel {

    /**
     * Boxed, so it is null when unset, and unboxing it to long throws NullPointerException. Check
     * for null first; this holds for checkInTime and membershipLastDate too.
     */
    private Long appliedTime;
    private Long checkInTime;
    /**
     * Boxed Double that is null when no cost was set, so it can't be unboxed without a check.
     */
    private Double cost;
    /**
     * Has a getter but no setter, so code using this class can read the member code but not change
     * it.
     */
    private String memberCode;
    private Long membershipLastDate;
    private String subRunningGroupId;
    private String subRunningGroupName;
    /**
     * Primitive flags default to false, so an object built without data reads as neither elite nor
     * remote.
     */
    private boolean elite;
    private boolean remote;

    public Long getAppliedTime() {
        return appliedTime;
    }

    public void setAppliedTime(Long appliedTime) {
        this.appliedTime = appliedTime;
    }

    public Long getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(Long checkInTime) {
        this.checkInTime = checkInTime;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public Long getMembershipLastDate() {
        return membershipLastDate;
    }

    public void setMembershipLastDate(Long membershipLastDate) {
        this.membershipLastDate = membershipLastDate;
    }

    public String getSubRunningGroupId() {
        return subRunningGroupId;
    }

    public void setSubRunningGroupId(String subRunningGroupId) {
        this.subRunningGroupId = subRunningGroupId;
    }

    public String getSubRunningGroupName() {
        return subRunningGroupName;
    }

    public void setSubRunningGroupName(String subRunningGroupName) {
        this.subRunningGroupName = subRunningGroupName;
    }

    public boolean isElite() {
        return elite;
    }

    public void setElite(boolean elite) {
        this.elite = elite;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

}
