/*
 * Holds a flat set of 52 double-valued workout figures: whole and session totals, calories,
 * average/min/max triples for each measured quantity, ascent and descent, six pace-zone times and
 * a suggested rest time. Every field starts at 0.0 and is changed only through its setter, and
 * nothing here computes one figure from another. equals, hashCode and toString each walk all 52
 * values through the getters in the same fixed order, so two instances are equal exactly when
 * every pair of fields compares equal under Double.compare. toDict and fromDict turn an instance
 * into a string-keyed map and back over one shared set of 40 keys, dropping zero values on the way
 * out and leaving absent keys at 0.0 on the way in.
 */
package cn.velmerio.sport.data;

import java.util.HashMap;
import java.util.Map;

/**
 * There is no explicit constructor, so the implicit no-argument one yields an instance whose 52
 * fields are all 0.0. fromDict relies on that as the value for every key it does not find.
 */
public class Statistics {
    /**
     * The whole-prefixed totals are separate fields from distance, time and steps below. No method
     * here derives one set from the other, and each of the six travels through equals, hashCode,
     * toDict and fromDict under its own key.
     */
    private double wholeDistance = 0.0;
    private double wholeTime = 0.0;
    private double wholeSteps = 0.0;

    /**
     * calories has no min or max companion. Like every other field, toDict writes it only when it
     * is non-zero.
     */
    private double distance = 0.0;
    private double time = 0.0;
    private double calories = 0.0;
    private double steps = 0.0;

    /**
     * From here on most quantities follow an average, min, max layout. The setters store each
     * value as given, so nothing in this class checks that min <= average <= max.
     */
    private double averagePace = 0.0;
    private double paceMin = 0.0;
    private double paceMax = 0.0;

    private double averageHeartRate = 0.0;
    private double heartRateMin = 0.0;
    private double heartRateMax = 0.0;

    //CADENCE
    private double averageCadence = 0.0;
    private double cadenceMin = 0.0;
    private double cadenceMax = 0.0;

    //STRIDE
    private double averageStride = 0.0;
    private double strideMin = 0.0;
    private double strideMax = 0.0;

    /**
     * Like pace, heart rate, cadence and stride, altitude keeps all three values in the map form.
     * From vertical swing on, that no longer holds for the min and max fields.
     */
    private double averageAltitude = 0.0;
    private double altitudeMin = 0.0;
    private double altitudeMax = 0.0;

    /**
     * ascent and descent are standalone values rather than a min/max pair, and both get their own
     * map key.
     */
    private double ascent = 0.0;
    private double descent = 0.0;


    /**
     * Only averageVerticalSwing reaches toDict. verticalSwingMin and verticalSwingMax are
     * compared, hashed and printed, but they are never written to or read from the map, so after a
     * fromDict they read 0.0.
     */
    private double averageVerticalSwing = 0.0;
    private double verticalSwingMin = 0.0;
    private double verticalSwingMax = 0.0;

    /**
     * As with vertical swing, only averageTouchDownTime is carried by the map. touchDownTimeMin
     * and touchDownTimeMax stay out of toDict and fromDict.
     */
    private double averageTouchDownTime = 0.0;
    private double touchDownTimeMin = 0.0;
    private double touchDownTimeMax = 0.0;

    //INTENSITY
    private double intensity = 0.0;
    /**
     * intensity is stored under the plain key "intensity". intensityMin and intensityMax are
     * neither written by toDict nor read by fromDict.
     */
    private double intensityMin = 0.0;
    private double intensityMax = 0.0;

    /**
     * The six pace-zone fields use capitalized names, and toDict and fromDict use the same
     * capitalized spellings as map keys. Any code that builds such a map must match that case
     * exactly, since a key like "walkTime" would be ignored.
     */
    private double IPaceTime = 0.0;
    private double TPaceTime = 0.0;
    private double MPaceTime = 0.0;
    private double LPaceTime = 0.0;
    private double EPaceTime = 0.0;
    private double WalkTime = 0.0;

    //SUGGESTED REST TIME
    private double suggestRestTime = 0.0;

    /**
     * Of the four triples starting here, temperature keeps average, min and max in the map.
     * Vertical ratio and both stance-time groups keep only their averages there, while their min
     * and max still count in equals, hashCode and toString.
     */
    private double averageTemperature = 0.0;
    private double temperatureMin = 0.0;
    private double temperatureMax = 0.0;
    private double averageVerticalRatio = 0.0;
    private double verticalRatioMin = 0.0;
    private double verticalRatioMax = 0.0;
    private double averageStancetimePercent = 0.0;
    private double stancetimePercentMin = 0.0;
    private double stancetimePercentMax = 0.0;
    private double averageStancetimeBalance = 0.0;
    private double stancetimeBalanceMin = 0.0;
    private double stancetimeBalanceMax = 0.0;

