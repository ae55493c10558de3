/*
 * Holds one sample of an activity track: GPS fix, per-sample and cumulative running metrics, and
 * optional sensor readings, all as doubles. toArray flattens it into a list in a fixed index order
 * and fromArray reads the same indices back, so the two must change together. A round trip through
 * the list keeps the first 31 fields but not heartBeats or the *Total fields, which only clone
 * copies. A position with longitude and latitude both exactly 0.0 counts as having no location,
 * and distanceTo returns 0 for it.
 */
package cn.velmerio.sport.data;

import cn.velmerio.sport.RunCalculator;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class Position implements Cloneable {
    private double longitude = 0.0;
    private double latitude = 0.0;
    private double altitude = 0.0;
    private double speed = 0.0;
    private double horizontalAccuracy = 0.0;
    private double verticalAccuracy = 0.0;
    private double course = 0.0;
    private double timestamp = 0.0;

    private double distance = 0.0; // 缺省为0
    private double wholeDistance = 0.0; // 缺省为0
    private double time = 0.0; // 缺省为0
    private double wholeTime = 0.0; // 缺省为0
    private double pace = 0.0; // 缺省为0
    private double kilometerPace = 0.0; // 缺省为0
    private double calories = 0.0; // 缺省为0
    private double steps = 0.0; // 缺省为0
    private double wholeSteps = 0.0; // 缺省为0
    /**
     * Unlike most fields, stride, cadence and heartRate start at -1.0 rather than 0.0, and a round
     * trip through the list keeps that -1.0 as it is.
     */
    private double stride = -1.0;
    private double cadence = -1.0;
    private double heartRate = -1.0;
    private double ascent = 0.0; // 缺省为0
    private double descent = 0.0; // 缺省为0

    private double verticalSwing = 0.0; // 缺省值
    private double touchDownTime = 0.0; // 缺省值
    private double type = 0.0; // 缺省为0
    private double GPSGood = -1; // 缺省为-1
    private double intensity = 0.0;

    private double temperature = 0.0;
    private double verticalRatio = 0.0;
    private double stanceTimePercent = 0.0;
    private double stanceTimeBalance = 0.0;
    private double heartBeats = 0.0;
    private double verticalSwingTotal = 0.0;
    private double touchDownTimeTotal = 0.0;
    private double verticalRatioTotal = 0.0;
    private double stanceTimePercentTotal = 0.0;
    private double stanceTimeBalanceTotal = 0.0;
    private double temperatureTotal = 0.0;
    private double intensityTotal = 0.0;

    public Position() {
        // 默认构造函数
    }

    /**
     * Exact complement of hasLocation: true only when both coordinates are exactly 0.0, so a point
     * on the equator or the prime meridian alone still counts as valid.
     */
    public boolean isInvalidGPS() {
        return this.longitude == 0.0 && this.latitude == 0.0;
    }

    /**
     * Only this point's coordinates are checked; an argument at (0, 0) is still passed to
     * RunCalculator.computeDistance.
     */
    public float distanceTo(Position point) {
        if (this.isInvalidGPS()) {
            return 0.0F;
        } else {
            return RunCalculator.computeDistance(this.latitude, this.longitude, point.latitude, point.longitude);
        }
    }

    /**
     * Same as the Position overload, reading the other point's coordinates through HpLocation
     * getters.
     */
    public float distanceTo(HpLocation point) {
        if (this.isInvalidGPS()) {
            return 0.0F;
        } else {
            return RunCalculator.computeDistance(this.latitude, this.longitude, point.getLatitude(), point.getLongitude());
        }
    }

    /**
     * Indices 0 to 26 are always present, so the list has 27 entries, or 31 when the optional
     * block below is added; the order matches the indices fromArray reads.
     */
    public List<Double> toArray() {
        List<Double> array = new ArrayList<>();
        array.add(this.longitude);
        array.add(this.latitude);
        array.add(this.altitude);
        array.add(this.speed);
        array.add(this.horizontalAccuracy);
        array.add(this.verticalAccuracy);
        array.add(this.course);
        array.add(this.timestamp);
        array.add(this.distance);
        array.add(this.wholeDistance);
        array.add(this.time);
        array.add(this.wholeTime);
        array.add(this.pace);
        array.add(this.kilometerPace);
        array.add(this.calories);
        array.add(this.steps);
        array.add(this.wholeSteps);
        array.add(this.stride);
        array.add(this.cadence);
        array.add(this.heartRate);
        array.add(this.ascent);
        array.add(this.descent);
        array.add(this.verticalSwing);
        array.add(this.touchDownTime);
        array.add(this.type);
        array.add(this.GPSGood);
        array.add(this.intensity);
        // 仅当以下字段有非零值时才追加
        if (this.verticalRatio != 0.0 || this.stanceTimeBalance != 0.0 || this.stanceTimePercent != 0.0 ||
                this.temperature != 0.0) {
            // All four are added together, even if only one is non-zero, so fromArray can read
            // them as one block at indices 27 to 30.
            array.add(this.verticalRatio);
            array.add(this.stanceTimePercent);
            array.add(this.stanceTimeBalance);
            array.add(this.temperature);
        }

        return array;
    }

    /**
     * Rebuilds a Position from the index layout written by toArray; fields with no entry in the
     * list keep their constructor defaults.
     */
    public static Position fromArray(List<Double> array) {
        Position position = new Position();
        // A list shorter than 25 yields a default Position with no fields set, not an exception;
        // an empty list behaves the same way.
        if (array.size() < 25) {
            return position;
        }
        position.setLongitude(array.get(0));
        position.setLatitude(array.get(1));
        position.setAltitude(array.get(2));
        position.setSpeed(array.get(3));
        position.setHorizontalAccuracy(array.get(4));
        position.setVerticalAccuracy(array.get(5));
        position.setCourse(array.get(6));
        position.setTimestamp(array.get(7));
        position.setDistance(array.get(8));
        position.setWholeDistance(array.get(9));
        position.setTime(array.get(10));
        position.setWholeTime(array.get(11));
        position.setPace(array.get(12));
        position.setKilometerPace(array.get(13));
        position.setCalories(array.get(14));
        position.setSteps(array.get(15));
        position.setWholeSteps(array.get(16));
        position.setStride(array.get(17));
        position.setCadence(array.get(18));
        position.setHeartRate(array.get(19));
        position.setAscent(array.get(20));
        position.setDescent(array.get(21));
        position.setVerticalSwing(array.get(22));
        position.setTouchDownTime(array.get(23));
        position.setType(array.get(24));

        // Shorter lists are accepted: 25 entries stop at type, 26 add GPSGood, 27 add intensity.
        if (array.size() >= 26) {
            position.setGPSGood(array.get(25));
        }
        if (array.size() >= 27) {
            position.setIntensity(array.get(26));
        }
        // The four optional fields are read only as a full block; a list of 28 to 30 entries
        // ignores everything after index 26.
        if (array.size() >= 31) {
            position.setVerticalRatio(array.get(27));
            position.setStanceTimePercent(array.get(28));
            position.setStanceTimeBalance(array.get(29));
            position.setTemperature(array.get(30));
        }
        return position;
    }


    /**
     * Builds the copy through the constructor rather than super.clone(), so no
     * CloneNotSupportedException can arise and a subclass is copied as a plain Position.
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public Position clone() {
        // Copies every field, including heartBeats and the *Total values that toArray leaves out;
        // all fields are primitive doubles, so the copy shares nothing with the original.
        Position copy = new Position();
        copy.longitude = this.longitude;
        copy.latitude = this.latitude;
        copy.altitude = this.altitude;
        copy.speed = this.speed;
        copy.horizontalAccuracy = this.horizontalAccuracy;
        copy.verticalAccuracy = this.verticalAccuracy;
        copy.course = this.course;
        copy.timestamp = this.timestamp;
        copy.distance = this.distance;
        copy.wholeDistance = this.wholeDistance;
        copy.time = this.time;
        copy.wholeTime = this.wholeTime;
        copy.pace = this.pace;
        copy.kilometerPace = this.kilometerPace;
        copy.calories = this.calories;
        copy.steps = this.steps;
        copy.wholeSteps = this.wholeSteps;
        copy.stride = this.stride;
        copy.cadence = this.cadence;
        copy.heartRate = this.heartRate;
        copy.ascent = this.ascent;
        copy.descent = this.descent;
        copy.verticalSwing = this.verticalSwing;
        copy.touchDownTime = this.touchDownTime;
        copy.type = this.type;
        copy.GPSGood = this.GPSGood;
        copy.intensity = this.intensity;
        copy.verticalRatio = this.verticalRatio;
        copy.temperature = this.temperature;
        copy.stanceTimePercent = this.stanceTimePercent;
        copy.stanceTimeBalance = this.stanceTimeBalance;
        copy.heartBeats = this.heartBeats;
        copy.verticalSwingTotal = this.verticalSwingTotal;
        copy.touchDownTimeTotal = this.touchDownTimeTotal;
        copy.verticalRatioTotal = this.verticalRatioTotal;
        copy.stanceTimePercentTotal = this.stanceTimePercentTotal;
        copy.stanceTimeBalanceTotal = this.stanceTimeBalanceTotal;
        copy.temperatureTotal = this.temperatureTotal;
        copy.intensityTotal = this.intensityTotal;
        return copy;
    }

    /**
     * True when either coordinate is non-zero; for example (0.0, 31.2) has a location, while (0.0,
     * 0.0) does not.
     */
    public boolean hasLocation() {
        return this.longitude != 0.0 || this.latitude != 0.0;
    }
}
