/*
 * Holds one set of running figures as a Realm model object and converts it to and from a map of
 * String keys to boxed Double values. Every figure is a plain double with a getter and setter, and
 * the constructor sets each one to 0, which also serves as "no value" throughout. toDict writes
 * only non-zero figures under fixed key names. fromDict starts from a zeroed instance and copies
 * back just the keys it finds, so a round trip restores each written figure and leaves the rest at
 * 0. The min/max pairs for intensity, vertical swing, touch-down time, vertical ratio, stance-time
 * percent and stance-time balance are handled by neither conversion, and toString prints only one
 * block of fields.
 */
package com.velmerio.keeprunning.runModel;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Extending RealmObject makes this a Realm model class, so its private fields are its stored
 * properties, and Realm needs the public no-argument constructor further down. Fields are declared
 * in blocks, each near its own accessors.
 */
public class Statistics extends RealmObject {

    /**
     * The whole* figures are kept apart from the distance, time and steps fields further down, and
     * each has its own map key. Steps are held as a double like every other figure.
     */
    private double wholeDistance;
    private double wholeTime;
    private double wholeSteps;

    /**
     * Every accessor here is a plain field read or write with no range check, so a negative or NaN
     * value is stored exactly as given. All of the class's logic lives in the constructor, toDict,
     * fromDict and toString.
     */
    public double getSuggestRestTime() {
        return suggestRestTime;
    }

    public void setSuggestRestTime(double suggestRestTime) {
        this.suggestRestTime = suggestRestTime;
    }

    public double getIPaceTime() {
        return IPaceTime;
    }

    public void setIPaceTime(double IPaceTime) {
        this.IPaceTime = IPaceTime;
    }

    public double getTPaceTime() {
        return TPaceTime;
    }

    public void setTPaceTime(double TPaceTime) {
        this.TPaceTime = TPaceTime;
    }

    public double getMPaceTime() {
        return MPaceTime;
    }

    public void setMPaceTime(double MPaceTime) {
        this.MPaceTime = MPaceTime;
    }

    public double getLPaceTime() {
        return LPaceTime;
    }

    public void setLPaceTime(double LPaceTime) {
        this.LPaceTime = LPaceTime;
    }

    public double getEPaceTime() {
        return EPaceTime;
    }

    public void setEPaceTime(double EPaceTime) {
        this.EPaceTime = EPaceTime;
    }

    public double getWalkTime() {
        return WalkTime;
    }

    public void setWalkTime(double walkTime) {
        WalkTime = walkTime;
    }



    /**
     * suggestRestTime is the one figure fromDict reads with a null check. A map that holds this
     * key mapped to null therefore leaves the field at 0 instead of throwing.
     */
    private double suggestRestTime;

    /**
     * The map keys for these fields keep the capital first letter of the field names, such as
     * IPaceTime and WalkTime. Any code that builds the map must use those exact spellings, or
     * fromDict skips the values.
     */
    private double IPaceTime;
    private double TPaceTime;
    private double MPaceTime;
    private double LPaceTime;
    private double EPaceTime;
    private double WalkTime;

    public double getIntensityMin() {
        return intensityMin;
    }

    public void setIntensityMin(double intensityMin) {
        this.intensityMin = intensityMin;
    }

    public double getIntensityMax() {
        return intensityMax;
    }

    public void setIntensityMax(double intensityMax) {
        this.intensityMax = intensityMax;
    }

    public double getVerticalSwingMin() {
        return verticalSwingMin;
    }

    public void setVerticalSwingMin(double verticalSwingMin) {
        this.verticalSwingMin = verticalSwingMin;
    }

    public double getVerticalSwingMax() {
        return verticalSwingMax;
    }

    public void setVerticalSwingMax(double verticalSwingMax) {
        this.verticalSwingMax = verticalSwingMax;
    }

    public double getTouchDownTimeMin() {
        return touchDownTimeMin;
    }

