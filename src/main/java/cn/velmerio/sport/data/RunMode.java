/*
 * Lists the activity modes, each paired with a fixed name string that getRunModeName returns, such
 * as INDOOR giving Indoor.
 */
package cn.velmerio.sport.data;

public enum RunMode {
    DEFAULT("Default"),
    OUTDOOR("Outdoor"),
    INDOOR("Indoor"),
    AUTO("Auto"),
    SWIM("Swim"),
    BICYCLE("Bicycle"),
    ROPE_SKIPPING("RopeSkipping"),
    RACE("Race");

    private String runModeName;

    RunMode(String runModeName) {
        this.runModeName = runModeName;
    }

    public String getRunModeName() {
        return runModeName;
    }
}
