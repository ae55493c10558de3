/*
 * Immutable description of one sport an activity allows. The single constructor sets whether it is
 * indoor, whether it is walking, and the rule text. There are no setters, so a change needs a new
 * instance.
 */
package com.velmerio.keeprunning.bean;

/**
 * 活动允许的一种运动及其规则文字。
 */
public class SportTypeRule {

    private boolean indoor;
    private boolean walk;
    private String sportRule;

    public SportTypeRule(boolean indoor, boolean walk, String sportRule) {
        this.indoor = indoor;
        this.walk = walk;
        this.sportRule = sportRule;
    }

    public boolean isIndoor() {
        return indoor;
    }

    public boolean isWalk() {
        return walk;
    }

    public String getSportRule() {
        return sportRule;
    }

}