    /**
     * Lets a subclass that overrides canEqual refuse equality with a plain Statistics. equals
     * calls it on the other object, so a.equals(b) and b.equals(a) agree when one side is a
     * subclass.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Statistics;
    }

    public boolean equals(Object o) {
        // Identity shortcut. The field loop below would reach the same answer for an instance
        // holding NaN, because Double.compare treats NaN as equal to NaN.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check.
        if (!(o instanceof Statistics)) return false;
        final Statistics other = (Statistics) o;
        // Asks the other side, not this one, whether it accepts this class. A subclass whose
        // canEqual rejects plain Statistics therefore makes the comparison fail in both
        // directions.
        if (!other.canEqual((Object) this)) return false;
        // Fields are compared with Double.compare rather than ==, so NaN matches NaN while 0.0 and
        // -0.0 differ. For example, a distance of -0.0 against one of 0.0 makes equals return
        // false even though == would say true. The checks stop at the first differing field.
        if (Double.compare(this.getWholeDistance(), other.getWholeDistance()) != 0) return false;
        if (Double.compare(this.getWholeTime(), other.getWholeTime()) != 0) return false;
        if (Double.compare(this.getWholeSteps(), other.getWholeSteps()) != 0) return false;
        if (Double.compare(this.getDistance(), other.getDistance()) != 0) return false;
        if (Double.compare(this.getTime(), other.getTime()) != 0) return false;
        if (Double.compare(this.getCalories(), other.getCalories()) != 0) return false;
        if (Double.compare(this.getSteps(), other.getSteps()) != 0) return false;
        if (Double.compare(this.getAveragePace(), other.getAveragePace()) != 0) return false;
        if (Double.compare(this.getPaceMin(), other.getPaceMin()) != 0) return false;
        if (Double.compare(this.getPaceMax(), other.getPaceMax()) != 0) return false;
        if (Double.compare(this.getAverageHeartRate(), other.getAverageHeartRate()) != 0) return false;
        if (Double.compare(this.getHeartRateMin(), other.getHeartRateMin()) != 0) return false;
        if (Double.compare(this.getHeartRateMax(), other.getHeartRateMax()) != 0) return false;
        if (Double.compare(this.getAverageCadence(), other.getAverageCadence()) != 0) return false;
        if (Double.compare(this.getCadenceMin(), other.getCadenceMin()) != 0) return false;
        if (Double.compare(this.getCadenceMax(), other.getCadenceMax()) != 0) return false;
        if (Double.compare(this.getAverageStride(), other.getAverageStride()) != 0) return false;
        if (Double.compare(this.getStrideMin(), other.getStrideMin()) != 0) return false;
        if (Double.compare(this.getStrideMax(), other.getStrideMax()) != 0) return false;
        if (Double.compare(this.getAverageAltitude(), other.getAverageAltitude()) != 0) return false;
        if (Double.compare(this.getAltitudeMin(), other.getAltitudeMin()) != 0) return false;
        if (Double.compare(this.getAltitudeMax(), other.getAltitudeMax()) != 0) return false;
        if (Double.compare(this.getAscent(), other.getAscent()) != 0) return false;
        if (Double.compare(this.getDescent(), other.getDescent()) != 0) return false;
        if (Double.compare(this.getAverageVerticalSwing(), other.getAverageVerticalSwing()) != 0) return false;
        if (Double.compare(this.getVerticalSwingMin(), other.getVerticalSwingMin()) != 0) return false;
        if (Double.compare(this.getVerticalSwingMax(), other.getVerticalSwingMax()) != 0) return false;
        if (Double.compare(this.getAverageTouchDownTime(), other.getAverageTouchDownTime()) != 0) return false;
        if (Double.compare(this.getTouchDownTimeMin(), other.getTouchDownTimeMin()) != 0) return false;
        if (Double.compare(this.getTouchDownTimeMax(), other.getTouchDownTimeMax()) != 0) return false;
        if (Double.compare(this.getIntensity(), other.getIntensity()) != 0) return false;
        if (Double.compare(this.getIntensityMin(), other.getIntensityMin()) != 0) return false;
        if (Double.compare(this.getIntensityMax(), other.getIntensityMax()) != 0) return false;
        if (Double.compare(this.getIPaceTime(), other.getIPaceTime()) != 0) return false;
        if (Double.compare(this.getTPaceTime(), other.getTPaceTime()) != 0) return false;
        if (Double.compare(this.getMPaceTime(), other.getMPaceTime()) != 0) return false;
        if (Double.compare(this.getLPaceTime(), other.getLPaceTime()) != 0) return false;
        if (Double.compare(this.getEPaceTime(), other.getEPaceTime()) != 0) return false;
        if (Double.compare(this.getWalkTime(), other.getWalkTime()) != 0) return false;
        if (Double.compare(this.getSuggestRestTime(), other.getSuggestRestTime()) != 0) return false;
        if (Double.compare(this.getAverageTemperature(), other.getAverageTemperature()) != 0) return false;
        if (Double.compare(this.getTemperatureMin(), other.getTemperatureMin()) != 0) return false;
        if (Double.compare(this.getTemperatureMax(), other.getTemperatureMax()) != 0) return false;
        if (Double.compare(this.getAverageVerticalRatio(), other.getAverageVerticalRatio()) != 0) return false;
        if (Double.compare(this.getVerticalRatioMin(), other.getVerticalRatioMin()) != 0) return false;
        if (Double.compare(this.getVerticalRatioMax(), other.getVerticalRatioMax()) != 0) return false;
        if (Double.compare(this.getAverageStancetimePercent(), other.getAverageStancetimePercent()) != 0) return false;
        if (Double.compare(this.getStancetimePercentMin(), other.getStancetimePercentMin()) != 0) return false;
        if (Double.compare(this.getStancetimePercentMax(), other.getStancetimePercentMax()) != 0) return false;
        if (Double.compare(this.getAverageStancetimeBalance(), other.getAverageStancetimeBalance()) != 0) return false;
        if (Double.compare(this.getStancetimeBalanceMin(), other.getStancetimeBalanceMin()) != 0) return false;
        if (Double.compare(this.getStancetimeBalanceMax(), other.getStancetimeBalanceMax()) != 0) return false;
        // Reached only when all 52 values compared equal.
        return true;
    }

    /**
     * Combines all 52 fields in the same order as equals. Starting from 1, each field applies
     * result = result * 59 + fold(bits), and int overflow wraps silently.
     */
    public int hashCode() {
        final int PRIME = 59;
        // Starting at 1 rather than 0 means the running value is never zero for an all-zero
        // instance, because 59 is odd and 1 times any power of an odd number stays odd under int
        // wrapping.
        int result = 1;
        // doubleToLongBits maps every NaN to one canonical pattern and keeps 0.0 and -0.0 apart.
        // That matches how Double.compare decides equality in equals, so instances that are equal
        // always hash the same.
        final long $wholeDistance = Double.doubleToLongBits(this.getWholeDistance());
        // The 64-bit pattern is folded to 32 bits by XOR of its high and low halves. For 1.0 the
        // bits are 0x3FF0000000000000, the high half is 0x3FF00000 and the low half is 0, so this
        // field's term is 0x3FF00000.
        result = result * PRIME + (int) ($wholeDistance ^ ($wholeDistance >>> 32));
        final long $wholeTime = Double.doubleToLongBits(this.getWholeTime());
        result = result * PRIME + (int) ($wholeTime ^ ($wholeTime >>> 32));
        final long $wholeSteps = Double.doubleToLongBits(this.getWholeSteps());
        result = result * PRIME + (int) ($wholeSteps ^ ($wholeSteps >>> 32));
        final long $distance = Double.doubleToLongBits(this.getDistance());
        result = result * PRIME + (int) ($distance ^ ($distance >>> 32));
        final long $time = Double.doubleToLongBits(this.getTime());
        result = result * PRIME + (int) ($time ^ ($time >>> 32));
        final long $calories = Double.doubleToLongBits(this.getCalories());
        result = result * PRIME + (int) ($calories ^ ($calories >>> 32));
        final long $steps = Double.doubleToLongBits(this.getSteps());
        result = result * PRIME + (int) ($steps ^ ($steps >>> 32));
        final long $averagePace = Double.doubleToLongBits(this.getAveragePace());
        result = result * PRIME + (int) ($averagePace ^ ($averagePace >>> 32));
        final long $paceMin = Double.doubleToLongBits(this.getPaceMin());
        result = result * PRIME + (int) ($paceMin ^ ($paceMin >>> 32));
        final long $paceMax = Double.doubleToLongBits(this.getPaceMax());
        result = result * PRIME + (int) ($paceMax ^ ($paceMax >>> 32));
        final long $averageHeartRate = Double.doubleToLongBits(this.getAverageHeartRate());
        result = result * PRIME + (int) ($averageHeartRate ^ ($averageHeartRate >>> 32));
        final long $heartRateMin = Double.doubleToLongBits(this.getHeartRateMin());
        result = result * PRIME + (int) ($heartRateMin ^ ($heartRateMin >>> 32));
        final long $heartRateMax = Double.doubleToLongBits(this.getHeartRateMax());
        result = result * PRIME + (int) ($heartRateMax ^ ($heartRateMax >>> 32));
        final long $averageCadence = Double.doubleToLongBits(this.getAverageCadence());
        result = result * PRIME + (int) ($averageCadence ^ ($averageCadence >>> 32));
        final long $cadenceMin = Double.doubleToLongBits(this.getCadenceMin());
        result = result * PRIME + (int) ($cadenceMin ^ ($cadenceMin >>> 32));
        final long $cadenceMax = Double.doubleToLongBits(this.getCadenceMax());
        result = result * PRIME + (int) ($cadenceMax ^ ($cadenceMax >>> 32));
        final long $averageStride = Double.doubleToLongBits(this.getAverageStride());
        result = result * PRIME + (int) ($averageStride ^ ($averageStride >>> 32));
        final long $strideMin = Double.doubleToLongBits(this.getStrideMin());
        result = result * PRIME + (int) ($strideMin ^ ($strideMin >>> 32));
        final long $strideMax = Double.doubleToLongBits(this.getStrideMax());
        result = result * PRIME + (int) ($strideMax ^ ($strideMax >>> 32));
        final long $averageAltitude = Double.doubleToLongBits(this.getAverageAltitude());
        result = result * PRIME + (int) ($averageAltitude ^ ($averageAltitude >>> 32));
        final long $altitudeMin = Double.doubleToLongBits(this.getAltitudeMin());
        result = result * PRIME + (int) ($altitudeMin ^ ($altitudeMin >>> 32));
        final long $altitudeMax = Double.doubleToLongBits(this.getAltitudeMax());
        result = result * PRIME + (int) ($altitudeMax ^ ($altitudeMax >>> 32));
        final long $ascent = Double.doubleToLongBits(this.getAscent());
        result = result * PRIME + (int) ($ascent ^ ($ascent >>> 32));
        final long $descent = Double.doubleToLongBits(this.getDescent());
        result = result * PRIME + (int) ($descent ^ ($descent >>> 32));
        final long $averageVerticalSwing = Double.doubleToLongBits(this.getAverageVerticalSwing());
        result = result * PRIME + (int) ($averageVerticalSwing ^ ($averageVerticalSwing >>> 32));
        final long $verticalSwingMin = Double.doubleToLongBits(this.getVerticalSwingMin());
        result = result * PRIME + (int) ($verticalSwingMin ^ ($verticalSwingMin >>> 32));
        final long $verticalSwingMax = Double.doubleToLongBits(this.getVerticalSwingMax());
        result = result * PRIME + (int) ($verticalSwingMax ^ ($verticalSwingMax >>> 32));
        final long $averageTouchDownTime = Double.doubleToLongBits(this.getAverageTouchDownTime());
        result = result * PRIME + (int) ($averageTouchDownTime ^ ($averageTouchDownTime >>> 32));
        final long $touchDownTimeMin = Double.doubleToLongBits(this.getTouchDownTimeMin());
        result = result * PRIME + (int) ($touchDownTimeMin ^ ($touchDownTimeMin >>> 32));
        final long $touchDownTimeMax = Double.doubleToLongBits(this.getTouchDownTimeMax());
        result = result * PRIME + (int) ($touchDownTimeMax ^ ($touchDownTimeMax >>> 32));
        final long $intensity = Double.doubleToLongBits(this.getIntensity());
        result = result * PRIME + (int) ($intensity ^ ($intensity >>> 32));
        final long $intensityMin = Double.doubleToLongBits(this.getIntensityMin());
        result = result * PRIME + (int) ($intensityMin ^ ($intensityMin >>> 32));
        final long $intensityMax = Double.doubleToLongBits(this.getIntensityMax());
        result = result * PRIME + (int) ($intensityMax ^ ($intensityMax >>> 32));
        final long $IPaceTime = Double.doubleToLongBits(this.getIPaceTime());
        result = result * PRIME + (int) ($IPaceTime ^ ($IPaceTime >>> 32));
        final long $TPaceTime = Double.doubleToLongBits(this.getTPaceTime());
        result = result * PRIME + (int) ($TPaceTime ^ ($TPaceTime >>> 32));
        final long $MPaceTime = Double.doubleToLongBits(this.getMPaceTime());
        result = result * PRIME + (int) ($MPaceTime ^ ($MPaceTime >>> 32));
        final long $LPaceTime = Double.doubleToLongBits(this.getLPaceTime());
        result = result * PRIME + (int) ($LPaceTime ^ ($LPaceTime >>> 32));
        final long $EPaceTime = Double.doubleToLongBits(this.getEPaceTime());
        result = result * PRIME + (int) ($EPaceTime ^ ($EPaceTime >>> 32));
        final long $WalkTime = Double.doubleToLongBits(this.getWalkTime());
        result = result * PRIME + (int) ($WalkTime ^ ($WalkTime >>> 32));
        final long $suggestRestTime = Double.doubleToLongBits(this.getSuggestRestTime());
        result = result * PRIME + (int) ($suggestRestTime ^ ($suggestRestTime >>> 32));
        final long $averageTemperature = Double.doubleToLongBits(this.getAverageTemperature());
        result = result * PRIME + (int) ($averageTemperature ^ ($averageTemperature >>> 32));
        final long $temperatureMin = Double.doubleToLongBits(this.getTemperatureMin());
        result = result * PRIME + (int) ($temperatureMin ^ ($temperatureMin >>> 32));
        final long $temperatureMax = Double.doubleToLongBits(this.getTemperatureMax());
        result = result * PRIME + (int) ($temperatureMax ^ ($temperatureMax >>> 32));
        final long $averageVerticalRatio = Double.doubleToLongBits(this.getAverageVerticalRatio());
        result = result * PRIME + (int) ($averageVerticalRatio ^ ($averageVerticalRatio >>> 32));
        final long $verticalRatioMin = Double.doubleToLongBits(this.getVerticalRatioMin());
        result = result * PRIME + (int) ($verticalRatioMin ^ ($verticalRatioMin >>> 32));
        final long $verticalRatioMax = Double.doubleToLongBits(this.getVerticalRatioMax());
        result = result * PRIME + (int) ($verticalRatioMax ^ ($verticalRatioMax >>> 32));
        final long $averageStancetimePercent = Double.doubleToLongBits(this.getAverageStancetimePercent());
        result = result * PRIME + (int) ($averageStancetimePercent ^ ($averageStancetimePercent >>> 32));
        final long $stancetimePercentMin = Double.doubleToLongBits(this.getStancetimePercentMin());
        result = result * PRIME + (int) ($stancetimePercentMin ^ ($stancetimePercentMin >>> 32));
        final long $stancetimePercentMax = Double.doubleToLongBits(this.getStancetimePercentMax());
        result = result * PRIME + (int) ($stancetimePercentMax ^ ($stancetimePercentMax >>> 32));
        final long $averageStancetimeBalance = Double.doubleToLongBits(this.getAverageStancetimeBalance());
        result = result * PRIME + (int) ($averageStancetimeBalance ^ ($averageStancetimeBalance >>> 32));
        final long $stancetimeBalanceMin = Double.doubleToLongBits(this.getStancetimeBalanceMin());
        result = result * PRIME + (int) ($stancetimeBalanceMin ^ ($stancetimeBalanceMin >>> 32));
        final long $stancetimeBalanceMax = Double.doubleToLongBits(this.getStancetimeBalanceMax());
        result = result * PRIME + (int) ($stancetimeBalanceMax ^ ($stancetimeBalanceMax >>> 32));
        // For a fresh instance every field term is 0, so the result is just 1 multiplied by 59
        // fifty-two times, wrapped to int.
        return result;
    }

