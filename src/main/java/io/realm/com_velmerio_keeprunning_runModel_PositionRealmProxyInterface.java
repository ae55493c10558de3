package io.realm;

/**
 * Declares get/set pairs for one recorded track point with 39 fields, every one a double. These
 * include position and accuracy, speed and course, timing, heart rate, step and distance values,
 * and running totals. They also include gait metrics with paired Total values, temperature,
 * intensity, kilometerPace and calories. Realm reads and writes each field through its own
 * realmGet$/realmSet$ method.
 */
public interface com_velmerio_keeprunning_runModel_PositionRealmProxyInterface {
    double realmGet$latitude();

    void realmSet$latitude(double value);

    double realmGet$longitude();

    void realmSet$longitude(double value);

    double realmGet$altitude();

    void realmSet$altitude(double value);

    double realmGet$horizontalAccuracy();

    void realmSet$horizontalAccuracy(double value);

    double realmGet$verticalAccuracy();

    void realmSet$verticalAccuracy(double value);

    double realmGet$speed();

    void realmSet$speed(double value);

    double realmGet$course();

    void realmSet$course(double value);

    /**
     * steps is a double although it counts steps; integer step counts up to 2^53 are stored
     * exactly.
     */
    double realmGet$steps();

    void realmSet$steps(double value);

    double realmGet$time();

    void realmSet$time(double value);

    /**
     * time and timestamp are separate doubles, each with its own accessor.
     */
    double realmGet$timestamp();

    void realmSet$timestamp(double value);

    double realmGet$heartRate();

    void realmSet$heartRate(double value);

    double realmGet$heartBeats();

    void realmSet$heartBeats(double value);

    /**
     * type and GPSGood are doubles too, so code that treats them as flags compares against
     * whole-number doubles, which are exact for small values.
     */
    double realmGet$type();

    void realmSet$type(double value);

    /**
     * The accessor keeps the field's capitals: realmGet$GPSGood.
     */
    double realmGet$GPSGood();

    void realmSet$GPSGood(double value);

    double realmGet$pace();

    void realmSet$pace(double value);

    double realmGet$distance();

    void realmSet$distance(double value);

    /**
     * wholeDistance, wholeTime and wholeSteps sit beside distance, time and steps as distinct
     * fields with their own accessors.
     */
    double realmGet$wholeDistance();

    void realmSet$wholeDistance(double value);

    double realmGet$wholeTime();

    void realmSet$wholeTime(double value);

    double realmGet$wholeSteps();

    void realmSet$wholeSteps(double value);

    double realmGet$cadence();

    void realmSet$cadence(double value);

    double realmGet$stride();

    void realmSet$stride(double value);

    double realmGet$ascent();

    void realmSet$ascent(double value);

    double realmGet$descent();

    void realmSet$descent(double value);

    /**
     * From here to intensityTotal each metric comes as a pair, a value and its Total, stored as
     * two independent doubles.
     */
    double realmGet$stanceTimePercent();

    void realmSet$stanceTimePercent(double value);

    double realmGet$stanceTimePercentTotal();

    void realmSet$stanceTimePercentTotal(double value);

    double realmGet$stanceTimeBalance();

    void realmSet$stanceTimeBalance(double value);

    double realmGet$stanceTimeBalanceTotal();

    void realmSet$stanceTimeBalanceTotal(double value);

    double realmGet$touchDownTime();

    void realmSet$touchDownTime(double value);

    double realmGet$touchDownTimeTotal();

    void realmSet$touchDownTimeTotal(double value);

    double realmGet$verticalRatio();

    void realmSet$verticalRatio(double value);

    double realmGet$verticalRatioTotal();

    void realmSet$verticalRatioTotal(double value);

    double realmGet$verticalSwing();

    void realmSet$verticalSwing(double value);

    double realmGet$verticalSwingTotal();

    void realmSet$verticalSwingTotal(double value);

    double realmGet$temperature();

    void realmSet$temperature(double value);

    double realmGet$temperatureTotal();

    void realmSet$temperatureTotal(double value);

    double realmGet$intensity();

    void realmSet$intensity(double value);

    double realmGet$intensityTotal();

    void realmSet$intensityTotal(double value);

    /**
     * kilometerPace is a field of its own, separate from pace above.
     */
    double realmGet$kilometerPace();

    void realmSet$kilometerPace(double value);

    double realmGet$calories();

    void realmSet$calories(double value);
}
