/*
 * Holds one user's tuning values for run tracking as a Realm object keyed by the user id. The
 * constructor fills in every default, the getters and setters read and write single fields, and
 * toJsonObj copies all 26 fields into a JSONObject whose keys match the field names. No code here
 * checks or combines the values, so any limits between them are left to callers.
 */
package com.velmerio.keeprunning.runModel.ControlSettings;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlSetting extends RealmObject {


    /**
     * Realm keeps one object per primary key value, so the empty id the constructor gives must be
     * replaced with a real user id before a second settings object is stored.
     */
    @PrimaryKey
    private String userId;                  //string 用户ID
    /**
     * Named like a getter; its accessors are isStepCorrect() and setStepCorrect(), and the JSON
     * key keeps the "isStepCorrect" spelling.
     */
    private boolean isStepCorrect;          //是否计步校正

    /**
     * Defaults are 5 here and 15 for paceAddMax, so a minimum below the maximum is the expected
     * shape, though nothing enforces it.
     */
    private double paceAddMin;              //配速修调，min

    private double paceAddMax;              //配速修调，max


    /**
     * The three horizontal thresholds default to 50, 30 and 15 metres, getting stricter from the
     * general stage to the middle and best stages.
     */
    private double horizontalAccuracy;        //定位水平误差 单位:米

    private double middleHorizontalAccuracy;  //中间阶段,上一次GPS点存在时的定位水平最大误差，单位：米

    private double bestHorizontalAccuracy;    //最佳阶段,上一次GPS点存在时的定位水平最大误差，单位：米

    private double verticalAccuracy;        //定位垂直误差

    private double statisticsTime;            //平均数据统计时间

    private double kilometerStartCal;         //公里播报开始偏移量

    private double overDistance;             //终点距离

    private double lapStartCal;              //分圈播报开始偏移量

    private double lapMinDistance;           //最小分圈距离

    private double regionSpan;               //用户运动范围

    private double deviationDistance;        //判定当前point

    private double shakeFrequency;            //判定当前point UserAccelerometerEvent振幅限制

    private double userHeartRateMax;          //用户心跳的最大值

    private double gpsWaitTime;               //gps无法定位超过此时间，注册后台

    private double gpsFirstWaitTime;      //第一次gps信号强度超过该时间未降下来，触发line监听定位开启(强制开启)

    private double longWaitTime;              // 第一次gps信号到达一定强度后(<=Accuracy)，超过该时间则不拿定位，不注册后台

    private double detectInterval;            //detect统一间隔

    private double stepStartCal;              //步速播报开始偏移量

    private double autoPauseTime;             //超过该时间停止自动暂停标志

    private double autoPauseSpeed;            //超过该速度停止自动暂停标志

    private double autoPauseCadence;          //超过该步频停止自动暂停标志

    /**
     * The only long field; its default of 0 serves as the "never updated" value until a caller
     * sets a real time.
     */
    private long lastUpdateTime;                //更新时间

    /**
     * Realm needs a public no-argument constructor to build objects when reading, and this one
     * also supplies every default. A fresh instance has, for example, horizontalAccuracy 50,
     * gpsWaitTime 120, autoPauseSpeed 1.6 and step correction on.
     */
    public ControlSetting()
    {
        this.userId = "";
        this.horizontalAccuracy = 50;
        this.middleHorizontalAccuracy = 30;
        this.bestHorizontalAccuracy = 15;
        this.verticalAccuracy = 10;
        this.statisticsTime = 3;
        this.kilometerStartCal = 50;
        this.overDistance = 500;
        this.lapStartCal = 40;
        this.lapMinDistance = 180;
        this.regionSpan = 1.5;
        this.deviationDistance = 0.2;
        this.shakeFrequency = 8;
        this.userHeartRateMax = 185;
        this.gpsWaitTime = 120;
        this.gpsFirstWaitTime = 15;
        this.longWaitTime = 300;
        this.detectInterval = 20;
        this.stepStartCal = 10;
        this.autoPauseTime = 6;
        this.autoPauseSpeed = 1.6;
        this.autoPauseCadence = 100;
        this.paceAddMin = 5;
        this.paceAddMax = 15;
        this.isStepCorrect = true;
        this.lastUpdateTime = 0;
    }

    public boolean isStepCorrect() {
        return isStepCorrect;
    }

    public void setStepCorrect(boolean stepCorrect) {
        isStepCorrect = stepCorrect;
    }

    public double getPaceAddMin() {
        return paceAddMin;
    }

    public void setPaceAddMin(double paceAddMin) {
        this.paceAddMin = paceAddMin;
    }

    public double getPaceAddMax() {
        return paceAddMax;
    }

    public void setPaceAddMax(double paceAddMax) {
        this.paceAddMax = paceAddMax;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public void setHorizontalAccuracy(double horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public double getMiddleHorizontalAccuracy() {
        return middleHorizontalAccuracy;
    }

    public void setMiddleHorizontalAccuracy(double middleHorizontalAccuracy) {
        this.middleHorizontalAccuracy = middleHorizontalAccuracy;
    }

    public double getBestHorizontalAccuracy() {
        return bestHorizontalAccuracy;
    }

    public void setBestHorizontalAccuracy(double bestHorizontalAccuracy) {
        this.bestHorizontalAccuracy = bestHorizontalAccuracy;
    }

    public double getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public void setVerticalAccuracy(double verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }

    public double getStatisticsTime() {
        return statisticsTime;
    }

    public void setStatisticsTime(double statisticsTime) {
        this.statisticsTime = statisticsTime;
    }

    public double getKilometerStartCal() {
        return kilometerStartCal;
    }

    public void setKilometerStartCal(double kilometerStartCal) {
        this.kilometerStartCal = kilometerStartCal;
    }

    public double getOverDistance() {
        return overDistance;
    }

    public void setOverDistance(double overDistance) {
        this.overDistance = overDistance;
    }

    public double getLapStartCal() {
        return lapStartCal;
    }

    public void setLapStartCal(double lapStartCal) {
        this.lapStartCal = lapStartCal;
    }

    public double getLapMinDistance() {
        return lapMinDistance;
    }

    public void setLapMinDistance(double lapMinDistance) {
        this.lapMinDistance = lapMinDistance;
    }

    public double getRegionSpan() {
        return regionSpan;
    }

    public void setRegionSpan(double regionSpan) {
        this.regionSpan = regionSpan;
    }

    public double getDeviationDistance() {
        return deviationDistance;
    }

    public void setDeviationDistance(double deviationDistance) {
        this.deviationDistance = deviationDistance;
    }

    public double getShakeFrequency() {
        return shakeFrequency;
    }

    public void setShakeFrequency(double shakeFrequency) {
        this.shakeFrequency = shakeFrequency;
    }

    public double getUserHeartRateMax() {
        return userHeartRateMax;
    }

    public void setUserHeartRateMax(double userHeartRateMax) {
        this.userHeartRateMax = userHeartRateMax;
    }

    public double getGpsWaitTime() {
        return gpsWaitTime;
    }

    public void setGpsWaitTime(double gpsWaitTime) {
        this.gpsWaitTime = gpsWaitTime;
    }

    public double getGpsFirstWaitTime() {
        return gpsFirstWaitTime;
    }

    public void setGpsFirstWaitTime(double gpsFirstWaitTime) {
        this.gpsFirstWaitTime = gpsFirstWaitTime;
    }

    public double getLongWaitTime() {
        return longWaitTime;
    }

    public void setLongWaitTime(double longWaitTime) {
        this.longWaitTime = longWaitTime;
    }

    public double getDetectInterval() {
        return detectInterval;
    }

    public void setDetectInterval(double detectInterval) {
        this.detectInterval = detectInterval;
    }

    public double getStepStartCal() {
        return stepStartCal;
    }

    public void setStepStartCal(double stepStartCal) {
        this.stepStartCal = stepStartCal;
    }

    public double getAutoPauseTime() {
        return autoPauseTime;
    }

    public void setAutoPauseTime(double autoPauseTime) {
        this.autoPauseTime = autoPauseTime;
    }

    public double getAutoPauseSpeed() {
        return autoPauseSpeed;
    }

    public void setAutoPauseSpeed(double autoPauseSpeed) {
        this.autoPauseSpeed = autoPauseSpeed;
    }

    public double getAutoPauseCadence() {
        return autoPauseCadence;
    }

    public void setAutoPauseCadence(double autoPauseCadence) {
        this.autoPauseCadence = autoPauseCadence;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Reads every value through the getters, not the fields, because a Realm-managed object serves
     * its data through its accessors. The result holds 26 keys named after the fields, doubles
     * stay doubles and lastUpdateTime goes in as a long.
     */
    public JSONObject toJsonObj()
    {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put(String, double) throws JSONException for NaN or infinite values, so one
        // bad double ends the puts at that key.
        try {
            jsonObject.put("userId", getUserId());
            jsonObject.put("horizontalAccuracy", getHorizontalAccuracy());
            jsonObject.put("middleHorizontalAccuracy", getMiddleHorizontalAccuracy());
            jsonObject.put("bestHorizontalAccuracy", getBestHorizontalAccuracy());
            jsonObject.put("verticalAccuracy", getVerticalAccuracy());
            jsonObject.put("statisticsTime", getStatisticsTime());
            jsonObject.put("kilometerStartCal", getKilometerStartCal());
            jsonObject.put("overDistance", getOverDistance());
            jsonObject.put("lapStartCal", getLapStartCal());
            jsonObject.put("lapMinDistance", getLapMinDistance());
            jsonObject.put("regionSpan", getRegionSpan());
            jsonObject.put("deviationDistance", getDeviationDistance());
            jsonObject.put("shakeFrequency", getShakeFrequency());
            jsonObject.put("userHeartRateMax", getUserHeartRateMax());
            jsonObject.put("gpsWaitTime", getGpsWaitTime());
            jsonObject.put("gpsFirstWaitTime", getGpsFirstWaitTime());
            jsonObject.put("longWaitTime", getLongWaitTime());
            jsonObject.put("detectInterval", getDetectInterval());
            jsonObject.put("stepStartCal", getStepStartCal());
            jsonObject.put("autoPauseTime", getAutoPauseTime());
            jsonObject.put("autoPauseSpeed", getAutoPauseSpeed());
            jsonObject.put("autoPauseCadence", getAutoPauseCadence());
            jsonObject.put("paceAddMin", getPaceAddMin());
            jsonObject.put("paceAddMax", getPaceAddMax());
            jsonObject.put("isStepCorrect", isStepCorrect());
            jsonObject.put("lastUpdateTime", getLastUpdateTime());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returned even after a caught exception, so a caller may get an object missing every key
        // after the one that failed.
        return jsonObject;
    }
}