    /**
     * Setters store the argument unchanged with no range or ordering check. For example,
     * altitudeMax may be set below altitudeMin, and NaN or infinities are accepted.
     */
    public void setAltitudeMax(double altitudeMax) {
        this.altitudeMax = altitudeMax;
    }

    public void setAltitudeMin(double altitudeMin) {
        this.altitudeMin = altitudeMin;
    }

    public void setAscent(double ascent) {
        this.ascent = ascent;
    }

    public void setAverageAltitude(double averageAltitude) {
        this.averageAltitude = averageAltitude;
    }

    public void setAverageCadence(double averageCadence) {
        this.averageCadence = averageCadence;
    }

    public void setAverageHeartRate(double averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public void setAveragePace(double averagePace) {
        this.averagePace = averagePace;
    }

    public void setAverageStancetimeBalance(double averageStancetimeBalance) {
        this.averageStancetimeBalance = averageStancetimeBalance;
    }

    public void setAverageStancetimePercent(double averageStancetimePercent) {
        this.averageStancetimePercent = averageStancetimePercent;
    }

    public void setAverageStride(double averageStride) {
        this.averageStride = averageStride;
    }

    public void setAverageTemperature(double averageTemperature) {
        this.averageTemperature = averageTemperature;
    }

    public void setAverageTouchDownTime(double averageTouchDownTime) {
        this.averageTouchDownTime = averageTouchDownTime;
    }

    public void setAverageVerticalRatio(double averageVerticalRatio) {
        this.averageVerticalRatio = averageVerticalRatio;
    }

    public void setAverageVerticalSwing(double averageVerticalSwing) {
        this.averageVerticalSwing = averageVerticalSwing;
    }

    public void setCadenceMax(double cadenceMax) {
        this.cadenceMax = cadenceMax;
    }

    public void setCadenceMin(double cadenceMin) {
        this.cadenceMin = cadenceMin;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setDescent(double descent) {
        this.descent = descent;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setEPaceTime(double EPaceTime) {
        this.EPaceTime = EPaceTime;
    }

    public void setHeartRateMax(double heartRateMax) {
        this.heartRateMax = heartRateMax;
    }

    public void setHeartRateMin(double heartRateMin) {
        this.heartRateMin = heartRateMin;
    }

    /**
     * The pace-zone setters keep the capitalized parameter names, which shadow the fields and so
     * need the this. qualifier.
     */
    public void setIPaceTime(double IPaceTime) {
        this.IPaceTime = IPaceTime;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }

    public void setIntensityMax(double intensityMax) {
        this.intensityMax = intensityMax;
    }

    public void setIntensityMin(double intensityMin) {
        this.intensityMin = intensityMin;
    }

    public void setLPaceTime(double LPaceTime) {
        this.LPaceTime = LPaceTime;
    }

    public void setMPaceTime(double MPaceTime) {
        this.MPaceTime = MPaceTime;
    }

    public void setPaceMax(double paceMax) {
        this.paceMax = paceMax;
    }

    public void setPaceMin(double paceMin) {
        this.paceMin = paceMin;
    }

    public void setStancetimeBalanceMax(double stancetimeBalanceMax) {
        this.stancetimeBalanceMax = stancetimeBalanceMax;
    }

    public void setStancetimeBalanceMin(double stancetimeBalanceMin) {
        this.stancetimeBalanceMin = stancetimeBalanceMin;
    }

    public void setStancetimePercentMax(double stancetimePercentMax) {
        this.stancetimePercentMax = stancetimePercentMax;
    }

    public void setStancetimePercentMin(double stancetimePercentMin) {
        this.stancetimePercentMin = stancetimePercentMin;
    }

    public void setSteps(double steps) {
        this.steps = steps;
    }

    public void setStrideMax(double strideMax) {
        this.strideMax = strideMax;
    }

    public void setStrideMin(double strideMin) {
        this.strideMin = strideMin;
    }

    /**
     * suggestRestTime is the only field for which fromDict screens out a null map value before
     * calling its setter.
     */
    public void setSuggestRestTime(double suggestRestTime) {
        this.suggestRestTime = suggestRestTime;
    }

    public void setTPaceTime(double TPaceTime) {
        this.TPaceTime = TPaceTime;
    }

    public void setTemperatureMax(double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public void setTemperatureMin(double temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public void setTouchDownTimeMax(double touchDownTimeMax) {
        this.touchDownTimeMax = touchDownTimeMax;
    }

    public void setTouchDownTimeMin(double touchDownTimeMin) {
        this.touchDownTimeMin = touchDownTimeMin;
    }

    public void setVerticalRatioMax(double verticalRatioMax) {
        this.verticalRatioMax = verticalRatioMax;
    }

    public void setVerticalRatioMin(double verticalRatioMin) {
        this.verticalRatioMin = verticalRatioMin;
    }

    public void setVerticalSwingMax(double verticalSwingMax) {
        this.verticalSwingMax = verticalSwingMax;
    }

    public void setVerticalSwingMin(double verticalSwingMin) {
        this.verticalSwingMin = verticalSwingMin;
    }

    /**
     * Assigns the capitalized WalkTime field. The lowercase parameter differs from it by case, so
     * no this. qualifier is needed here.
     */
    public void setWalkTime(double walkTime) {
        WalkTime = walkTime;
    }

    public void setWholeDistance(double wholeDistance) {
        this.wholeDistance = wholeDistance;
    }

    public void setWholeSteps(double wholeSteps) {
        this.wholeSteps = wholeSteps;
    }

    public void setWholeTime(double wholeTime) {
        this.wholeTime = wholeTime;
    }

    /**
     * Prints all 52 fields as name=value pairs in declaration order, read through the getters and
     * using Java's default double text, so a fresh instance shows every value as 0.0. Unlike
     * toDict, it keeps zero values and the min/max fields that toDict leaves out.
     */
    public String toString() {
        return "Statistics(wholeDistance=" + this.getWholeDistance() + ", wholeTime=" + this.getWholeTime() + ", wholeSteps=" + this.getWholeSteps() + ", distance=" + this.getDistance() + ", time=" + this.getTime() + ", calories=" + this.getCalories() + ", steps=" + this.getSteps() + ", averagePace=" + this.getAveragePace() + ", paceMin=" + this.getPaceMin() + ", paceMax=" + this.getPaceMax() + ", averageHeartRate=" + this.getAverageHeartRate() + ", heartRateMin=" + this.getHeartRateMin() + ", heartRateMax=" + this.getHeartRateMax() + ", averageCadence=" + this.getAverageCadence() + ", cadenceMin=" + this.getCadenceMin() + ", cadenceMax=" + this.getCadenceMax() + ", averageStride=" + this.getAverageStride() + ", strideMin=" + this.getStrideMin() + ", strideMax=" + this.getStrideMax() + ", averageAltitude=" + this.getAverageAltitude() + ", altitudeMin=" + this.getAltitudeMin() + ", altitudeMax=" + this.getAltitudeMax() + ", ascent=" + this.getAscent() + ", descent=" + this.getDescent() + ", averageVerticalSwing=" + this.getAverageVerticalSwing() + ", verticalSwingMin=" + this.getVerticalSwingMin() + ", verticalSwingMax=" + this.getVerticalSwingMax() + ", averageTouchDownTime=" + this.getAverageTouchDownTime() + ", touchDownTimeMin=" + this.getTouchDownTimeMin() + ", touchDownTimeMax=" + this.getTouchDownTimeMax() + ", intensity=" + this.getIntensity() + ", intensityMin=" + this.getIntensityMin() + ", intensityMax=" + this.getIntensityMax() + ", IPaceTime=" + this.getIPaceTime() + ", TPaceTime=" + this.getTPaceTime() + ", MPaceTime=" + this.getMPaceTime() + ", LPaceTime=" + this.getLPaceTime() + ", EPaceTime=" + this.getEPaceTime() + ", WalkTime=" + this.getWalkTime() + ", suggestRestTime=" + this.getSuggestRestTime() + ", averageTemperature=" + this.getAverageTemperature() + ", temperatureMin=" + this.getTemperatureMin() + ", temperatureMax=" + this.getTemperatureMax() + ", averageVerticalRatio=" + this.getAverageVerticalRatio() + ", verticalRatioMin=" + this.getVerticalRatioMin() + ", verticalRatioMax=" + this.getVerticalRatioMax() + ", averageStancetimePercent=" + this.getAverageStancetimePercent() + ", stancetimePercentMin=" + this.getStancetimePercentMin() + ", stancetimePercentMax=" + this.getStancetimePercentMax() + ", averageStancetimeBalance=" + this.getAverageStancetimeBalance() + ", stancetimeBalanceMin=" + this.getStancetimeBalanceMin() + ", stancetimeBalanceMax=" + this.getStancetimeBalanceMax() + ")";
    }

    /**
     * Getters return the stored field directly. equals, hashCode and toString all read through
     * them, so a subclass overriding one getter changes all three consistently.
     */
    public double getWholeDistance() {
        return wholeDistance;
    }

    public double getWholeTime() {
        return wholeTime;
    }

    public double getWholeSteps() {
        return wholeSteps;
    }

    public double getDistance() {
        return distance;
    }

    public double getTime() {
        return time;
    }

    public double getCalories() {
        return calories;
    }

    public double getSteps() {
        return steps;
    }

    public double getAveragePace() {
        return averagePace;
    }

    public double getPaceMin() {
        return paceMin;
    }

    public double getPaceMax() {
        return paceMax;
    }

    public double getAverageHeartRate() {
        return averageHeartRate;
    }

    public double getHeartRateMin() {
        return heartRateMin;
    }

    public double getHeartRateMax() {
        return heartRateMax;
    }

    public double getAverageCadence() {
        return averageCadence;
    }

    public double getCadenceMin() {
        return cadenceMin;
    }

    public double getCadenceMax() {
        return cadenceMax;
    }

    public double getAverageStride() {
        return averageStride;
    }

    public double getStrideMin() {
        return strideMin;
    }

    public double getStrideMax() {
        return strideMax;
    }

    public double getAverageAltitude() {
        return averageAltitude;
    }

    public double getAltitudeMin() {
        return altitudeMin;
    }

    public double getAltitudeMax() {
        return altitudeMax;
    }

    public double getAscent() {
        return ascent;
    }

    public double getDescent() {
        return descent;
    }

    public double getAverageVerticalSwing() {
        return averageVerticalSwing;
    }

    public double getVerticalSwingMin() {
        return verticalSwingMin;
    }

    public double getVerticalSwingMax() {
        return verticalSwingMax;
    }

    public double getAverageTouchDownTime() {
        return averageTouchDownTime;
    }

    public double getTouchDownTimeMin() {
        return touchDownTimeMin;
    }

    public double getTouchDownTimeMax() {
        return touchDownTimeMax;
    }

    /**
     * Returns the plain intensity value, which is the one intensity figure that also survives a
     * toDict/fromDict round trip.
     */
    public double getIntensity() {
        return intensity;
    }

    public double getIntensityMin() {
        return intensityMin;
    }

    public double getIntensityMax() {
        return intensityMax;
    }

    public double getIPaceTime() {
        return IPaceTime;
    }

    public double getTPaceTime() {
        return TPaceTime;
    }

    public double getMPaceTime() {
        return MPaceTime;
    }

    public double getLPaceTime() {
        return LPaceTime;
    }

    public double getEPaceTime() {
        return EPaceTime;
    }

    public double getWalkTime() {
        return WalkTime;
    }

    public double getSuggestRestTime() {
        return suggestRestTime;
    }

    public double getAverageTemperature() {
        return averageTemperature;
    }

    public double getTemperatureMin() {
        return temperatureMin;
    }

    public double getTemperatureMax() {
        return temperatureMax;
    }

    public double getAverageVerticalRatio() {
        return averageVerticalRatio;
    }

    public double getVerticalRatioMin() {
        return verticalRatioMin;
    }

    public double getVerticalRatioMax() {
        return verticalRatioMax;
    }

    public double getAverageStancetimePercent() {
        return averageStancetimePercent;
    }

    public double getStancetimePercentMin() {
        return stancetimePercentMin;
    }

    public double getStancetimePercentMax() {
        return stancetimePercentMax;
    }

    public double getAverageStancetimeBalance() {
        return averageStancetimeBalance;
    }

    public double getStancetimeBalanceMin() {
        return stancetimeBalanceMin;
    }

    public double getStancetimeBalanceMax() {
        return stancetimeBalanceMax;
    }

    /**
     * Builds a new HashMap on each call and boxes each kept value as a Double. Iterating the map
     * does not follow field order, because HashMap keeps no ordering.
     */
    public Map<String, Object> toDict() {
        Map<String, Object> dict = new HashMap<>();
        // A value is written only when it is not equal to 0, so zero means absent. Both 0.0 and
        // -0.0 are dropped, while NaN passes the test because NaN != 0 is true, so it is written.
        // A fresh instance yields an empty map.
        if (wholeDistance != 0) {
            dict.put("wholeDistance", wholeDistance);
        }
        if (wholeTime != 0) {
            dict.put("wholeTime", wholeTime);
        }
        if (wholeSteps != 0) {
            dict.put("wholeSteps", wholeSteps);
        }
        if (distance != 0) {
            dict.put("distance", distance);
        }
        if (time != 0) {
            dict.put("time", time);
        }
        if (calories != 0) {
            dict.put("calories", calories);
        }
        if (steps != 0) {
            dict.put("steps", steps);
        }
        if (averagePace != 0) {
            dict.put("averagePace", averagePace);
        }
        if (paceMin != 0) {
            dict.put("paceMin", paceMin);
        }
        if (paceMax != 0) {
            dict.put("paceMax", paceMax);
        }
        if (averageHeartRate != 0) {
            dict.put("averageHeartRate", averageHeartRate);
        }
        if (heartRateMin != 0) {
            dict.put("heartRateMin", heartRateMin);
        }
        if (heartRateMax != 0) {
            dict.put("heartRateMax", heartRateMax);
        }
        if (averageCadence != 0) {
            dict.put("averageCadence", averageCadence);
        }
        if (cadenceMin != 0) {
            dict.put("cadenceMin", cadenceMin);
        }
        if (cadenceMax != 0) {
            dict.put("cadenceMax", cadenceMax);
        }
        if (averageStride != 0) {
            dict.put("averageStride", averageStride);
        }
        if (strideMin != 0) {
            dict.put("strideMin", strideMin);
        }
        if (strideMax != 0) {
            dict.put("strideMax", strideMax);
        }
        if (averageAltitude != 0) {
            dict.put("averageAltitude", averageAltitude);
        }
        if (altitudeMin != 0) {
            dict.put("altitudeMin", altitudeMin);
        }
        if (altitudeMax != 0) {
            dict.put("altitudeMax", altitudeMax);
        }
        if (ascent != 0) {
            dict.put("ascent", ascent);
        }
        if (descent != 0) {
            dict.put("descent", descent);
        }
        // Only the average of vertical swing is written here. The same holds for touch-down time,
        // intensity, vertical ratio and both stance-time groups, whose min and max fields are
        // skipped.
        if (averageVerticalSwing != 0) {
            dict.put("averageVerticalSwing", averageVerticalSwing);
        }
        if (averageTouchDownTime != 0) {
            dict.put("averageTouchDownTime", averageTouchDownTime);
        }
        if (intensity != 0) {
            dict.put("intensity", intensity);
        }
        if (averageTemperature != 0) {
            dict.put("averageTemperature", averageTemperature);
        }
        if (temperatureMin != 0) {
            dict.put("temperatureMin", temperatureMin);
        }
        if (temperatureMax != 0) {
            dict.put("temperatureMax", temperatureMax);
        }
        if (averageStancetimePercent != 0) {
            dict.put("averageStancetimePercent", averageStancetimePercent);
        }
        if (averageStancetimeBalance != 0) {
            dict.put("averageStancetimeBalance", averageStancetimeBalance);
        }
        if (averageVerticalRatio != 0) {
            dict.put("averageVerticalRatio", averageVerticalRatio);
        }
        // The pace-zone keys are written from WalkTime back to IPaceTime, and their case must
        // match the keys fromDict looks up.
        if (WalkTime != 0) {
            dict.put("WalkTime", WalkTime);
        }
        if (EPaceTime != 0) {
            dict.put("EPaceTime", EPaceTime);
        }
        if (LPaceTime != 0) {
            dict.put("LPaceTime", LPaceTime);
        }
        if (MPaceTime != 0) {
            dict.put("MPaceTime", MPaceTime);
        }
        if (TPaceTime != 0) {
            dict.put("TPaceTime", TPaceTime);
        }
        if (IPaceTime != 0) {
            dict.put("IPaceTime", IPaceTime);
        }
        if (suggestRestTime != 0) {
            dict.put("suggestRestTime", suggestRestTime);
        }
        // The map holds at most 40 entries, since 12 of the 52 fields never appear in it.
        return dict;
    }

    /**
     * Starts from a fresh all-zero instance and overwrites only the fields whose keys are present,
     * so any absent key leaves 0.0, including keys toDict skipped for being zero. A round trip
     * restores every written value, but -0.0 comes back as 0.0 and the 12 unwritten min/max fields
     * come back as 0.0.
     */
    public static Statistics fromDict(Map<String, Object> statisticsDict) {
        Statistics statistics = new Statistics();
        // containsKey is true even for a null value, and casting null to double unboxes it, which
        // throws NullPointerException. Values must also be Double objects, because an Integer or
        // Long fails the cast with ClassCastException. A null statisticsDict already fails at this
        // first containsKey.
        if (statisticsDict.containsKey("wholeDistance")) {
            statistics.setWholeDistance((double) statisticsDict.get("wholeDistance"));
        }
        if (statisticsDict.containsKey("wholeTime")) {
            statistics.setWholeTime((double) statisticsDict.get("wholeTime"));
        }
        if (statisticsDict.containsKey("wholeSteps")) {
            statistics.setWholeSteps((double) statisticsDict.get("wholeSteps"));
        }
        if (statisticsDict.containsKey("distance")) {
            statistics.setDistance((double) statisticsDict.get("distance"));
        }
        if (statisticsDict.containsKey("time")) {
            statistics.setTime((double) statisticsDict.get("time"));
        }
        if (statisticsDict.containsKey("calories")) {
            statistics.setCalories((double) statisticsDict.get("calories"));
        }
        if (statisticsDict.containsKey("steps")) {
            statistics.setSteps((double) statisticsDict.get("steps"));
        }
        if (statisticsDict.containsKey("averagePace")) {
            statistics.setAveragePace((double) statisticsDict.get("averagePace"));
        }
        if (statisticsDict.containsKey("paceMin")) {
            statistics.setPaceMin((double) statisticsDict.get("paceMin"));
        }
        if (statisticsDict.containsKey("paceMax")) {
            statistics.setPaceMax((double) statisticsDict.get("paceMax"));
        }
        if (statisticsDict.containsKey("averageHeartRate")) {
            statistics.setAverageHeartRate((double) statisticsDict.get("averageHeartRate"));
        }
        if (statisticsDict.containsKey("heartRateMin")) {
            statistics.setHeartRateMin((double) statisticsDict.get("heartRateMin"));
        }
        if (statisticsDict.containsKey("heartRateMax")) {
            statistics.setHeartRateMax((double) statisticsDict.get("heartRateMax"));
        }
        if (statisticsDict.containsKey("averageCadence")) {
            statistics.setAverageCadence((double) statisticsDict.get("averageCadence"));
        }
        if (statisticsDict.containsKey("cadenceMin")) {
            statistics.setCadenceMin((double) statisticsDict.get("cadenceMin"));
        }
        if (statisticsDict.containsKey("cadenceMax")) {
            statistics.setCadenceMax((double) statisticsDict.get("cadenceMax"));
        }
        if (statisticsDict.containsKey("averageStride")) {
            statistics.setAverageStride((double) statisticsDict.get("averageStride"));
        }
        if (statisticsDict.containsKey("strideMin")) {
            statistics.setStrideMin((double) statisticsDict.get("strideMin"));
        }
        if (statisticsDict.containsKey("strideMax")) {
            statistics.setStrideMax((double) statisticsDict.get("strideMax"));
        }
        if (statisticsDict.containsKey("averageAltitude")) {
            statistics.setAverageAltitude((double) statisticsDict.get("averageAltitude"));
        }
        if (statisticsDict.containsKey("altitudeMin")) {
            statistics.setAltitudeMin((double) statisticsDict.get("altitudeMin"));
        }
        if (statisticsDict.containsKey("altitudeMax")) {
            statistics.setAltitudeMax((double) statisticsDict.get("altitudeMax"));
        }

        // Keys are matched by exact spelling and case. An unknown or differently cased key in the
        // map is simply never looked up.
        if (statisticsDict.containsKey("ascent")) {
            statistics.setAscent((double) statisticsDict.get("ascent"));
        }
        if (statisticsDict.containsKey("descent")) {
            statistics.setDescent((double) statisticsDict.get("descent"));
        }
        // As in toDict, only the averages of vertical swing and touch-down time are read. Their
        // min and max keys, if present in the map, are ignored.
        if (statisticsDict.containsKey("averageVerticalSwing")) {
            statistics.setAverageVerticalSwing((double) statisticsDict.get("averageVerticalSwing"));
        }
        if (statisticsDict.containsKey("averageTouchDownTime")) {
            statistics.setAverageTouchDownTime((double) statisticsDict.get("averageTouchDownTime"));
        }
        if (statisticsDict.containsKey("intensity")) {
            statistics.setIntensity((double) statisticsDict.get("intensity"));
        }
        if (statisticsDict.containsKey("averageTemperature")) {
            statistics.setAverageTemperature((double) statisticsDict.get("averageTemperature"));
        }

        if (statisticsDict.containsKey("temperatureMin")) {
            statistics.setTemperatureMin((double) statisticsDict.get("temperatureMin"));
        }
        if (statisticsDict.containsKey("temperatureMax")) {
            statistics.setTemperatureMax((double) statisticsDict.get("temperatureMax"));
        }
        // Stance-time percent, stance-time balance and vertical ratio are read through their
        // averages only, mirroring the keys toDict writes.
        if (statisticsDict.containsKey("averageStancetimePercent")) {
            statistics.setAverageStancetimePercent((double) statisticsDict.get("averageStancetimePercent"));
        }
        if (statisticsDict.containsKey("averageStancetimeBalance")) {
            statistics.setAverageStancetimeBalance((double) statisticsDict.get("averageStancetimeBalance"));
        }
        if (statisticsDict.containsKey("averageVerticalRatio")) {
            statistics.setAverageVerticalRatio((double) statisticsDict.get("averageVerticalRatio"));
        }
        // These capitalized pace-zone keys mirror the ones toDict writes. Any missing zone stays
        // at 0.0, exactly as toDict's zero-skipping expects.
        if (statisticsDict.containsKey("WalkTime")) {
            statistics.setWalkTime((double) statisticsDict.get("WalkTime"));
        }
        if (statisticsDict.containsKey("EPaceTime")) {
            statistics.setEPaceTime((double) statisticsDict.get("EPaceTime"));
        }
        if (statisticsDict.containsKey("LPaceTime")) {
            statistics.setLPaceTime((double) statisticsDict.get("LPaceTime"));
        }
        if (statisticsDict.containsKey("MPaceTime")) {
            statistics.setMPaceTime((double) statisticsDict.get("MPaceTime"));
        }
        if (statisticsDict.containsKey("TPaceTime")) {
            statistics.setTPaceTime((double) statisticsDict.get("TPaceTime"));
        }
        if (statisticsDict.containsKey("IPaceTime")) {
            statistics.setIPaceTime((double) statisticsDict.get("IPaceTime"));
        }
        // Only this key also checks for null. A null value here leaves the field at 0.0, while a
        // null under any other key would throw on unboxing.
        if (statisticsDict.containsKey("suggestRestTime") && statisticsDict.get("suggestRestTime") != null) {
            statistics.setSuggestRestTime((double) statisticsDict.get("suggestRestTime"));
        }
        // The returned instance is new, and the input map is only read, never changed.
        return statistics;
    }
}
