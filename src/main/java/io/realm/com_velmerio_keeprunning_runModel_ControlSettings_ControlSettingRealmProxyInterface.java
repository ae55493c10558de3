package io.realm;

/**
 * Declares get/set pairs for a run-control settings record. It has 23 double tuning values:
 * auto-pause thresholds, detection and GPS wait times, accuracy limits, lap, kilometer and step
 * start values, and pace bounds. It also has a String userId, a boolean isStepCorrect and a long
 * lastUpdateTime. Each value is read and written through its own pair, so none depends on another
 * at this level.
 */
public interface com_velmerio_keeprunning_runModel_ControlSettings_ControlSettingRealmProxyInterface {
    /**
     * The three auto-pause values (cadence, speed, time) are independent doubles; the accessors
     * attach no units or ranges to them.
     */
    double realmGet$autoPauseCadence();

    void realmSet$autoPauseCadence(double value);

    double realmGet$autoPauseSpeed();

    void realmSet$autoPauseSpeed(double value);

    double realmGet$autoPauseTime();

    void realmSet$autoPauseTime(double value);

    double realmGet$detectInterval();

    void realmSet$detectInterval(double value);

    double realmGet$deviationDistance();

    void realmSet$deviationDistance(double value);

    /**
     * gpsWaitTime, longWaitTime and gpsFirstWaitTime are separate doubles, each set through its
     * own accessor.
     */
    double realmGet$gpsWaitTime();

    void realmSet$gpsWaitTime(double value);

    /**
     * Three horizontal accuracy values exist: this one, middleHorizontalAccuracy and
     * bestHorizontalAccuracy further down, all doubles set independently.
     */
    double realmGet$horizontalAccuracy();

    void realmSet$horizontalAccuracy(double value);

    double realmGet$kilometerStartCal();

    void realmSet$kilometerStartCal(double value);

    double realmGet$lapMinDistance();

    void realmSet$lapMinDistance(double value);

    double realmGet$overDistance();

    void realmSet$overDistance(double value);

    double realmGet$longWaitTime();

    void realmSet$longWaitTime(double value);

    double realmGet$regionSpan();

    void realmSet$regionSpan(double value);

    double realmGet$shakeFrequency();

    void realmSet$shakeFrequency(double value);

    double realmGet$statisticsTime();

    void realmSet$statisticsTime(double value);

    double realmGet$userHeartRateMax();

    void realmSet$userHeartRateMax(double value);

    double realmGet$verticalAccuracy();

    void realmSet$verticalAccuracy(double value);

    String realmGet$userId();

    void realmSet$userId(String value);

    /**
     * The boolean getter keeps the field name, so it is realmGet$isStepCorrect.
     */
    boolean realmGet$isStepCorrect();

    void realmSet$isStepCorrect(boolean value);

    double realmGet$stepStartCal();

    void realmSet$stepStartCal(double value);

    double realmGet$lapStartCal();

    void realmSet$lapStartCal(double value);

    double realmGet$gpsFirstWaitTime();

    void realmSet$gpsFirstWaitTime(double value);

    /**
     * paceAddMax and paceAddMin are two doubles; these accessors do not check that the minimum
     * stays below the maximum.
     */
    double realmGet$paceAddMax();

    void realmSet$paceAddMax(double value);

    double realmGet$paceAddMin();

    void realmSet$paceAddMin(double value);

    double realmGet$middleHorizontalAccuracy();

    void realmSet$middleHorizontalAccuracy(double value);

    double realmGet$bestHorizontalAccuracy();

    void realmSet$bestHorizontalAccuracy(double value);

    /**
     * lastUpdateTime is the one long in this record; every other numeric setting is a double.
     */
    long realmGet$lastUpdateTime();

    void realmSet$lastUpdateTime(long value);
}
