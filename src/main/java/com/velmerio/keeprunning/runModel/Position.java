/*
 * Holds one sample of a running track, with coordinates, accuracy, run metrics and running totals,
 * and Realm can store it. toArray flattens the serialized fields into a List<Double> in a fixed
 * index order, and fromAarray reads the same indices back, so the two methods must change
 * together. toCopy is built from that round trip. setFromAmapLocation and setFromGCJ02Location
 * fill the position fields from a location SDK result and convert coordinates with
 * PathUtils.toGPSPoint. distanceFrom then measures between two stored points with the Android
 * Location API.
 */
package com.velmerio.keeprunning.runModel;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.velmerio.keeprunning.utils.PathUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Every measurement is kept as a double, including counts such as steps and the type code, so the
 * whole record can travel as one List<Double>.
 */
public class Position extends RealmObject {
    /**
     * When filled by setFromAmapLocation or setFromGCJ02Location, this holds the source time
     * divided by 1000.
     */
    private double timestamp;
    private double longitude;
    private double latitude;
    private double altitude;

    private double speed;
    private double horizontalAccuracy;
    private double verticalAccuracy;
    private double course;
    private double distance;
    private double wholeDistance; //全程里程
    private double time;
    private double wholeTime;
    private double pace;
    private double kilometerPace;
    private double calories;
    private double steps; //本次步数
    private double wholeSteps; //全程步数

    private double stride; //步幅
    private double cadence;   //步频
    private double heartRate;    //心率
    private double ascent;    //当前爬升的高度
    private double descent;   //当前下降的高度
    private double verticalSwing; //上下起伏
    private double touchDownTime; //触地时间
    private double type;

    /**
     * This and intensity are serialized at indices 25 and 26 but take no part in equals or
     * hashCode.
     */
    private double GPSGood;
    private double intensity; //运动激烈程度
    private double temperature; //当前温度
    private double stanceTimePercent; //支撑时间
    private double stanceTimeBalance; //支撑时间平衡
    private double verticalRatio; //垂直比
    /**
     * heartBeats is never written by toArray, so toCopy and fromAarray always leave it at 0.
     */
    private double heartBeats = 0;

    //以下为累计数据
    private double verticalSwingTotal; //上下起伏
    /**
     * None of the accumulated totals are serialized, compared in equals or hashed, so a copy made
     * through toCopy starts them all at 0.
     */
    private double touchDownTimeTotal;
    private double verticalRatioTotal;
    private double stanceTimePercentTotal;
    private double stanceTimeBalanceTotal;
    private double temperatureTotal;
    private double intensityTotal;

    /**
     * Realm needs a public no-argument constructor, and fromAarray also relies on these values as
     * the fallback for any index missing from a short array.
     */
    public Position() {
        this.longitude = 0f;
        this.latitude = 0f;
        this.altitude = 0f;

        this.speed = 0f;
        this.horizontalAccuracy = 0f;
        this.verticalAccuracy = 0f;
        this.course = 0f;
        this.timestamp = 0;
        this.distance = 0f;
        this.wholeDistance = 0f;
        this.time = 0;
        this.wholeTime = 0;
        this.pace = 0f;
        this.kilometerPace = 0f;
        this.calories = 0f;
        this.steps = 0;
        this.wholeSteps = 0;
        // stride, cadence, heartRate and GPSGood start at -1 instead of 0, and they keep -1 after
        // fromAarray whenever the array is too short to reach their index.
        this.stride = -1;
        this.cadence = -1;
        this.heartRate = -1;
        this.ascent = 0;
        this.descent = 0;
        this.verticalSwing = 0;
        this.touchDownTime = 0;
        this.type = 0;
        this.GPSGood = -1;

        this.intensity = 0;
        this.temperature = 0;
        this.stanceTimePercent = 0;
        this.stanceTimeBalance = 0;
        this.heartBeats = 0;
        this.verticalRatio = 0;

        this.verticalSwingTotal = 0;
        this.touchDownTimeTotal = 0;
        this.verticalRatioTotal = 0;
        this.stanceTimePercentTotal = 0;
        this.stanceTimeBalanceTotal = 0;
        this.temperatureTotal = 0;
        this.intensityTotal = 0;
    }