    public void setTouchDownTimeMin(double touchDownTimeMin) {
        this.touchDownTimeMin = touchDownTimeMin;
    }

    public double getTouchDownTimeMax() {
        return touchDownTimeMax;
    }

    public void setTouchDownTimeMax(double touchDownTimeMax) {
        this.touchDownTimeMax = touchDownTimeMax;
    }



    /**
     * The constructor sets these min/max figures to 0, but neither toDict nor fromDict reads or
     * writes them. The same holds for the vertical-ratio and stance-time min/max fields declared
     * further down. They exist only on the object itself and come back as 0 after a trip through
     * the map.
     */
    private double intensityMin;
    private double intensityMax;
    private double verticalSwingMin;
    private double verticalSwingMax;
    private double touchDownTimeMin;
    private double touchDownTimeMax;

    public double getVerticalRatioMin() {
        return verticalRatioMin;
    }

    public void setVerticalRatioMin(double verticalRatioMin) {
        this.verticalRatioMin = verticalRatioMin;
    }

    public double getVerticalRatioMax() {
        return verticalRatioMax;
    }

    public void setVerticalRatioMax(double verticalRatioMax) {
        this.verticalRatioMax = verticalRatioMax;
    }

    public double getStancetimePercentMin() {
        return stancetimePercentMin;
    }

    public void setStancetimePercentMin(double stancetimePercentMin) {
        this.stancetimePercentMin = stancetimePercentMin;
    }

    public double getStancetimePercentMax() {
        return stancetimePercentMax;
    }

    public void setStancetimePercentMax(double stancetimePercentMax) {
        this.stancetimePercentMax = stancetimePercentMax;
    }

    public double getStancetimeBalanceMin() {
        return stancetimeBalanceMin;
    }

    public void setStancetimeBalanceMin(double stancetimeBalanceMin) {
        this.stancetimeBalanceMin = stancetimeBalanceMin;
    }

    public double getStancetimeBalanceMax() {
        return stancetimeBalanceMax;
    }

    public void setStancetimeBalanceMax(double stancetimeBalanceMax) {
        this.stancetimeBalanceMax = stancetimeBalanceMax;
    }



    /**
     * Only the min/max pairs in this block stay out of the map. The matching averages
     * averageVerticalRatio, averageStancetimePercent and averageStancetimeBalance are converted.
     */
    private double verticalRatioMin;
    private double verticalRatioMax;
    private double stancetimePercentMin;
    private double stancetimePercentMax;
    private double stancetimeBalanceMin;
    private double stancetimeBalanceMax;
    public double getWholeDistance() {
        return wholeDistance;
    }

    public void setWholeDistance(double wholeDistance) {
        this.wholeDistance = wholeDistance;
    }

    public double getWholeTime() {
        return wholeTime;
    }

    public void setWholeTime(double wholeTime) {
        this.wholeTime = wholeTime;
    }

    public double getWholeSteps() {
        return wholeSteps;
    }

    public void setWholeSteps(double wholeSteps) {
        this.wholeSteps = wholeSteps;
    }

    public double getAverageVerticalRatio() {
        return averageVerticalRatio;
    }

    public void setAverageVerticalRatio(double averageVerticalRatio) {
        this.averageVerticalRatio = averageVerticalRatio;
    }

    public double getAverageStancetimePercent() {
        return averageStancetimePercent;
    }

    public void setAverageStancetimePercent(double averageStancetimePercent) {
        this.averageStancetimePercent = averageStancetimePercent;
    }

    public double getAverageStancetimeBalance() {
        return averageStancetimeBalance;
    }

    public void setAverageStancetimeBalance(double averageStancetimeBalance) {
        this.averageStancetimeBalance = averageStancetimeBalance;
    }

    public double getAverageTemperature() {
        return averageTemperature;
    }

    public void setAverageTemperature(double averageTemperature) {
        this.averageTemperature = averageTemperature;
    }

