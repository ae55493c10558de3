/*
 * Declares the read and write accessors for a stored set of run statistics. Each field is reached
 * only through its own realmGet$ and realmSet$ pair, and every value is a double, step counts
 * included. Adding, renaming or retyping a field therefore means changing both methods of the
 * pair, and every implementing class has to follow.
 */
package io.realm;

/**
 * Fifty-two fields are declared, each as a getter and setter pair, which gives 104 methods that an
 * implementation must supply.
 */
public interface com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface {
    /**
     * wholeDistance, wholeTime and wholeSteps are accessors separate from distance, time and steps
     * further down. A caller that wants both sets filled must set each one itself.
     */
    double realmGet$wholeDistance();

    void realmSet$wholeDistance(double value);

    double realmGet$wholeTime();

    void realmSet$wholeTime(double value);

    double realmGet$wholeSteps();

    void realmSet$wholeSteps(double value);

    double realmGet$suggestRestTime();

    void realmSet$suggestRestTime(double value);

    /**
     * IPaceTime through WalkTime keep a capital first letter in their accessor names. Callers must
     * match these names exactly as written.
     */
    double realmGet$IPaceTime();

    void realmSet$IPaceTime(double value);

    double realmGet$TPaceTime();

    void realmSet$TPaceTime(double value);

    double realmGet$MPaceTime();

    void realmSet$MPaceTime(double value);

    double realmGet$LPaceTime();

    void realmSet$LPaceTime(double value);

    double realmGet$EPaceTime();

    void realmSet$EPaceTime(double value);

    double realmGet$WalkTime();

    void realmSet$WalkTime(double value);

    /**
     * From here on most measures come as Min and Max pairs, often with an average beside them.
     * Each of these is an independent field, and nothing in this interface keeps a Min at or below
     * its Max.
     */
    double realmGet$intensityMin();

    void realmSet$intensityMin(double value);

    double realmGet$intensityMax();

    void realmSet$intensityMax(double value);

    double realmGet$verticalSwingMin();

    void realmSet$verticalSwingMin(double value);

    double realmGet$verticalSwingMax();

    void realmSet$verticalSwingMax(double value);

    double realmGet$touchDownTimeMin();

    void realmSet$touchDownTimeMin(double value);

    double realmGet$touchDownTimeMax();

    void realmSet$touchDownTimeMax(double value);

    double realmGet$verticalRatioMin();

    void realmSet$verticalRatioMin(double value);

    double realmGet$verticalRatioMax();

    void realmSet$verticalRatioMax(double value);

    double realmGet$stancetimePercentMin();

    void realmSet$stancetimePercentMin(double value);

    double realmGet$stancetimePercentMax();

    void realmSet$stancetimePercentMax(double value);

    double realmGet$stancetimeBalanceMin();

    void realmSet$stancetimeBalanceMin(double value);

    double realmGet$stancetimeBalanceMax();

    void realmSet$stancetimeBalanceMax(double value);

    double realmGet$averageVerticalRatio();

    void realmSet$averageVerticalRatio(double value);

    double realmGet$averageStancetimePercent();

    void realmSet$averageStancetimePercent(double value);

    double realmGet$averageStancetimeBalance();

    void realmSet$averageStancetimeBalance(double value);

    double realmGet$averageTemperature();

    void realmSet$averageTemperature(double value);

    double realmGet$temperatureMin();

    void realmSet$temperatureMin(double value);

    double realmGet$temperatureMax();

    void realmSet$temperatureMax(double value);

    double realmGet$distance();

    void realmSet$distance(double value);

    double realmGet$time();

    void realmSet$time(double value);

    double realmGet$calories();

    void realmSet$calories(double value);

    /**
     * Steps are held as a double, so a fractional value can be stored. Code that needs a whole
     * count must round or cast it.
     */
    double realmGet$steps();

    void realmSet$steps(double value);

    double realmGet$averagePace();

    void realmSet$averagePace(double value);

    double realmGet$paceMin();

    void realmSet$paceMin(double value);

    double realmGet$paceMax();

    void realmSet$paceMax(double value);

    double realmGet$averageHeartRate();

    void realmSet$averageHeartRate(double value);

    double realmGet$heartRateMin();

    void realmSet$heartRateMin(double value);

    double realmGet$heartRateMax();

    void realmSet$heartRateMax(double value);

    double realmGet$averageCadence();

    void realmSet$averageCadence(double value);

    double realmGet$cadenceMin();

    void realmSet$cadenceMin(double value);

    double realmGet$cadenceMax();

    void realmSet$cadenceMax(double value);

    double realmGet$averageStride();

    void realmSet$averageStride(double value);

    double realmGet$strideMin();

    void realmSet$strideMin(double value);

    double realmGet$strideMax();

    void realmSet$strideMax(double value);

    double realmGet$averageAltitude();

    void realmSet$averageAltitude(double value);

    double realmGet$altitudeMin();

    void realmSet$altitudeMin(double value);

    double realmGet$altitudeMax();

    void realmSet$altitudeMax(double value);

    double realmGet$ascent();

    void realmSet$ascent(double value);

    double realmGet$descent();

    void realmSet$descent(double value);

    double realmGet$averageVerticalSwing();

    void realmSet$averageVerticalSwing(double value);

    double realmGet$averageTouchDownTime();

    void realmSet$averageTouchDownTime(double value);

    /**
     * intensity is its own field, apart from intensityMin and intensityMax. Writing one of them
     * leaves the range untouched.
     */
    double realmGet$intensity();

    void realmSet$intensity(double value);
}