    public double getIntensityTotal() {
        return intensityTotal;
    }

    public void setIntensityTotal(double intensityTotal) {
        this.intensityTotal = intensityTotal;
    }

    public double getVerticalSwingTotal() {
        return verticalSwingTotal;
    }

    public void setVerticalSwingTotal(double verticalSwingTotal) {
        this.verticalSwingTotal = verticalSwingTotal;
    }

    public double getTouchDownTimeTotal() {
        return touchDownTimeTotal;
    }

    public void setTouchDownTimeTotal(double touchDownTimeTotal) {
        this.touchDownTimeTotal = touchDownTimeTotal;
    }

    public double getVerticalRatioTotal() {
        return verticalRatioTotal;
    }

    public void setVerticalRatioTotal(double verticalRatioTotal) {
        this.verticalRatioTotal = verticalRatioTotal;
    }

    public double getStanceTimePercentTotal() {
        return stanceTimePercentTotal;
    }

    public void setStanceTimePercentTotal(double stanceTimePercentTotal) {
        this.stanceTimePercentTotal = stanceTimePercentTotal;
    }

    public double getStanceTimeBalanceTotal() {
        return stanceTimeBalanceTotal;
    }

    public void setStanceTimeBalanceTotal(double stanceTimeBalanceTotal) {
        this.stanceTimeBalanceTotal = stanceTimeBalanceTotal;
    }

    public double getTemperatureTotal() {
        return temperatureTotal;
    }

    public void setTemperatureTotal(double temperatureTotal) {
        this.temperatureTotal = temperatureTotal;
    }

    public double getHeartBeats() {
        return heartBeats;
    }

    public void setHeartBeats(double heartBeats) {
        this.heartBeats = heartBeats;
    }

    public double getVerticalRatio() {
        return verticalRatio;
    }

    public void setVerticalRatio(double verticalRatio) {
        this.verticalRatio = verticalRatio;
    }

    public double getStanceTimePercent() {
        return stanceTimePercent;
    }

    public void setStanceTimePercent(double stanceTimePercent) {
        this.stanceTimePercent = stanceTimePercent;
    }

    public double getStanceTimeBalance() {
        return stanceTimeBalance;
    }

    public void setStanceTimeBalance(double stanceTimeBalance) {
        this.stanceTimeBalance = stanceTimeBalance;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }

    public double getGPSGood() {
        return GPSGood;
    }