    public double getTemperatureMin() {
        return temperatureMin;
    }

    public void setTemperatureMin(double temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public double getTemperatureMax() {
        return temperatureMax;
    }

    public void setTemperatureMax(double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }



    /**
     * These are the averages for the vertical-ratio and stance-time figures, plus the temperature
     * average, min and max. toDict writes all six when they are non-zero.
     */
    private double averageVerticalRatio;
    private double averageStancetimePercent;
    private double averageStancetimeBalance;

    private double averageTemperature;
    private double temperatureMin;
    private double temperatureMax;
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public double getSteps() {
        return steps;
    }

    public void setSteps(double steps) {
        this.steps = steps;
    }

    public double getAveragePace() {
        return averagePace;
    }

    public void setAveragePace(double averagePace) {
        this.averagePace = averagePace;
    }

    public double getPaceMin() {
        return paceMin;
    }

    public void setPaceMin(double paceMin) {
        this.paceMin = paceMin;
    }

    public double getPaceMax() {
        return paceMax;
    }

    public void setPaceMax(double paceMax) {
        this.paceMax = paceMax;
    }

    public double getAverageHeartRate() {
        return averageHeartRate;
    }

    public void setAverageHeartRate(double averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public double getHeartRateMin() {
        return heartRateMin;
    }

    public void setHeartRateMin(double heartRateMin) {
        this.heartRateMin = heartRateMin;
    }

    public double getHeartRateMax() {
        return heartRateMax;
    }

    public void setHeartRateMax(double heartRateMax) {
        this.heartRateMax = heartRateMax;
    }

    public double getAverageCadence() {
        return averageCadence;
    }

    public void setAverageCadence(double averageCadence) {
        this.averageCadence = averageCadence;
    }

    public double getCadenceMin() {
        return cadenceMin;
    }

    public void setCadenceMin(double cadenceMin) {
        this.cadenceMin = cadenceMin;
    }

    public double getCadenceMax() {
        return cadenceMax;
    }

    public void setCadenceMax(double cadenceMax) {
        this.cadenceMax = cadenceMax;
    }

    public double getAverageStride() {
        return averageStride;
    }

    public void setAverageStride(double averageStride) {
        this.averageStride = averageStride;
    }

    public double getStrideMin() {
        return strideMin;
    }

    public void setStrideMin(double strideMin) {
        this.strideMin = strideMin;
    }

    public double getStrideMax() {
        return strideMax;
    }

    public void setStrideMax(double strideMax) {
        this.strideMax = strideMax;
    }

    public double getAverageAltitude() {
        return averageAltitude;
    }

    public void setAverageAltitude(double averageAltitude) {
        this.averageAltitude = averageAltitude;
    }

    public double getAltitudeMin() {
        return altitudeMin;
    }

    public void setAltitudeMin(double altitudeMin) {
        this.altitudeMin = altitudeMin;
    }

    public double getAltitudeMax() {
        return altitudeMax;
    }

    public void setAltitudeMax(double altitudeMax) {
        this.altitudeMax = altitudeMax;
    }

    public double getAscent() {
        return ascent;
    }

    public void setAscent(double ascent) {
        this.ascent = ascent;
    }

    public double getDescent() {
        return descent;
    }

    public void setDescent(double descent) {
        this.descent = descent;
    }

    public double getAverageVerticalSwing() {
        return averageVerticalSwing;
    }

    public void setAverageVerticalSwing(double averageVerticalSwing) {
        this.averageVerticalSwing = averageVerticalSwing;
    }

    public double getAverageTouchDownTime() {
        return averageTouchDownTime;
    }

    public void setAverageTouchDownTime(double averageTouchDownTime) {
        this.averageTouchDownTime = averageTouchDownTime;
    }

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }

    /**
     * toString prints every field in this block, and no other, in this declaration order. toDict
     * and fromDict also convert every one of them under a key equal to its field name.
     */
    private double distance;
    private double time;
    private double calories;
    private double steps;
    private double averagePace;
    private double paceMin;
    private double paceMax;
    private double averageHeartRate;
    private double heartRateMin;
    private double heartRateMax;
    private double averageCadence;
    private double cadenceMin;
    private double cadenceMax;
    private double averageStride;
    private double strideMin;
    private double strideMax;
    private double averageAltitude;
    private double altitudeMin;
    private double altitudeMax;
    private double ascent;
    private double descent;
    private double averageVerticalSwing;
    private double averageTouchDownTime;
    private double intensity;


    /**
     * Setting each field to 0 through its setter gives the same values as Java's defaults for
     * doubles. fromDict relies on this all-zero start: any key missing from its map leaves that
     * field at 0, which toDict in turn treats as having no value.
     */
    public Statistics() {
        setWholeDistance(0);
         setWholeTime(0);
         setWholeSteps(0);
         setDistance(0);
         setTime(0);
         setCalories(0);
         setSteps(0);
         setAveragePace(0);
         setPaceMin(0);
         setPaceMax(0);
         setAverageHeartRate(0);
         setHeartRateMin(0);
         setHeartRateMax(0);
         setAverageCadence(0);
         setCadenceMin(0);
         setCadenceMax(0);
         setAverageStride(0);
         setStrideMin(0);
         setStrideMax(0);
         setAverageAltitude(0);
         setAltitudeMin(0);
         setAltitudeMax(0);
         setAscent(0);
         setDescent(0);
         setAverageVerticalSwing(0);
         setVerticalSwingMin(0);
         setVerticalSwingMax(0);
         setAverageTouchDownTime(0);
         setTouchDownTimeMin(0);
         setTouchDownTimeMax(0);
         setIntensity(0);
         setIntensityMin(0);
         setIntensityMax(0);
         setIPaceTime(0);
         setTPaceTime(0);
         setMPaceTime(0);
         setLPaceTime(0);
         setEPaceTime(0);
         setWalkTime(0);
         setSuggestRestTime(0);
         setAverageTemperature(0);
         setTemperatureMin(0);
         setTemperatureMax(0);
         setAverageVerticalRatio(0);
         setVerticalRatioMin(0);
         setVerticalRatioMax(0);
         setAverageStancetimePercent(0);
         setStancetimePercentMin(0);
         setStancetimePercentMax(0);
         setAverageStancetimeBalance(0);
         setStancetimeBalanceMin(0);
         setStancetimeBalanceMax(0);
    }

    /**
     * Builds a new HashMap holding only the non-zero figures, each autoboxed as Double. The test
     * is a plain != 0 comparison, so both 0.0 and -0.0 are skipped, while NaN compares unequal to
     * 0 and is written. For example, with distance 5.0, time 1800.0 and every other field 0, the
     * result is exactly {distance=5.0, time=1800.0}. Iterating the map follows HashMap order, not
     * the order of the puts.
     */
    public Map<String, Object> toDict() {
        HashMap<String, Object> dict = new HashMap<>();
        // Most keys are spelled exactly like their fields; only the pace-zone keys near the end
        // begin with a capital letter.
        if (getWholeDistance() != 0) {
            dict.put("wholeDistance", getWholeDistance());
        }

        if (getWholeTime() != 0) {
            dict.put("wholeTime", getWholeTime());
        }

        if (getWholeSteps() != 0) {
            dict.put("wholeSteps", getWholeSteps());
        }

        // distance and wholeDistance are separate fields under separate keys, so the map can hold
        // both, either one, or neither.
        if (getDistance() != 0) {
            dict.put("distance", getDistance());
        }

        if (getTime() != 0) {
            dict.put("time", getTime());
        }
        if (getCalories() != 0) {
            dict.put("calories", getCalories());
        }

        if (getSteps() != 0) {
            dict.put("steps", getSteps());
        }
        // Pace min and max are tested independently. A map can therefore hold paceMax without
        // paceMin whenever one of the two is 0.
        if (getAveragePace() != 0) {
            dict.put("averagePace", getAveragePace());
        }
        if (getPaceMin() != 0) {
            dict.put("paceMin", getPaceMin());
        }
        if (getPaceMax() != 0) {
            dict.put("paceMax", getPaceMax());
        }

        if (getAverageHeartRate() != 0) {
            dict.put("averageHeartRate", getAverageHeartRate());
        }

        if (getHeartRateMin() != 0) {
            dict.put("heartRateMin", getHeartRateMin());
        }

        if (getHeartRateMax() != 0) {
            dict.put("heartRateMax", getHeartRateMax());
        }

        if (getAverageCadence() != 0) {
            dict.put("averageCadence", getAverageCadence());
        }

        if (getCadenceMin() != 0) {
            dict.put("cadenceMin", getCadenceMin());
        }

        if (getCadenceMax() != 0) {
            dict.put("cadenceMax", getCadenceMax());
        }

        if (getAverageStride() != 0) {
            dict.put("averageStride", getAverageStride());
        }

        if (getStrideMin() != 0) {
            dict.put("strideMin", getStrideMin());
        }

        if (getStrideMax() != 0) {
            dict.put("strideMax", getStrideMax());
        }

        if (getAverageAltitude() != 0) {
            dict.put("averageAltitude", getAverageAltitude());
        }

        if (getAltitudeMin() != 0) {
            dict.put("altitudeMin", getAltitudeMin());
        }

        if (getAltitudeMax() != 0) {
            dict.put("altitudeMax", getAltitudeMax());
        }

        // ascent and descent are written independently, so a course with ascent 40.0 and descent 0
        // yields only the ascent key.
        if (getAscent() != 0) {
            dict.put("ascent", getAscent());
        }
        if (getDescent() != 0) {
            dict.put("descent", getDescent());
        }

        if (getAverageVerticalSwing() != 0) {
            dict.put("averageVerticalSwing", getAverageVerticalSwing());
        }

        if (getAverageTouchDownTime() != 0) {
            dict.put("averageTouchDownTime", getAverageTouchDownTime());
        }

        if (getIntensity() != 0) {
            dict.put("intensity", getIntensity());
        }

        // A real reading of exactly 0 is dropped here like any other zero. fromDict then finds no
        // key and leaves the field at 0, so the value still comes back unchanged.
        if (getAverageTemperature() != 0) {
            dict.put("averageTemperature", getAverageTemperature());
        }

        if (getTemperatureMin() != 0) {
            dict.put("temperatureMin", getTemperatureMin());
        }

        if (getTemperatureMax() != 0) {
            dict.put("temperatureMax", getTemperatureMax());
        }

        // Only the averages of the stance-time and vertical-ratio figures get keys here; their
        // min/max fields are not written.
        if (getAverageStancetimePercent() != 0) {
            dict.put("averageStancetimePercent", getAverageStancetimePercent());
        }

        if (getAverageStancetimeBalance() != 0) {
            dict.put("averageStancetimeBalance", getAverageStancetimeBalance());
        }

        if (getAverageVerticalRatio() != 0) {
            dict.put("averageVerticalRatio", getAverageVerticalRatio());
        }


        // These keys start with a capital letter, matching the field names, and fromDict looks
        // them up with the same spellings.
        if (getWalkTime() != 0) {
            dict.put("WalkTime", getWalkTime());
        }

        if (getEPaceTime() != 0) {
            dict.put("EPaceTime", getEPaceTime());
        }

        if (getLPaceTime() != 0) {
            dict.put("LPaceTime", getLPaceTime());
        }

        if (getMPaceTime() != 0) {
            dict.put("MPaceTime", getMPaceTime());
        }

        if (getTPaceTime() != 0) {
            dict.put("TPaceTime", getTPaceTime());
        }

        if (getIPaceTime() != 0) {
            dict.put("IPaceTime", getIPaceTime());
        }

        if (getSuggestRestTime() != 0) {
            dict.put("suggestRestTime", getSuggestRestTime());
        }
        // The caller owns the returned map, and changing it has no effect on this object.
        return dict;
    }

    /**
     * Rebuilds a Statistics from a map shaped like toDict's output, and ignores any unknown key.
     * Each value is cast with (double), which unboxes through Double. A value of another boxed
     * type, such as Integer, throws ClassCastException. A present key mapped to null throws
     * NullPointerException, except for suggestRestTime. A null map throws at the first
     * containsKey.
     */
    public static Statistics fromDict(Map<String, Object> dict) {
        // This instance is created with new rather than through a Realm, and it starts with every
        // field at 0. Keys absent from the map leave their fields at that 0.
        Statistics statistics = new Statistics();

        // For example, {wholeDistance=12000.0, time=1800.0} sets those two fields and leaves every
        // other field at 0.
        if (dict.containsKey("wholeDistance"))
            statistics.setWholeDistance((double)dict.get("wholeDistance"));

        if (dict.containsKey("wholeTime"))
            statistics.setWholeTime((double)dict.get("wholeTime"));

        if (dict.containsKey("wholeSteps"))
            statistics.setWholeSteps((double)dict.get("wholeSteps"));

        if (dict.containsKey("distance"))
            statistics.setDistance((double)dict.get("distance"));

        // A whole number must still be boxed as Double. Integer 1800 under this key throws
        // ClassCastException, while 1800.0 sets time to 1800.0.
        if (dict.containsKey("time"))
            statistics.setTime((double)dict.get("time"));
        if (dict.containsKey("calories"))
            statistics.setCalories((double)dict.get("calories"));
        if (dict.containsKey("steps"))
            statistics.setSteps((double)dict.get("steps"));
        if (dict.containsKey("averagePace"))
            statistics.setAveragePace((double)dict.get("averagePace"));
        if (dict.containsKey("paceMin"))
            statistics.setPaceMin((double)dict.get("paceMin"));
        if (dict.containsKey("paceMax"))
            statistics.setPaceMax((double)dict.get("paceMax"));

        if (dict.containsKey("averageHeartRate"))
            statistics.setAverageHeartRate((double)dict.get("averageHeartRate"));

        if (dict.containsKey("heartRateMin"))
            statistics.setHeartRateMin((double)dict.get("heartRateMin"));

        if (dict.containsKey("heartRateMax"))
            statistics.setHeartRateMax((double)dict.get("heartRateMax"));

        if (dict.containsKey("averageCadence"))
            statistics.setAverageCadence((double)dict.get("averageCadence"));

        if (dict.containsKey("cadenceMin"))
            statistics.setCadenceMin((double)dict.get("cadenceMin"));

        if (dict.containsKey("cadenceMax"))
            statistics.setCadenceMax((double)dict.get("cadenceMax"));

        if (dict.containsKey("averageStride"))
            statistics.setAverageStride((double)dict.get("averageStride"));

        if (dict.containsKey("strideMin"))
            statistics.setStrideMin((double)dict.get("strideMin"));

        if (dict.containsKey("strideMax"))
            statistics.setStrideMax((double)dict.get("strideMax"));

        if (dict.containsKey("averageAltitude"))
            statistics.setAverageAltitude((double)dict.get("averageAltitude"));

        if (dict.containsKey("altitudeMin"))
            statistics.setAltitudeMin((double)dict.get("altitudeMin"));

        if (dict.containsKey("altitudeMax"))
            statistics.setAltitudeMax((double)dict.get("altitudeMax"));

        if (dict.containsKey("ascent"))
            statistics.setAscent((double)dict.get("ascent"));

        if (dict.containsKey("descent"))
            statistics.setDescent((double)dict.get("descent"));

        if (dict.containsKey("averageVerticalSwing"))
            statistics.setAverageVerticalSwing((double)dict.get("averageVerticalSwing"));

        if (dict.containsKey("averageTouchDownTime"))
            statistics.setAverageTouchDownTime((double)dict.get("averageTouchDownTime"));

        if (dict.containsKey("intensity"))
            statistics.setIntensity((double)dict.get("intensity"));

        if (dict.containsKey("averageTemperature"))
            statistics.setAverageTemperature((double)dict.get("averageTemperature"));

        if (dict.containsKey("temperatureMin"))
            statistics.setTemperatureMin((double)dict.get("temperatureMin"));

        if (dict.containsKey("temperatureMax"))
            statistics.setTemperatureMax((double)dict.get("temperatureMax"));

        if (dict.containsKey("averageStancetimePercent"))
            statistics.setAverageStancetimePercent((double)dict.get("averageStancetimePercent"));

        if (dict.containsKey("averageStancetimeBalance"))
            statistics.setAverageStancetimeBalance((double)dict.get("averageStancetimeBalance"));

        if (dict.containsKey("averageVerticalRatio"))
            statistics.setAverageVerticalRatio((double)dict.get("averageVerticalRatio"));

        // WalkTime is looked up with a capital W, the same spelling toDict writes, so a lower-case
        // walkTime key is ignored.
        if (dict.containsKey("WalkTime"))
            statistics.setWalkTime((double)dict.get("WalkTime"));


        if (dict.containsKey("EPaceTime"))
            statistics.setEPaceTime((double)dict.get("EPaceTime"));

        if (dict.containsKey("LPaceTime"))
            statistics.setLPaceTime((double)dict.get("LPaceTime"));

        if (dict.containsKey("MPaceTime"))
            statistics.setMPaceTime((double)dict.get("MPaceTime"));

        if (dict.containsKey("TPaceTime"))
            statistics.setTPaceTime((double)dict.get("TPaceTime"));
        if (dict.containsKey("IPaceTime"))
            statistics.setIPaceTime((double)dict.get("IPaceTime"));

        // The extra null test lets the map carry suggestRestTime mapped to null and still convert,
        // with the field staying at 0. Every other key mapped to null fails while unboxing.
        if (dict.containsKey("suggestRestTime") && dict.get("suggestRestTime") != null)
            statistics.setSuggestRestTime((double)dict.get("suggestRestTime"));
        return statistics;
    }

    /**
     * Lists only the block of fields that starts with distance, in declaration order. Left out are
     * the whole* figures, the pace-zone times, suggestRestTime, temperature, the vertical-ratio
     * and stance-time figures, and the min/max pairs for intensity, vertical swing and touch-down
     * time.
     */
    @Override
    public String toString() {
        // Each double is joined by string concatenation, so it appears in Double.toString form,
        // for example 5.0, 1.0E7 or NaN.
        return "Statistics{" +
                "distance=" + distance +
                ", time=" + time +
                ", calories=" + calories +
                ", steps=" + steps +
                ", averagePace=" + averagePace +
                ", paceMin=" + paceMin +
                ", paceMax=" + paceMax +
                ", averageHeartRate=" + averageHeartRate +
                ", heartRateMin=" + heartRateMin +
                ", heartRateMax=" + heartRateMax +
                ", averageCadence=" + averageCadence +
                ", cadenceMin=" + cadenceMin +
                ", cadenceMax=" + cadenceMax +
                ", averageStride=" + averageStride +
                ", strideMin=" + strideMin +
                ", strideMax=" + strideMax +
                ", averageAltitude=" + averageAltitude +
                ", altitudeMin=" + altitudeMin +
                ", altitudeMax=" + altitudeMax +
                ", ascent=" + ascent +
                ", descent=" + descent +
                ", averageVerticalSwing=" + averageVerticalSwing +
                ", averageTouchDownTime=" + averageTouchDownTime +
                ", intensity=" + intensity +
                '}';
    }
}