    public void setGPSGood(double GPSGood) {
        this.GPSGood = GPSGood;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public void setHorizontalAccuracy(double horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public double getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public void setVerticalAccuracy(double verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }

    public double getCourse() {
        return course;
    }

    public void setCourse(double course) {
        this.course = course;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getWholeDistance() {
        return wholeDistance;
    }

    public void setWholeDistance(double wholeDistance) {
        this.wholeDistance = wholeDistance;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public double getWholeTime() {
        return wholeTime;
    }

    public void setWholeTime(double wholeTime) {
        this.wholeTime = wholeTime;
    }

    public double getPace() {
        return pace;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public double getKilometerPace() {
        return kilometerPace;
    }

    public void setKilometerPace(double kilometerPace) {
        this.kilometerPace = kilometerPace;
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

    public double getWholeSteps() {
        return wholeSteps;
    }

    public void setWholeSteps(double wholeSteps) {
        this.wholeSteps = wholeSteps;
    }

    public double getStride() {
        return stride;
    }

    public void setStride(double stride) {
        this.stride = stride;
    }

    public double getCadence() {
        return cadence;
    }

    public void setCadence(double cadence) {
        this.cadence = cadence;
    }

    public double getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(double heartRate) {
        this.heartRate = heartRate;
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

    public double getVerticalSwing() {
        return verticalSwing;
    }

    public void setVerticalSwing(double verticalSwing) {
        this.verticalSwing = verticalSwing;
    }

    public double getTouchDownTime() {
        return touchDownTime;
    }

    public void setTouchDownTime(double touchDownTime) {
        this.touchDownTime = touchDownTime;
    }

    public double getType() {
        return type;
    }

    public void setType(double type) {
        this.type = type;
    }

    //序列化为数组
    public List<Double> toArray() {
        // Indices 0 to 26 are always written, so the list has at least 27 entries, and fromAarray
        // reads them by the same positions, so inserting a field here shifts every later index.
        List<Double> array = new ArrayList<>();
        array.add(longitude);
        array.add(latitude);
        array.add(altitude);
        array.add(speed);
        array.add(horizontalAccuracy);
        array.add(verticalAccuracy);
        array.add(course);
        array.add(timestamp);

        array.add(distance);
        array.add(wholeDistance);
        array.add(time);
        array.add(wholeTime);
        array.add(pace);
        array.add(kilometerPace);
        array.add(calories);
        array.add(steps);
        array.add(wholeSteps);
        array.add(stride);
        array.add(cadence);
        array.add(heartRate);
        array.add(ascent);
        array.add(descent);
        array.add(verticalSwing);
        array.add(touchDownTime);
        array.add(type);
        array.add(GPSGood); //25
        array.add(intensity); //26

        // The last four values are appended only when at least one of them is nonzero, giving 31
        // entries, for example when temperature is 20. When all four are 0 the list stops at 27,
        // and fromAarray leaves them at their default 0, so the round trip still gives the same
        // values.
        if (verticalRatio != 0 ||
                stanceTimeBalance != 0 ||
                stanceTimePercent != 0 ||
                temperature != 0) {
            array.add(verticalRatio);
            array.add(stanceTimePercent);
            array.add(stanceTimeBalance);
            array.add(temperature);
        }

        return array;
    }

    // 从数组反序列化以进行对象初始化
    public static Position fromAarray(List<Double> array) {
        // Arrays shorter than 25 are ignored and the default Position is returned. For example, a
        // 20-entry list yields zero coordinates and -1 for stride, cadence, heartRate and GPSGood.
        Position ret = new Position();
        if (array.size() < 25) {
            return ret;
        }

        ret.setLongitude(array.get(0));
        ret.setLatitude(array.get(1));
        ret.setAltitude(array.get(2));

        ret.setSpeed(array.get(3));
        ret.setHorizontalAccuracy(array.get(4));
        ret.setVerticalAccuracy(array.get(5));
        ret.setCourse(array.get(6));
        ret.setTimestamp(array.get(7));

        ret.setDistance(array.get(8));
        ret.setWholeDistance(array.get(9));
        ret.setTime(array.get(10));
        ret.setWholeTime(array.get(11));
        ret.setPace(array.get(12));
        ret.setKilometerPace(array.get(13));
        ret.setCalories(array.get(14));
        ret.setSteps(array.get(15));
        ret.setWholeSteps(array.get(16));
        ret.setStride(array.get(17));
        ret.setCadence(array.get(18));
        ret.setHeartRate(array.get(19));
        ret.setAscent(array.get(20));
        ret.setDescent(array.get(21));
        ret.setVerticalSwing(array.get(22));
        ret.setTouchDownTime(array.get(23));
        ret.setType(array.get(24));
        // Each optional tail is read only when the list is long enough: a 25-entry list leaves
        // GPSGood at -1, and a 26-entry list also leaves intensity at 0.
        if (array.size() >= 26) {
            ret.setGPSGood(array.get(25));
        }

        if (array.size() >= 27) {
            ret.setIntensity(array.get(26));
        }

        // The four extended values are read only as a full group, so lists of 28 to 30 entries
        // have their extra values ignored. The read order matches the write order in toArray, even
        // though the test there lists the fields in a different order.
        if (array.size() >= 31) {
            ret.setVerticalRatio(array.get(27));
            ret.setStanceTimePercent(array.get(28));
            ret.setStanceTimeBalance(array.get(29));
            ret.setTemperature(array.get(30));
        }

        return ret;
    }

    @Override
    public String toString() {
        // Only the first 26 serialized fields are printed; intensity, the extended values,
        // heartBeats and the totals are left out.
        return "Position{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", altitude=" + altitude +
                ", speed=" + speed +
                ", horizontalAccuracy=" + horizontalAccuracy +
                ", verticalAccuracy=" + verticalAccuracy +
                ", course=" + course +
                ", timestamp=" + timestamp +
                ", distance=" + distance +
                ", wholeDistance=" + wholeDistance +
                ", time=" + time +
                ", wholeTime=" + wholeTime +
                ", pace=" + pace +
                ", kilometerPace=" + kilometerPace +
                ", calories=" + calories +
                ", steps=" + steps +
                ", wholeSteps=" + wholeSteps +
                ", stride=" + stride +
                ", cadence=" + cadence +
                ", heartRate=" + heartRate +
                ", ascent=" + ascent +
                ", descent=" + descent +
                ", verticalSwing=" + verticalSwing +
                ", touchDownTime=" + touchDownTime +
                ", type=" + type +
                ",GPSGood=" + GPSGood +
                '}';
    }

    //从高德地图的位置信息生成位置信息，高德地图的位置会转到 GPS位置
    public void setFromAmapLocation(AMapLocation aMapLocation) {
        // The SDK's latitude and longitude go through PathUtils.toGPSPoint before they are stored,
        // so the stored coordinates are the converted pair and not the raw SDK values.
        LatLng position = PathUtils.toGPSPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        setLongitude(position.longitude);
        setLatitude(position.latitude);
        setAltitude(aMapLocation.getAltitude());

        // AMapLocation.getTime() returns epoch milliseconds as a long, so this integer division
        // keeps whole seconds and drops the remainder; 1700000000999 becomes 1700000000.
        setTimestamp(aMapLocation.getTime() / 1000);
        setSpeed(aMapLocation.getSpeed());
        setHorizontalAccuracy(aMapLocation.getAccuracy());
        // getVerticalAccuracyMeters exists only from Android O, so on older devices
        // verticalAccuracy keeps its previous value. Course and the run metrics are not touched by
        // this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setVerticalAccuracy(aMapLocation.getVerticalAccuracyMeters());
        }
    }

    public void setFromGCJ02Location(TencentLocation tencentLocation) {
        // Follows the same steps as setFromAmapLocation: the coordinates go through
        // PathUtils.toGPSPoint, and the remaining fields are copied from the SDK object.
        LatLng position = PathUtils.toGPSPoint(tencentLocation.getLatitude(), tencentLocation.getLongitude());
        setLongitude(position.longitude);
        setLatitude(position.latitude);
        setAltitude(tencentLocation.getAltitude());

        // The time is scaled by 1000 in the same way as in the AMap path, so timestamps from both
        // sources share one unit.
        setTimestamp(tencentLocation.getTime() / 1000);
        setSpeed(tencentLocation.getSpeed());
        setHorizontalAccuracy(tencentLocation.getAccuracy());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setVerticalAccuracy(tencentLocation.getAccuracy());
        }

    }

    public Location toWGS84Location(Context context) {
        // Only latitude and longitude are copied, so distanceTo works on a point without altitude
        // and height changes do not count. The provider name is just a label.
        Location loc = new Location("this");
        loc.setLongitude(longitude);
        loc.setLatitude(latitude);
        return loc;
    }

    //计算与另外一个位置的距离,此位置为 GPS 坐标
    public double distanceFrom(Context context, Position position) {
        // Both points are rebuilt as Location objects from the stored coordinates.
        // Location.distanceTo returns metres as a float, which the return widens to double.
        Location loc = position.toWGS84Location(context);
        Location thisLoc = toWGS84Location(context);
        return thisLoc.distanceTo(loc);
    }

    @Override
    public boolean equals(Object o) {
        // Compares 25 fields through their getters, the same set that hashCode uses, so equal
        // objects always hash alike. Going through getters matters for Realm-managed instances,
        // whose data comes from generated accessors.
        if (this == o) return true;
        if (!(o instanceof Position)) return false;
        Position position = (Position) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits values used in hashCode.
        if (Double.compare(position.getLongitude(), getLongitude()) != 0) return false;
        if (Double.compare(position.getLatitude(), getLatitude()) != 0) return false;
        if (Double.compare(position.getAltitude(), getAltitude()) != 0) return false;
        if (Double.compare(position.getSpeed(), getSpeed()) != 0) return false;
        if (Double.compare(position.getHorizontalAccuracy(), getHorizontalAccuracy()) != 0)
            return false;
        if (Double.compare(position.getVerticalAccuracy(), getVerticalAccuracy()) != 0)
            return false;
        if (Double.compare(position.getCourse(), getCourse()) != 0) return false;
        if (Double.compare(position.getTimestamp(), getTimestamp()) != 0) return false;
        if (Double.compare(position.getDistance(), getDistance()) != 0) return false;
        if (Double.compare(position.getWholeDistance(), getWholeDistance()) != 0) return false;
        if (Double.compare(position.getTime(), getTime()) != 0) return false;
        if (Double.compare(position.getWholeTime(), getWholeTime()) != 0) return false;
        if (Double.compare(position.getPace(), getPace()) != 0) return false;
        if (Double.compare(position.getKilometerPace(), getKilometerPace()) != 0) return false;
        if (Double.compare(position.getCalories(), getCalories()) != 0) return false;
        if (Double.compare(position.getSteps(), getSteps()) != 0) return false;
        if (Double.compare(position.getWholeSteps(), getWholeSteps()) != 0) return false;
        if (Double.compare(position.getStride(), getStride()) != 0) return false;
        if (Double.compare(position.getCadence(), getCadence()) != 0) return false;
        if (Double.compare(position.getHeartRate(), getHeartRate()) != 0) return false;
        if (Double.compare(position.getAscent(), getAscent()) != 0) return false;
        if (Double.compare(position.getDescent(), getDescent()) != 0) return false;
        if (Double.compare(position.getVerticalSwing(), getVerticalSwing()) != 0) return false;
        if (Double.compare(position.getTouchDownTime(), getTouchDownTime()) != 0) return false;
        // GPSGood, intensity, the four extended values, heartBeats and the totals are not
        // compared, so two positions that differ only there count as equal.
        return Double.compare(position.getType(), getType()) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each double's 64-bit pattern is folded to 32 bits by XORing its high and low halves. The
        // result is then mixed as result * 31 plus the next field, in the same field order as
        // equals, and any int overflow simply wraps.
        temp = Double.doubleToLongBits(getLongitude());
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getLatitude());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getAltitude());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getSpeed());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getHorizontalAccuracy());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getVerticalAccuracy());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getCourse());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getTimestamp());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getDistance());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getWholeDistance());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getTime());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getWholeTime());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getPace());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getKilometerPace());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getCalories());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getSteps());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getWholeSteps());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getStride());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getCadence());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getHeartRate());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getAscent());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getDescent());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getVerticalSwing());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getTouchDownTime());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getType());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public Position toCopy() {
        // The copy keeps exactly what toArray serializes. heartBeats and the totals are reset to
        // 0, and the four extended values come back as 0 when all of them were 0, which is also
        // their original value.
        return Position.fromAarray(this.toArray());
    }
}
